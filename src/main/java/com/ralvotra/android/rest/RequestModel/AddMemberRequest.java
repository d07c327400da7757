/*
 * Holds a board id and an array of user ids that travel together as one request body.
 */
package com.ralvotra.android.rest.RequestModel;

public class AddMemberRequest {

    public int boardId;
     public Integer[] userIds;

    public AddMemberRequest(int id, Integer[] members){
        this.boardId = id;
        this.userIds = members;
    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    /**
     * getMembers and setMembers read and write the userIds field; no field is named members.
     */
    public Integer[] getMembers() {
        return userIds;
    }

    public void setMembers(Integer[] members) {
        this.userIds = members;
    }
}
