/*
 * Carries an item's old and new list positions; the constructor leaves action null.
 */
package com.ralvotra.android.rest.RequestModel;

public class SortNameListRequest {

    String action;
    int oldPosition;
    int newPosition;

    public SortNameListRequest(int oldPos, int newPos) {
        this.newPosition = newPos;
        this.oldPosition = oldPos;
    }

}
