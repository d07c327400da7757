package com.ralvotra.android.rest.model;

/**
 * One row of a like, view or event attendee list: the user and how often they viewed the post.
 * The same type stands for the loading and end-of-list rows in the adapters.
 */
public class LikeViewUserModel {

    /**
     * For ListView and ProgressBar
     */
    public boolean isProgressItem;
    public boolean isProgressItemListEnd;

    private UserModel user;
    private int views;

    /**
     * Sets only the row flags; user stays null and views 0.
     */
    public LikeViewUserModel(boolean isProgressItem, boolean isProgressItemListEnd) {
        this.isProgressItem = isProgressItem;
        this.isProgressItemListEnd = isProgressItemListEnd;
    }

    public UserModel getUser() {
        return user;
    }

    public int getViews() {
        return views;
    }
}
