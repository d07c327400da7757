/*
 * Displays one selected chat user as a list row. The constructor binds the picture and name views
 * through ButterKnife. bind then loads the user's thumbnail with Glide as a circular image, writes
 * the full name, and sends taps on the whole row to an OnItemClickListener supplied by the caller.
 * bind relies on the constructor having run ButterKnife.bind, since the views it touches start out
 * null.
 */
package com.ralvotra.android.adapter.viewholder;

import android.graphics.Bitmap;
import android.view.View;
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
import com.ralvotra.android.adapter.ChatUserSelectedAdapter;
import com.ralvotra.android.rest.model.UserModel;

public class ChatUserSelectedViewHolder extends RecyclerView.ViewHolder {

    private ChatUserSelectedAdapter chatUserSelectedAdapter;

    @BindView(R.id.imageViewPic)
    public ImageView imageViewPic;
    @BindView(R.id.textViewName)
    public TextView textViewName;

    public ChatUserSelectedViewHolder(View itemView, ChatUserSelectedAdapter chatUserSelectedAdapter) {
        super(itemView);
        this.chatUserSelectedAdapter = chatUserSelectedAdapter;
        // Fills imageViewPic and textViewName from itemView by id. It needs itemView, so it must
        // come after super.
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null user returns without touching any view, so a recycled holder keeps the picture, name
     * and click listener of the user it last showed.
     */
    public void bind(final UserModel user, final OnItemClickListener onItemClickListener) {

        if (user != null) {

            // asBitmap makes Glide hand a Bitmap to the target below. centerCrop fills the view
            // before the image is rounded, and the default picture shows until the load finishes.
            Glide.with(itemView.getContext()).asBitmap()
                    .load(user.getProfileImageThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.user_default_profile_pic)
                    .placeholder(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(imageViewPic) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the loaded bitmap in a RoundedBitmapDrawable whose circular
                            // flag clips it to a circle sized by its shorter side, instead of
                            // showing the bitmap as is.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(itemView.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageViewPic.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            textViewName.setText(user.getFullName());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row view is passed as both the event view and the clicked view.
                    onItemClickListener.onItemClickChatUserSelected(itemView, itemView, user);
                }
            });
        }


    }


    public interface OnItemClickListener {
        void onItemClickChatUserSelected(View viewWhichEvent, View viewClicked, UserModel user);

        void onItemLongClickChatUserSelected(View viewWhichEvent, View viewClicked, UserModel user);
    }

}
