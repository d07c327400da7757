/*
 * Holds the limits and flags of a package. These cover cost, board, data, audio and video limits,
 * an expiry value, image and chat permissions, premium and auto-renew flags, a payment message,
 * and total and consumed storage. Each accessor reads or writes its field directly, with no checks
 * and no derived values. Each instance can also hold a nested PackageInfo of the same type.
 */
package com.ralvotra.android.rest.model;

import java.io.Serializable;

public class PackageInfo implements Serializable {
    private float cost;
    private long allowBoards;
    private long id;
    private long dataLimit;
    private String description;
    private long audioLimit;
    private String name;
    private long videoLimit;
    /**
     * Stored as a long with no unit fixed here. The class never compares it with the current time.
     */
    private long expiryDate;
    /**
     * An int, unlike the boolean chat permissions, and any value is accepted.
     */
    private int allowImageInPost;
    private boolean allowChatReadReceipt;
    private boolean allowChatUserOnline;
    /**
     * May be null. When set, Java serialization writes the nested object with this one, and
     * follows a chain of nested packages to its end.
     */
    private PackageInfo packageInfo;
    /**
     * Because the field name begins with "is", its setter is setPremiumUser.
     */
    private boolean isPremiumUser;
    private boolean autoRenew;
    private String paymentMessage;

    /**
     * Public as well as wrapped by accessors, so writes can skip the setters. Nothing keeps
     * consumedSpace at or below totalAllocatedSpace.
     */
    public long totalAllocatedSpace;
    public long consumedSpace;

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public long getAllowBoards() {
        return allowBoards;
    }

    public void setAllowBoards(long allowBoards) {
        this.allowBoards = allowBoards;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDataLimit() {
        return dataLimit;
    }

    public void setDataLimit(long dataLimit) {
        this.dataLimit = dataLimit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getAudioLimit() {
        return audioLimit;
    }

    public void setAudioLimit(long audioLimit) {
        this.audioLimit = audioLimit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getVideoLimit() {
        return videoLimit;
    }

    public void setVideoLimit(long videoLimit) {
        this.videoLimit = videoLimit;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public int getAllowImageInPost() {
        return allowImageInPost;
    }

    public void setAllowImageInPost(int allowImageInPost) {
        this.allowImageInPost = allowImageInPost;
    }

    public boolean isAllowChatReadReceipt() {
        return allowChatReadReceipt;
    }

    public void setAllowChatReadReceipt(boolean allowChatReadReceipt) {
        this.allowChatReadReceipt = allowChatReadReceipt;
    }

    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public boolean isAllowChatUserOnline() {
        return allowChatUserOnline;
    }

    public void setAllowChatUserOnline(boolean allowChatUserOnline) {
        this.allowChatUserOnline = allowChatUserOnline;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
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

    public boolean isPremiumUser() {
        return isPremiumUser;
    }

    public void setPremiumUser(boolean premiumUser) {
        isPremiumUser = premiumUser;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public String getPaymentMessage() {
        return paymentMessage;
    }

    public void setPaymentMessage(String paymentMessage) {
        this.paymentMessage = paymentMessage;
    }
}
