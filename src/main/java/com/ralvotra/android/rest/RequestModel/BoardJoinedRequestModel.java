/*
 * Records which user joined which board as two ints, both set together by the constructor.
 */
package com.ralvotra.android.rest.RequestModel;

import java.io.Serializable;

public class BoardJoinedRequestModel implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization read instances written before compatible
     * changes to this class, instead of failing on a mismatched computed id.
     */
    private static final long serialVersionUID = -4785053944327511758L;
    private int boardId;
    private int joinedBy;

    public BoardJoinedRequestModel(int boardId, int joinedBy) {
        this.boardId = boardId;
        this.joinedBy = joinedBy;
    }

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
}
