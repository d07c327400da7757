/*
 * Serializable user summary read from JSON by Gson: an id, display name, username, two profile
 * image URLs and three boolean flags. The accessors return and replace fields with no checks.
 */
package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no serialVersionUID, the JVM computes one from the class shape, so adding or renaming a
 * field makes copies serialized before the change unreadable.
 */
public class Admin implements Serializable {
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("profileImage")
    private String profileImage;
    @Expose
    @SerializedName("isBlocked")
    private boolean isBlocked;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("isPremiumUser")
    private boolean isPremiumUser;
    /**
     * The JSON key is all lower case, so the field and its accessors keep that spelling.
     */
    @Expose
    @SerializedName("isfollow")
    private boolean isfollow;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("profileImageThumbnail")
    private String profileImageThumbnail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Boolean getters keep the field's is prefix and add another, giving isIsBlocked,
     * isIsPremiumUser and isIsfollow; callers must use these exact names.
     */
    public boolean isIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public boolean isIsPremiumUser() {
        return isPremiumUser;
    }

    public void setIsPremiumUser(boolean isPremiumUser) {
        this.isPremiumUser = isPremiumUser;
    }

    public boolean isIsfollow() {
        return isfollow;
    }

    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProfileImageThumbnail() {
        return profileImageThumbnail;
    }

    public void setProfileImageThumbnail(String profileImageThumbnail) {
        this.profileImageThumbnail = profileImageThumbnail;
    }
}
