package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A group chat the server created: its id (also the conference room name), name and picture.
 */
public class GroupChatModel {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profileImage")
    @Expose
    private MediaModel profileImage;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public MediaModel getProfileImage() {
        return profileImage;
    }
}
