/*
 * Shows a paged list of UserModel rows with a follow action, keeping one marker item at the end.
 * addItems inserts each new page ahead of that marker, and items with isProgressItem set render as
 * a progress row. onBindViewHolder calls OnShowLastItemListener whenever the last position is
 * bound, and listEnd flags the marker so its spinner hides. Each user row's label and spinner come
 * from that user's isfollow and isHittingFollowingApi fields. The caller's list is changed in
 * place.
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
import com.ralvotra.android.utils.TempStorage;

import java.util.List;

public class UserListFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so the caller sees every insert that addItems makes.
     */
    private List<UserModel> userModels;
    private OnItemClickListener onItemClickListener;
    /**
     * Used for Glide loads, for label strings and for the resources of the circular avatar.
     */
    private Context context;
    private OnShowLastItemListener onShowLastItemListener;

    public UserListFollowAdapter(Context context,
                                 List<UserModel> userModels,
                                 OnShowLastItemListener onShowLastItemListener,
                                 OnItemClickListener onItemClickListener) {
        this.userModels = userModels;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
    }

    /**
     * Take 3 users plus the marker, a size of 4. Adding 2 users inserts them at index 3, and the
     * marker moves to index 5. No notify method is called here.
     */
    public void addItems(List<UserModel> userModels) {
        try {
            // On an empty list the page is added and then a new UserModel(true, false) is
            // appended. For example, 3 users give a size of 4.
            if (!this.userModels.isEmpty()) {
                // Insert before the trailing progress item
                this.userModels.addAll(this.userModels.size() - 1, userModels);
            } else {
                this.userModels.addAll(userModels);
                this.userModels.add(new UserModel(true, false));
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Flags the final item, kept there by addItems as the marker, as the list end. It then redraws
     * all rows so the progress row hides its spinner. On an empty list nothing happens.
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

    public UserModel getItem(int position) {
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
        // Includes the marker, so 3 users report 4.
        return userModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // View type 0 gets the follow row and MyViewHolder, and any other value gets the progress
        // layout. attachToRoot is false because RecyclerView adds the row itself.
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
        UserModel datum = getItem(position);
        // Returns 1 for items with isProgressItem set and 0 for all others. These are the only
        // values onCreateViewHolder checks.
        return datum.isProgressItem ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // With 6 items, binding position 5 triggers the listener. Rebinding that position, as
            // after listEnd, triggers it again.
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null)
                    onShowLastItemListener.onShowLastItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The holder's class picks the bind method, and both receive the item at this position.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.bind(getItem(position), position, onItemClickListener);

        } else if (holder instanceof MyViewHolderProgress) {
            MyViewHolderProgress myViewHolderProgress = (MyViewHolderProgress) holder;
            myViewHolderProgress.bind(getItem(position), position);
        }
    }


    /**
     * Row for one user with a follow action. Unlike the row in UserListAdapter, its action text
     * and spinner are shown or hidden per item.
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
        @BindView(R.id.layoutAction)
        public View layoutFollow;
        /**
         * The whole row view, handed to the click callbacks as viewRoot.
         */
        public View viewRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewRoot = itemView;
            ButterKnife.bind(MyViewHolder.this, itemView);
        }

        public void bind(UserModel model, final int position, final OnItemClickListener onItemClickListener) {
            final UserModel userModel = model;
            // Hides the action block on the row whose id equals TempStorage.getUserId() and shows
            // it on all others. Both branches are set because holders are recycled.
            if (userModel.getId() == TempStorage.getUserId()) {
                layoutFollow.setVisibility(View.GONE);
            } else {
                layoutFollow.setVisibility(View.VISIBLE);
            }
            // Glide shows the default picture while loading and on failure. centerCrop fills the
            // view before the bitmap is clipped to a circle.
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

            // isfollow 2 shows the following label and 1 the requested label, both with the view
            // selected. Any other value, for example 0, shows the follow label unselected.
            if(userModel.isfollow==2){
                textViewFollow.setSelected(true);
                textViewFollow.setText(context.getResources().getString(R.string.following));
            }else if(userModel.isfollow==1){
                textViewFollow.setSelected(true);
                textViewFollow.setText(context.getResources().getString(R.string.requested));
            }else{
                textViewFollow.setSelected(false);
                textViewFollow.setText(context.getResources().getString(R.string.follow));
            }
            // While isHittingFollowingApi is set, the spinner replaces the label. INVISIBLE rather
            // than GONE keeps each view's space in the layout, so the row does not shift.
            if (userModel.isHittingFollowingApi) {
                textViewFollow.setVisibility(View.INVISIBLE);
                progressBarFollow.setVisibility(View.VISIBLE);
            } else {
                textViewFollow.setVisibility(View.VISIBLE);
                progressBarFollow.setVisibility(View.INVISIBLE);
            }



            // Each listener captures the item and the bind-time position. The second argument
            // tells the caller which view was tapped, such as the follow label.
            imageViewUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, imageViewUserImage, userModel, position);
                }
            });
            textViewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, textViewTitle, userModel, position);
                }
            });
            textViewFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, textViewFollow, userModel, position);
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

        public void bind(UserModel item, int position) {
            // The message text is hidden in both branches, and only the spinner follows the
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
     * onItemClick receives the row root, the tapped child view, that row's UserModel and the
     * position captured at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View viewRoot, View view, UserModel model, int position);

        void onItemLongClick(View viewRoot, View view, UserModel model, int position);
    }
}
