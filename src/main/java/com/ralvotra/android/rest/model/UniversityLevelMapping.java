/*
 * Maps one JSON record linking a university id to a university level id, plus its own id and a
 * createdAt long, through Gson's SerializedName keys with plain accessors. It implements
 * Serializable, so it can be passed whole through Java serialization.
 */
package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UniversityLevelMapping implements Serializable {
    /**
     * Primitive longs stay 0 when Gson finds no matching key, so a missing id reads the same as a
     * real 0.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("universityId")
    @Expose
    private long universityId;
    @SerializedName("universityLevelId")
    @Expose
    private long universityLevelId;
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

    public long getUniversityLevelId() {
        return universityLevelId;
    }

    public void setUniversityLevelId(long universityLevelId) {
        this.universityLevelId = universityLevelId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
