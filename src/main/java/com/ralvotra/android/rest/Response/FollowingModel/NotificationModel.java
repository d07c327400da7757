/*
 * Top-level notification response holding a statusCode, the Data payload and a totalCount.
 * statusCode is a String, so compare it with equals. A missing key leaves totalCount at 0 and data
 * null, so callers check data before reading the nested summaries.
 */
package com.ralvotra.android.rest.Response.FollowingModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationModel {
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

}
