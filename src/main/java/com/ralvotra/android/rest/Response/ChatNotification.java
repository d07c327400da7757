package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.xmpp.room.models.ChatMessage;

/**
 * A chat push message: title (the sender, "name@group" for group chats), body, type ("Chat" or
 * "GroupChat"), the conversation it belongs to (objectDataId) and the message itself when the push
 * carries it.
 */
public class ChatNotification {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("objectDataId")
    @Expose
    private int objectDataId;
    @SerializedName("messageId")
    @Expose
    private String messageId;
    @SerializedName("chatMessage")
    @Expose
    private ChatMessage chatMessage;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getType() {
        return type;
    }

    public int getObjectDataId() {
        return objectDataId;
    }

    public String getMessageId() {
        return messageId;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
