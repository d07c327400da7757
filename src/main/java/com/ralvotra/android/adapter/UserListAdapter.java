/*
 * Shows a paged list of LikeViewUserModel rows in a RecyclerView, with one marker item kept at the
 * end of the list. addItems inserts each new page ahead of that marker. getItemViewType sends
 * items with isProgressItem set to a progress row and all others to a user row. onBindViewHolder
 * calls OnShowLastItemListener whenever the last position is bound, and listEnd flags the marker
 * so its spinner hides. The list passed in is shared with the caller and changed in place.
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
import com.ralvotra.android.rest.model.LikeViewUserModel;
import com.ralvotra.android.rest.model.UserModel;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied: the caller's list is the same one that addItems and listEnd
     * change.
     */
    private List<LikeViewUserModel> userModels;
    private OnItemClickListener onItemClickListener;
    /**
     * Used by the holders for Glide loads and for resources when the circular avatar is built.
     */
    private Context context;
    private OnShowLastItemListener onShowLastItemListener;

    public UserListAdapter(Context context,
                           List<LikeViewUserModel> userModels,
                           OnShowLastItemListener onShowLastItemListener,
                           OnItemClickListener onItemClickListener) {
        this.userModels = userModels;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
    }

    /**
     * Take 3 users plus the marker, so size is 4. Adding 2 users inserts them at index 3 and
     * pushes the marker to index 5. No notify method is called here.
     */
    public void addItems(List<LikeViewUserModel> userModels) {
        try {
            // On an empty list the page is added first and a new LikeViewUserModel(true, false) is
            // appended after it. For example, 3 users give a size of 4.
            if (!this.userModels.isEmpty()) {
                // Insert before the trailing progress item
                this.userModels.addAll(this.userModels.size() - 1, userModels);
            } else {
                this.userModels.addAll(userModels);
                this.userModels.add(new LikeViewUserModel(true, false));
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * Flags the final item, which addItems keeps as the marker, as the list end. It then redraws
     * every row so the progress row rebinds with its spinner hidden. On an empty list nothing
     * happens.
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

    public LikeViewUserModel getItem(int position) {
        try {
            // For an out-of-range position this prints the exception and returns null instead of
            // throwing.
            return userModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the marker too, so 3 users plus the marker report 4.
        return userModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // View type 0 gets the user row layout and MyViewHolder, and any other value gets the
        // progress layout. attachToRoot is false because RecyclerView attaches the row itself.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow, parent, false);
            return new MyViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post_progress, parent, false);
            return new MyViewHolderProgress(v);
        }
    }


    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        LikeViewUserModel datum = getItem(position);
        // Returns 1 for items with isProgressItem set and 0 otherwise. onCreateViewHolder relies
        // on exactly these values.
        return datum.isProgressItem ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // With 6 items, binding position 5 triggers the listener. This runs on every bind of
            // that position, including the rebind after listEnd's notifyDataSetChanged, so the
            // listener can be called more than once.
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null)
                    onShowLastItemListener.onShowLastItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The holder's class, not the item, decides which bind runs, and both receive the item at
        // the same position.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.bind(getItem(position), position, onItemClickListener);

        } else if (holder instanceof MyViewHolderProgress) {
            MyViewHolderProgress myViewHolderProgress = (MyViewHolderProgress) holder;
            myViewHolderProgress.bind(getItem(position), position);
        }
    }


    /**
     * Row for one user: avatar, full name, an optional premium badge, and an action text and
     * spinner that are hidden from the start.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageViewUserImage)
        public ImageView imageViewUserImage;

        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;
        @BindView(R.id.textViewAction)
        public TextView textViewFollow;

        @BindView(R.id.progressBarAction)
        public ProgressBar progressBarFollow;

        /**
         * The whole row view, passed to the click callbacks as viewRoot.
         */
        public View viewRoot;
@BindView(R.id.iv_primeuser)
public ImageView imageviewPrimeuser;
        @BindView(R.id.layoutContent)
        public View layoutContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewRoot = itemView;
            ButterKnife.bind(MyViewHolder.this, itemView);
            // bind never changes the visibility of these two views, so they stay hidden in every
            // row of this adapter.
            textViewFollow.setVisibility(View.GONE);
            progressBarFollow.setVisibility(View.GONE);
        }

        public void bind(LikeViewUserModel model, final int position, final OnItemClickListener onItemClickListener) {
            final LikeViewUserModel likeViewUserModel = model;
            UserModel user = likeViewUserModel.getUser();
            // Items without a user hide the content block and skip the rest. The old avatar, name
            // and listeners of a recycled row stay in place but hidden.
            if (user == null) {
                layoutContent.setVisibility(View.GONE);
                return;
            }
            // Needed because a recycled holder may have been hidden by an earlier item that had no
            // user.
            layoutContent.setVisibility(View.VISIBLE);
            // Both branches set visibility because a recycled row may still carry another user's
            // badge state.
            if(user.isPremiumUser()){
                imageviewPrimeuser.setVisibility(View.VISIBLE);
            }else{
                imageviewPrimeuser.setVisibility(View.GONE);
            }
            // Glide shows the default picture while loading and when the load fails. centerCrop
            // fills the view before the bitmap is clipped to a circle.
            Glide.with(context).asBitmap()
                    .load(user.getProfileImageThumbnail())
                    .placeholder(R.drawable.user_default_profile_pic)
                    .centerCrop()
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
            textViewTitle.setText(user.getFullName());
            // Each listener captures the item and the position at bind time. The view passed as
            // the second argument tells the caller which part was tapped.
            imageViewUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, imageViewUserImage, likeViewUserModel, position);
                }
            });
            textViewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, textViewTitle, likeViewUserModel, position);
                }
            });
            textViewFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, textViewFollow, likeViewUserModel, position);
                }
            });
        }
    }


    /**
     * Row for the marker item: it shows a spinner until listEnd flags the item, and after that it
     * shows neither view.
     */
    class MyViewHolderProgress extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;
        public View rootView;

        public MyViewHolderProgress(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(MyViewHolderProgress.this, itemView);
        }

        public void bind(LikeViewUserModel item, int position) {
            // The message text is hidden in both branches, and only the spinner depends on the
            // list-end flag.
            if (!item.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Called from onBindViewHolder each time the last position is bound.
     */
    public interface OnShowLastItemListener {
        void onShowLastItem();
    }

    /**
     * onItemClick receives the row root, the tapped child view, the row's item and the position
     * captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View viewRoot, View view, LikeViewUserModel model, int position);

        void onItemLongClick(View viewRoot, View view, LikeViewUserModel model, int position);
    }
}
