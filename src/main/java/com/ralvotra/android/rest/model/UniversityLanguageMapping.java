/*
 * Maps one JSON record linking a university id to a language id, plus its own id and a createdAt
 * value, through Gson's SerializedName keys; unlike UniversityLevelMapping, this class is not
 * Serializable.
 */
package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UniversityLanguageMapping {
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("universityId")
    @Expose
    private long universityId;
    @SerializedName("languageId")
    @Expose
    private long languageId;
    /**
     * Kept as a raw long; nothing here converts it to a date or checks its range.
     */
    @SerializedName("createdAt")
    @Expose
    private long createdAt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUniversityId() {
        return universityId;
    }

    public void setUniversityId(long universityId) {
        this.universityId = universityId;
    }

    public long getLanguageId() {
        return languageId;
    }

    public void setLanguageId(long languageId) {
        this.languageId = languageId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
