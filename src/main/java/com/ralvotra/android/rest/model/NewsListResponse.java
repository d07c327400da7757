package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.Response.NewsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the plain news listing: status, total count and one page of posts.
 */
public class NewsListResponse {

    @SerializedName("statusCode")
    @Expose
    private String statusCode;

    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;

    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    /**
     * Starts empty, so getData() is never null when the payload has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<NewsModel> data = new ArrayList<>();

    public String getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<NewsModel> getData() {
        return data;
    }
}
