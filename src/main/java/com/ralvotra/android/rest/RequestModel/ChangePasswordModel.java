package com.ralvotra.android.rest.RequestModel;

/**
 * Body of a password change. The server checks the old password and that the new one and its
 * confirmation match.
 */
public class ChangePasswordModel {
    String userId;
    String oldPassword;
    String newPassword;
    String confirmPassword;

    public ChangePasswordModel(String userId, String oldPassword, String newPassword, String confirmPassword) {
        this.userId = userId;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }
}
