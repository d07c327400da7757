/*
 * Holds a suggested-user response: a flag read from availableUser and a list of strings from
 * suggestedUserList. A missing list key leaves the list null, not empty, so callers check for null
 * before iterating or showing it.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestedUserList {
    @SerializedName("availableUser")
    @Expose
    private boolean availableUser;
    @SerializedName("suggestedUserList")
    @Expose
    private List<String> suggestedUserList = null;

    public boolean isAvailableUser() {
        return availableUser;
    }

    public void setAvailableUser(boolean availableUser) {
        this.availableUser = availableUser;
    }

    public List<String> getSuggestedUserList() {
        return suggestedUserList;
    }

    public void setSuggestedUserList(List<String> suggestedUserList) {
        this.suggestedUserList = suggestedUserList;
    }
}
