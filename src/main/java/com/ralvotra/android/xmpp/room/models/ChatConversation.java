package com.ralvotra.android.xmpp.room.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One conversation of the signed-in user (table chat_conversation): a one-to-one chat with a user
 * (type 0, conversation id = that user's id) or a group chat (type 1, conversation id = group id),
 * with its unread count, last message and, for groups, the user's role ("owner", "user", "none").
 */
@Entity(tableName = "chat_conversation")
public class ChatConversation implements Serializable {

    private static final long serialVersionUID = 1957328064553927201L;

    @SerializedName("conversationId")
    @Expose
    @ColumnInfo(name = "chat_conversation_conversation_id")
    private int conversationId;

    @SerializedName("conversationType")
    @Expose
    @ColumnInfo(name = "chat_conversation_conversation_type")
    private int conversationType;

    @SerializedName("groupRole")
    @Expose
    @ColumnInfo(name = "chat_conversation_group_role")
    private String groupRole;

    /**
     * The conversation key as text; the update and delete statements of the DAO match on it.
     */
    @SerializedName("id")
    @Expose
    @ColumnInfo(name = "chat_conversation_id")
    private String id;

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "chat_conversation_primary_id")
    private int primaryId;

    @SerializedName("lastMessageId")
    @Expose
    @ColumnInfo(name = "chat_conversation_last_message_id")
    private String lastMessageId;

    /**
     * Time of the newest message the other side has read; messages up to it show as read.
     */
    @SerializedName("lastReadTimestamp")
    @Expose
    @ColumnInfo(name = "chat_conversation_last_read_timestamp")
    private long lastReadTimestamp;

    /**
     * The signed-in user this conversation belongs to.
     */
    @SerializedName("userId")
    @Expose
    @ColumnInfo(name = "chat_conversation_user_id")
    private int userId;

    @SerializedName("unreadCount")
    @Expose
    @ColumnInfo(name = "chat_conversation_unread_count")
    private int unreadCount;

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(String groupRole) {
        this.groupRole = groupRole;
    }

    /**
     * Falls back to the conversation id as text when no key was set, so a row created from a
     * conversation id alone is still found by the DAO's updates.
     */
    public String getId() {
        if (id == null || id.isEmpty())
            return String.valueOf(conversationId);
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(int primaryId) {
        this.primaryId = primaryId;
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public long getLastReadTimestamp() {
        return lastReadTimestamp;
    }

    public void setLastReadTimestamp(long lastReadTimestamp) {
        this.lastReadTimestamp = lastReadTimestamp;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
