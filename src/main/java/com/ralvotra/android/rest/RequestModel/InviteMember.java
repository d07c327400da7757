/*
 * Names a board, the user who adds members, and an array of member user ids.
 */
package com.ralvotra.android.rest.RequestModel;

public class InviteMember {

    /**
     * The fields are public and also have accessors, so either route changes the same values.
     */
    public int boardId, addedBy;
    public Integer[] members;

    /**
     * The array is stored as passed, and a null or empty array is not rejected.
     */
    public InviteMember(int boardId, int addedBy, Integer[] members){
        this.boardId = boardId;
        this.addedBy = addedBy;
        this.members = members;
    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public int getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(int addedBy) {
        this.addedBy = addedBy;
    }

    public Integer[] getMembers() {
        return members;
    }

    public void setMembers(Integer[] members) {
        this.members = members;
    }
}
