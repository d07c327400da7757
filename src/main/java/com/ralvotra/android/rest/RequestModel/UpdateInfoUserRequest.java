package com.ralvotra.android.rest.RequestModel;

/**
 * Body of the device report sent after start: platform, app version, OS level, device model and
 * the push token ("no-token" when there is none).
 */
public class UpdateInfoUserRequest {
    String deviceType;
    String appVersion;
    String osVersion;
    String deviceName;
    String deviceToken;

    public UpdateInfoUserRequest(String deviceType, String appVersion, String osVersion, String deviceName, String deviceToken) {
        this.deviceType = deviceType;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.deviceName = deviceName;
        this.deviceToken = deviceToken;
    }
}
