/*
 * Holds a group chat's id, name, private-message flag and profile image, for both the local Room
 * table and Gson's reading and writing of server JSON. The group id alone decides identity: equals
 * and hashCode compare and return it, so sets and maps treat two copies of the same group as one
 * entry.
 */
package com.ralvotra.android.xmpp.room.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.xmpp.room.TypeConverterMy;

import java.io.Serializable;

/**
 * A group chat's name and picture as stored in the local chat database (table group_chat_info),
 * keyed by the group id that is also the local part of the group's JID.
 */
@Entity(tableName = "group_chat_info")
@TypeConverters(TypeConverterMy.class)
public class GroupChatInfo implements Serializable {

    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape;
     * changing it makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = -3016741139826911907L;

    /**
     * The id serves as the JSON key "id" and as the Room primary key column grp_id, so the table
     * holds one row per group id.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    @ColumnInfo(name = "grp_id")
    private int id;

    @SerializedName("name")
    @Expose
    @ColumnInfo(name = "grp_name")
    private String name;

    @SerializedName("receivePrivateMsg")
    @Expose
    @ColumnInfo(name = "grp_receive_private_msg")
    private boolean receivePrivateMsg;

    /**
     * MediaModel is not a column type Room knows, so it is persisted through the converter class
     * named on the entity; in JSON it is a nested object.
     */
    @SerializedName("profileImage")
    @Expose
    @ColumnInfo(name = "grp_profile_image")
    private MediaModel profileImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isReceivePrivateMsg() {
        return receivePrivateMsg;
    }

    public void setReceivePrivateMsg(boolean receivePrivateMsg) {
        this.receivePrivateMsg = receivePrivateMsg;
    }

    public MediaModel getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(MediaModel profileImage) {
        this.profileImage = profileImage;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also makes equals(null) false; name, flag and image are ignored, so
        // two copies with different names but the same id are equal.
        if (obj instanceof GroupChatInfo) {
            return ((GroupChatInfo) obj).id == id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is the id itself, consistent with equals; group 42 hashes to 42.
        return id;
    }
}
