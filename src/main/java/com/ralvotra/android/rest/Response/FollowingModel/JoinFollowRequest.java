/*
 * Holds the join-follow summary inside a notification payload, with the same shape as the
 * join-board summary except for the count's JSON key.
 */
package com.ralvotra.android.rest.Response.FollowingModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.model.UserModel;

public class JoinFollowRequest {
    /**
     * A missing key leaves this count and createdAt at 0, while userWhoFiredEvent stays null, so
     * callers check the user before reading from it.
     */
    @SerializedName("joinFollowRequestCount")
    @Expose
    private int joinFollowRequestCount;
    @SerializedName("userWhoFiredEvent")
    @Expose
    private UserModel userWhoFiredEvent;

    @SerializedName("createdAt")
    @Expose
    private long createdAt;

    public int getJoinFollowRequestCount() {
        return joinFollowRequestCount;
    }

    public void setJoinFollowRequestCount(int joinFollowRequestCount) {
        this.joinFollowRequestCount = joinFollowRequestCount;
    }

    public UserModel getUserWhoFiredEvent() {
        return userWhoFiredEvent;
    }

    public void setUserWhoFiredEvent(UserModel userWhoFiredEvent) {
        this.userWhoFiredEvent = userWhoFiredEvent;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

}
