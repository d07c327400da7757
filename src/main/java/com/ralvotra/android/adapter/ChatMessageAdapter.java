/*
 * Shows one conversation from a list of loaded messages that is kept ordered by timestamp. Every
 * change to that list's membership ends in rebuildItems, which regenerates the shown rows: an
 * optional load row, then a day heading before the first message of each calendar day, then the
 * message itself. updateMessage and toggleSelection redraw single positions looked up in items, so
 * they rely on items having been rebuilt since the last change to messages. Binding the load row
 * reports the loaded count through onShowFirstItem, and binding the last row calls onShowLastItem.
 * Sender names are read from the chat database and cached per user id.
 */
package com.ralvotra.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.google.gson.Gson;
import com.ralvotra.android.helper.linkify.LinkMovementMethodTouchListener;
import com.ralvotra.android.helper.linkify.LinkifyHelper;
import com.ralvotra.android.helper.linkify.LinkifyUserSpan;
import com.ralvotra.android.rest.model.ChatHeaderModel;
import com.ralvotra.android.rest.model.ChatMedia;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.TimeUtils;
import com.ralvotra.android.xmpp.room.models.ChatMessage;
import com.ralvotra.android.xmpp.room.models.MessageData;
import com.ralvotra.android.xmpp.room.models.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages of one conversation, oldest at the top, with a day heading before each new day and
 * a "load earlier" row on top while older messages are left in the database. Messages of the
 * signed-in user are on the right with their status; in a group, others' messages carry the
 * sender's name and membership events show as a centred line. Messages can be selected.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_LOAD_MORE = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_MESSAGE = 2;

    private final Context context;
    private final Activity activity;
    /**
     * Only the value 1 means a group; any other value is a one-to-one conversation.
     */
    private final boolean isGroup;
    private final int pageSize;
    private final OnItemClickHeadingListener onItemClickHeadingListener;
    private final OnShowLastItemListener onShowLastItemListener;
    private final OnItemClickMessageListener onItemClickMessageListener;

    /**
     * The loaded messages, oldest first.
     */
    private final List<MessageData> messages = new ArrayList<>();
    /**
     * What is shown: the load row, day headings and messages.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Entries are matched by MessageData.equals; removeMessage also drops a message from the
     * selection.
     */
    private final List<MessageData> selectedMessages = new ArrayList<>();
    /**
     * Cache for getUserName keyed by user id; only users that were found are stored, so an unknown
     * id is queried again on each bind.
     */
    private final Map<Integer, UserInfo> users = new HashMap<>();
    /**
     * One instance is reused across rebuilds, and its cursor is overwritten each time.
     */
    private final ChatItemLoadMore loadMore = new ChatItemLoadMore();
    /**
     * Set only by addOlderMessages, so no load row is shown before the first page arrives.
     */
    private boolean hasMore;

    /**
     * @param isGroup  1 for a group conversation, 0 for a one-to-one one
     * @param pageSize how many messages one page from the database holds; a full page means older
     *                 ones may be left
     */
    public ChatMessageAdapter(Context context, Activity activity, int isGroup, int pageSize, OnItemClickHeadingListener onItemClickHeadingListener,
                              OnShowLastItemListener onShowLastItemListener, OnItemClickMessageListener onItemClickMessageListener) {
        this.context = context;
        this.activity = activity;
        this.isGroup = isGroup == 1;
        this.pageSize = pageSize;
        this.onItemClickHeadingListener = onItemClickHeadingListener;
        this.onShowLastItemListener = onShowLastItemListener;
        this.onItemClickMessageListener = onItemClickMessageListener;
    }

    /**
     * Adds a message at its place by time, or replaces the shown copy of the same message.
     */
    public void addNewMessage(MessageData messageData) {
        // An equal message already loaded is replaced in place and keeps its old position, even if
        // its timestamp changed.
        int index = messages.indexOf(messageData);
        if (index != -1) {
            messages.set(index, messageData);
        } else {
            // Walks back from the end past strictly newer messages; for timestamps [10, 20, 30]
            // and a new 25, position goes 3 → 2 and the list becomes [10, 20, 25, 30]. An equal
            // timestamp puts the new message after the existing one.
            int position = messages.size();
            while (position > 0 && messages.get(position - 1).chatMessage.getTimestamp() > messageData.chatMessage.getTimestamp())
                position--;
            messages.add(position, messageData);
        }
        // A full rebuild, so a new day heading appears when the message starts a day.
        rebuildItems();
    }

    /**
     * Shows a page read from the database (newest first) above the loaded messages.
     */
    public void addOlderMessages(List<MessageData> page) {
        // Each message goes to index 0, so a newest-first page ends up oldest-first; page [30, 20,
        // 10] over loaded [40] gives [10, 20, 30, 40]. Messages already loaded are skipped. The
        // page is assumed to be older than everything loaded, since its position is not checked by
        // time.
        for (MessageData messageData : page) {
            if (!messages.contains(messageData))
                messages.add(0, messageData);
        }
        // With pageSize 20, a page of 20 keeps the load row and a page of 19 or an empty page
        // removes it.
        hasMore = page.size() >= pageSize;
        rebuildItems();
    }

    /**
     * Replaces the shown messages by the newest page read from the database (newest first).
     */
    public void setMessages(List<MessageData> page) {
        // Only the loaded messages are cleared; the selection stays as it was.
        messages.clear();
        addOlderMessages(page);
    }

    /**
     * Takes a message off the list (a media message whose upload was cancelled or is done).
     */
    public void removeMessage(MessageData messageData) {
        // The message leaves the selection even when it is not loaded; the rows are rebuilt only
        // if it was loaded.
        selectedMessages.remove(messageData);
        if (messages.remove(messageData))
            rebuildItems();
    }

    /**
     * Shows a changed copy of a message (status, receipts) if it is loaded.
     */
    public void updateMessage(ChatMessage chatMessage) {
        // Matched by message id rather than MessageData.equals, so a fresh ChatMessage object for
        // the same message is found.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).chatMessage.getMessageId().equals(chatMessage.getMessageId())) {
                int previousStatus = messages.get(i).chatMessage.getStatus();
                // Must be found before the status is replaced, so that the message turning read
                // now is not counted; -1 means no sent message was read before.
                int previousSeenPosition = -1;
                for (int j = messages.size() - 1; j >= 0; j--) {
                    ChatMessage seen = messages.get(j).chatMessage;
                    if (seen.isSent() && seen.getStatus() == ChatMessage.STATUS_READ) {
                        previousSeenPosition = items.indexOf(messages.get(j));
                        break;
                    }
                }
                // The ChatMessage inside the existing MessageData is swapped, and items holds the
                // same MessageData objects, so the row shows the change without a rebuild.
                messages.get(i).chatMessage = chatMessage;
                // -1 when the message is loaded but items was not rebuilt to include it; then
                // nothing is redrawn.
                int position = items.indexOf(messages.get(i));
                if (position != -1)
                    notifyItemChanged(position);
                // Fires only on the change from a status below STATUS_READ to STATUS_READ, so a
                // repeated read update does not replay the animation.
                if (previousStatus < ChatMessage.STATUS_READ && chatMessage.getStatus() == ChatMessage.STATUS_READ && onItemClickMessageListener != null)
                    onItemClickMessageListener.performSeenAnimation(previousSeenPosition, position);
                return;
            }
        }
    }

    public int getMessageCount() {
        return messages.size();
    }

    /**
     * The backing list itself is returned, so shown rows follow a caller's changes only after the
     * next rebuild.
     */
    public List<MessageData> getMessages() {
        return messages;
    }

    /**
     * The newest message from someone else, or null.
     */
    public MessageData getLastReceivedMessage() {
        // Scans from the newest message and stops at the first one not sent by this user.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (!messages.get(i).chatMessage.isSent())
                return messages.get(i);
        }
        return null;
    }

    public List<MessageData> getSelectedMessages() {
        return selectedMessages;
    }

    /**
     * Each call flips the message in or out of the selection and redraws only its row, if it is
     * shown.
     */
    public void toggleSelection(MessageData messageData) {
        if (selectedMessages.contains(messageData))
            selectedMessages.remove(messageData);
        else
            selectedMessages.add(messageData);
        int position = items.indexOf(messageData);
        if (position != -1)
            notifyItemChanged(position);
    }

    public void clearSelection() {
        selectedMessages.clear();
        // Every row is redrawn, since any shown message may have been highlighted.
        notifyDataSetChanged();
    }

    private void rebuildItems() {
        items.clear();
        // The load row comes first, and its cursor is the loaded count; with 40 messages loaded
        // the next page starts at 40.
        if (hasMore) {
            loadMore.cursor = messages.size();
            items.add(loadMore);
        }
        Calendar previous = null;
        for (MessageData messageData : messages) {
            // Days are compared by year and day-of-year in the device's default time zone;
            // messages at 23:59 and 00:01 the next day get two headings. A heading carries the
            // timestamp of its day's first message.
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(messageData.chatMessage.getTimestamp());
            if (previous == null || previous.get(Calendar.YEAR) != day.get(Calendar.YEAR)
                    || previous.get(Calendar.DAY_OF_YEAR) != day.get(Calendar.DAY_OF_YEAR)) {
                long time = messageData.chatMessage.getTimestamp();
                items.add(new ChatHeaderModel(TimeUtils.getChatHeaderTimeFromMillis(time, context), time));
            }
            previous = day;
            items.add(messageData);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // The row type comes from the item's class, matching what rebuildItems puts in items.
        if (item instanceof ChatItemLoadMore)
            return TYPE_LOAD_MORE;
        if (item instanceof ChatHeaderModel)
            return TYPE_HEADER;
        return TYPE_MESSAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOAD_MORE)
            return new LoadMoreViewHolder(inflater.inflate(R.layout.item_chat_load_more, parent, false));
        if (viewType == TYPE_HEADER)
            return new HeaderViewHolder(inflater.inflate(R.layout.item_chat_day_header, parent, false));
        return new MessageViewHolder(inflater.inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).bind((ChatItemLoadMore) item);
            // Called on every bind of the load row, rebinds included, so the listener may be asked
            // more than once for the same cursor.
            if (onShowLastItemListener != null)
                onShowLastItemListener.onShowFirstItem(((ChatItemLoadMore) item).cursor);
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind((ChatHeaderModel) item);
        } else {
            ((MessageViewHolder) holder).bind((MessageData) item);
        }
        // Fires for whichever row is last, on every bind of it; with no messages but a pending
        // load row, that row is the last.
        if (position == items.size() - 1 && onShowLastItemListener != null)
            onShowLastItemListener.onShowLastItem();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The user's name from the chat database, remembered for the next rows.
     */
    private String getUserName(int userId, UserInfo known) {
        // The signed-in user is shown with the "you" string and never looked up.
        if (userId == TempStorage.getUserId())
            return context.getString(R.string.you);
        // The passed info is used only when its id matches, so a message's own user info never
        // names another user, such as the subscriber in a group event.
        UserInfo userInfo = known != null && known.getId() == userId ? known : users.get(userId);
        if (userInfo == null) {
            try {
                // A failed lookup is printed and treated as unknown, and an unknown user's name is
                // an empty string.
                userInfo = MyuApplication.getChatDataBase().userInfoDao().get(userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (userInfo != null)
                users.put(userId, userInfo);
        }
        return userInfo == null ? "" : userInfo.getFullName();
    }

    /**
     * " 42 " gives 42; text that does not parse, such as an empty string, gives 0.
     */
    private static int parseId(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The "load earlier messages" row; cursor is how many messages are loaded, which is where the
     * next page starts.
     */
    public static class ChatItemLoadMore {
        /**
         * Set by rebuildItems to the number of loaded messages.
         */
        public int cursor;

        public int getCursor() {
            return cursor;
        }
    }

    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LoadMoreViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * A new listener replaces the old one on every bind, and the position is read when the tap
         * happens, so it follows later moves of the row.
         */
        void bind(final ChatItemLoadMore model) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickHeadingListener != null)
                        onItemClickHeadingListener.onItemClick(itemView, v, model, getAdapterPosition());
                }
            });
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView textViewDate;

        HeaderViewHolder(View itemView) {
            super(itemView);
            textViewDate = itemView.findViewById(R.id.textViewDate);
        }

        /**
         * Returning true from the long press consumes it, so no click follows.
         */
        void bind(final ChatHeaderModel model) {
            textViewDate.setText(model.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickHeadingListener != null)
                        onItemClickHeadingListener.onItemClick(itemView, v, model, getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickHeadingListener != null)
                        onItemClickHeadingListener.onItemLongClick(itemView, v, model, getAdapterPosition());
                    return true;
                }
            });
        }
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder {
        final TextView textViewInfo;
        final LinearLayout layoutMessageRow;
        final LinearLayout layoutBubble;
        final TextView textViewSenderName;
        final TextView textViewMessageBody;
        final TextView textViewMessageTime;
        final ImageView imageViewMessageStatus;
        final View layoutUpload;
        final TextView textViewUploadStatus;
        final View textViewUploadRetry;
        final View textViewUploadCancel;

        MessageViewHolder(View itemView) {
            super(itemView);
            textViewInfo = itemView.findViewById(R.id.textViewInfo);
            layoutMessageRow = itemView.findViewById(R.id.layoutMessageRow);
            layoutBubble = itemView.findViewById(R.id.layoutBubble);
            textViewSenderName = itemView.findViewById(R.id.textViewSenderName);
            textViewMessageBody = itemView.findViewById(R.id.textViewMessageBody);
            // a tap on a mention or a link follows it; other touches reach the row
            textViewMessageBody.setOnTouchListener(new LinkMovementMethodTouchListener());
            textViewMessageTime = itemView.findViewById(R.id.textViewMessageTime);
            imageViewMessageStatus = itemView.findViewById(R.id.imageViewMessageStatus);
            layoutUpload = itemView.findViewById(R.id.layoutUpload);
            textViewUploadStatus = itemView.findViewById(R.id.textViewUploadStatus);
            textViewUploadRetry = itemView.findViewById(R.id.textViewUploadRetry);
            textViewUploadCancel = itemView.findViewById(R.id.textViewUploadCancel);
        }

        void bind(final MessageData messageData) {
            final ChatMessage message = messageData.chatMessage;
            String subject = message.getSubject();
            // Set on every bind, because reused holders would otherwise keep the highlight of the
            // message they last showed.
            itemView.setBackgroundColor(selectedMessages.contains(messageData)
                    ? ContextCompat.getColor(context, R.color.transparent_11) : Color.TRANSPARENT);

            // Group membership events replace the bubble with a centred line of text, with no
            // click or long-press handling.
            if (subject.equals("subscribe") || subject.equals("unsubscribe") || subject.equals("destroy")) {
                layoutMessageRow.setVisibility(View.GONE);
                textViewInfo.setVisibility(View.VISIBLE);
                textViewInfo.setText(getEventText(messageData));
                // Listeners are cleared because the holder may still carry those of a message
                // bound to it before.
                itemView.setOnClickListener(null);
                itemView.setOnLongClickListener(null);
                return;
            }
            textViewInfo.setVisibility(View.GONE);
            layoutMessageRow.setVisibility(View.VISIBLE);

            boolean sent = message.isSent();
            layoutMessageRow.setGravity(sent ? Gravity.END : Gravity.START);
            layoutBubble.setBackgroundResource(sent ? R.drawable.chat_bubble_sent : R.drawable.chat_bubble_received);

            // Sender names appear only on received messages in groups; a one-to-one conversation
            // has a single other person.
            if (isGroup && !sent) {
                textViewSenderName.setVisibility(View.VISIBLE);
                textViewSenderName.setText(getUserName(message.getFromToUserId(), messageData.userInfo));
            } else {
                textViewSenderName.setVisibility(View.GONE);
            }

            // Every subject other than "chat_text" and empty counts as media, unknown ones
            // included, so a tap on them goes to chatMediaOptionsOpen.
            final boolean media = !subject.equals("chat_text") && !subject.isEmpty();
            // Clears an icon left by a media message this holder showed before.
            textViewMessageBody.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            switch (subject) {
                case "chat_text":
                case "":
                    LinkifyHelper.setText(context, textViewMessageBody, message.getBody(), false, LinkifyUserSpan.Theme.THEME_CHAT);
                    break;
                case "chat_image":
                    textViewMessageBody.setText(context.getString(R.string.chat_image));
                    textViewMessageBody.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_image, 0, 0, 0);
                    break;
                case "chat_audio":
                    String duration = "";
                    try {
                        // The body is JSON read as ChatMedia; a duration of 65 becomes 65000 ms
                        // for getTimeFromMillis. If parsing fails or the duration is missing, the
                        // label is shown without a time.
                        ChatMedia chatMedia = new Gson().fromJson(message.getBody(), ChatMedia.class);
                        duration = " " + TimeUtils.getTimeFromMillis(chatMedia.getDuration().intValue() * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textViewMessageBody.setText(context.getString(R.string.chat_audio) + duration);
                    textViewMessageBody.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_audio, 0, 0, 0);
                    break;
                case "chat_video":
                    textViewMessageBody.setText(context.getString(R.string.video));
                    textViewMessageBody.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_video, 0, 0, 0);
                    break;
                // A subject this code does not know.
                default:
                    textViewMessageBody.setText(context.getString(R.string.update_your_app_to_see_this_message));
                    textViewMessageBody.setCompoundDrawablesWithIntrinsicBounds(R.drawable.update_ic, 0, 0, 0);
            }

            // The time follows the device's 12- or 24-hour setting through
            // DateFormat.getTimeFormat.
            textViewMessageTime.setText(android.text.format.DateFormat.getTimeFormat(context).format(new Date(message.getTimestamp())));
            bindStatus(message, sent);
            bindUpload(messageData);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickMessageListener == null)
                        return;
                    // Media opens its options only while nothing is selected; during a selection
                    // every tap goes to onItemClick.
                    if (media && selectedMessages.isEmpty())
                        onItemClickMessageListener.chatMediaOptionsOpen(itemView, v, messageData, getAdapterPosition());
                    else
                        onItemClickMessageListener.onItemClick(itemView, v, messageData, getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickMessageListener != null)
                        onItemClickMessageListener.onItemLongClick(itemView, v, messageData, getAdapterPosition());
                    return true;
                }
            });
        }

        /**
         * A media message still uploading shows its progress and can be cancelled; a failed one
         * says so (a tap tells the error) and can be sent again or cancelled.
         */
        private void bindUpload(final MessageData messageData) {
            // The upload row shows only for STATUS_UPLOADING.
            if (messageData.chatMessage.getStatus() != ChatMessage.STATUS_UPLOADING) {
                layoutUpload.setVisibility(View.GONE);
                return;
            }
            layoutUpload.setVisibility(View.VISIBLE);
            // A negative percentage marks a failed upload; 45 shows the uploading text with 45,
            // and -1 shows the failed text with a retry button.
            final boolean failed = messageData.uploadingPercentage < 0;
            textViewUploadStatus.setText(failed ? context.getString(R.string.chat_media_upload_failed)
                    : context.getString(R.string.chat_media_uploading, messageData.uploadingPercentage));
            textViewUploadStatus.setTextColor(ContextCompat.getColor(context, failed ? R.color.red_color : R.color.theme_text_color_grey));
            textViewUploadRetry.setVisibility(failed ? View.VISIBLE : View.GONE);
            // One listener serves three views and tells them apart by the tapped view; a tap on
            // the status text while the upload is still running does nothing.
            View.OnClickListener options = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickMessageListener == null)
                        return;
                    if (v == textViewUploadRetry)
                        onItemClickMessageListener.chatMediaOptionsSend(itemView, v, messageData, getAdapterPosition());
                    else if (v == textViewUploadCancel)
                        onItemClickMessageListener.chatMediaOptionsCancel(itemView, v, messageData, getAdapterPosition());
                    else if (failed)
                        onItemClickMessageListener.chatMediaOptionsError(itemView, v, messageData, getAdapterPosition());
                }
            };
            textViewUploadStatus.setOnClickListener(options);
            textViewUploadRetry.setOnClickListener(options);
            textViewUploadCancel.setOnClickListener(options);
        }

        /**
         * Pending and unacknowledged messages show the clock, the others the tick; a read one-to-one
         * message shows a blue tick.
         */
        private void bindStatus(ChatMessage message, boolean sent) {
            if (!sent) {
                imageViewMessageStatus.setVisibility(View.GONE);
                return;
            }
            imageViewMessageStatus.setVisibility(View.VISIBLE);
            int status = message.getStatus();
            // Every status up to STATUS_SENDING shows the clock, which relies on the numeric order
            // of the status values.
            if (status <= ChatMessage.STATUS_SENDING) {
                imageViewMessageStatus.setImageResource(R.drawable.msg_sending);
                imageViewMessageStatus.clearColorFilter();
            } else {
                imageViewMessageStatus.setImageResource(R.drawable.msg_sent);
                // The blue read tick is only for one-to-one conversations; otherwise the filter is
                // cleared, because a reused holder may still be tinted.
                if (status == ChatMessage.STATUS_READ && !isGroup)
                    imageViewMessageStatus.setColorFilter(ContextCompat.getColor(context, R.color.blue_color));
                else
                    imageViewMessageStatus.clearColorFilter();
            }
        }

        /**
         * "Ann added Bob", "Ann removed Bob", "Bob left", "Ann deleted the group".
         */
        private String getEventText(MessageData messageData) {
            // For "destroy" only the operator is named; otherwise the body holds the affected
            // user's id. For an unsubscribe with operator 7, body "7" reads as 7 leaving, and body
            // "9" reads as 7 removing 9.
            ChatMessage message = messageData.chatMessage;
            int operatorId = message.getFromToUserId();
            String operator = getUserName(operatorId, messageData.userInfo);
            if (message.getSubject().equals("destroy"))
                return operator + " " + context.getString(R.string.message_group_deleted);
            int subscriberId = parseId(message.getBody() == null ? "" : message.getBody());
            String subscriber = getUserName(subscriberId, null);
            if (message.getSubject().equals("subscribe"))
                return operator + " " + context.getString(R.string.added) + " " + subscriber;
            if (subscriberId == operatorId)
                return subscriber + " " + context.getString(R.string.group_left);
            return operator + " " + context.getString(R.string.removed) + " " + subscriber;
        }
    }

    /**
     * Taps on the rows that are not messages.
     */
    public interface OnItemClickHeadingListener {
        void onItemClick(View viewRoot, View view, ChatItemLoadMore model, int position);

        void onItemClick(View viewRoot, View view, ChatHeaderModel model, int position);

        void onItemLongClick(View viewRoot, View view, ChatHeaderModel model, int position);
    }

    /**
     * The first or last row was shown: older messages may be loaded, or the newest ones were seen.
     */
    public interface OnShowLastItemListener extends com.ralvotra.android.adapter.OnShowLastItemListener {
        /**
         * The cursor is the number of messages already loaded.
         */
        void onShowFirstItem(int cursor);
    }

    /**
     * Taps on messages and on a media message's options.
     */
    public interface OnItemClickMessageListener {
        void onItemClick(View viewRoot, View view, MessageData model, int position);

        void onItemLongClick(View viewRoot, View view, MessageData model, int position);

        /**
         * A sent message was read; positions of the previously and now newest read message.
         */
        void performSeenAnimation(int previouslySeenPosition, int currentlySeePosition);

        /**
         * The conversation should be read again from the database, keeping cursor messages.
         */
        void refreshList(int cursor);

        void chatMediaOptionsDownload(View viewRoot, View view, MessageData messageItem, int position);

        void chatMediaOptionsOpen(View viewRoot, View view, MessageData messageItem, int position);

        void chatMediaOptionsError(View viewRoot, View view, MessageData messageItem, int position);

        void chatMediaOptionsCancel(View viewRoot, View view, MessageData messageItem, int position);

        void chatMediaOptionsSend(View viewRoot, View view, MessageData messageItem, int position);
    }
}
