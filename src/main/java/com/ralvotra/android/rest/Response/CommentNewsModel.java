package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.model.UserModel;

/**
 * One comment (or assignment feedback) on a news post: its author, text, optional image and time.
 * One instance built with the flags serves as the "load earlier comments" row.
 */
public class CommentNewsModel {

    /**
     * List-row flags for the loader and end-of-list rows; not part of the JSON.
     */
    public boolean isProgressItem, isProgressItemListEnd;
    /**
     * Loader row state: a request is running, and the text it shows when not.
     */
    public boolean isLoadingComments;
    public String loaderText;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("newsCommentText")
    @Expose
    private String newsCommentText;
    @SerializedName("user")
    @Expose
    private UserModel user;
    @SerializedName("image")
    @Expose
    private MediaModel image;
    @SerializedName("createdAt")
    @Expose
    private long createdAt;

    public CommentNewsModel() {
    }

    /**
     * Builds the loader row; every JSON field keeps its default.
     */
    public CommentNewsModel(boolean isProgressItem, boolean isProgressItemListEnd) {
        this.isProgressItem = isProgressItem;
        this.isProgressItemListEnd = isProgressItemListEnd;
    }

    public int getId() {
        return id;
    }

    public String getNewsCommentText() {
        return newsCommentText;
    }

    public UserModel getUser() {
        return user;
    }

    public MediaModel getImage() {
        return image;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
