/*
 * Holds one term's summary as Gson maps it from the JSON keys year, title, gradeAvg, categoryCount
 * and gradeTermId, with plain accessors; it is Serializable, so an instance can also pass through
 * Java serialization.
 */
package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TermModel implements Serializable {
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Stored as float, so both setGradeAvg overloads end up writing here.
     */
    @SerializedName("gradeAvg")
    @Expose
    private float gradeAvg;

    @SerializedName("categoryCount")
    @Expose
    private long categoryCount;

    @SerializedName("gradeTermId")
    @Expose
    private long gradeTermId;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getGradeAvg() {
        return gradeAvg;
    }

    /**
     * The long widens to float, which keeps whole numbers exact only up to 16,777,216; passing
     * 16,777,217 stores 16,777,216.
     */
    public void setGradeAvg(long gradeAvg) {
        this.gradeAvg = gradeAvg;
    }

    public void setGradeAvg(float gradeAvg) {
        this.gradeAvg = gradeAvg;
    }


    public long getCategoryCount() {
        return categoryCount;
    }

    public void setCategoryCount(long categoryCount) {
        this.categoryCount = categoryCount;
    }

    public long getGradeTermId() {
        return gradeTermId;
    }

    public void setGradeTermId(long gradeTermId) {
        this.gradeTermId = gradeTermId;
    }
}
