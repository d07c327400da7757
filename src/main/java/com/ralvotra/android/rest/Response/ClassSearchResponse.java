package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.model.BoardModel;

/**
 * Reply of the class lookup by code: the one board with that code, or no data.
 */
public class ClassSearchResponse {

    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;
    @SerializedName("data")
    @Expose
    private BoardModel data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public BoardModel getData() {
        return data;
    }
}
