/*
 * Feeds a RecyclerView with follow relations: ordinary rows show one user each, and a single
 * progress row sits at the end of the list. The host hands in its list and adds later pages
 * through addItems, which inserts them before that trailing progress entry. Binding the last
 * position calls OnShowLastItemListener so the host can load the next page, and listEnd marks the
 * progress entry finished so its spinner disappears. Each user row shows either the followed or
 * the follower side of its FollowModel, chosen by isFollowingList, and reports taps through
 * OnItemClickListener.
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
import com.ralvotra.android.rest.model.FollowModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.TempStorage;

import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * The caller's list is kept by reference, so items added by addItems or flagged by listEnd
     * change that same list.
     */
    private List<FollowModel> followModels;

    private Context context;
    /**
     * True picks the followed user of each FollowModel for display; false picks the follower.
     */
    private boolean isFollowingList;
    private OnShowLastItemListener onShowLastItemListener;

    public FollowAdapter(Context context, boolean isFollowingList, List<FollowModel> list, OnShowLastItemListener onShowLastItemListener,
                         OnItemClickListener listener) {
        this.followModels = list;
        this.onItemClickListener = listener;
        this.context = context;
        this.isFollowingList = isFollowingList;
        this.onShowLastItemListener = onShowLastItemListener;
    }

    /**
     * Does not notify the adapter, so the caller must refresh the view after adding. Example: two
     * users plus the progress entry give size 3, so a new page goes in at index 2 and the progress
     * entry ends up last again.
     */
    public void addItems(final List<FollowModel> data) {
        try {
            // the last entry is the progress item, so new data goes in front of it
            if (!followModels.isEmpty()) {
                followModels.addAll(followModels.size() - 1, data);
            } else {
                followModels.addAll(data);
                followModels.add(new FollowModel(true, false));
            }
        } catch (Exception e) {
            // Any failure, such as a list that rejects addAll, is printed and otherwise ignored.
            e.printStackTrace();
        }

    }

    /**
     * Flags the last entry, expected to be the progress entry, as the end of the list and redraws
     * everything, after which the progress holder hides its spinner. Does nothing on an empty
     * list.
     */
    public void listEnd() {
        if (!followModels.isEmpty()) {
            try {
                followModels.get(followModels.size() - 1).isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns null instead of throwing when position is outside the list, because the lookup error
     * is caught and printed.
     */
    public FollowModel getItem(int position) {
        FollowModel followModel = null;
        try {
            followModel = followModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return followModel;
    }


    @Override
    public int getItemCount() {
        return followModels.size();


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Type 0 is a user row; every other type, which in practice is 1 from getItemViewType,
        // gets the progress layout.
        if (type == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_follow, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_post_progress, parent, false);
            return new MyViewHolderProgress(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        if (!getItem(position).isProgressItem) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, int position) {

        try {
            // Reaching the last position asks the host for the next page. With five entries,
            // binding position 4 fires it, and it fires again each time that row is rebound.
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null) {
                    onShowLastItemListener.onShowLastItem();
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by the listener stop here, so the binding below still runs.
            e.printStackTrace();
        }


        if (viewholder instanceof MyViewHolder) {
            ((MyViewHolder) viewholder).bind(getItem(position), position, onItemClickListener);
        } else if (viewholder instanceof MyViewHolderProgress) {
            ((MyViewHolderProgress) viewholder).bind(getItem(position), position);
        }


    }

    /**
     * Called from onBindViewHolder whenever the final entry is bound, normally the progress row.
     */
    public interface OnShowLastItemListener {

        void onShowLastItem();

    }

    /**
     * onItemClick receives the row root, the specific view tapped, the model, and the position as
     * it was when the row was bound.
     */
    public interface OnItemClickListener {

        void onItemClick(View rootView, View clickedView, FollowModel followModel, int position);

        void onItemLongClick(View rootView, View clickedView, FollowModel followModel, int position);

    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        public View viewRoot;
        @BindView(R.id.layoutContent)
        public View layoutContent;
        @BindView(R.id.imageViewUserImage)
        public ImageView imageViewUserImage;
        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;
        @BindView(R.id.layoutAction)
        public View layoutFollow;
        @BindView(R.id.iv_primeuser)
        public ImageView imageviewPrimeuser;
        @BindView(R.id.textViewAction)
        public TextView textViewFollow;
        @BindView(R.id.progressBarAction)
        public ProgressBar progressBarFollow;

        public MyViewHolder(View view) {
            super(view);
            this.viewRoot = view;

            ButterKnife.bind(this, view);
        }

        public void bind(final FollowModel model, final int position,
                         final OnItemClickListener listener) {
            final UserModel userModel;
            if (isFollowingList)
                userModel = model.getFollowed();
            else
                userModel = model.getFollower();

            // A missing user hides the whole content area and skips the rest of binding.
            if (userModel == null) {
                layoutContent.setVisibility(View.GONE);
                return;
            }
            // Reset to visible because a recycled holder may still carry GONE from an earlier row
            // with no user.
            layoutContent.setVisibility(View.VISIBLE);
            // The follow control is hidden when the row's user id equals the id held in
            // TempStorage, and for users whose type id is 5.
            if (userModel.getId() == TempStorage.getUserId())
                layoutFollow.setVisibility(View.GONE);
            else if(userModel.getUserTypeId() == 5)
                layoutFollow.setVisibility(View.GONE);
            else
                layoutFollow.setVisibility(View.VISIBLE);

            if (userModel.isPremiumUser()){
                imageviewPrimeuser.setVisibility(View.VISIBLE);
            }else {
                imageviewPrimeuser.setVisibility(View.GONE);
            }

            // Glide loads the thumbnail as a bitmap and shows the default picture while loading or
            // on error. setResource wraps the bitmap in a circular RoundedBitmapDrawable before it
            // is shown.
            Glide.with(context).asBitmap()
                    .load(userModel.getProfileImageThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.user_default_profile_pic)
                    .error(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(imageViewUserImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });


            textViewTitle.setText(userModel.getFullName());

            // isfollow 2 shows the following string and 1 the requested string, both selected and
            // in the follow button colour. Any other value shows an unselected follow string in
            // the player button colour.
            if (userModel.isfollow == 2) {
                textViewFollow.setSelected(true);
                textViewFollow.setText(context.getResources().getString(R.string.following));
                textViewFollow.setTextColor(ContextCompat.getColor(context, R.color.follow_btn_color));
            } else if (userModel.isfollow == 1) {
                textViewFollow.setSelected(true);
                textViewFollow.setText(context.getResources().getString(R.string.requested));
                textViewFollow.setTextColor(ContextCompat.getColor(context, R.color.follow_btn_color));
            } else {
                textViewFollow.setSelected(false);
                textViewFollow.setText(context.getResources().getString(R.string.follow));
                textViewFollow.setTextColor(ContextCompat.getColor(context, R.color.player_button));
            }

            // While the model marks a follow request as in flight, the label gives way to the
            // spinner. INVISIBLE keeps the label's space so the row does not shift.
            if (model.isHittingFollowingApi) {
                textViewFollow.setVisibility(View.INVISIBLE);
                progressBarFollow.setVisibility(View.VISIBLE);
            } else {
                textViewFollow.setVisibility(View.VISIBLE);
                progressBarFollow.setVisibility(View.INVISIBLE);
            }

            // The content area and the picture both report imageViewUserImage as the clicked view,
            // while the title and follow label report themselves. Each handler passes the position
            // captured at bind time.
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(viewRoot, imageViewUserImage, model, position);
                }
            });
            imageViewUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(viewRoot, imageViewUserImage, model, position);
                }
            });
            textViewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(viewRoot, textViewTitle, model, position);
                }
            });

            textViewFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(viewRoot, textViewFollow, model, position);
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

        public MyViewHolderProgress(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }

        /**
         * Both branches hide the text. A list that is still loading shows the spinner, and after
         * listEnd the row shows nothing.
         */
        public void bind(final FollowModel item, int position) {

            if (!item.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

        }
    }
}
