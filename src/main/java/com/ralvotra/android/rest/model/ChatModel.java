/*
 * Serializable chat list entry for either a one-to-one or a group conversation, holding the last
 * message, unread counts, group details and the users involved. chatRoomType decides which
 * identity equals uses: the other user's id for type 0 and the group chat id for type 1.
 */
package com.ralvotra.android.rest.model;

import java.io.Serializable;

public class ChatModel implements Serializable {
    public long id;
    private ChatMessageModel lastMessage;
    private int groupChatId;
    private int chatUnread;
    private String groupName;
    private String groupImageUrl;
    /**
     * Starts non-null, so reading it before setGroupParticipantsId never returns null.
     */
    private String groupParticipantsId = "";
    private int groupChatRole;
    public UserModel subscriber;
    public UserModel operator;
    private UserModel userModel;

    private int chatRoomType;//0 single,1 for group chat

    @Override
    public int hashCode() {
        // Every instance returns 20791, which stays consistent with equals for any field values,
        // so hash-based collections keep all chats in one bucket and separate them through equals.
        final int prime = 20791;
        return prime;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChatModel) {
            ChatModel model = (ChatModel) obj;
            // Chats of different room types are never equal, even when their other ids match.
            if (model.getChatRoomType() != this.getChatRoomType()) {
                return false;
            } else if (model.getChatRoomType() == 0) {
                // Both chats need a non-null userModel here, or this throws NullPointerException.
                // Two single chats whose users both have id 7 are equal whatever their id or
                // lastMessage hold.
                return model.getUserModel().getId() == this.getUserModel().getId();
            } else if (model.getChatRoomType() == 1) {
                // Group chats match on groupChatId alone, so two entries for group 5 are equal
                // even when their names or unread counts differ.
                return model.getGroupChatId() == this.getGroupChatId();
            }
        }
        // Reached for room types other than 0 and 1 and for objects that are not ChatModel;
        // Object.equals then returns true only for the same instance.
        return super.equals(obj);
    }

    private int newMessagesCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ChatMessageModel getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(ChatMessageModel lastMessage) {
        this.lastMessage = lastMessage;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(int chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    public int getNewMessagesCount() {
        return newMessagesCount;
    }

    public void setNewMessagesCount(int newMessagesCount) {
        this.newMessagesCount = newMessagesCount;
    }

    public int getChatUnread() {
        return chatUnread;
    }

    public void setChatUnread(int chatUnread) {
        this.chatUnread = chatUnread;
    }

    public int getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(int groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getGroupName() {
        return groupName == null ? "" : groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupParticipantsId() {
        return groupParticipantsId;
    }

    public void setGroupParticipantsId(String groupParticipantsId) {
        this.groupParticipantsId = groupParticipantsId;
    }

    public String getGroupImageUrl() {
        return groupImageUrl;
    }

    public void setGroupImageUrl(String groupImageUrl) {
        this.groupImageUrl = groupImageUrl;
    }

    public int getGroupChatRole() {
        return groupChatRole;
    }

    public void setGroupChatRole(int groupChatRole) {
        this.groupChatRole = groupChatRole;
    }
}
