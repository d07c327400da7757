/*
 * Sets a board's name and privacy for a user; the boardName argument fills the name field.
 */
package com.ralvotra.android.rest.RequestModel;

public class UpdateBoardRequest {
    String name;
    Integer userId;
    boolean isPrivate;

    public UpdateBoardRequest(String boardName, Integer userId, boolean isPrivate) {
        this.name = boardName;
        this.userId = userId;
        this.isPrivate = isPrivate;
    }
}
