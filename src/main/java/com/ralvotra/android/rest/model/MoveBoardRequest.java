/*
 * Carries a category id, a board id and a position as longs. All three are set together by the
 * constructor and can be changed later through setters.
 */
package com.ralvotra.android.rest.model;

public class MoveBoardRequest {
    private long categoryId;
    private long boardId;
    private long position;

    /**
     * There is no no-arg constructor, so code creating an instance must supply all three values.
     */
    public MoveBoardRequest(long categoryId, long boardId, long position) {
        this.categoryId = categoryId;
        this.boardId = boardId;
        this.position = position;
    }


    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getBoardId() {
        return boardId;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
