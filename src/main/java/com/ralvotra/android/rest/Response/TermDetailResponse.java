/*
 * Gson parses each category into fields that have no setters, so they keep their parsed values.
 * The marks are floats, so fractional values such as 12.5 survive parsing.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One grade category of a term: its name, total marks and weight in percent.
 */
public class TermDetailResponse {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("totalMarks")
    @Expose
    private float totalMarks;
    /**
     * Left at 0 when the reply has no weightage key.
     */
    @SerializedName("weightage")
    @Expose
    private float weightage;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getTotalMarks() {
        return totalMarks;
    }

    public float getWeightage() {
        return weightage;
    }
}
