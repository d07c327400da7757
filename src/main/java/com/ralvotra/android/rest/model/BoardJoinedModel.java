/*
 * Serializable record of a user's membership in a board: the board id, the joining user's id and
 * UserModel, a row id, and an isJoined value held as an int rather than a boolean.
 */
package com.ralvotra.android.rest.model;

import java.io.Serializable;

public class BoardJoinedModel implements Serializable {
    /**
     * This fixed version id keeps previously serialized copies readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -6349623329425200292L;
    private int boardId;
    private int joinedBy;
    private int id;
    private int isJoined;
    private UserModel user;

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public int getJoinedBy() {
        return joinedBy;
    }

    public void setJoinedBy(int joinedBy) {
        this.joinedBy = joinedBy;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsJoined() {
        return isJoined;
    }

    public void setIsJoined(int isJoined) {
        this.isJoined = isJoined;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
