/*
 * Describes a follow change between two users: who follows, who is followed, and a boolean toggle.
 */
package com.ralvotra.android.rest.RequestModel;

import java.io.Serializable;

public class FollowRequest implements Serializable {
    /**
     * The fixed serialVersionUID keeps Java-serialized instances readable after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = -3468581577281456488L;
    private boolean followToggle;
    private int followerUserId,followedUserId;

    /**
     * The parameters come as follower, followed, toggle, which differs from the order the fields
     * are declared in.
     */
    public FollowRequest(int followerUserId, int followedUserId, boolean followToggle) {
        this.followToggle = followToggle;
        this.followerUserId = followerUserId;
        this.followedUserId = followedUserId;
    }

    /**
     * The getter for the boolean uses the get prefix rather than is.
     */
    public boolean getFollowToggle() {
        return followToggle;
    }

    public void setFollowToggle(boolean followToggle) {
        this.followToggle = followToggle;
    }

    public int getFollowerUserId() {
        return followerUserId;
    }

    public void setFollowerUserId(int followerUserId) {
        this.followerUserId = followerUserId;
    }

    public int getFollowedUserId() {
        return followedUserId;
    }

    public void setFollowedUserId(int followedUserId) {
        this.followedUserId = followedUserId;
    }
}
