/*
 * Holds one parsed server response: the "data" array becomes a list of DepartmentModel, alongside
 * a status code, an error payload of any shape and a total count. Gson annotations map each JSON
 * key to its field. Extra name/value pairs go into a separate map through setAdditionalProperty
 * and are read back through getAdditionalProperties.
 */
package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentListResponse {

    @SerializedName("data")
    @Expose
    private List<DepartmentModel> departmentModelList = new ArrayList<>();

    @SerializedName("statusCode")
    @Expose
    private String statusCode;

    @SerializedName("errorMessage")
    @Expose
    private Object errorMessage;

    @SerializedName("totalCount")
    @Expose
    public int totalCount;

    private Map<String, Object> additionalProperties = new HashMap<>();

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
    public List<DepartmentModel> getData() {
        return departmentModelList;
    }

    /**
     * @param data department models
     */
    public void setData(List<DepartmentModel> data) {
        this.departmentModelList = data;
    }

    /**
     * @return error message
     */
    public Object getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage error message
     */
    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * @return additionalproperties
     */
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    /**
     * @param name  name
     * @param value value
     */
    public void setAdditionalProperty(String name, Object value) {
        // Writes into the same map that getAdditionalProperties returns. A repeated name replaces
        // the earlier value.
        this.additionalProperties.put(name, value);
    }
}
