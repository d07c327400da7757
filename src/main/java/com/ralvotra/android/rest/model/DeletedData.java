/*
 * Gson target holding a status flag, created and modified timestamps, and storage figures: a
 * consumedStorage flag plus allocated and consumed space as long values.
 */
package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeletedData {
    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("createdAt")
    private long createdAt;
    @Expose
    @SerializedName("modifiedAt")
    private long modifiedAt;
    /**
     * consumedStorage is a boolean flag, while consumedSpace below holds an amount as a long; they
     * are read from separate keys.
     */
    @Expose
    @SerializedName("consumedStorage")
    private boolean consumedStorage;
    /**
     * The space values are long, so counts beyond int range parse without overflow; a missing key
     * leaves the value at 0.
     */
    @Expose
    @SerializedName("totalAllocatedSpace")
    private long totalAllocatedSpace;
    @Expose
    @SerializedName("consumedSpace")
    private long consumedSpace;

    /**
     * Returns false when the status key is absent, because Gson leaves the primitive at its
     * default.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public boolean isConsumedStorage() {
        return consumedStorage;
    }

    public void setConsumedStorage(boolean consumedStorage) {
        this.consumedStorage = consumedStorage;
    }

    public long getTotalAllocatedSpace() {
        return totalAllocatedSpace;
    }

    public void setTotalAllocatedSpace(long totalAllocatedSpace) {
        this.totalAllocatedSpace = totalAllocatedSpace;
    }

    public long getConsumedSpace() {
        return consumedSpace;
    }

    public void setConsumedSpace(long consumedSpace) {
        this.consumedSpace = consumedSpace;
    }

}
