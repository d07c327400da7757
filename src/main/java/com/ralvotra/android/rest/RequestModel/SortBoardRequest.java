package com.ralvotra.android.rest.RequestModel;

/**
 * The moved board and its new position in its category.
 */
public class SortBoardRequest {

    int boardId;
    int newPosition;

    public SortBoardRequest(int boardId, int newPosition) {
       this.boardId = boardId;
       this.newPosition = newPosition;
    }

}
