/*
 * Uses the same statusCode, errorMessage and data envelope. data holds one Price per package in
 * the order of the JSON array.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing the prime packages offered to a user type.
 */
public class UpdatePrimePackage {

    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;
    /**
     * Starts null and stays null when the reply has no data key, so check the list before reading
     * it.
     */
    @SerializedName("data")
    @Expose
    private List<Price> data = null;

    public String getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<Price> getData() {
        return data;
    }
}
