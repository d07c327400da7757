/*
 * Represents one follow request from JSON: its id, the requesting user's id and profile, the
 * creation time and a numeric request marker. It also carries two local flags that mark loading
 * placeholder rows in a paged list.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.model.UserModel;

public class FollowUserRequestList {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("followerUserId")
    @Expose
    private int followerUserId;
    @SerializedName("followerUser")
    @Expose
    private UserModel followerUser;

    @SerializedName("createdAt")
    @Expose
    private long createdAt;

    /**
     * An int, not a boolean, so it holds whatever number the JSON sends.
     */
    @SerializedName("isRequest")
    @Expose
    private int isRequest;

    public boolean isProgressItem;
    public boolean isProgressItemListEnd;

    /**
     * This is the only constructor, and it sets just the two list flags, so a placeholder row has
     * id 0 and a null followerUser. With no no-argument constructor, Gson builds parsed instances
     * without calling it.
     */
    public FollowUserRequestList(boolean isProgressItem, boolean isProgressItemListEnd){
        this.isProgressItem = isProgressItem;
        this.isProgressItemListEnd = isProgressItemListEnd;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFollowerUserId() {
        return followerUserId;
    }

    public void setFollowerUserId(int followerUserId) {
        this.followerUserId = followerUserId;
    }

    public UserModel getFollowerUser() {
        return followerUser;
    }

    public void setFollowerUser(UserModel followerUser) {
        this.followerUser = followerUser;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getIsRequest() {
        return isRequest;
    }

    public void setIsRequest(int isRequest) {
        this.isRequest = isRequest;
    }

}
