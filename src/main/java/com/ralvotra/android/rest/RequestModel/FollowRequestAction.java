/*
 * Holds a user id, a second id and an action string, all set by the constructor.
 */
package com.ralvotra.android.rest.RequestModel;

public class FollowRequestAction {
    String action;
    int userId, id;

    public FollowRequestAction(int userId, int id, String action){
        this.userId = userId;
        this.id = id;
        this.action = action;
    }
}
