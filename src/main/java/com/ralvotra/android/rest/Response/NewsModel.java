/*
 * Models one feed item, which can be a post, an assignment with responses and grades, or an event.
 * It also holds list and UI state such as placeholder rows, media playback and pending like or
 * comment calls. Several accessors are named for something other than the field they touch, so go
 * by the field. Two copy methods refresh an existing item in place from a newer one, each copying
 * a different subset. equals treats items as the same when both entityId and feedId match.
 */
package com.ralvotra.android.rest.Response;

import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.UserModel;

import java.io.Serializable;
import java.util.List;

public class NewsModel implements Serializable {

    /**
     * feedId is reached as getVirtualNewsId, feedTypeId as getMasterPostTypeId and entityId as
     * getId.
     */
    private int feedId, feedTypeId, entityId;
    private long createdAt, modifiedAt;
    /**
     * title is read and written as the assignment title, and description as the news text.
     */
    private String title, description;
    private int totalGrade;
    private boolean isWallPost, isLiked, isCommented, receiveComment;
    private List<MediaModel> media;
    private int viewCount, likeCount, commentCount, pinPostId;
    private UserModel user;
    private BoardModel board;
    public boolean isHittingLike, isHittingComment; // Object for Check like,comment is hitting currently
    private String actionText, actionTarget, actionUrl, pinPostType;
    /**
     * Read and written through getAssignmentDueDate and setAssignmentDueDate.
     */
    private long dueDate;
    /**
     * Media playback state for this item. setAll copies it, but setNewsModelDetails does not.
     */
    public boolean isPlaying, isPaused;
    /**
     * Set by the constructor and copied by setAll. Because they are public, any code may also
     * change them directly.
     */
    public boolean isProgressItem, isProgressItemListEnd;
    /**
     * Starts at -1 until a grade is set. It is a boxed Float, so setObtainedGrade can also store
     * null.
     */
    private Float obtainedGrade = -1f;
    private AssignmentResponseStatus assignmentResponseStatus;
    public boolean isLinked;
    private int arFeedbackCount;
    private int arCount;
    private int arId;
    /**
     * These package-private flags have no initializer, so they start false, and other classes in
     * this package can touch them directly.
     */
    boolean gradeResponse;
    boolean assignmentResponseThreeDotVisible;
    boolean assignmentResponseIdwithDelete;
    boolean fromPush;
    boolean isClickable;

    boolean arDeleteEnabled;
    private EventData eventData;

    /**
     * This is the only constructor; it sets the two list flags and leaves every other field at its
     * default, with obtainedGrade at -1.
     */
    public NewsModel(boolean isProgressItem, boolean isProgressItemListEnd){
        this.isProgressItem = isProgressItem;
        this.isProgressItemListEnd = isProgressItemListEnd;

    }

    public int getPinPostId() {
        return pinPostId;
    }

    public void setPinPostId(int pinPostId) {
        this.pinPostId = pinPostId;
    }

    /**
     * Copies identity, text, counts, media, user, board and UI state from newsModel. It shares the
     * same media list, user and board objects by reference rather than copying them. Title,
     * grades, assignment and event data, actions, the pin id, the link flag and the
     * package-private flags keep this object's values.
     */
    public void setAll(NewsModel newsModel) {
        this.createdAt = newsModel.createdAt;
        this.modifiedAt = newsModel.modifiedAt;
        this.feedId = newsModel.feedId;
        this.description = newsModel.description;
        this.isWallPost = newsModel.isWallPost;
        this.isLiked = newsModel.isLiked;
        this.isCommented = newsModel.isCommented;
        this.entityId = newsModel.entityId;
        this.media = newsModel.media;
        this.user = newsModel.user;
        this.board = newsModel.board;
        this.viewCount = newsModel.viewCount;
        this.likeCount = newsModel.likeCount;
        this.commentCount = newsModel.commentCount;
        this.feedTypeId = newsModel.feedTypeId;
        this.isHittingLike = newsModel.isHittingLike;
        this.isHittingComment = newsModel.isHittingComment;
        this.isPlaying =  newsModel.isPlaying;
        this.isPaused = newsModel.isPaused;
        this.isProgressItem = newsModel.isProgressItem;
        this.isProgressItemListEnd = newsModel.isProgressItemListEnd;
    }

    public int getMasterPostTypeId() {
        return feedTypeId;
    }

    public void setMasterPostTypeId(int masterPostTypeId) {
        this.feedTypeId = masterPostTypeId;
    }


    /**
     * Refreshes counts, like and comment state, text, media, the link flag, assignment response
     * data, the grade and the title from newsModel through the setters. It leaves identity, user,
     * board, timestamps and list flags unchanged, and media is shared by reference.
     */
    public void setNewsModelDetails(NewsModel newsModel) {
        this.setCommentCount(newsModel.getCommentCount());
        this.setViewCount(newsModel.getViewCount());
        this.setLikeCount(newsModel.getLikeCount());
        this.setReceiveComment(newsModel.isReceiveComment());
        this.setCommented(newsModel.isCommented());
        this.setLiked(newsModel.isLiked());
        this.setNewsText(newsModel.getNewsText());
        this.setMedia(newsModel.getMedia());
        this.setLinked(newsModel.isLinked());
        this.setArCount(newsModel.getArCount());
        this.setArFeedbackCount(newsModel.getArFeedbackCount());
        this.setObtainedGrade(newsModel.getObtainedGrade());
        this.setAssignmentResponseStatus(newsModel.getAssignmentResponseStatus());
        this.setAssignmentTitle(newsModel.getAssignmentTitle());
        this.setArDeleteEnabled(newsModel.isArDeleteEnabled());
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof NewsModel){
            NewsModel newsModel = (NewsModel) obj;
            // Both ids must match: entityId 5 with feedId 10 differs from 5 with 11, and also from
            // 6 with 10.
            return newsModel.getId() == this.getId() && newsModel.getVirtualNewsId() == this.getVirtualNewsId();
        }
        // Arguments that are not a NewsModel fall through to Object's identity check, which gives
        // false here.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Every instance gets the same hash, so equal items always share a hash as the contract
        // needs, and hash sets and maps decide purely through equals.
        return 298;
    }

    public boolean isGradeResponse() {
        return gradeResponse;
    }

    public void setGradeResponse(boolean gradeResponse) {
        this.gradeResponse = gradeResponse;
    }

    /**
     * Backed by title; setNewsModelDetails copies it and setAll does not.
     */
    public String getAssignmentTitle() {
        return title;
    }

    public void setAssignmentTitle(String assignmentTitle) {
        this.title = assignmentTitle;
    }

    public long getAssignmentDueDate() {
        return dueDate;
    }

    public void setAssignmentDueDate(long assignmentDueDate) {
        this.dueDate = assignmentDueDate;
    }

    public int getTotalGrade() {
        return totalGrade;
    }

    public void setTotalGrade(int totalGrade) {
        this.totalGrade = totalGrade;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getActionTarget() {
        return actionTarget;
    }

    public void setActionTarget(String actionTarget) {
        this.actionTarget = actionTarget;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public boolean isCommented() {
        return isCommented;
    }

    public void setCommented(boolean commented) {
        isCommented = commented;
    }

    /**
     * isWallPost and getIsWallPost return the same field, and setWallPost and setIsWallPost both
     * write it.
     */
    public boolean isWallPost() {
        return isWallPost;
    }

    public void setWallPost(boolean wallPost) {
        isWallPost = wallPost;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    /**
     * Returns feedId, one half of the identity checked by equals.
     */
    public int getVirtualNewsId() {
        return feedId;
    }

    public void setVirtualNewsId(int virtualNewsId) {
        this.feedId = virtualNewsId;
    }

    public String getNewsText() {
        return description;
    }

    public void setNewsText(String newsText) {
        this.description = newsText;
    }

    public boolean getIsWallPost() {
        return isWallPost;
    }

    public void setIsWallPost(boolean isWallPost) {
        this.isWallPost = isWallPost;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Returns entityId, the other half of the identity checked by equals.
     */
    public int getId() {
        return entityId;
    }

    public void setId(int id) {
        this.entityId = id;
    }

    public List<MediaModel> getMedia() {
        return media;
    }

    public void setMedia(List<MediaModel> media) {
        this.media = media;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public BoardModel getBoard() {
        return board;
    }

    public void setBoard(BoardModel board) {
        this.board = board;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isReceiveComment() {
        return receiveComment;
    }

    public void setReceiveComment(boolean receiveComment) {
        this.receiveComment = receiveComment;
    }

    public AssignmentResponseStatus getAssignmentResponseStatus() {
        return assignmentResponseStatus;
    }

    public void setAssignmentResponseStatus(AssignmentResponseStatus assignmentResponseStatus) {
        this.assignmentResponseStatus = assignmentResponseStatus;
    }

    /**
     * Returns -1 if never set, or null if null was stored.
     */
    public Float getObtainedGrade() {
        return obtainedGrade;
    }

    public void setObtainedGrade(Float obtainedGrade) {
        this.obtainedGrade = obtainedGrade;
    }

    /**
     * isLinked is also a public field, so it can change without this setter.
     */
    public boolean isLinked() {
        return isLinked;
    }

    public void setLinked(boolean linked) {
        isLinked = linked;
    }

    public int getArFeedbackCount() {
        return arFeedbackCount;
    }

    public void setArFeedbackCount(int arFeedbackCount) {
        this.arFeedbackCount = arFeedbackCount;
    }

    public int getArCount() {
        return arCount;
    }

    public void setArCount(int arCount) {
        this.arCount = arCount;
    }

    public int getArId() {
        return arId;
    }

    public void setArId(int arId) {
        this.arId = arId;
    }

    public boolean isAssignmentResponseIdwithDelete() {
        return assignmentResponseIdwithDelete;
    }

    public void setAssignmentResponseIdwithDelete(boolean assignmentResponseIdwithDelete) {
        this.assignmentResponseIdwithDelete = assignmentResponseIdwithDelete;
    }

    public boolean isAssignmentResponseThreeDotVisible() {
        return assignmentResponseThreeDotVisible;
    }

    public void setAssignmentResponseThreeDotVisible(boolean assignmentResponseThreeDotVisible) {
        this.assignmentResponseThreeDotVisible = assignmentResponseThreeDotVisible;
    }

    /**
     * Neither copy method carries fromPush, isClickable, gradeResponse or the three-dot and
     * delete-id flags; arDeleteEnabled is the only one of these that setNewsModelDetails copies.
     */
    public boolean isFromPush() {
        return fromPush;
    }

    public void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }

    /**
     * Neither copy method copies eventData, so a refreshed item keeps its old event details.
     */
    public EventData getEventData() {
        return eventData;
    }

    public void setEventData(EventData eventData) {
        this.eventData = eventData;
    }

    public boolean isArDeleteEnabled() {
        return arDeleteEnabled;
    }

    public void setArDeleteEnabled(boolean arDeleteEnabled) {
        this.arDeleteEnabled = arDeleteEnabled;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public String getPinPostType() {
        return pinPostType;
    }
}
