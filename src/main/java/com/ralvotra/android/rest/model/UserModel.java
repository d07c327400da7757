package com.ralvotra.android.rest.model;

import com.ralvotra.android.xmpp.room.models.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A user as lists, searches, chats and profiles hand it around: identity, names, images, follow
 * and block state and chat settings. The same type also stands for the loading and end-of-list
 * rows in the adapters. Two models are equal when their ids are. Serializable: it is passed to
 * screens as an extra.
 */
public class UserModel implements Serializable {

    /**
     * Fixed so that passed or stored copies still read back after fields change.
     */
    private static final long serialVersionUID = 3785166251467470311L;

    /**
     * For ListView and ProgressBar
     */
    public boolean isProgressItem;
    public boolean isProgressItemListEnd;
    /**
     * Set while a follow call for this row is running, so repeated taps are ignored.
     */
    public boolean isHittingFollowingApi;

    /**
     * Follow state as the server sends it: 0 not following, 1 requested, 2 following.
     */
    public int isfollow;

    private int id;
    private int userTypeId;
    private String name;
    private String surName;
    private String username;
    private String email;
    private String studentId;
    private String profileImage;
    private String profileImageThumbnail;
    private String relation;
    private String onWhoseSide;
    private int followingCount;
    private boolean isPremiumUser;
    private boolean eligibleToPrime;
    private boolean isBlocked;
    private boolean hideReadReceipt;
    private boolean receivePrivateMsg;
    private List<UserDeviceInfoModel> deviceInfo;
    /**
     * Picked on screen (invite, group chat, name lists); not part of the server's data.
     */
    private boolean selected;

    public UserModel() {
    }

    public UserModel(int id) {
        this.id = id;
    }

    /**
     * Sets only the row flags; every user field keeps its default.
     */
    public UserModel(boolean isProgressItem, boolean isProgressItemListEnd) {
        this.isProgressItem = isProgressItem;
        this.isProgressItemListEnd = isProgressItemListEnd;
    }

    /**
     * Copies the chat database's record of a user. Counts and follow state keep their defaults,
     * as the record doesn't hold them.
     */
    public UserModel(UserInfo userInfo) {
        id = userInfo.getId();
        userTypeId = userInfo.getUserTypeId();
        name = userInfo.getName();
        surName = userInfo.getSurName();
        username = userInfo.getUsername();
        email = userInfo.getEmail();
        profileImage = userInfo.getProfileImage();
        profileImageThumbnail = userInfo.getProfileImageThumbnail();
        onWhoseSide = userInfo.getOnWhoseSide();
        relation = userInfo.getRelation();
        isPremiumUser = userInfo.isPremiumUser();
        isBlocked = userInfo.isBlocked();
        hideReadReceipt = userInfo.isHideReadReceipt();
        receivePrivateMsg = userInfo.isReceivePrivateMsg();
        deviceInfo = userInfo.getDeviceInfo();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof UserModel && ((UserModel) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(int userTypeId) {
        this.userTypeId = userTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    /**
     * Same rule as UserDetailModel: the surname is appended when it is non-empty and userTypeId
     * is not 5. A null name gives "".
     */
    public String getFullName() {
        String fName = name == null ? "" : name;
        if (surName != null && !surName.isEmpty() && userTypeId != 5) {
            fName = fName + ' ' + surName;
        }
        return fName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getProfileImageThumbnail() {
        return profileImageThumbnail;
    }

    public void setProfileImageThumbnail(String profileImageThumbnail) {
        this.profileImageThumbnail = profileImageThumbnail;
    }

    public String getRelation() {
        return relation;
    }

    public String getOnWhoseSide() {
        return onWhoseSide;
    }

    public void setOnWhoseSide(String onWhoseSide) {
        this.onWhoseSide = onWhoseSide;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public boolean isPremiumUser() {
        return isPremiumUser;
    }

    public void setPremiumUser(boolean premiumUser) {
        isPremiumUser = premiumUser;
    }

    public boolean isEligibleToPrime() {
        return eligibleToPrime;
    }

    public void setEligibleToPrime(boolean eligibleToPrime) {
        this.eligibleToPrime = eligibleToPrime;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public boolean isHideReadReceipt() {
        return hideReadReceipt;
    }

    public void setHideReadReceipt(boolean hideReadReceipt) {
        this.hideReadReceipt = hideReadReceipt;
    }

    public boolean isReceivePrivateMsg() {
        return receivePrivateMsg;
    }

    public void setReceivePrivateMsg(boolean receivePrivateMsg) {
        this.receivePrivateMsg = receivePrivateMsg;
    }

    public List<UserDeviceInfoModel> getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(List<UserDeviceInfoModel> deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
