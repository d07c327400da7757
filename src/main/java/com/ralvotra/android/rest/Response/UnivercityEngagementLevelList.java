/*
 * Holds one university's engagement entry: an id, a name and an int engagement read from JSON,
 * plus isMySchool and position, which carry no JSON annotations. The class has no other
 * constructor, so every instance made in code goes through the five-argument one.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnivercityEngagementLevelList implements Serializable {
    @SerializedName("universityId")
    @Expose
    private int universityId;
    @SerializedName("universityName")
    @Expose
    private String universityName;
    @SerializedName("engagement")
    @Expose
    private int engagement;
    private boolean isMySchool;
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Parameters run in a different order from the fields, with universityId last, so check the
     * argument order at each call site.
     */
    public UnivercityEngagementLevelList(boolean isMySchool, String universityName, int engagement, int position, int universityId) {
        this.isMySchool = isMySchool;
        this.universityName = universityName;
        this.engagement = engagement;
        this.position = position;
        this.universityId = universityId;
    }

    public int getUniversityId() {
        return universityId;
    }

    public void setUniversityId(int universityId) {
        this.universityId = universityId;
    }

    public String getUniversityName() {
        return universityName;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }

    public int getEngagement() {
        return engagement;
    }

    public void setEngagement(int engagement) {
        this.engagement = engagement;
    }

    public boolean isMySchool() {
        return isMySchool;
    }

    public void setMySchool(boolean mySchool) {
        isMySchool = mySchool;
    }
}
