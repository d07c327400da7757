package com.ralvotra.android.rest.model;

/**
 * How the signed-in user stands to a chat partner: the relation label shown above the chat, the
 * follow state both ways and whether either side has blocked the other.
 */
public class ChatRelation {

    private String relation;
    private boolean following;
    private boolean followedBy;
    private boolean isBlocked;

    public String getRelation() {
        return relation;
    }

    public boolean isFollowing() {
        return following;
    }

    public boolean isFollowedBy() {
        return followedBy;
    }

    public boolean isBlocked() {
        return isBlocked;
    }
}
