package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.model.JoinedBoardModel;

/**
 * A pending request to join a board or to become its admin (isJoined 1 for a join request), with the
 * user who asked and when. One built with the flags serves as the loader row.
 */
public class Data extends JoinedBoardModel {

    @SerializedName("createdAt")
    @Expose
    private long createdAt;

    /**
     * Builds a loader or end-of-list row.
     */
    public Data(boolean isProgressItem, boolean isProgressItemListEnd) {
        super(isProgressItem, isProgressItemListEnd);
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
