/*
 * Holds one attendance record read from JSON, plus two public boolean flags that only the
 * constructor sets and that carry no JSON annotations.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentAttendanceItem implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("attended")
    @Expose
    private int attended;

    @SerializedName("isActive")
    @Expose
    private boolean isActive;

    @SerializedName("createdAt")
    @Expose
    private long createdAt;

    public boolean isProgressItem, isProgressItemListEnd;

    /**
     * This is the only constructor, and it sets just the two flags. id, attended, isActive and
     * createdAt keep 0 or false until setters or Gson fill them.
     */
    public StudentAttendanceItem(boolean isProgressItem, boolean isProgressItemListEnd) {
        this.isProgressItem = isProgressItem;
        this.isProgressItemListEnd = isProgressItemListEnd;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns attended as the raw int from JSON rather than a boolean, so callers must compare it
     * with a number.
     */
    public int isattended() {
        return attended;
    }

    public void setAttended(int attended) {
        this.attended = attended;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
