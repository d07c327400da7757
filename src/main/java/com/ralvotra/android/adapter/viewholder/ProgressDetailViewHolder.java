/*
 * Shows one dated row of progress detail in a RecyclerView list and passes taps to a shared
 * listener. The constructor binds the annotated views, and bind fills them from a
 * ProgressDetailResponse, using the board's permissions to decide what to reveal. Admins and the
 * board owner see the included-student count and the options icon, and others see neither. The row
 * and the options icon both report to the same ViewClickListener, which tells them apart by the
 * view it receives.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.ProgressDetailResponse;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.TempStorage;

public class ProgressDetailViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textViewTitle)
    public TextView textViewTitle;

    @BindView(R.id.textViewFullGrade)
    public TextView textViewFullGrade;

    @BindView(R.id.layoutRootGradeItem)
    public View layoutRootGradeItem;

    @BindView(R.id.imageViewOptions)
    public View imageViewOptions;

    @BindView(R.id.linearHide)
    public LinearLayout linearHide;

    /**
     * Taken from the item view so bind can resolve string resources without needing an extra
     * argument.
     */
    private Context context;


    public ProgressDetailViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // Fills the @BindView fields, so it must run before bind, which uses each of them.
        ButterKnife.bind(this, itemView);
    }

    public void bind(final ProgressDetailResponse model, BoardModel boardModel, final ViewClickListener<ProgressDetailResponse> onItemClickListener) {
        // A null model leaves the row as it was last bound, including the listeners from that
        // earlier bind.
        if (model != null) {
            textViewTitle.setText(AppConstants.getDateAttendance(model.getDate()));

            // The owner check compares the board owner's id with the signed-in user's id from
            // TempStorage, so boardModel must not be null here.
            if (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()) {
                linearHide.setVisibility(View.VISIBLE);
                imageViewOptions.setVisibility(View.VISIBLE);
                // The included and total student counts fill the student_included format in that
                // order, so with 18 and 25 the 18 goes into the first placeholder.
                textViewFullGrade.setText(String.format(context.getString(R.string.student_included), model.getIncludedStudent(), model.getTotalStudent()));
            } else {
                linearHide.setVisibility(View.GONE);
                imageViewOptions.setVisibility(View.GONE);
            }

            layoutRootGradeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so it reflects moves made since
                    // bind, and it may be RecyclerView.NO_POSITION while the row is being removed.
                    onItemClickListener.onItemClick(itemView, layoutRootGradeItem, model, getAdapterPosition());
                }
            });

            imageViewOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(itemView, imageViewOptions, model, getAdapterPosition());
                }
            });

        }
    }
}
