package com.ralvotra.android.xmpp.room.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.xmpp.room.TypeConverterMy;

import java.io.Serializable;
import java.util.List;

/**
 * One chat message as stored in the local chat database (table chat_message), keyed by the XMPP
 * stanza id.
 * <ul>
 * <li>type: "chat" for one-to-one, "groupchat" for group messages;</li>
 * <li>messageType: "sent" or "received", seen from the signed-in user;</li>
 * <li>subject: what the body holds: "chat_text", "chat_image", "chat_audio", "chat_video", or a
 * group event "subscribe" / "unsubscribe" (body = the member's user id) or "destroy";</li>
 * <li>conversationId: the other user's id (one-to-one) or the group id;</li>
 * <li>fromToUserId: the other user (one-to-one) or the sender (group);</li>
 * <li>userId: the signed-in user the message belongs to;</li>
 * <li>status: see the STATUS_ constants.</li>
 * </ul>
 */
@Entity(tableName = "chat_message")
@TypeConverters(TypeConverterMy.class)
public class ChatMessage implements Serializable {

    private static final long serialVersionUID = -4483279129104871312L;

    public static final String TYPE_CHAT = "chat";
    public static final String TYPE_GROUP_CHAT = "groupchat";

    /**
     * A media message whose file is still uploading (or failed to): shown in the open conversation
     * only, never stored; its body is the ChatMedia of the local file.
     */
    public static final int STATUS_UPLOADING = -1;
    /** Stored locally, not handed to the connection yet. */
    public static final int STATUS_PENDING = 1;
    /** Handed to the connection, the server has not acknowledged it yet. */
    public static final int STATUS_SENDING = 2;
    /** Acknowledged by the server. */
    public static final int STATUS_SENT = 3;
    /** Delivery receipt from the recipient. */
    public static final int STATUS_DELIVERED = 4;
    /** Read by the recipient. */
    public static final int STATUS_READ = 5;

    @SerializedName("body")
    @Expose
    @ColumnInfo(name = "msg_body")
    private String body;

    @SerializedName("conversationId")
    @Expose
    @ColumnInfo(name = "msg_conversation_id")
    private int conversationId;

    @SerializedName("fromToUserId")
    @Expose
    @ColumnInfo(name = "msg_from_to_user_id")
    private int fromToUserId;

    @SerializedName("isHashTagOrMentioned")
    @Expose
    @ColumnInfo(name = "msg_is_tagged")
    private boolean isHashTagOrMentioned;

    @SerializedName("messageId")
    @Expose
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "msg_message_id")
    private String messageId = "";

    @SerializedName("messageType")
    @Expose
    @ColumnInfo(name = "msg_message_type")
    private String messageType;

    @SerializedName("receipts")
    @Expose
    @ColumnInfo(name = "msg_receipts")
    private List<MessageReceipts> receipts;

    @SerializedName("subject")
    @Expose
    @ColumnInfo(name = "msg_subject")
    private String subject;

    @SerializedName("timestamp")
    @Expose
    @ColumnInfo(name = "msg_time_stamp")
    private long timestamp;

    @SerializedName("type")
    @Expose
    @ColumnInfo(name = "msg_type")
    private String type;

    @SerializedName("userId")
    @Expose
    @ColumnInfo(name = "msg_user_id")
    private int userId;

    @SerializedName("status")
    @Expose
    @ColumnInfo(name = "msg_status")
    private int status;

    /**
     * The user who did a group action (subscribe, unsubscribe, destroy); looked up when shown.
     */
    @Ignore
    public transient UserInfo operator;

    /**
     * The user a subscribe or unsubscribe event is about; looked up when shown.
     */
    @Ignore
    public transient UserInfo subscriber;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getFromToUserId() {
        return fromToUserId;
    }

    public void setFromToUserId(int fromToUserId) {
        this.fromToUserId = fromToUserId;
    }

    public boolean isHashTagOrMentioned() {
        return isHashTagOrMentioned;
    }

    public void setIsHashTagOrMentioned(boolean isHashTagOrMentioned) {
        this.isHashTagOrMentioned = isHashTagOrMentioned;
    }

    @NonNull
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(@NonNull String messageId) {
        this.messageId = messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public List<MessageReceipts> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<MessageReceipts> receipts) {
        this.receipts = receipts;
    }

    /**
     * Never null, so callers may compare it directly; an unknown subject reads as "".
     */
    public String getSubject() {
        return subject == null ? "" : subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSent() {
        return "sent".equals(messageType);
    }

    /**
     * 1 for a group message, 0 for a one-to-one message, as in the conversation type.
     */
    public int getChatRoomType() {
        return TYPE_GROUP_CHAT.equals(type) ? 1 : 0;
    }

    /**
     * A group member's receipt for a group message: who (user id) and when (milliseconds).
     * Receipts of the same user are equal, so a set keeps one per user.
     */
    public static class MessageReceipts implements Serializable {

        private static final long serialVersionUID = 2661526367437316006L;

        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("timestamp")
        @Expose
        private long timestamp;

        /**
         * The reader, looked up from the local database when the receipt is shown.
         */
        public transient UserInfo userInfo;

        public MessageReceipts() {
        }

        public MessageReceipts(int id, long timestamp) {
            this.id = id;
            this.timestamp = timestamp;
        }

        public int getId() {
            return id;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof MessageReceipts) {
                return ((MessageReceipts) obj).id == id;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }
}
