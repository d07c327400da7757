/*
 * Holds the text parts of one activity message as seven Strings, each filled by Gson from the JSON
 * key named in its annotation. No field depends on another, and getters return exactly what Gson
 * or the setters stored, so any key the response leaves out comes back as null.
 */
package com.ralvotra.android.rest.Response.FollowingModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {
    /**
     * The ids here and boardId arrive as Strings, so compare them with equals rather than ==, and
     * parse them before any numeric use.
     */
    @SerializedName("followedUserId")
    @Expose
    private String followedUserId;
    @SerializedName("followedUserName")
    @Expose
    private String followedUserName;
    @SerializedName("activityMsg")
    @Expose
    private String activityMsg;
    @SerializedName("boardId")
    @Expose
    private String boardId;
    @SerializedName("boardName")
    @Expose
    private String boardName;
    @SerializedName("postText")
    @Expose
    private String postText;

    @SerializedName("commentText")
    @Expose
    private String commentText;

    /**
     * Accessors follow a different order than the fields. Parsing depends only on the annotations,
     * so reordering either one does not change how JSON is read.
     */
    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }


    public String getActivityMsg() {
        return activityMsg;
    }

    public void setActivityMsg(String activityMsg) {
        this.activityMsg = activityMsg;
    }


    public String getPostText() {
        return postText;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }


    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getFollowedUserId() {
        return followedUserId;
    }

    public void setFollowedUserId(String followedUserId) {
        this.followedUserId = followedUserId;
    }

    public String getFollowedUserName() {
        return followedUserName;
    }

    public void setFollowedUserName(String followedUserName) {
        this.followedUserName = followedUserName;
    }

}
