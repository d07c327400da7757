package com.ralvotra.android.rest.model;

import java.io.Serializable;

/**
 * The latest message of a chat in the chat list: its text (or the JSON body of a media message),
 * its subject ("chat", "chat_image", "chat_audio" ...), its sender and when it was sent.
 */
public class ChatMessageModel implements Serializable {

    private long id;
    private String body;
    private String subject;
    private int fromUserId;
    private long createdAt;

    public long getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getSubject() {
        return subject;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
