/*
 * Wraps a response whose "data" key holds a single BoardModel, along with a status code and an
 * error payload of any shape. Extra values can be kept in a separate map through
 * setAdditionalProperty.
 */
package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class SingleBoardResponse {

    @SerializedName("data")
    private BoardModel boardModel;

    @Expose
    private String statusCode;

    /**
     * Typed as Object so the error can be any JSON value, including null.
     */
    @SerializedName("errorMessage")
    private Object errorMessage;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return status code
     */
    public String getstatusCode() {
        return statusCode;
    }

    /**
     * @param status status
     */
    public void setstatusCode(String status) {
        this.statusCode = status;
    }

    /**
     * @return data
     */
    public BoardModel getData() {
        return boardModel;
    }

    /**
     * @param boardModel data
     */
    public void setData(BoardModel boardModel) {
        this.boardModel = boardModel;
    }

    /**
     * @return error message
     */
    public Object getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage errorMessage
     */
    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * @return additionalproperties
     */
    public Map<String, Object> getAdditionalProperties() {
        // Returns the map itself, so changes made through the result affect this object.
        return this.additionalProperties;
    }

    /**
     * @param name name
     * @param value value
     */
    public void setAdditionalProperty(String name, Object value) {
        // When a name is used twice, only the last value is kept.
        this.additionalProperties.put(name, value);
    }
}
