/*
 * Renders one conversation in a chat picker list, where each row shows an avatar, a title and a
 * status line, and can be selected when the conversation may receive the message. bind reads the
 * adapter's current selection to shade the row and then branches on conversation type. For
 * one-to-one chats it loads the other user's details, caches them on the model, and uses blocking,
 * privacy and voice-note support to decide whether the row is selectable. For group chats the
 * user's group role decides. Clicks and long clicks both send the same model and bind-time
 * position to onItemLongClickChatList, but only for selectable rows.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.RecentChatListAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.xmpp.room.models.ConversationData;

public class RecentChatListViewHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.tv_name)
    public TextView textViewTitle;

    @BindView(R.id.tv_username)
    public TextView tvUsername;

    @BindView(R.id.textViewAction)
    public TextView textViewFollow;

    @BindView(R.id.layoutAction)
    public View layoutAction;

    @BindView(R.id.imageViewUserImage)
    public ImageView imageViewUserImage;

    @BindView(R.id.iv_primeuser)
    public ImageView imagePrimeUser;

    @BindView(R.id.ll_cellClick)
    public LinearLayout cellBackgroundClick;

    private Context context;
    /**
     * Consulted on each bind for the set of selected chats and for whether the forwarded content
     * includes an audio message.
     */
    public RecentChatListAdapter recentChatListAdapter;

    /**
     * The row's root view, which carries the selection background and both click listeners.
     */
    public View viewRoot;

    public RecentChatListViewHolder(View itemView, RecentChatListAdapter recentChatListAdapter)
    {
        super(itemView);
        this.viewRoot = itemView;
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        this.recentChatListAdapter = recentChatListAdapter;
    }

    public void bind(final ConversationData model, final int position, final RecentChatListAdapter.OnItemClickListener onItemClickListener)
    {
        imagePrimeUser.setVisibility(View.GONE);

        // The background is set on every bind, in both cases, so a recycled row does not keep the
        // shade of a chat that was selected earlier.
        if (recentChatListAdapter.getSelectedChat().contains(model)) {
            viewRoot.setBackground(ContextCompat.getDrawable(context, R.color.transparent_11));
        } else {
            viewRoot.setBackground(ContextCompat.getDrawable(context, R.color.transparent));
        }

        // Starts false, so a conversation of any type other than 0 or 1, or a one-to-one chat with
        // no user info, cannot be selected.
        boolean finalCanSelect = false;
        final RecentChatListAdapter adapter = recentChatListAdapter;

        // Conversation type 0 is a one-to-one chat, 1 is a group chat
        if (model.chatConversation.getConversationType() == 0) {
            if (model.userInfo == null) {
                // Looked up by conversation id in the local chat database and stored on the model,
                // so later binds of the same model skip the query; the result can still be null.
                model.userInfo = MyuApplication.getChatDataBase().userInfoDao().get(model.chatConversation.getConversationId());
            }

            if (model.userInfo != null) {
                // Glide loads the thumbnail as a bitmap, centre-cropped, and shows the default
                // profile picture until the image arrives.
                Glide.with(context).asBitmap().load(model.userInfo.getProfileImageThumbnail())
                        .centerCrop().placeholder(R.drawable.user_default_profile_pic)
                        .placeholder(R.drawable.user_default_profile_pic).into(
                        new BitmapImageViewTarget(imageViewUserImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Wraps the loaded bitmap in a circular drawable so the avatar is
                                // drawn as a circle instead of a square.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });

                // Selectable by default, and each branch below that shows why forwarding is not
                // possible resets this to false.
                finalCanSelect = true;
                tvUsername.setVisibility(View.VISIBLE);
                // The checks run in order and only the first match sets the status line: blocked,
                // then private messages turned off, then an audio message the user's app cannot
                // play. For example, a user who is blocked and also has private messages off shows
                // only the blocked text.
                if (model.userInfo.isBlocked()) {
                    model.userInfo.setBlocked(true);
                    tvUsername.setText(R.string.userblocked_unblockfirst);
                    finalCanSelect = false;
                } else if (!model.userInfo.isReceivePrivateMsg()) {
                    tvUsername.setText(R.string.chat_forward_msg_off);
                    finalCanSelect = false;
                } else if (adapter.isHaveAudioMessage() && !AppConstants.checkUserSupportVoiceNotes(model.userInfo)) {
                    tvUsername.setText(String.format(context.getString(R.string.chat_forward_msg_older_version), model.userInfo.getName()));
                    finalCanSelect = false;
                } else {
                    // For a selectable user the status line shows the username after the
                    // at_the_rate prefix.
                    tvUsername.setText(context.getString(R.string.at_the_rate) + model.userInfo.getUsername());
                }

                textViewTitle.setText(model.userInfo.getFullName());
                if (model.userInfo.isPremiumUser()) {
                    imagePrimeUser.setVisibility(View.VISIBLE);
                } else {
                    imagePrimeUser.setVisibility(View.GONE);
                }
            } else {
                // Text and avatar are cleared so that a recycled row does not show the previous user.
                Glide.with(context).clear(imageViewUserImage);
                imageViewUserImage.setImageResource(R.drawable.user_default_profile_pic);
                textViewTitle.setText("");
                tvUsername.setText("");
                imagePrimeUser.setVisibility(View.GONE);
            }
        } else if (model.chatConversation.getConversationType() == 1) {
            // Only the roles user and owner make the group selectable, and any other role leaves
            // it unselectable. getGroupRole must not be null here.
            if (model.chatConversation.getGroupRole().equals("user") || model.chatConversation.getGroupRole().equals("owner")) {
                finalCanSelect = true;
            }

            // Stays empty when there is no group info, no profile image, or no thumbnail path.
            String profileImage = "";
            if (model.groupChatInfo != null) {
                if (model.groupChatInfo.getProfileImage() != null
                        && model.groupChatInfo.getProfileImage().getThumbnailPath() != null) {
                    profileImage = model.groupChatInfo.getProfileImage().getThumbnailPath();
                }
            }

            Glide.with(context).asBitmap().load(profileImage)
                    .centerCrop()
                    .placeholder(R.drawable.grp_chat_list)
                    .placeholder(R.drawable.grp_chat_list).into(
                    new BitmapImageViewTarget(imageViewUserImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            // Without group info the title is cleared, so that a recycled row does not show the
            // previous conversation.
            if (model.groupChatInfo != null) {
                textViewTitle.setText(model.groupChatInfo.getName());
            } else {
                textViewTitle.setText("");
            }
            // Group rows have no status line.
            tvUsername.setVisibility(View.GONE);
        }

        // The follow action is always hidden in this list, for both conversation types.
        textViewFollow.setVisibility(View.GONE);
        layoutAction.setVisibility(View.GONE);

        // Copied into a final local because the anonymous listeners below can only capture
        // effectively final variables.
        final boolean finalCanSelect1 = finalCanSelect;
        viewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalCanSelect1) {
                    // position is the value passed to bind, not getAdapterPosition, so it stays
                    // fixed until the row is bound again.
                    onItemClickListener.onItemLongClickChatList(viewRoot, viewRoot, model, position);
                    viewRoot.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        });

        viewRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (finalCanSelect1) {
                    onItemClickListener.onItemLongClickChatList(viewRoot, viewRoot, model, position);
                    viewRoot.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
                // Returns true even when the row is not selectable, so the long press is consumed
                // and the click listener does not also fire.
                return true;
            }
        });
    }
}
