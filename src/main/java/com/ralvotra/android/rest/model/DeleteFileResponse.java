package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to deleting a media file: the status and the user's storage figures after the delete.
 */
public class DeleteFileResponse {

    @SerializedName("statusCode")
    @Expose
    private String statusCode;

    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;

    @SerializedName("data")
    @Expose
    private DeletedData data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public DeletedData getData() {
        return data;
    }
}
