/*
 * Shows mixed search results, users and hashtags, through an ArrayAdapter and reuses row views
 * with a holder kept in each view's tag. getView inflates a row only when no convertView is given.
 * MyViewHolder.bind then shows one of two sections of the same layout by item type. A UserModel
 * fills the user section with a round Glide thumbnail, name, username and premium badge, and a
 * HashTagModel fills the hashtag section. Touches and clicks on a row go to OnItemClickListener.
 */
package com.ralvotra.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.ralvotra.android.rest.model.HashTagModel;
import com.ralvotra.android.rest.model.UniversityModel;
import com.ralvotra.android.rest.model.UserModel;

import java.util.List;

public class TaggingSearchResultBaseAdapter extends ArrayAdapter {
    private List<Object> objects;
    private OnItemClickListener onItemClickListener;
    private Context context;
    private int width, height;
    private OnShowLastItemListener onShowLastItemListener;

    public TaggingSearchResultBaseAdapter(Context context, int id, List<Object> objects, OnItemClickListener onItemClickListener,
                                          OnShowLastItemListener onShowLastItemListener) {
        // getCount and getItem are overridden to read the objects field directly.
        super(context, id, objects);
        this.objects = objects;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null with a printed stack trace instead of an exception.
        try {
            return objects.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id, so an id keeps pointing to the same item only while the
        // list order stays the same.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        TaggingSearchResultBaseAdapter.MyViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row root's layout params are not applied. The
            // holder is stored in the tag, so a reused convertView skips both inflation and view
            // lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tagging_search_result, null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // bind runs on every call, so each reused row is rewritten with the item at its new
        // position.
        holder.bind(getItem(position), position, onItemClickListener);
        return convertView;
    }

    /**
     * A RecyclerView.ViewHolder serves here only as a holder for the bound views; the ArrayAdapter
     * never passes it to a RecyclerView.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;
        @BindView(R.id.textViewSubtitle)
        public TextView textViewSubtitle;
        @BindView(R.id.textViewHashTag)
        public TextView textViewHashTag;
        @BindView(R.id.imageViewUserImage)
        public ImageView imageViewUserImage;
        @BindView(R.id.iv_primeuser)
        public ImageView imageViewPrimeUser;

        @BindView(R.id.layoutUser)
        public View layoutUser;

        @BindView(R.id.layoutHashTag)
        public View layoutHashTag;


        public View viewRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewRoot = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Object object, final int position, final TaggingSearchResultBaseAdapter.OnItemClickListener onItemClickListener) {

            // Returning false leaves the event unconsumed, so the click listener below still runs.
            // onTouch fires for every motion event, not once per tap.
            viewRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    onItemClickListener.onTouch();
                    return false;
                }
            });

            if (object instanceof UserModel) {
                UserModel userModel = (UserModel) object;

                // Glide is started only when the context is an Activity that is not finishing.
                // Otherwise the image view keeps whatever it showed before, which on a reused row
                // can be another user's picture.
                if (context instanceof Activity && context != null && !((Activity) context).isFinishing()) {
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
                }


                // Visibility is set in both branches so a reused row does not keep the previous
                // user's badge.
                if (userModel.isPremiumUser()) {
                    imageViewPrimeUser.setVisibility(View.VISIBLE);
                } else {
                    imageViewPrimeUser.setVisibility(View.GONE);
                }
                textViewTitle.setText(userModel.getFullName());
                textViewSubtitle.setText(userModel.getUsername());
                // Both sections live in one layout, and one is shown per item type. An object that
                // is neither a UserModel nor a HashTagModel leaves the row's views as they were.
                layoutHashTag.setVisibility(View.GONE);
                layoutUser.setVisibility(View.VISIBLE);
            } else if (object instanceof HashTagModel) {
                HashTagModel hashTagModel = (HashTagModel) object;
                textViewHashTag.setText(hashTagModel.getName());
                layoutHashTag.setVisibility(View.VISIBLE);
                layoutUser.setVisibility(View.GONE);
            }
            // Set again on every bind so a reused row reports its current object and position.
            viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, viewRoot, object, position);
                }
            });

        }
    }

    public interface OnItemClickListener {

        /**
         * Called from the row's touch listener for each motion event, before any click is
         * delivered.
         */
        void onTouch();

        void onItemClick(View view, View viewRoot, Object object, int position);

        void onItemLongClick(View view, View viewRoot, Object userModel, int position);
    }

    public interface OnShowLastItemListener {
        void onShowLastItem();
    }

    interface OnComplete {
        void onSuccess(List<UniversityModel> list);

        void onError(String message);
    }
}
