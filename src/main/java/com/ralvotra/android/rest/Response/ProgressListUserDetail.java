/*
 * Gson maps the id, fullname and responseSubmitted keys onto the fields. There are only getters,
 * so each entry keeps its parsed values, and Serializable lets it be passed whole, for example as
 * an extra.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One name-list entry in a progress report, and whether its response was submitted.
 */
public class ProgressListUserDetail implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("fullname")
    @Expose
    private String fullname;
    /**
     * A missing key reads as false, that is, not submitted.
     */
    @SerializedName("responseSubmitted")
    @Expose
    private boolean responseSubmitted;

    public int getId() {
        return id;
    }

    public String getFullname() {
        return fullname;
    }

    public boolean isResponseSubmitted() {
        return responseSubmitted;
    }
}
