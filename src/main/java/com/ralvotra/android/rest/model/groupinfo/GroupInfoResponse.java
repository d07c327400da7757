/*
 * Serializable holder for a group-info reply: the group's chat details and its list of
 * subscribers, each set and read through plain accessors.
 */
package com.ralvotra.android.rest.model.groupinfo;

import com.ralvotra.android.xmpp.room.models.GroupChatInfo;

import java.io.Serializable;
import java.util.List;

public class GroupInfoResponse implements Serializable {

    private GroupChatInfo group;
    private List<GroupChatUser> subscriber;

    public GroupChatInfo getGroup() {
        return group;
    }

    public void setGroup(GroupChatInfo group) {
        this.group = group;
    }

    public List<GroupChatUser> getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(List<GroupChatUser> subscriber) {
        this.subscriber = subscriber;
    }
}
