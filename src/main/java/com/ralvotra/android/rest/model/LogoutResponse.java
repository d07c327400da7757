/*
 * Maps a response's "statusCode" and "data" JSON keys onto two strings, with plain accessors.
 */
package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogoutResponse {

    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("data")
    @Expose
    private String data;

    /**
     * @return status code
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * @param status status
     */
    public void setStatusCode(String status) {
        this.statusCode = status;
    }

    /**
     * @return data
     */
    public String getData() {
        return data;
    }

    /**
     * @param data data
     */
    public void setData(String data) {
        this.data = data;
    }
}
