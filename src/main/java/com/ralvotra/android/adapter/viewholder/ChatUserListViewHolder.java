package com.ralvotra.android.adapter.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.ChatUserListAdapter;
import com.ralvotra.android.rest.model.UserModel;

public class ChatUserListViewHolder extends RecyclerView.ViewHolder {

    private ChatUserListAdapter chatUserListAdapter;

    public TextView textViewTitle;
    public TextView tvUsername;
    public TextView tvRelation;
    public TextView textViewFollow;
    public ImageView imageViewUserImage;
    public ImageView imageviewPrimeUser;
    public View layoutAction;

    public LinearLayout cellBackgroundClick;



    public ChatUserListViewHolder(View view, ChatUserListAdapter chatUserListAdapter) {
        super(view);
        this.chatUserListAdapter=chatUserListAdapter;
        textViewTitle = view.findViewById(R.id.tv_name);
        tvUsername = view.findViewById(R.id.tv_username);
        tvRelation = view.findViewById(R.id.tv_relation);
        textViewFollow = view.findViewById(R.id.textViewAction);
        imageViewUserImage = view.findViewById(R.id.imageViewUserImage);
        imageviewPrimeUser = view.findViewById(R.id.iv_primeuser);
        cellBackgroundClick = view.findViewById(R.id.ll_cellClick);
        imageviewPrimeUser = view.findViewById(R.id.iv_primeuser);
        layoutAction = view.findViewById(R.id.layoutAction);

        ButterKnife.bind(this, view);
    }

    public void bind(final UserModel model, final OnItemClickListener onItemClickListener) {
        if (chatUserListAdapter.getSelectedUser() != null) {
            if (chatUserListAdapter.getSelectedUser().contains(model)) {
                itemView.setBackgroundResource(R.color.transparent_11);
            } else {
                itemView.setBackgroundResource(R.color.white);
            }
        }

        if (model != null) {
            Glide.with(itemView.getContext())
                    .asBitmap()
                    .load(model.getProfileImageThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.user_default_profile_pic)
                    .placeholder(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(imageViewUserImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(itemView.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            if (model.getRelation() != null && !model.getRelation().isEmpty()) {
                tvRelation.setVisibility(View.VISIBLE);
                tvRelation.setText(model.getRelation().toString());
            } else {
                tvRelation.setVisibility(View.GONE);
            }
            if (model.isPremiumUser()){
                imageviewPrimeUser.setVisibility(View.VISIBLE);
            }else {
                imageviewPrimeUser.setVisibility(View.GONE);
            }
            textViewTitle.setText(model.getFullName());
            tvUsername.setText(itemView.getContext().getString(R.string.at_the_rate) + model.getUsername());
            textViewFollow.setVisibility(View.GONE);
            layoutAction.setVisibility(View.GONE);
            cellBackgroundClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClickChatUserList(itemView, cellBackgroundClick, model);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClickChatUserList(View itemView, View clickedView, UserModel userModel);
        void onItemLongClickChatUserList(View itemView, View clickedView, UserModel userModel);
    }
}
