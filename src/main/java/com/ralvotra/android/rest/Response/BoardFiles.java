package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.model.BoardModel;

import java.util.List;

/**
 * The documents of one board: the board, the first files and the total count. pageCount is the next
 * page of that board's files to load on the device.
 */
public class BoardFiles {

    @SerializedName("board")
    @Expose
    private BoardModel board;
    @SerializedName("media")
    @Expose
    private List<MediaModel> media = null;
    @SerializedName("totalMediaCount")
    @Expose
    private int totalMediaCount;
    /**
     * Not part of the JSON; "see more" asks for page 0 first (with seeMore set) and counts up.
     */
    private int pageCount;

    public BoardModel getBoard() {
        return board;
    }

    public List<MediaModel> getMedia() {
        return media;
    }

    public int getTotalMediaCount() {
        return totalMediaCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
