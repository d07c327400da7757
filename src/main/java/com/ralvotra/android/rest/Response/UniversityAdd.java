/*
 * Follows the statusCode, errorMessage and data envelope of the other replies. statusCode is a
 * String, so it is read as text, not as a number.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.model.UniversityModel;

/**
 * Reply to a school added by the user; data is the stored school.
 */
public class UniversityAdd {

    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;
    /**
     * Stays null when the reply carries no data key, for example when the add failed.
     */
    @SerializedName("data")
    @Expose
    private UniversityModel data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public UniversityModel getData() {
        return data;
    }
}
