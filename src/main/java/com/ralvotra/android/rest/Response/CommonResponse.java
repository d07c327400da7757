/*
 * Wraps the common reply envelope: a status code and an error message, both as strings, and a
 * loosely typed data map that callers read by key.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

public class CommonResponse {

    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;
    /**
     * The raw LinkedTreeMap lets Gson load any JSON object here untyped; nested objects become
     * maps and numbers become Double.
     */
    @SerializedName("data")
    @Expose
    private LinkedTreeMap data;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String status) {
        this.statusCode = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public LinkedTreeMap getData() {
        return data;
    }

    public void setData(LinkedTreeMap data) {
        this.data = data;
    }
}
