package com.ralvotra.android.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A chat message as the server reports it, in the chat history it keeps for the user and in the
 * "chatMessage" part of a chat push. Ids are seen from the receiving user: conversationId is the
 * other user's id in a one-to-one chat (chatRoomType 0) and the group id in a group chat
 * (chatRoomType 1); fromUserId is who wrote it.
 */
public class ChatSeverModel implements Serializable {

    private static final long serialVersionUID = 7437845321684017529L;

    @SerializedName("messageId")
    @Expose
    private String messageId;

    @SerializedName("conversationId")
    @Expose
    private int conversationId;

    @SerializedName("chatRoomType")
    @Expose
    private int chatRoomType;

    @SerializedName("fromUserId")
    @Expose
    private int fromUserId;

    @SerializedName("body")
    @Expose
    private String body;

    @SerializedName("subject")
    @Expose
    private String subject;

    @SerializedName("timestamp")
    @Expose
    private long timestamp;

    public String getMessageId() {
        return messageId;
    }

    public int getConversationId() {
        return conversationId;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public String getBody() {
        return body;
    }

    public String getSubject() {
        return subject;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
