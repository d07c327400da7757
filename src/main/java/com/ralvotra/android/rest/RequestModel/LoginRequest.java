/*
 * Carries login credentials plus device token and type. The constructor fills only those four
 * fields, so userId, loginWithSalt and salt stay null until they are assigned directly.
 */
package com.ralvotra.android.rest.RequestModel;

public class LoginRequest {
    public String username;
    public String password;
    public String deviceToken;
    public String deviceType;

    public Integer userId;
    public Boolean loginWithSalt;
    public String salt;

    public LoginRequest(String username, String password, String deviceType, String deviceToken) {
        this.username = username;
        this.password = password;
        this.deviceType = deviceType;
        this.deviceToken = deviceToken;
    }
}
