/*
 * Has the same shape as CategoryDto: a category id and an integer weightage, each bound through
 * Gson annotations to a JSON key of the same name.
 */
package com.ralvotra.android.rest.RequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryDtoUpdate {

    @SerializedName("categoryId")
    @Expose
    private int categoryId;

    /**
     * There is no constructor, so both fields start at 0 until the setters run.
     */
    @SerializedName("weightage")
    @Expose
    private int weightage;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getWeightage() {
        return weightage;
    }

    public void setWeightage(int weightage) {
        this.weightage = weightage;
    }
}
