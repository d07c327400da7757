package com.ralvotra.android.rest.RequestModel;

/**
 * Carries only the target position; nothing here names the moved board.
 */
public class SortBoardRequest {

    int newPosition;

    public SortBoardRequest(int newPosition) {
       this.newPosition = newPosition;
    }

}
