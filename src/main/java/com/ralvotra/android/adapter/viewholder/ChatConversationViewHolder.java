package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.ChatAdapter;
import com.ralvotra.android.helper.linkify.LinkifyHelper;
import com.ralvotra.android.helper.linkify.LinkifyUserSpan;
import com.ralvotra.android.rest.model.ChatMedia;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.TimeUtils;
import com.ralvotra.android.view.activity.UserProfileActivity;
import com.ralvotra.android.xmpp.room.models.ChatConversation;
import com.ralvotra.android.xmpp.room.models.ConversationData;
import com.ralvotra.android.xmpp.room.models.GroupChatInfo;
import com.ralvotra.android.xmpp.room.models.UserInfo;

import java.util.List;

public class ChatConversationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imageViewUserImage)
    public ImageView imageViewUserImage;

    @BindView(R.id.iv_primeuser)
    public ImageView imageViewPrimeUser;

    @BindView(R.id.textViewUserName)
    public TextView textViewUserName;

    @BindView(R.id.textViewMessage)
    public TextView textViewMessage;

    @BindView(R.id.textViewAssignmentTime)
    public TextView textViewTime;

    @BindView(R.id.textViewNewMessageCount)
    public TextView textViewNewMessageCount;

    @BindView(R.id.imageViewStatus)
    public ImageView imageViewStatus;

    private Context context;

    private Gson gson;

    public View viewRoot;

    public ChatConversationViewHolder(View itemView, Gson mGson) {
        super(itemView);
        viewRoot = itemView;
        ButterKnife.bind(this, viewRoot);
        gson = mGson;
        context = itemView.getContext();
    }

    public void bind(final List<ConversationData> selectedData, final ConversationData model, final int position, final ChatAdapter.OnItemClickListener onItemClickListener) {
        setUser(model);
        if (!selectedData.isEmpty() && selectedData.contains(model)) {
            viewRoot.setActivated(true);
        } else {
            viewRoot.setActivated(false);
        }

        imageViewStatus.setVisibility(View.GONE);
        if (model.chatConversation.getUnreadCount() == 0) {
            textViewMessage.setTypeface(Typeface.SANS_SERIF);
            textViewNewMessageCount.setVisibility(View.GONE);
        } else {
            textViewMessage.setTypeface(Typeface.DEFAULT_BOLD);
            textViewNewMessageCount.setVisibility(View.VISIBLE);
            if (model.chatConversation.getUnreadCount() == -1) {
                textViewNewMessageCount.setText("");
            } else {
                textViewNewMessageCount.setText("" + model.chatConversation.getUnreadCount());
            }
        }

        if (model.chatMessage != null) {
            textViewTime.setText(TimeUtils.getChatListTimeFromMillis(context, model.chatMessage.getTimestamp()));
            // Message already read by the other side: status 5
            if (model.chatConversation.getLastReadTimestamp() >= model.chatMessage.getTimestamp()) {
                model.chatMessage.setStatus(5);
            }

            if (model.chatMessage.getMessageType() != null && model.chatMessage.getMessageType().equals("sent")) {
                switch (model.chatMessage.getStatus()) {
                    case 1:
                        imageViewStatus.setVisibility(View.VISIBLE);
                        imageViewStatus.setImageResource(R.drawable.msg_sending);
                        break;
                    case 2:
                        imageViewStatus.setVisibility(View.VISIBLE);
                        imageViewStatus.setImageResource(R.drawable.msg_sending);
                        break;

                    case 3:
                        imageViewStatus.setVisibility(View.VISIBLE);
                        imageViewStatus.setImageResource(R.drawable.msg_sent);
                        break;

                    case 4:
                        imageViewStatus.setVisibility(View.VISIBLE);
                        imageViewStatus.setImageResource(R.drawable.msg_sending);
                        break;
                    case 5:
                        imageViewStatus.setVisibility(View.GONE);
                        break;
                    default:
                        imageViewStatus.setImageResource(R.drawable.msg_sending);
                        break;
                }
                if (TempStorage.getUserDetailModel().getPackageInfo() != null && TempStorage.getUserDetailModel().getPackageInfo().isAllowChatReadReceipt()) {

                } else if (model.chatMessage.getStatus() != 2) {
                    imageViewStatus.setVisibility(View.GONE);
                }
            } else {
                imageViewStatus.setVisibility(View.GONE);
            }

            if (model.chatMessage.getSubject().equals("chat_text")) {
                setSpannableMessage(model.chatMessage.getBody());
                textViewMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (model.chatMessage.getSubject().equals("chat_image")) {
                textViewMessage.setText(context.getString(R.string.chat_image));
                textViewMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_image, 0, 0, 0);
            } else if (model.chatMessage.getSubject().equals("chat_audio")) {
                String duration = context.getString(R.string.chat_audio);
                try {
                    ChatMedia chatMedia = gson.fromJson(model.chatMessage.getBody(), ChatMedia.class);
                    duration = TimeUtils.getTimeFromMillis(chatMedia.getDuration().intValue() * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textViewMessage.setText(duration);
                textViewMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_audio, 0, 0, 0);
            } else if (model.chatMessage.getSubject().equals("chat_video")) {
                textViewMessage.setText(context.getString(R.string.video));
                textViewMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_video, 0, 0, 0);
            } else if (model.chatMessage.getSubject().equals("destroy")) {
                if (model.chatMessage.getFromToUserId() == TempStorage.getUserDetailModel().getId()) {
                    textViewMessage.setText(context.getString(R.string.you) + " " + context.getString(R.string.message_group_deleted));
                } else {
                    String ownerName = "";
                    if (model.chatMessage.operator == null) {
                        try {
                            model.chatMessage.operator = model.userInfo;
                            ownerName = model.chatMessage.operator.getFullName();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ownerName = model.chatMessage.operator.getFullName();
                    }

                    textViewMessage.setText(ownerName + " " + context.getString(R.string.message_group_deleted));
                }
                textViewMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                imageViewStatus.setVisibility(View.GONE);
            } else if (model.chatMessage.getSubject().equals("subscribe") || model.chatMessage.getSubject().equals("unsubscribe")) {
                String subscriberName = "";
                String operatorName = "";
                int subscriberUserId = 0;
                int operatorUserId = 0;
                if (model.chatMessage.subscriber == null) {
                    try {
                        subscriberUserId = Integer.parseInt(model.chatMessage.getBody());
                        if (subscriberUserId != TempStorage.getUserDetailModel().getId()) {
                            model.chatMessage.subscriber = MyuApplication.getChatDataBase().userInfoDao().get(subscriberUserId);
                            subscriberName = model.chatMessage.subscriber.getFullName();
                        } else {
                            subscriberName = context.getString(R.string.you);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    subscriberUserId = model.chatMessage.subscriber.getId();
                    subscriberName = model.chatMessage.subscriber.getFullName();
                }

                if (model.chatMessage.operator == null) {
                    try {
                        operatorUserId = model.chatMessage.getFromToUserId();
                        if (operatorUserId != TempStorage.getUserDetailModel().getId()) {
                            model.chatMessage.operator = model.userInfo;
                            operatorName = model.chatMessage.operator.getFullName();
                        } else {
                            operatorName = context.getString(R.string.you);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    operatorUserId = model.chatMessage.operator.getId();
                    operatorName = model.chatMessage.operator.getFullName();
                }

                if (model.chatMessage.getSubject().equals("subscribe")) {
                    textViewMessage.setText(operatorName + " " + context.getString(R.string.added) + " " + subscriberName);
                    textViewMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    imageViewStatus.setVisibility(View.GONE);
                } else {
                    if (subscriberUserId == operatorUserId) {
                        if (subscriberUserId == TempStorage.getUserDetailModel().getId()) {
                            textViewMessage.setText(context.getString(R.string.you) + " " +
                                    context.getString(R.string.group_left));
                        } else {
                            textViewMessage.setText(operatorName + " " + context.getString(R.string.group_left));
                        }
                    } else {
                        textViewMessage.setText(operatorName + " " + context.getString(R.string.removed) + " " + subscriberName);
                    }

                    textViewMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    imageViewStatus.setVisibility(View.GONE);
                }
            } else if (model.chatMessage.getSubject().isEmpty()) {
                textViewMessage.setText("");
                textViewMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                imageViewStatus.setVisibility(View.GONE);
            } else {
                textViewMessage.setText(context.getString(R.string.update_your_app_to_see_this_message));
                textViewMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.update_ic, 0, 0, 0);
                imageViewStatus.setVisibility(View.GONE);
            }

            if (model.chatConversation.getConversationType() == 1) {
                switch (model.chatMessage.getStatus()) {
                    case 1:
                        imageViewStatus.setImageResource(R.drawable.msg_sending);
                        imageViewStatus.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        imageViewStatus.setImageResource(R.drawable.msg_sending);
                        imageViewStatus.setVisibility(View.VISIBLE);
                        break;
                    default:
                        imageViewStatus.setVisibility(View.GONE);
                }
            }
        }
        imageViewUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.chatConversation.getConversationType() == 0) {
                    if (model.userInfo != null)
                        UserProfileActivity.openActivity(context, new UserModel(model.userInfo));
                } else {
                    onItemClickListener.onItemClick(viewRoot, viewRoot, model, position);
                }

            }
        });

        viewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(viewRoot, viewRoot, model, position);
            }
        });
        viewRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemClickListener.onItemLongClick(viewRoot, viewRoot, model, position);
                return true;
            }
        });
    }

    private void setUser(ConversationData model) {
        ChatConversation chatConversation = model.chatConversation;
        if (chatConversation.getConversationType() == 0) {
            UserInfo userInfo = model.userInfo;
            if (userInfo == null) {
                imageViewPrimeUser.setVisibility(View.GONE);
                textViewUserName.setText("");
                Glide.with(context)
                        .asBitmap()
                        .load("")
                        .centerCrop()
                        .placeholder(R.drawable.user_default_profile_pic)
                        .error(R.drawable.user_default_profile_pic)
                        .into(new BitmapImageViewTarget(imageViewUserImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                return;
            }
            if (userInfo.isPremiumUser()) {
                imageViewPrimeUser.setVisibility(View.VISIBLE);
            } else {
                imageViewPrimeUser.setVisibility(View.GONE);
            }
            textViewUserName.setText(userInfo.getFullName());
            Glide.with(context)
                    .asBitmap()
                    .load(userInfo.getProfileImageThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.user_default_profile_pic)
                    .error(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(imageViewUserImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else if (chatConversation.getConversationType() == 1) {
            imageViewPrimeUser.setVisibility(View.GONE);
            GroupChatInfo groupChatInfo = model.groupChatInfo;
            if (groupChatInfo == null) {
                textViewUserName.setText("");
                Glide.with(context).clear(imageViewUserImage);
            } else {
                textViewUserName.setText(groupChatInfo.getName());
                String profileImage = "";
                if (groupChatInfo.getProfileImage() != null) {
                    profileImage = groupChatInfo.getProfileImage().getThumbnailPath();
                }
                Glide.with(context)
                        .asBitmap()
                        .load(profileImage)
                        .centerCrop()
                        .placeholder(R.drawable.grp_chat_list)
                        .error(R.drawable.grp_chat_list)
                        .into(new BitmapImageViewTarget(imageViewUserImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
        }
    }

    private void setSpannableMessage(String body) {
        if (body == null) {
            textViewMessage.setText("");
        } else {
            LinkifyHelper.setText(context, textViewMessage, body, false, LinkifyUserSpan.Theme.THEME_CHAT);
        }
    }

    public void bindSearch(String searchKey) {
        String userName = textViewUserName.getText().toString();
        if (userName.toLowerCase().contains(searchKey.toLowerCase())) {
            int start = userName.toLowerCase().indexOf(searchKey.toLowerCase());
            int end = start + searchKey.length();

            SpannableString spannableString = new SpannableString(userName);

            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textViewUserName.setText(spannableString);
        }
    }
}
