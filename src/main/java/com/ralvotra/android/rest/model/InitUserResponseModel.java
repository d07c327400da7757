/*
 * Bundles several parts of one response: user details, package info, update and chat-reload flags,
 * chat user and group lists, two version strings, a group size limit and an AI user id. Gson
 * annotations map the marked JSON keys onto fields. Field initialisers supply defaults that stay
 * in place until a setter or the parser replaces them.
 */
package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.xmpp.room.models.GroupChatInfo;
import com.ralvotra.android.xmpp.room.models.UserInfo;

import java.util.List;

public class InitUserResponseModel {

    @SerializedName("userInfo")
    @Expose
    private UserDetailModel userInfo;

    /**
     * Carries no annotation and stays 0 until set.
     */
    private int chatHistoryRequiredAfterDays;

    @SerializedName("packageInfo")
    @Expose
    private PackageInfo packageInfo;
    @SerializedName("callUpdateInfo")
    @Expose
    private boolean updateinfo;
    /**
     * Both version values are kept as text. Nothing here parses or compares them.
     */
    private String textPreventionVersion;
    private String addConfigVersion;

    public String getTextPreventionVersion() {
        return textPreventionVersion;
    }

    public void setTextPreventionVersion(String textPreventionVersion) {
        this.textPreventionVersion = textPreventionVersion;
    }

    public String getAdConfigVersion() {
        return addConfigVersion;
    }

    public void setAdConfigVersion(String adConfigVersion) {
        this.addConfigVersion = adConfigVersion;
    }

    @SerializedName("chatReload")
    @Expose
    private boolean chatReload;
    /**
     * Defaults to AppConstants.Limits.CHAT_GROUP_SIZE, so an instance with nothing assigned still
     * holds that limit instead of 0.
     */
    private int groupSubscriberLimit=AppConstants.Limits.CHAT_GROUP_SIZE;
    /**
     * Both chat lists start as null, not empty, so callers must check for null before iterating
     * when nothing was assigned.
     */
    private List<UserInfo> basicInfo = null;
    private List<GroupChatInfo> groupInfo = null;

    @SerializedName("aiUserId")
    @Expose
    private long aiUserId;

    public boolean isChatReload() {
        return chatReload;
    }

    public void setChatReload(boolean chatReload) {
        this.chatReload = chatReload;
    }

    public UserDetailModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserDetailModel userInfo) {
        this.userInfo = userInfo;
    }

    public int getChatHistoryRequiredAfterDays() {
        return chatHistoryRequiredAfterDays;
    }

    public void setChatHistoryRequiredAfterDays(int chatHistoryRequiredAfterDays) {
        this.chatHistoryRequiredAfterDays = chatHistoryRequiredAfterDays;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public boolean isUpdateinfo() {
        return updateinfo;
    }

    public void setUpdateinfo(boolean updateinfo) {
        this.updateinfo = updateinfo;
    }

    public List<UserInfo> getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(List<UserInfo> basicInfo) {
        this.basicInfo = basicInfo;
    }

    public List<GroupChatInfo> getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(List<GroupChatInfo> groupInfo) {
        this.groupInfo = groupInfo;
    }

    public int getGroupSubscriberLimit() {
        return groupSubscriberLimit;
    }

    public void setGroupSubscriberLimit(int groupSubscriberLimit) {
        this.groupSubscriberLimit = groupSubscriberLimit;
    }

    public long getAiUserId() {
        return aiUserId;
    }

    public void setAiUserId(long aiUserId) {
        this.aiUserId = aiUserId;
    }
}
