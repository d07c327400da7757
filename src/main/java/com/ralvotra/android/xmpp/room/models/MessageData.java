/*
 * Wraps a chat message with its group, user and an upload percentage, treating two wrappers as
 * equal when their messages share a message id. Every instance returns the same hash code, which
 * stays consistent with that equality.
 */
package com.ralvotra.android.xmpp.room.models;

import java.io.Serializable;

public class MessageData implements Serializable {

    public ChatMessage chatMessage;
    public GroupChatInfo groupChatInfo;
    public UserInfo userInfo;
    public int uploadingPercentage;

    public MessageData(){

    }

    public MessageData(ChatMessage chatMessage){
        this.chatMessage = chatMessage;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MessageData) {
            MessageData messageData = (MessageData) obj;
            if(messageData.chatMessage.getMessageId().equals(chatMessage.getMessageId())){
                return true;
            }
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return 83711;
    }
}
