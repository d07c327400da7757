package com.ralvotra.android.rest.model.groupinfo;

import com.ralvotra.android.rest.model.UserModel;

import java.io.Serializable;

/**
 * A member of a group chat with its role there ("owner" or "user"). Serializable as part of
 * GroupInfoResponse.
 */
public class GroupChatUser implements Serializable {

    private int id;
    private String name;
    private String profileImage;
    private String profileImageThumbnail;
    private String role;

    public GroupChatUser() {
    }

    /**
     * A user just added to the group: an ordinary member.
     */
    public GroupChatUser(UserModel userModel) {
        this.id = userModel.getId();
        this.name = userModel.getName();
        this.profileImage = userModel.getProfileImage();
        this.profileImageThumbnail = userModel.getProfileImageThumbnail();
        this.role = "user";
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getProfileImageThumbnail() {
        return profileImageThumbnail;
    }

    public String getRole() {
        return role;
    }
}
