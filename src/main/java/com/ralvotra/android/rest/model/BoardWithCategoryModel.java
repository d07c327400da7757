/*
 * Wraps a list of BoardWithCategory groups and keeps the reference passed to the constructor or
 * setter without copying it.
 */
package com.ralvotra.android.rest.model;

import java.util.List;

public class BoardWithCategoryModel {
    private List<BoardWithCategory> boardWithCategory;

    public BoardWithCategoryModel(List<BoardWithCategory> boardWithCategory) {
        this.boardWithCategory = boardWithCategory;
    }

    public List<BoardWithCategory> getBoardWithCategory() {
        return boardWithCategory;
    }

    public void setBoardWithCategory(List<BoardWithCategory> boardWithCategory) {
        this.boardWithCategory = boardWithCategory;
    }
}
