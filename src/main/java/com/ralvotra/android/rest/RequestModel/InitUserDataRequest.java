/*
 * Asks for package info for one user and for basic info on lists of users and groups.
 */
package com.ralvotra.android.rest.RequestModel;

import java.util.List;

public class InitUserDataRequest {
    int userIdForpackageInfo;
    List<Integer> userIdForBasicInfo;
    List<Integer> groupIdForBasicInfo;

    /**
     * The caller's lists are stored as given, not copied.
     */
    public InitUserDataRequest(int userIdForpackageInfo, List<Integer> userIdForBasicInfo, List<Integer> groupIdForBasicInfo) {
        this.userIdForpackageInfo = userIdForpackageInfo;
        this.userIdForBasicInfo = userIdForBasicInfo;
        this.groupIdForBasicInfo = groupIdForBasicInfo;
    }

    /**
     * With this constructor, userIdForpackageInfo stays 0 and groupIdForBasicInfo stays null.
     */
    public InitUserDataRequest(List<Integer> userIdForBasicInfo) {
        this.userIdForBasicInfo = userIdForBasicInfo;
    }

    /**
     * getUserIdForPackageInfo and its setter work on userIdForpackageInfo, whose spelling differs
     * in case.
     */
    public int getUserIdForPackageInfo() {
        return userIdForpackageInfo;
    }

    public void setUserIdForPackageInfo(int userId) {
        this.userIdForpackageInfo = userId;
    }

    public List<Integer> getUserIdForBasicInfo() {
        return userIdForBasicInfo;
    }

    public void setUserIdForBasicInfo(List<Integer> userIdForBasicInfo) {
        this.userIdForBasicInfo = userIdForBasicInfo;
    }

    public List<Integer> getGroupIdForBasicInfo() {
        return groupIdForBasicInfo;
    }

    public void setGroupIdForBasicInfo(List<Integer> groupIdForBasicInfo) {
        this.groupIdForBasicInfo = groupIdForBasicInfo;
    }
}
