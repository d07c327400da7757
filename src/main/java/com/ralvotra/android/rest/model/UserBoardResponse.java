/*
 * Carries a Gson-parsed reply with a BoardModel list under data, an error message and a status
 * code, plus a map of extra values that callers add.
 */
package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserBoardResponse {
    /**
     * Has no initializer, so getData returns null when the reply has no data key.
     */
    @SerializedName("data")
    private ArrayList<BoardModel> boardModel;
    @SerializedName("errorMessage")
    private Object errorMessage;
    /**
     * Has no SerializedName, so under Gson's default naming the JSON key is the field name itself.
     */
    @Expose
    private String statusCode;

    private Map<String, Object> additionalProperties = new HashMap<>();

    public String getStatusCode() {
        return statusCode;
    }


    public void setStatusCode(String status) {
        this.statusCode = status;
    }

    public ArrayList<BoardModel> getData() {
        return boardModel;
    }

    public void setData(ArrayList<BoardModel> boardModel) {
        this.boardModel = boardModel;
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

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
