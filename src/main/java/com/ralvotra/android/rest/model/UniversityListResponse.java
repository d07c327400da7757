/*
 * Wraps a Gson-parsed list reply: a status code, an error message of any JSON shape, a total count
 * and the UniversityModel items under the data key. Callers can attach extra values through
 * setAdditionalProperty.
 */
package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniversityListResponse {
    @SerializedName("errorMessage")
    @Expose
    private Object errorMessage;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;

    @SerializedName("totalCount")
    @Expose
    public int totalCount;

    /**
     * Starts as an empty list, so a reply with no data key gives getData an empty list instead of
     * null.
     */
    @SerializedName("data")
    @Expose
    private List<UniversityModel> universityModelList = new ArrayList<>();
    private Map<String, Object> additionalProperties = new HashMap<>();

    public String getStatusCode() {
        return statusCode;
    }


    public void setStatusCode(String status) {
        this.statusCode = status;
    }

    public List<UniversityModel> getData() {
        return universityModelList;
    }

    public void setData(List<UniversityModel> data) {
        this.universityModelList = data;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }


    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Writes into the live map that getAdditionalProperties returns; reusing a name replaces the
     * earlier value.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


}
