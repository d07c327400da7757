package com.ralvotra.android.rest.Response.FollowingModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.model.UserModel;

/**
 * One activity notification: its type, the user who fired it, the object it is about
 * (objectDataId) and a JSON message with the details (see Message). Built empty, or with the flags,
 * it serves as a header or loader row.
 */
public class Notification {

    /**
     * List-row flags for the loader and end-of-list rows; not part of the JSON.
     */
    public boolean isProgressItem, isProgressItemListEnd;
    @SerializedName("notificationType")
    @Expose
    private String notificationType;
    @SerializedName("userWhoFiredEvent")
    @Expose
    private UserModel userWhoFiredEvent;
    @SerializedName("objectDataId")
    @Expose
    private int objectDataId;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("createdAt")
    @Expose
    private long createdAt;

    public Notification() {
    }

    /**
     * Builds a loader or end-of-list row.
     */
    public Notification(boolean isProgressItem, boolean isProgressItemListEnd) {
        this.isProgressItem = isProgressItem;
        this.isProgressItemListEnd = isProgressItemListEnd;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public UserModel getUserWhoFiredEvent() {
        return userWhoFiredEvent;
    }

    public int getObjectDataId() {
        return objectDataId;
    }

    public String getMessage() {
        return message;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
