package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the device info sent at start: the id of this device's record, whether the app version
 * changed since the last report, and whether the local chat database must be cleared.
 */
public class UpdateData {

    @SerializedName("userDeviceId")
    @Expose
    private int userDeviceId;
    @SerializedName("versionUpdated")
    @Expose
    private boolean versionUpdated;
    @SerializedName("clearChatDB")
    @Expose
    private boolean clearChatDB;

    public int getUserDeviceId() {
        return userDeviceId;
    }

    public boolean isVersionUpdated() {
        return versionUpdated;
    }

    public boolean isClearChatDB() {
        return clearChatDB;
    }
}
