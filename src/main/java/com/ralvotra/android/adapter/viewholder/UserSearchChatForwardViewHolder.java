/*
 * Renders one user in the chat-forward search list and decides whether that user may be picked.
 * bind reads selection state from the two adapters given to the constructor, so a user already
 * chosen in either list is highlighted; it then loads a circular thumbnail and fills in the name,
 * username and premium badge. A user is blocked when private messages are off, or when
 * haveAudioMessage is true and AppConstants.checkUserSupportVoiceNotes rejects the user. Blocked
 * rows show the reason and ignore taps, while selectable rows show their relation and pass taps to
 * the listener.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.ChatForwardSearchAdapter;
import com.ralvotra.android.adapter.RecentChatListAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.helper.linkify.LinkifyHelper;
import com.ralvotra.android.helper.linkify.LinkifyUserSpan;
import com.ralvotra.android.xmpp.room.models.UserInfo;

public class UserSearchChatForwardViewHolder extends RecyclerView.ViewHolder {
    public TextView textViewTitle, tvUsername, tvRelation, textViewFollow;
    public ImageView imageViewUserImage;
    public ImageView imageviewPrimeUser;
    public LinearLayout cellBackgroundClick;
    public Context context;

    public RecentChatListAdapter recentChatListAdapter;
    /**
     * Must be non-null, since bind queries its selected list without a check;
     * recentChatListAdapter may be null.
     */
    public ChatForwardSearchAdapter chatForwardSearchAdapter;
    public View layoutAction;

    /**
     * Looks up the child views once so that each bind only sets content; context comes from the
     * item view and serves both resources and Glide.
     */
    public UserSearchChatForwardViewHolder(View view, ChatForwardSearchAdapter chatForwardSearchAdapter, RecentChatListAdapter recentChatListAdapter) {
        super(view);
        textViewTitle = view.findViewById(R.id.tv_name);
        tvUsername = view.findViewById(R.id.tv_username);
        tvRelation = view.findViewById(R.id.tv_relation);
        textViewFollow = view.findViewById(R.id.textViewAction);
        imageViewUserImage = view.findViewById(R.id.imageViewUserImage);
        imageviewPrimeUser = view.findViewById(R.id.iv_primeuser);
        cellBackgroundClick = view.findViewById(R.id.ll_cellClick);
        imageviewPrimeUser = view.findViewById(R.id.iv_primeuser);
        layoutAction = view.findViewById(R.id.layoutAction);
        this.recentChatListAdapter = recentChatListAdapter;
        this.chatForwardSearchAdapter = chatForwardSearchAdapter;
        context = itemView.getContext();
    }

    /**
     * position is handed unchanged to the listener; haveAudioMessage matters only for users who
     * allow private messages.
     */
    public void bind(final UserInfo model, boolean haveAudioMessage, final int position, final ChatForwardSearchAdapter.OnItemClickListener onItemClickListener) {

        //Set item as selected
        if (chatForwardSearchAdapter.getSelectedList().contains(model)) {
            cellBackgroundClick.setBackground(ContextCompat.getDrawable(context, R.color.transparent_11));
        } else {
            // A user chosen from the recent-chat list gets the same highlight; both checks use
            // List.contains, so they depend on how UserInfo defines equals.
            if (recentChatListAdapter != null && recentChatListAdapter.getSelectedChat().contains(model)) {
                cellBackgroundClick.setBackground(ContextCompat.getDrawable(context, R.color.transparent_11));
            } else
                cellBackgroundClick.setBackground(ContextCompat.getDrawable(context, R.color.transparent));
        }

        // Requests a Bitmap rather than a drawable so that setResource can wrap it; the default
        // profile picture shows until the image loads.
        Glide
                .with(context)
                .asBitmap()
                .load(model.getProfileImageThumbnail())
                .centerCrop()
                .placeholder(R.drawable.user_default_profile_pic)
                .placeholder(R.drawable.user_default_profile_pic)
                .into(new BitmapImageViewTarget(imageViewUserImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Clips the centre-cropped bitmap to a circle before it reaches the
                        // ImageView.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // Users who turned off private messages, or can't play forwarded voice notes, can't be selected
        boolean canSelect = true;
        // The private-message check comes first, so a user who fails both checks sees only the
        // messages-off text.
        if (model.isReceivePrivateMsg() == false) {
            canSelect = false;
            tvRelation.setText(R.string.chat_forward_msg_off);
        } else if (haveAudioMessage && AppConstants.checkUserSupportVoiceNotes(model) == false) {
            // Inserts the user's name into the older-version message.
            tvRelation.setText(String.format(context.getString(R.string.chat_forward_msg_older_version), model.getName()));
            canSelect = false;
        } else {
            // Selectable users get @username here, but the relation text below replaces it.
            tvRelation.setText(context.getString(R.string.at_the_rate) + model.getUsername());
        }
        tvRelation.setVisibility(View.VISIBLE);
        // Only selectable rows switch to the relation; blocked rows keep their reason.
        if (canSelect)
            tvRelation.setText(model.getRelation());

        textViewTitle.setText(model.getFullName());
        tvUsername.setText(context.getString(R.string.at_the_rate) + model.getUsername());

        if (model.isPremiumUser()) {
            imageviewPrimeUser.setVisibility(View.VISIBLE);
        } else {
            imageviewPrimeUser.setVisibility(View.GONE);
        }

        // Both views are hidden on every bind, so no row in this list shows the follow action.
        textViewFollow.setVisibility(View.GONE);
        layoutAction.setVisibility(View.GONE);


        // The anonymous listener needs an effectively final copy, and that copy freezes this
        // bind's decision until the row is bound again.
        boolean finalCanSelect = canSelect;
        cellBackgroundClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // itemView is passed for both view arguments; taps on blocked rows do nothing.
                if (finalCanSelect)
                    onItemClickListener.onItemClickSearch(itemView, itemView, model, position);
            }
        });
    }

    private void setSpannableMessage(String mss) {
        LinkifyHelper.setText(context, tvUsername, mss, false, LinkifyUserSpan.Theme.THEME_CHAT);
    }
}
