package com.ralvotra.android.rest.RequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body for creating or editing a grade term of a board: title, year, the chosen categories with
 * their weightage and, on edit only, the ids of the categories to drop.
 */
public class AddTermRequestModel {

    @SerializedName("boardId")
    @Expose
    private int boardId;

    @SerializedName("termTitle")
    @Expose
    private String termTitle;

    @SerializedName("year")
    @Expose
    private String year;

    @SerializedName("categoryDtoList")
    @Expose
    private List<CategoryDto> categoryDtoList;

    /**
     * Null on a create request, so Gson leaves the key out.
     */
    @SerializedName("deleteCategoryIds")
    @Expose
    private List<Integer> deleteCategoryIds;

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public void setTermTitle(String termTitle) {
        this.termTitle = termTitle;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setCategoryDtoList(List<CategoryDto> categoryDtoList) {
        this.categoryDtoList = categoryDtoList;
    }

    public void setDeleteCategoryIds(List<Integer> deleteCategoryIds) {
        this.deleteCategoryIds = deleteCategoryIds;
    }
}
