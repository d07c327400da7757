/*
 * Holds the data part of a notification response as Gson maps it from JSON keys: one join-board
 * summary, one join-follow summary and a list of notifications. Getters return exactly what Gson
 * or the setters stored. A key missing from the JSON leaves its field null, including
 * notifications, which starts as null rather than an empty list.
 */
package com.ralvotra.android.rest.Response.FollowingModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("joinBoardRequest")
    @Expose
    private JoinBoardRequest joinBoardRequest;
    @SerializedName("notifications")
    @Expose
    private List<Notification> notifications = null;
    @SerializedName("joinFollowRequest")
    @Expose
    private JoinFollowRequest joinFollowRequest;

    public JoinBoardRequest getJoinBoardRequest() {
        return joinBoardRequest;
    }

    public void setJoinBoardRequest(JoinBoardRequest joinBoardRequest) {
        this.joinBoardRequest = joinBoardRequest;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }

    public JoinFollowRequest getJoinFollowRequest() {
        return joinFollowRequest;
    }

    public void setJoinFollowRequest(JoinFollowRequest joinFollowRequest) {
        this.joinFollowRequest = joinFollowRequest;
    }
}
