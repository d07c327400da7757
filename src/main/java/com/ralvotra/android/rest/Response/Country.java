/*
 * Wraps the list of place entries with the reply's status code and error message.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the country, state and city lookups.
 */
public class Country {

    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;
    /**
     * Stays null when the reply carries no data key, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<CountryData> data = null;

    public String getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<CountryData> getData() {
        return data;
    }
}
