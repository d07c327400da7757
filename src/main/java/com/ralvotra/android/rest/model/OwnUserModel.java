package com.ralvotra.android.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of suggested users in the explore and news lists. type names the group
 * ("OwnSchool", "OtherSchool" or "TutorSchool") and decides which strip it feeds.
 */
public class OwnUserModel {

    private String type;
    private List<UserModel> userModels = new ArrayList<>();

    public OwnUserModel(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the held list itself; callers add to it directly.
     */
    public List<UserModel> getUserModels() {
        return userModels;
    }

    public void setUserModels(List<UserModel> userModels) {
        this.userModels = userModels;
    }
}
