/*
 * Shows user search results in a RecyclerView, one row per UserModel with a round profile
 * thumbnail, full name and username. Binding the last position fires OnShowLastItemListener, so
 * the caller can react when the end of the list is reached. Each row is then filled by
 * MyViewHolder.bind, which loads the image with Glide and sends row clicks to OnItemClickListener.
 * The user list is held by reference, so the caller's changes appear once it notifies the adapter.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.UniversityModel;
import com.ralvotra.android.rest.model.UserModel;

import java.util.List;

public class TaggingSearchResultAdapter extends RecyclerView.Adapter<TaggingSearchResultAdapter.MyViewHolder> {
    private List<UserModel> userModels;
    private TaggingSearchResultAdapter.OnItemClickListener onItemClickListener;
    private Context context;
    private int width, height;
    private TaggingSearchResultAdapter.OnShowLastItemListener onShowLastItemListener;

    public TaggingSearchResultAdapter(Context context, List<UserModel> userModels, TaggingSearchResultAdapter.OnItemClickListener onItemClickListener,
                                      TaggingSearchResultAdapter.OnShowLastItemListener onShowLastItemListener) {
        this.userModels = userModels;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
    }

    /**
     * An out-of-range position gives null with a printed stack trace instead of an exception.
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
    public int getItemCount() {
        return userModels.size();
    }

    @Override
    public TaggingSearchResultAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tagging_search_result, parent, false);
        TaggingSearchResultAdapter.MyViewHolder vh = new TaggingSearchResultAdapter.MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final TaggingSearchResultAdapter.MyViewHolder holder, int position) {
        try {
            // Fires every time the last row is bound, including rebinds after scrolling back, so
            // the listener can be called more than once for the same end of list. With 10 users it
            // fires when position 9 binds. Listener exceptions are printed and swallowed, so the
            // row still binds.
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null) {
                    onShowLastItemListener.onShowLastItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.bind(getItem(position), position, onItemClickListener);
    }

    /**
     * Non-static inner class, so bind can use the adapter's context for Glide and resources.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;
        @BindView(R.id.textViewSubtitle)
        public TextView textViewSubtitle;
        @BindView(R.id.imageViewUserImage)
        public ImageView imageViewUserImage;
        public View viewRoot;

        public MyViewHolder(View itemView) {
            super(itemView);

            viewRoot = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(final UserModel userModel, final int position, final TaggingSearchResultAdapter.OnItemClickListener onItemClickListener) {

            // The default picture shows while the image loads and when the load fails. centerCrop
            // fills the view before the bitmap is made round.
            Glide.with(context)
                    .asBitmap()
                    .load(userModel.getProfileImageThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.user_default_profile_pic)
                    .error(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(imageViewUserImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Overriding setResource wraps the decoded bitmap in a circular
                            // drawable instead of setting the raw bitmap, which gives the round
                            // avatar.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            textViewTitle.setText(userModel.getFullName());
            textViewSubtitle.setText(userModel.getUsername());
            // A new listener is set on each bind, so a recycled row reports its current user and
            // position. viewRoot is passed as both view arguments.
            viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, viewRoot, userModel, position);
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, View viewRoot, UserModel userModel, int position);

        void onItemLongClick(View view, View viewRoot, UserModel userModel, int position);
    }

    /**
     * Called from onBindViewHolder each time the last position binds. It may be null, which the
     * caller checks.
     */
    public interface OnShowLastItemListener {
        void onShowLastItem();
    }

    interface OnComplete {
        void onSuccess(List<UniversityModel> list);

        void onError(String message);
    }
}
