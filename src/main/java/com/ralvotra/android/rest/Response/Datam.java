/*
 * Holds one page of user matches with the reply's status code and error message; totalCount counts
 * all matches, not only this page.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.model.UserModel;

import java.util.List;

/**
 * A page of users (search, suggestions, invitations) with the total count of matches.
 */
public class Datam {

    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;
    /**
     * Stays null when the reply has no data key, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<UserModel> data = null;
    /**
     * Gson leaves this at 0 when the key is absent.
     */
    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    public String getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<UserModel> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
