/*
 * Identifies a news mapping and a pinPostOn value, optionally scoped to a board.
 */
package com.ralvotra.android.rest.RequestModel;

public class PinUnpinPost {
    int newsMappingId;
    String pinPostOn;
    int boardId;

    public PinUnpinPost(int newsMappingId, String pinPostOn, int boardId) {
        this.newsMappingId = newsMappingId;
        this.pinPostOn = pinPostOn;
        this.boardId = boardId;
    }

    /**
     * This constructor does not set boardId, so it keeps the int default of 0.
     */
    public PinUnpinPost(int newsMappingId, String pinPostOn) {
        this.newsMappingId = newsMappingId;
        this.pinPostOn = pinPostOn;
    }
}
