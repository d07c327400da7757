/*
 * Models a user's membership of a board, linking a board id and BoardModel, a UserModel, the
 * joining id and a joined value. Like other list models, its public flags let a row instead stand
 * for a progress item or the list's end. It is Serializable under a fixed serialVersionUID.
 */
package com.ralvotra.android.rest.model;

import java.io.Serializable;

public class JoinedBoardModel implements Serializable {

    /**
     * For ListView and ProgressBar
     */
    public boolean isHittingActionBoardApi;
    public boolean isProgressItem;
    public boolean isProgressItemListEnd;

    /**
     * Sets only the row flags. Every other field keeps its default of 0, false or null until its
     * setter runs.
     */
    public JoinedBoardModel(boolean isProgressItem, boolean isProgressItemListEnd) {
        this.isProgressItem = isProgressItem;
        this.isProgressItemListEnd = isProgressItemListEnd;
    }


    /**
     * Kept fixed so instances serialized before a field change still deserialize. Altering it
     * breaks that.
     */
    private static final long serialVersionUID = 260545061465584342L;
    /**
     * boardId and the board object are stored separately, and setting one does not update the
     * other.
     */
    private int boardId;
    private int joinedBy;
    private int id;
    private UserModel user;
    private BoardModel board;
    /**
     * An int rather than a boolean, and the setter accepts any value.
     */
    private int isJoined;

    /**
     * @return boardId
     */
    public int getBoardId() {
        return boardId;
    }

    /**
     * @param boardId boardId
     */
    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    /**
     * @return joinedBy joinedBy
     */
    public int getJoinedBy() {
        return joinedBy;
    }

    /**
     * @param joinedBy joinedBy
     */
    public void setJoinedBy(int joinedBy) {
        this.joinedBy = joinedBy;
    }

    /**
     * @return id id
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
     * @return user
     */
    public UserModel getUser() {
        return user;
    }

    /**
     * @param user user
     */
    public void setUser(UserModel user) {
        this.user = user;
    }

    /**
     * @return board
     */
    public BoardModel getBoard() {
        return board;
    }

    /**
     * @param board board
     */
    public void setBoard(BoardModel board) {
        this.board = board;
    }

    /**
     * @return isJoined
     */
    public int getIsJoined() {
        return isJoined;
    }

    /**
     * @param isJoined isJoined
     */

    public void setIsJoined(int isJoined) {
        this.isJoined = isJoined;
    }
}
