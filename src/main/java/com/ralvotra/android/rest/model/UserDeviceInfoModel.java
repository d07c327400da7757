package com.ralvotra.android.rest.model;

import java.io.Serializable;

/**
 * A device a user is signed in on, as the device last reported itself (UpdateInfoUserRequest):
 * platform ("android", "ios"), app version and push token. The app version tells which chat
 * features the other side's app supports. Serializable as part of the user models.
 */
public class UserDeviceInfoModel implements Serializable {

    private String deviceType;
    private String appVersion;
    private String deviceToken;

    public String getDeviceType() {
        return deviceType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
