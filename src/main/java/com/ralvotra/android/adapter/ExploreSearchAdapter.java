/*
 * Lists users from a search as rows with avatar, names, premium badge and a follow control,
 * followed by a progress row. addItems inserts pages ahead of a trailing progress item, listEnd
 * flags that item, and binding the last position calls onShowLastItemListener so the caller can
 * load more. The caller owns the list passed in, and the adapter edits it in place. Follow taps go
 * back to the caller through OnItemClickListener, while tapping a row opens either a user profile
 * or a chat, depending on mScreen.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.view.activity.ChattingActivity;
import com.ralvotra.android.view.activity.UserProfileActivity;

import java.util.List;

public class ExploreSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as the caller's own list, not a copy, so changes made through addItems show up in the
     * caller's list too.
     */
    private List<UserModel> userModels;
    private OnItemClickListener onItemClickListener;
    private Context context;
    private boolean isFollowingList;
    private OnShowLastItemListenerSearch onShowLastItemListener;
    /**
     * When true, rows hide the follow control and a tap opens a chat instead of the profile.
     */
    private boolean mScreen;

    public ExploreSearchAdapter(Context context, boolean isFollowingList, List<UserModel> stringList, boolean isScreen, OnShowLastItemListenerSearch onShowLastItemListener, OnItemClickListener onItemClickListener) {
        this.userModels = stringList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.isFollowingList = isFollowingList;
        this.onShowLastItemListener = onShowLastItemListener;
        this.mScreen = isScreen;
    }


    /**
     * Appends a page without notifying the RecyclerView. On an empty list, [A, B] becomes [A, B,
     * P] with a new progress item; a later [C] is inserted at index 2, before P, giving [A, B, C,
     * P]. A failure such as a null page is only logged.
     */
    public void addItems(List<UserModel> data) {
        try {
            if (!userModels.isEmpty()) {
                // Insert before the trailing progress item
                userModels.addAll(userModels.size() - 1, data);
            } else {
                userModels.addAll(data);
                userModels.add(new UserModel(true, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Flags the trailing progress item so its spinner hides, then redraws all rows; does nothing
     * on an empty list.
     */
    public void listEnd() {
        if (!userModels.isEmpty()) {
            try {
                userModels.get(userModels.size() - 1).isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs and returns null for an out-of-range position.
     */
    public UserModel getItem(int position) {
        try {
            return userModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return userModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a user row; any other type inflates the progress layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_explore_search, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post_progress, parent, false);
            return new MyViewHolderProgress(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // The progress item is recognised only by isProgressItem, which sets the row type.
        if (!getItem(position).isProgressItem) {
            return 0;
        } else {
            return 1;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Calls onShowLastItemSearch whenever the final position is bound, normally the
            // progress row, so showing it asks the caller for the next page; rebinding that row
            // calls it again.
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null) {
                    onShowLastItemListener.onShowLastItemSearch();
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
     * Trailing row that shows a spinner while paging continues and is blank after listEnd;
     * textViewProgress is hidden either way.
     */
    class MyViewHolderProgress extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;

        public MyViewHolderProgress(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, rootView);
        }

        public void bind(UserModel invitationMessageModel, int position) {
            if (!invitationMessageModel.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }


    public interface OnItemClickListener {
        /**
         * Called from the follow control with the row root, that TextView, the row's model and its
         * position.
         */
        void onItemClick(View rootView, TextView textView, UserModel msaModel, int position);

        void onItemLongClick(View rootView, Button textView, UserModel msaModel, int position);
    }

    public interface OnShowLastItemListenerSearch {
        void onShowLastItemSearch();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public View viewRoot;
        @BindView(R.id.tv_name)
        public TextView textViewTitle;
        @BindView(R.id.tv_username)
        public TextView tvUsername;
        @BindView(R.id.textViewAction)
        public TextView textViewFollow;
        @BindView(R.id.layoutAction)
        public View layoutAction;
        @BindView(R.id.imageViewUserImage)
        public ImageView imageViewUserImage;
        @BindView(R.id.iv_primeuser)
        public ImageView imagePrimeUser;

        @BindView(R.id.ll_cellClick)
        public LinearLayout cellBackgroundClick;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.viewRoot = itemView;
            ButterKnife.bind(this, viewRoot);
        }

        /**
         * Fills one user row. Both click listeners are set again on each bind, so a recycled row
         * does not keep the previous user's handlers.
         */
        public void bind(final UserModel userModel, final int position, final OnItemClickListener onItemClickListener) {
            // Loads the thumbnail as a bitmap and wraps it in a circular RoundedBitmapDrawable
            // before display, showing the default profile picture until it arrives.
            Glide.with(context)
                    .asBitmap()
                    .load(userModel.getProfileImageThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.user_default_profile_pic)
                    .placeholder(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(imageViewUserImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });


            textViewTitle.setText(userModel.getFullName());
            // The username is shown after the at_the_rate string prefix.
            tvUsername.setText(context.getString(R.string.at_the_rate) + userModel.getUsername());

            if (userModel.isPremiumUser()) {
                imagePrimeUser.setVisibility(View.VISIBLE);
            } else {
                imagePrimeUser.setVisibility(View.GONE);
            }

            if (!mScreen) {
                // No follow action for user type 5 or for the current user
                if (userModel.getUserTypeId() == 5 || userModel.getId() == TempStorage.getUserId()) {
                    textViewFollow.setVisibility(View.GONE);
                    layoutAction.setVisibility(View.GONE);
                } else {
                    textViewFollow.setVisibility(View.VISIBLE);
                    layoutAction.setVisibility(View.VISIBLE);

                    // isfollow 2 shows a selected, lower-cased following label, 1 shows an
                    // unselected requested label, and any other value, such as 0, shows follow.
                    if (userModel.isfollow == 2) {
                        textViewFollow.setSelected(true);
                        textViewFollow.setText(context.getResources().getString(R.string.following).toLowerCase());
                    } else if (userModel.isfollow == 1) {
                        textViewFollow.setSelected(false);
                        textViewFollow.setText(R.string.requested);
                    } else {
                        textViewFollow.setSelected(false);
                        textViewFollow.setText(context.getResources().getString(R.string.follow));
                    }
                }
            } else {
                textViewFollow.setVisibility(View.GONE);
                layoutAction.setVisibility(View.GONE);
            }

            // The listener is set even when the control is hidden; the adapter changes no follow
            // state itself and only forwards the tap with this row's model and position.
            textViewFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(viewRoot, textViewFollow, userModel, position);
                }
            });

            cellBackgroundClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When mScreen is false, the tap first reports a profile visit through the
                    // handler from RefrenceWrapper, passing both users' localized type names and
                    // the source label Explore Search, then opens UserProfileActivity; when true
                    // it opens ChattingActivity with a UserDetailModel built from the row's model.
                    if (!mScreen) {

                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context),AppConstants.getUserType(userModel.getUserTypeId()).getLocalName(context), "Explore Search");

                        UserProfileActivity.openActivity(context,userModel);
                    }else {
                        ChattingActivity.openActivity(context, new UserDetailModel(userModel));
                    }
                }
            });

        }
    }

}
