/*
 * Groups a list of boards under one category, carrying the category id and name, the board list
 * and an archive flag.
 */
package com.ralvotra.android.rest.model;

import java.io.Serializable;
import java.util.List;

public class BoardWithCategory implements Serializable {

    private String categoryName;
    private long categoryId;
    private List<BoardModel> boards;
    private boolean archive;

    /**
     * Stores the list reference as given, so later changes to that list show through getBoard;
     * archive stays false until setArchive runs.
     */
    public BoardWithCategory(long categoryId, String categoryName, List<BoardModel> boards) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.boards = boards;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * The getter and setter are named getBoard and setBoard, while the field is boards.
     */
    public List<BoardModel> getBoard() {
        return boards;
    }

    public void setBoard(List<BoardModel> board) {
        this.boards = board;
    }

    public boolean isArchive() {
        return archive;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }
}
