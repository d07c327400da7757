/*
 * Feeds a RecyclerView with board members followed by one trailing progress row. addItems builds
 * that shape, inserting each later page before the progress row, listEnd flags the row so its
 * spinner hides, and onBindViewHolder calls the last-item listener whenever the final position is
 * bound. Each member row is drawn by MyViewHolder from the member's user data, the viewer's own id
 * in TempStorage and whether the viewer owns the board, and every tap is sent to one click
 * listener along with the tapped child. Row type 1 is the progress row and type 0 a member.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.model.BoardMemberModel;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.TempStorage;

import java.util.List;

public class BoardMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private OnShowLastItemListener onShowLastItemListener;

    // The list always keeps a trailing progress item once loaded
    public boolean isEmpty()
    {
        // Size 0 (before any load or after clearList) and size 1 (the progress row alone) both
        // count as empty.
        return boardMemberModels.size() <= 1;
    }

    /**
     * Fired from onBindViewHolder each time the last position is bound, so it can fire again for
     * the same row when that row is rebound.
     */
    public interface OnShowLastItemListener {
        void onShowLastItem();
    }

    /**
     * itemView is the row root and view the tapped child, letting one callback tell avatar, name,
     * follow and options taps apart; the holders here call only onItemClick.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, View view, BoardMemberModel boardMemberModel,int position);

        void onItemLongClick(View itemView, View view, BoardMemberModel boardMemberModel,int position);

    }

    /**
     * Held by reference, not copied, so addItems, clearList and listEnd change the caller's list.
     */
    private List<BoardMemberModel> boardMemberModels;
    private Context context;
    private BoardModel boardModel;
    private boolean isOwner;

    public BoardMemberAdapter(Context context, BoardModel boardModel, List<BoardMemberModel> boardMemberModels, OnShowLastItemListener onShowLastItemListener, OnItemClickListener onItemClickListener) {
        this.boardMemberModels = boardMemberModels;
        this.boardModel = boardModel;
        // Owner status is fixed here by comparing the stored user's id with the board's owner id;
        // the stored user detail must already be set, and a later change of user is not seen.
        this.isOwner = TempStorage.getUserDetailModel().getId() == boardModel.getUserId();
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;

    }

    /**
     * No notify call is made here, so the caller must refresh the view; any exception is printed
     * and swallowed.
     */
    public void addItems(List<BoardMemberModel> boardMemberModels) {
        try {
            // Example: with [A, B, P] and a new page [C, D], size - 1 = 2 gives [A, B, C, D, P]; a
            // first page [A] into an empty list becomes [A, P] through the else branch.
            if (!this.boardMemberModels.isEmpty()) {
                // Insert before the trailing progress item
                this.boardMemberModels.addAll(this.boardMemberModels.size() - 1, boardMemberModels);
            } else {
                this.boardMemberModels.addAll(boardMemberModels);
                // The progress row is appended only when the list was empty, so at most one exists
                // as long as items arrive through this method.
                this.boardMemberModels.add(new BoardMemberModel(true, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearList() {
        // Removing the progress row too means the next addItems starts a fresh list and appends a
        // new one.
        boardMemberModels.clear();
        notifyDataSetChanged();
    }

    public void listEnd() {
        if (!this.boardMemberModels.isEmpty()) {
            try {
                // The last element is taken to be the progress row; its flag makes
                // MyViewHolderProgress hide the spinner.
                this.boardMemberModels.get(this.boardMemberModels.size() - 1).isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public BoardMemberModel getItem(int position) {
        try {
            // Out-of-range positions give null instead of an exception.
            return boardMemberModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return boardMemberModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 inflates a member row; any other type inflates the progress layout.
        if (viewType == 0) {
            View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_follow, viewGroup, false);
            return new MyViewHolder(convertView);
        } else {
            View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_post_progress, viewGroup, false);
            return new MyViewHolderProgress(convertView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // The super call's result is discarded; the type comes only from isProgressItem.
        return getItem(position).isProgressItem ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            // The last-item notice comes before binding, for any holder type at the final
            // position.
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null) {
                    onShowLastItemListener.onShowLastItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(getItem(position), position, onItemClickListener);
        } else if (holder instanceof MyViewHolderProgress) {
            ((MyViewHolderProgress) holder).bind(getItem(position), position);
        }

    }

    /**
     * Inner rather than static so bind can read the adapter's context, boardModel and isOwner.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;
        @BindView(R.id.textViewOwner)
        public TextView textViewOwner;
        @BindView(R.id.textViewAction)
        public TextView textViewFollow;
        @BindView(R.id.imageViewUserImage)
        public ImageView imageViewUserImage;
        @BindView(R.id.iv_primeuser)
        public ImageView imageviewPrimeuser;
        @BindView(R.id.progressBarAction)
        public ProgressBar progressBarFollow;
        @BindView(R.id.layoutAction)
        public View layoutFollow;
        @BindView(R.id.imageViewOptions)
        public ImageView imageViewOptions;

        public View viewRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewRoot = itemView;
            // Fills the annotated fields through the generated binding; they are null until this
            // runs.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final BoardMemberModel boardMemberModel, final int position, final OnItemClickListener onItemClickListener) {
            UserModel userModel = boardMemberModel.getMember();
            if (userModel.getId() == TempStorage.getUserId()) {
                layoutFollow.setVisibility(View.GONE);
            } else if (userModel.getUserTypeId() == 5) {
                layoutFollow.setVisibility(View.GONE);
            } else {
                layoutFollow.setVisibility(View.VISIBLE);
            }

            if (userModel.isPremiumUser()) {
                imageviewPrimeuser.setVisibility(View.VISIBLE);
            } else {
                imageviewPrimeuser.setVisibility(View.GONE);
            }

            // The thumbnail is loaded as a bitmap and center-cropped, with the default profile
            // picture shown while loading and on failure.
            Glide
                    .with(context)
                    .asBitmap()
                    .load(userModel.getProfileImageThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.user_default_profile_pic)
                    .error(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(imageViewUserImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Overriding setResource wraps each loaded bitmap in a circular
                            // drawable instead of setting it directly, so avatars render as
                            // circles.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            textViewTitle.setText(userModel.getFullName());
            // The student id is added only when present and the viewer owns the board; for example
            // id S12 on an admin gives S12 followed by the admin label in parentheses, while a
            // non-owner sees the label alone.
            if (boardMemberModel.getIsAdmin() == AppConstants.IS_ADMIN) {
                textViewOwner.setVisibility(View.VISIBLE);
                if (userModel.getStudentId() != null && isOwner) {
                    textViewOwner.setText(userModel.getStudentId() + "(" + context.getString(R.string.admin) + ")");
                } else {
                    textViewOwner.setText(context.getString(R.string.admin));
                }

            } else if (boardMemberModel.getIsAdmin() == AppConstants.IS_REQUESTED_ADMIN) {
                textViewOwner.setVisibility(View.VISIBLE);
                if (userModel.getStudentId() != null && isOwner) {
                    textViewOwner.setText(userModel.getStudentId() + "(" + context.getString(R.string.pending) + ")");
                } else {
                    textViewOwner.setText(context.getString(R.string.pending));
                }
            } else {

                if (userModel.getStudentId() != null && isOwner) {
                    textViewOwner.setVisibility(View.VISIBLE);
                    textViewOwner.setText(userModel.getStudentId());
                } else {
                    // INVISIBLE keeps the label's space in the layout.
                    textViewOwner.setVisibility(View.INVISIBLE);
                }
            }

            // 2: following, 1: follow request sent
            if(userModel.isfollow==2){
                textViewFollow.setSelected(true);
                textViewFollow.setText(context.getResources().getString(R.string.following));
                textViewFollow.setTextColor(ContextCompat.getColor(context, R.color.follow_btn_color));
            }else if(userModel.isfollow==1){
                textViewFollow.setSelected(true);
                textViewFollow.setText(R.string.requested);
                textViewFollow.setTextColor(ContextCompat.getColor(context, R.color.follow_btn_color));
            }
            else {
                // Any isfollow value other than 1 or 2 shows the plain follow state.
                textViewFollow.setSelected(false);
                textViewFollow.setText(context.getResources().getString(R.string.follow));
                textViewFollow.setTextColor(ContextCompat.getColor(context, R.color.player_button));
            }
            // While the follow call for this member is in progress the spinner takes the label's
            // place; INVISIBLE keeps the label's space.
            if (boardMemberModel.isHittingFollowingApi) {
                textViewFollow.setVisibility(View.INVISIBLE);
                progressBarFollow.setVisibility(View.VISIBLE);
            } else {
                textViewFollow.setVisibility(View.VISIBLE);
                progressBarFollow.setVisibility(View.INVISIBLE);
            }

            // This block decides the final follow and options visibility, replacing what the
            // checks at the top of bind set: the owner gets options on every row, a board admin
            // only on their own row, and anyone else never.
            if (isOwner) {
                layoutFollow.setVisibility(View.GONE);
                imageViewOptions.setVisibility(View.VISIBLE);
            } else {

                if (boardModel.isAdmin() && boardMemberModel.getMember().getId() == TempStorage.getUserDetailModel().getId()) {
                    layoutFollow.setVisibility(View.GONE);
                    imageViewOptions.setVisibility(View.VISIBLE);
                } else if (boardMemberModel.getMember().getId() == TempStorage.getUserDetailModel().getId()) {
                    layoutFollow.setVisibility(View.GONE);
                    imageViewOptions.setVisibility(View.GONE);
                } else {
                    layoutFollow.setVisibility(View.VISIBLE);
                    imageViewOptions.setVisibility(View.GONE);
                }
            }


            // Listeners are reset on every bind, so each captures the model and position of the
            // current bind; onItemClickListener must be non-null or a tap throws.
            imageViewUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(viewRoot, imageViewUserImage, boardMemberModel, position);
                }
            });
            textViewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(viewRoot, textViewTitle, boardMemberModel, position);
                }
            });
            textViewFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(viewRoot, textViewFollow, boardMemberModel, position);
                }
            });
            imageViewOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(viewRoot, imageViewOptions, boardMemberModel, position);

                }
            });


        }
    }

    class MyViewHolderProgress extends RecyclerView.ViewHolder {


        @BindView(R.id.progressBar)
        public ProgressBar progressBar;

        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;

        public View rootView;

        public MyViewHolderProgress(View itemView) {

            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(BoardMemberModel boardMemberModel, int position) {
            // The label stays hidden in both branches; after listEnd the row remains in the list
            // but shows nothing.
            if (!boardMemberModel.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
