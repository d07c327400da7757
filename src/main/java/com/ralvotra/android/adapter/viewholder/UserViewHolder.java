/*
 * Shows a user row with a circular profile thumbnail, full name and premium badge, using views
 * that ButterKnife injects in the constructor. bindWithTime adapts a message receipt: it loads the
 * receipt's user from the local chat database when that user is missing, binds it through bind,
 * and then shows the receipt time in textViewOwner.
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
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.TimeUtils;
import com.ralvotra.android.xmpp.room.models.ChatMessage;

public class UserViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textViewTitle)
    public TextView textViewTitle;

    @BindView(R.id.textViewOwner)
    public TextView textViewOwner;

    @BindView(R.id.imageViewUserImage)
    public ImageView imageViewUserImage;

    @BindView(R.id.layoutDivider)
    public View layoutDivider;

    @BindView(R.id.iv_primeuser)
    public ImageView imageviewPrimeuser;

    public View viewRoot;

    public UserViewHolder(View view) {
        super(view);
        viewRoot = view;
        // Fills the @BindView fields from view; bind and bindWithTime rely on this having run.
        ButterKnife.bind(this, view);
    }


    public void bind(final UserModel model) {
        // With a null model nothing changes, so a recycled row keeps whatever it showed before.
        if (model != null) {
            if (model.isPremiumUser()) {
                imageviewPrimeuser.setVisibility(View.VISIBLE);
            } else {
                imageviewPrimeuser.setVisibility(View.GONE);
            }


            // Uses the default profile picture both while loading and on failure, and rounds the
            // loaded bitmap to a circle in setResource.
            Glide
                    .with(itemView.getContext())
                    .asBitmap()
                    .load(model.getProfileImageThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.user_default_profile_pic)
                    .error(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(imageViewUserImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(itemView.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            textViewTitle.setText(model.getFullName());

        }
    }

    public void bindWithTime(ChatMessage.MessageReceipts message) {
        // Any exception from the lookup or the bind is printed and swallowed; the time text below
        // is set regardless.
        try {
            if (message.userInfo == null) {
                // Stores the user found by the receipt's id back on the receipt, so later binds of
                // that receipt skip the query.
                message.userInfo = MyuApplication.getChatDataBase().userInfoDao().get(message.getId());
            }
            bind(new UserModel(message.userInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        textViewOwner.setVisibility(View.VISIBLE);
        // TimeUtils.getReadBy turns the receipt timestamp into the text shown.
        textViewOwner.setText(TimeUtils.getReadBy(message.getTimestamp(), itemView.getContext()));
    }
}
