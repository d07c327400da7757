package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One attendance session of a board: its counts by status, the QR code students scan while it is
 * active, whether automatic attendance is on, and when it was taken. Passed between screens as a
 * Serializable extra.
 */
public class AttendanceItem implements Serializable {

    /**
     * List-row flags for the loader and end-of-list rows; not part of the JSON.
     */
    public boolean isProgressItem, isProgressItemListEnd;
    /**
     * The boardAttendanceConfigId of the session; 0 for the "take attendance" row.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("boardId")
    @Expose
    private int boardId;
    @SerializedName("present")
    @Expose
    private int present;
    @SerializedName("absent")
    @Expose
    private int absent;
    @SerializedName("late")
    @Expose
    private int late;
    @SerializedName("excused")
    @Expose
    private int excused;
    @SerializedName("unmark")
    @Expose
    private int unmark;
    @SerializedName("isActive")
    @Expose
    private boolean isActive;
    @SerializedName("enableAutoAttendance")
    @Expose
    private boolean enableAutoAttendance;
    /**
     * The code shown as QR while the session is active; empty or null otherwise.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("createdAt")
    @Expose
    private long createdAt;
    @SerializedName("modifiedAt")
    @Expose
    private long modifiedAt;

    public AttendanceItem() {
    }

    /**
     * Builds a loader or end-of-list row of the history list.
     */
    public AttendanceItem(boolean isProgressItem, boolean isProgressItemListEnd) {
        this.isProgressItem = isProgressItem;
        this.isProgressItemListEnd = isProgressItemListEnd;
    }

    /**
     * A session started on the device, before the server has stored any mark.
     */
    public AttendanceItem(int id, int present, int absent, int unmark, boolean isActive,
                          boolean enableAutoAttendance, int boardId, String code, long createdAt,
                          long modifiedAt) {
        this.id = id;
        this.present = present;
        this.absent = absent;
        this.unmark = unmark;
        this.isActive = isActive;
        this.enableAutoAttendance = enableAutoAttendance;
        this.boardId = boardId;
        this.code = code;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
    }

    public int getId() {
        return id;
    }

    public int getPresent() {
        return present;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public int getAbsent() {
        return absent;
    }

    public void setAbsent(int absent) {
        this.absent = absent;
    }

    public int getLate() {
        return late;
    }

    public int getExcused() {
        return excused;
    }

    public int getUnmark() {
        return unmark;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isEnableAutoAttendance() {
        return enableAutoAttendance;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
