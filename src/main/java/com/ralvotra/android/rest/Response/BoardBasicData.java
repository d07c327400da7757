/*
 * Plain holder of three counts, with public fields and an empty constructor.
 */
package com.ralvotra.android.rest.Response;

public class BoardBasicData {
    public int joinBoardCount;
    public int nameListCount;
    public int unLinkMemberCount;

    public BoardBasicData() {
    }
}
