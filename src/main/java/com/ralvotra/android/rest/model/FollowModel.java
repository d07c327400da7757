/*
 * Models one follow relation between two UserModel objects, with an id and a request value. It
 * also serves as a list row: its public flags let a row stand for a progress item or the list's
 * end instead of a relation. It is Serializable, so instances can go through Java serialization.
 */
package com.ralvotra.android.rest.model;

import java.io.Serializable;

public class FollowModel implements Serializable {

    /**
     * For ListView and ProgressBar
     */
    public boolean isHittingFollowingApi;
    public boolean isProgressItem;
    public boolean isProgressItemListEnd;
    /**
     * Kept fixed so that serialized instances still load after fields change. Changing it makes
     * earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -7544577098772059139L;
    private UserModel followed;
    private UserModel follower;
    private int id;
    /**
     * Held as an int rather than a boolean, and the setter accepts any value.
     */
    private int isRequest;


    /**
     * The only constructor sets just the two row flags. followed and follower stay null, id and
     * isRequest stay 0, and isHittingFollowingApi stays false until set.
     */
    public FollowModel(boolean isProgressItem, boolean isProgressItemListEnd) {
        this.isProgressItem = isProgressItem;
        this.isProgressItemListEnd = isProgressItemListEnd;
    }

    /**
     * @return followed
     */
    public UserModel getFollowed() {
        return followed;
    }

    /**
     * @param followed followed
     */
    public void setFollowed(UserModel followed) {
        this.followed = followed;
    }

    /**
     * @return follower
     */
    public UserModel getFollower() {
        return follower;
    }

    /**
     * @param follower follower
     */
    public void setFollower(UserModel follower) {
        this.follower = follower;
    }

    /**
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return request
     */
    public int getIsRequest() {
        return isRequest;
    }

    /**
     * @param isRequest request
     */
    public void setIsRequest(int isRequest) {
        this.isRequest = isRequest;
    }

}
