/*
 * Lists the users who engaged with a post. Each LikeViewUserModel row shows an avatar, a name, a
 * premium badge and a capped count, and one trailing progress row follows them. Paging works as in
 * the people search list: addItems inserts pages before the progress row, binding the last
 * position calls onShowLastItem for more, and listEnd marks the progress row as finished. Taps on
 * the avatar or the name go to the OnItemClickListener with the model and the bound position.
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

public class PostEngagementUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the caller and changed in place. Once the list is non-empty, its last element is
     * the progress row.
     */
    private List<LikeViewUserModel> userModels;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnShowLastItemListener onShowLastItemListener;


    public PostEngagementUserListAdapter(Context context, List<LikeViewUserModel> userModels, OnShowLastItemListener onShowLastItemListener, OnItemClickListener onItemClickListener) {
        this.userModels = userModels;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
    }

    /**
     * There is no notify here, so the caller must refresh the view. With [A, P], data [B, C] gives
     * [A, B, C, P]. An empty list with data [A] gives [A, P]. Exceptions from the list are logged
     * and swallowed.
     */
    public void addItems(List<LikeViewUserModel> data) {
        try {
            if (!userModels.isEmpty()){
                // keep the trailing progress item last
                userModels.addAll(userModels.size() - 1, data);
            } else {
                userModels.addAll(data);
                userModels.add(new LikeViewUserModel(true, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flags the last element as list end and redraws all rows. On an empty list nothing happens.
     */
    public void listEnd() {
        if(!userModels.isEmpty()) {
            try {
                userModels.get(userModels.size() - 1).isProgressItemListEnd =true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An out-of-range position is logged and gives null.
     */
    public LikeViewUserModel getItem(int position) {
        try {
            return userModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public int getItemCount() {
        return userModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 0 gets the engagement row layout; any other type gets the progress layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_engagement, parent, false);
            viewHolder = new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post_progress, parent, false);
            viewHolder = new MyViewHolderProgress(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // 1 marks the progress row and 0 a user row.
        return getItem(position).isProgressItem ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Each bind of the last position asks for another page, including rebinds after
            // listEnd. Exceptions from the listener are logged and binding continues.
            if (position == getItemCount() - 1 && onShowLastItemListener != null) {
                onShowLastItemListener.onShowLastItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (holder instanceof MyViewHolder) {
            MyViewHolder holder2 = (MyViewHolder) holder;
            holder2.bind(getItem(position), position, onItemClickListener);
        } else if (holder instanceof MyViewHolderProgress) {
            MyViewHolderProgress holder2 = (MyViewHolderProgress) holder;
            holder2.bind(getItem(position), position);
        }
    }

    /**
     * onItemClick receives the row root, the tapped avatar or title view, the wrapper model and
     * the bound position.
     */
    public interface OnItemClickListener {

        void onItemClick(View rootView, View cardView, LikeViewUserModel item, int pos);

        void onItemLongClick(View rootView, View cardView, LikeViewUserModel item, int position);
    }

    public interface OnShowLastItemListener {
        void onShowLastItem();
    }

    /**
     * Holder for one engagement row. viewRoot is passed to the click listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutContent)
        public View layoutContent;
        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;
        @BindView(R.id.textViewCount)
        public TextView textViewCount;
        @BindView(R.id.imageViewUserImage)
        public ImageView imageViewUserImage;
        @BindView(R.id.iv_primeuser)
        public ImageView imageviewPrimeuser;

        public View viewRoot;


        public MyViewHolder(View view) {
            super(view);
            this.viewRoot = view;
            ButterKnife.bind(this, view);
        }

        public void bind(final LikeViewUserModel likeViewUserModel, final int position, final OnItemClickListener onItemClickListener) {
            // Rows whose wrapper holds no user are collapsed and skip the rest of binding.
            UserModel followModel = likeViewUserModel.getUser();
            if (followModel == null) {
                layoutContent.setVisibility(View.GONE);
                return;
            } else {
                // Shown again explicitly because a recycled holder may have been collapsed for an
                // earlier empty row.
                layoutContent.setVisibility(View.VISIBLE);
            }

            if (followModel.isPremiumUser()){
                imageviewPrimeuser.setVisibility(View.VISIBLE);
            } else {
                imageviewPrimeuser.setVisibility(View.GONE);
            }
            // Loads the thumbnail center-cropped, with the default picture shown both while
            // loading and on error. setResource makes the bitmap circular.
            Glide.with(context)
                    .asBitmap()
                    .load(followModel.getProfileImageThumbnail())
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

            textViewTitle.setText(followModel.getFullName());
            // Counts above 20 read 20+. For example, 25 shows 20+, while 20 and 7 show as they
            // are.
            if(likeViewUserModel.getViews() > 20){
                textViewCount.setText("20+");
            }
            else {
                textViewCount.setText(likeViewUserModel.getViews() + "");
            }

            // The listener gets the wrapper model, not the inner UserModel.
            imageViewUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(viewRoot, imageViewUserImage, likeViewUserModel, position);
                }
            });

            textViewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(viewRoot, textViewTitle, likeViewUserModel, position);
                }
            });
        }
    }

    /**
     * Holder for the trailing progress row; its display depends only on isProgressItemListEnd.
     */
    class MyViewHolderProgress extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;

        public View rootView;

        public MyViewHolderProgress(View view) {
            super(view);
            this.rootView = view;
            ButterKnife.bind(this, view);
        }

        public void bind(LikeViewUserModel item, int position) {
            // Before listEnd the spinner shows. After it, both the spinner and the text are
            // hidden, which leaves an empty final row, unlike the people search list.
            if(!item.isProgressItemListEnd){
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
