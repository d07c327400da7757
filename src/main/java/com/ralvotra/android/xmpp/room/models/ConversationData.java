/*
 * Bundles one conversation row with its related user, group and a message, identifying it only by
 * conversation id and type. Two objects with the same id and type are equal even when other fields
 * differ, and hashCode uses the same pair, so sets and maps treat them as one entry.
 */
package com.ralvotra.android.xmpp.room.models;

import java.io.Serializable;
import java.util.Objects;

public class ConversationData implements Serializable {

    public ChatConversation chatConversation;
    public UserInfo userInfo;
    public GroupChatInfo groupChatInfo;
    public ChatMessage chatMessage;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ConversationData) {
            ConversationData conversationData = (ConversationData) obj;
            return conversationData.chatConversation.getConversationId() == chatConversation.getConversationId()
                    && conversationData.chatConversation.getConversationType() == chatConversation.getConversationType();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        if (chatConversation == null) {
            return super.hashCode();
        }
        return Objects.hash(chatConversation.getConversationId(), chatConversation.getConversationType());
    }
}
