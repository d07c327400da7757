/*
 * Feeds a RecyclerView with UserModel rows followed by one trailing footer entry that shows a
 * loading spinner, supporting page-by-page loading. addItems inserts new users ahead of that
 * footer. getItemViewType picks the user or footer layout from isProgressItem. Binding the last
 * position calls OnShowLastItemListener so the caller can fetch the next page, and listEnd flags
 * the footer so its spinner is hidden. User rows load a circular avatar and forward taps on the
 * avatar, name or action text to OnItemClickListener.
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

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.UserModel;

import java.util.List;

public class BlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private OnItemClickListener onItemClickListener;

    /**
     * Held by reference from the caller and changed in place by addItems. When non-empty, its last
     * element is treated as the footer by addItems and listEnd.
     */
    private List<UserModel> followModels;

    private OnShowLastItemListener onShowLastItemListener;

    private boolean isFollowingList;

    public BlockAdapter(Context context,boolean isFollowingList, List<UserModel> homeModelList,
                         OnShowLastItemListener onShowLastItemListener,
                         OnItemClickListener onItemClickListener) {
        this.followModels = homeModelList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.isFollowingList = isFollowingList;
        this.onShowLastItemListener = onShowLastItemListener;
    }

    /**
     * A non-empty list gets the new users at index size - 1, so they land before the footer: [A,
     * B, F] plus X, Y becomes [A, B, X, Y, F]. An empty list instead gets the users appended and
     * then a new UserModel(true, false) added last as the footer. The adapter is not notified
     * here, and any exception is printed and swallowed.
     */
    public void addItems(List<UserModel> homeModelList) {
        try {
            if (!followModels.isEmpty()) {
                followModels.addAll(followModels.size() - 1, homeModelList);
            } else {
                followModels.addAll(homeModelList);
                followModels.add(new UserModel(true, false));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flags the last element, which addItems keeps as the footer, then redraws all rows so
     * MyViewHolderProgress hides its spinner. Nothing happens on an empty list.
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
     * Returns null instead of throwing when position is out of range, after printing the stack
     * trace. MyViewHolder.bind handles that null by hiding its content.
     */
    public UserModel getItem(int position) {
        try {
            return followModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return followModels.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 is a user row and any other value is the footer; these values must match
        // getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_block, viewGroup, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_post_progress, viewGroup, false);
            return new MyViewHolderProgress(view);

        }
    }


    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Rows with isProgressItem set get type 1 and use the footer layout; all others get 0.
        if (!getItem(position).isProgressItem)
            return 0;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Binding the final position asks the listener for more data. Because the footer is
            // last, this fires when the footer comes into view, and again on any rebind of that
            // position, such as after notifyDataSetChanged.
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null) {
                    onShowLastItemListener.onShowLastItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dispatches on the holder's class. The holder came from onCreateViewHolder for this
        // position's view type.
        if (holder instanceof MyViewHolder) {

            ((MyViewHolder) holder).bind(getItem(position), position, onItemClickListener);

        } else if (holder instanceof MyViewHolderProgress) {

            ((MyViewHolderProgress) holder).bind(getItem(position), position);
        }
    }



    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageViewUserImage)
        public ImageView imageViewUserImage;

        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;

        @BindView(R.id.textViewAction)
        public TextView textViewFollow;

        @BindView(R.id.progressBarAction)
        public ProgressBar progressBarFollow;

        @BindView(R.id.layoutAction)
        public View layoutFollow;

        @BindView(R.id.layoutContent)
        public View layoutContent;

        /**
         * The whole row, passed as the first argument of every onItemClick call from this holder.
         */
        public View viewRoot;

        public MyViewHolder(View view) {
            super(view);
            viewRoot = view;
            // Fills the @BindView fields right after super, so they are set before bind can run.
            ButterKnife.bind(this, view);
        }

        public void bind(final UserModel userModel, final int position, final OnItemClickListener onItemClickListener) {

            // A null model, such as getItem returns for a bad position, hides the content and
            // returns early. In that case no avatar, text or listeners are set on this call.
            if(userModel==null){
                layoutContent.setVisibility(View.GONE);
                return;
            }else{
                layoutContent.setVisibility(View.VISIBLE);
            }

            // Loads the thumbnail as a Bitmap so the custom target can wrap it. The default
            // profile picture shows while loading and on failure.
            Glide.with(context)
                    .asBitmap()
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

            // While a follow request is in flight, the action text is swapped for the spinner.
            // INVISIBLE rather than GONE keeps both views' space, so the row does not shift.
            if(userModel.isHittingFollowingApi){
                textViewFollow.setVisibility(View.INVISIBLE);
                progressBarFollow.setVisibility(View.VISIBLE);
            }else{
                textViewFollow.setVisibility(View.VISIBLE);
                progressBarFollow.setVisibility(View.INVISIBLE);
            }

            // Each listener captures this call's model and position, and each non-null bind
            // replaces them, so a recycled holder reports its new row. The second argument tells
            // the caller which view was tapped.
            imageViewUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(viewRoot,imageViewUserImage,userModel,position);
                }
            });

            textViewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(viewRoot,textViewTitle,userModel,position);
                }
            });

            textViewFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(viewRoot,textViewFollow,userModel,position);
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

        /**
         * Both branches hide textViewProgress. The spinner shows until listEnd has flagged this
         * entry, after which the footer is left blank.
         */
        public void bind(UserModel homeModel, final int position) {
            if (!homeModel.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Callbacks for a user row: v is the row root and sharedView is the tapped child.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, View sharedView, UserModel homeModel, int position);

        void onItemLongClick(View v, View sharedView, UserModel homeModel, int position);


    }

    /**
     * Called from onBindViewHolder each time the last position is bound, which can happen several
     * times before new items arrive.
     */
    public interface OnShowLastItemListener {
        void onShowLastItem();
    }
}
