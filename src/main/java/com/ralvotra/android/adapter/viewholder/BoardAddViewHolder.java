/*
 * Shows the "add board" tile in a list of boards and forwards its taps to a listener. The
 * constructor binds the child views through ButterKnife, reads a padding dimension once and hides
 * the add area when the stored user's type id is 5. Each call to bind then sets the background,
 * the side padding, the add area's visibility against the board limit and the placeholder state
 * from the given BoardModel, and registers a fresh click handler.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.ProfilePageAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.TempStorage;

public class BoardAddViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.cardView)
    public CardView cardView;
    @BindView(R.id.layoutAdd)
    public LinearLayout layoutAdd;
    @BindView(R.id.add_board_img)
    public ImageView add_board_img;
    @BindView(R.id.add_board)
    public TextView add_board;

    public View viewRoot;
    private final RefrenceWrapper referenceWrapper;
    private Context context;
    private int padding;

    public BoardAddViewHolder(View view) {
        super(view);
        viewRoot = view;
        context = view.getContext();
        ButterKnife.bind(this, view);
        // Read once per holder and reused by every bind call, so the dimension is not looked up
        // again on each rebind.
        padding = (int) context.getResources().getDimension(R.dimen.board_item_padding_adjustment);
        // This only sets the starting state; bind shows the add area again for type 5 when the
        // user has fewer boards than the limit.
        if (TempStorage.getUserDetailModel().getUserTypeId() == 5) {
            layoutAdd.setVisibility(View.GONE);
        }

        referenceWrapper = RefrenceWrapper.getRefrenceWrapper(view.getContext());
        referenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(view.getContext(), add_board);

    }


    public void bind(final BoardModel boardModel, final int position, final BroadAddOnItemClickListener onItemClickListener, RecyclerView.Adapter adapter) {

        if (boardModel.getBoardCategoryName() != null) {
            viewRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            viewRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        }
        // Alternates which side gets the gap by position parity: position 3 gets left padding,
        // position 4 gets right padding.
        if (position % 2 == 1) {
            viewRoot.setPadding(padding, 0, 0, 0);
        } else {
            viewRoot.setPadding(0, 0, padding, 0);
        }
        // Hands this tile's item view to a ProfilePageAdapter so that adapter can reach the add
        // tile later; other adapter types are left untouched.
        if (adapter instanceof ProfilePageAdapter) {
            ((ProfilePageAdapter) adapter).addClassView = itemView;
        }

        // Only user types 2 and 5 are capped; for other types layoutAdd keeps whatever visibility
        // it already has. With a limit of 10, a user holding 10 boards gets it hidden and one
        // holding 9 sees it.
        if (TempStorage.getUserDetailModel().getUserTypeId() == 2 || TempStorage.getUserDetailModel().getUserTypeId() == 5) {
            if (TempStorage.getUserDetailModel().getBoard().size() >= AppConstants.getBoardLimit()) {
                layoutAdd.setVisibility(View.GONE);
            } else {
                layoutAdd.setVisibility(View.VISIBLE);
            }

        }
        // A blank placeholder keeps its slot in the list: text and image stay INVISIBLE rather
        // than GONE, while the card itself is removed.
        if (boardModel.isAddBoardItemBlank()) {
            cardView.setVisibility(View.GONE);
            add_board.setVisibility(View.INVISIBLE);
            add_board_img.setVisibility(View.INVISIBLE);
        } else {
            cardView.setVisibility(View.VISIBLE);
            add_board.setVisibility(View.VISIBLE);
            add_board_img.setVisibility(View.VISIBLE);
        }


        // Replaced on every bind so the handler captures the current model and position; taps on a
        // blank placeholder are ignored.
        layoutAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!boardModel.isAddBoardItemBlank()) {
                    onItemClickListener.onItemClickBroadAdd(viewRoot, layoutAdd, boardModel, position);
                }

            }
        });

    }


    /**
     * Only onItemClickBroadAdd is called from this holder.
     */
    public interface BroadAddOnItemClickListener {
        public void onItemClickBroadAdd(View view, View sharedView, BoardModel boardModel, int position);

        public void onItemLongClickBroadAdd(View view, View sharedView, BoardModel boardModel, int position);
    }
}
