/*
 * Holds the join-board summary inside a notification payload: a request count, the user who fired
 * the event and a createdAt value, each read from the JSON key named in its annotation.
 */
package com.ralvotra.android.rest.Response.FollowingModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.model.UserModel;

public class JoinBoardRequest {
    /**
     * This is a primitive, so a missing key leaves 0 rather than null, and the same holds for
     * createdAt; userWhoFiredEvent stays null instead.
     */
    @SerializedName("joinBoardRequestCount")
    @Expose
    private int joinBoardRequestCount;
    @SerializedName("userWhoFiredEvent")
    @Expose
    private UserModel userWhoFiredEvent;

    @SerializedName("createdAt")
    @Expose
    private long createdAt;

    public int getJoinBoardRequestCount() {
        return joinBoardRequestCount;
    }

    public void setJoinBoardRequestCount(int joinBoardRequestCount) {
        this.joinBoardRequestCount = joinBoardRequestCount;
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
