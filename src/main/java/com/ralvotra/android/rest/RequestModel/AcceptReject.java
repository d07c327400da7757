package com.ralvotra.android.rest.RequestModel;

/**
 * Body of a board owner's answer to a join request: the board, the acting user, the request id
 * and the action ("approved" or "rejected").
 */
public class AcceptReject {
    int boardId;
    int userId;
    int id;
    String action;

    public AcceptReject(int boardId, int userId, int id, String action) {
        this.boardId = boardId;
        this.userId = userId;
        this.id = id;
        this.action = action;
    }
}
