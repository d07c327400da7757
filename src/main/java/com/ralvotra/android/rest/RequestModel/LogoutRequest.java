/*
 * Identifies the user and the device to log out. The constructor sets all three fields once.
 */
package com.ralvotra.android.rest.RequestModel;

public class LogoutRequest {

    int userId;
    String deviceToken;
    String deviceType;
    public LogoutRequest(int userId, String deviceType, String deviceToken){
		this.userId = userId;
		this.deviceToken = deviceToken;
		this.deviceType = deviceType;
	}
}
