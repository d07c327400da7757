/*
 * Holds one entry of a most-engaging-users reply: the university id, an engagement number and the
 * user. Gson fills each from the JSON key of the same name.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.model.UserModel;

public class MostEngagingUserList {

    @SerializedName("universityId")
    @Expose
    private int universityId;
    /**
     * A plain int as received; no ranking or sorting happens in this class.
     */
    @SerializedName("engagement")
    @Expose
    private int engagement;
    @SerializedName("user")
    @Expose
    private UserModel user;

    public int getUniversityId() {
        return universityId;
    }

    public void setUniversityId(int universityId) {
        this.universityId = universityId;
    }

    public int getEngagement() {
        return engagement;
    }

    public void setEngagement(int engagement) {
        this.engagement = engagement;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

}
