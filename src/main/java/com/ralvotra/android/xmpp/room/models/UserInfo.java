/*
 * Holds a chat partner's identity, profile, privacy flags and device list, for both the Room
 * user_info table and Gson's mapping of server JSON. A row is filled either by Gson or by copying
 * a UserModel through setUserModel, which returns this object so a row can be built and used in
 * one expression. Identity rests on the id alone: equals, hashCode and the primary key all use it.
 * The relation field is read from JSON only and never reaches the table, and getFullName derives
 * the display name from the stored name, surname and user type.
 */
package com.ralvotra.android.xmpp.room.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.model.UserDeviceInfoModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.xmpp.room.TypeConverterMy;

import java.io.Serializable;
import java.util.List;

/**
 * A chat partner as stored in the local chat database (table user_info), one row per user id.
 * The same shape arrives from the server in the init data and in the forward search.
 */
@Entity(tableName = "user_info")
@TypeConverters(TypeConverterMy.class)
public class UserInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from deriving one from the fields;
     * changing it makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = 5129021488264370127L;

    @SerializedName("email")
    @Expose
    @ColumnInfo(name = "user_email")
    private String email;

    /**
     * The id is both the JSON key "id" and the primary key column user_id, so a second row with
     * the same id names the same user.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    private int id;

    @SerializedName("userTypeId")
    @Expose
    @ColumnInfo(name = "user_user_type_id")
    private int userTypeId;

    @SerializedName("hideReadReceipt")
    @Expose
    @ColumnInfo(name = "user_hide_read_receipt")
    private boolean hideReadReceipt;

    /**
     * Three names are in play: Gson reads the JSON key isBlocked, Room writes the column
     * user_is_blocked, and the Java field is blocked; renaming one does not rename the others.
     */
    @SerializedName("isBlocked")
    @Expose
    @ColumnInfo(name = "user_is_blocked")
    private boolean blocked;

    @SerializedName("receivePrivateMsg")
    @Expose
    @ColumnInfo(name = "user_receive_private_msg")
    private boolean receivePrivateMsg;

    @SerializedName("onWhoseSide")
    @Expose
    @ColumnInfo(name = "on_whose_side")
    private String onWhoseSide;

    /**
     * As with blocked, the JSON key isPremiumUser and the field premiumUser differ, and the column
     * name is given separately.
     */
    @SerializedName("isPremiumUser")
    @Expose
    @ColumnInfo(name = "user_is_premium_user")
    private boolean premiumUser;

    @SerializedName("name")
    @Expose
    @ColumnInfo(name = "user_name")
    private String name;

    @SerializedName("surName")
    @Expose
    @ColumnInfo(name = "user_surname")
    private String surName;

    @SerializedName("profileImage")
    @Expose
    @ColumnInfo(name = "user_profile_image")
    private String profileImage;

    @SerializedName("profileImageThumbnail")
    @Expose
    @ColumnInfo(name = "user_profile_image_thumbnail")
    private String profileImageThumbnail;

    @SerializedName("username")
    @Expose
    @ColumnInfo(name = "user_username")
    private String username;

    /**
     * The whole device list is stored in the single column user_device_info through the converter
     * class named on the entity.
     */
    @SerializedName("deviceInfo")
    @Expose
    @ColumnInfo(name = "user_device_info")
    private List<UserDeviceInfoModel> deviceInfo;

    /**
     * How the server relates this user to the searcher (shown in the forward search); not stored.
     */
    @SerializedName("relation")
    @Expose
    @Ignore
    private String relation;

    /**
     * Room builds rows with this empty constructor and then fills them through the setters; Gson
     * also creates an instance before setting its fields.
     */
    public UserInfo() {
    }

    /**
     * Copies the fields a chat row needs from a user model and returns this object, so a new row
     * can be built in one expression: {@code new UserInfo().setUserModel(model)}.
     */
    public UserInfo setUserModel(UserModel userModel) {
        // Every stored field is overwritten from the model, including with nulls; only relation is
        // left untouched. A null userModel throws NullPointerException on this first line.
        this.id = userModel.getId();
        this.name = userModel.getName();
        this.surName = userModel.getSurName();
        this.email = userModel.getEmail();
        this.username = userModel.getUsername();
        this.userTypeId = userModel.getUserTypeId();
        this.premiumUser = userModel.isPremiumUser();
        this.receivePrivateMsg = userModel.isReceivePrivateMsg();
        this.hideReadReceipt = userModel.isHideReadReceipt();
        this.blocked = userModel.isBlocked();
        this.onWhoseSide = userModel.getOnWhoseSide();
        this.profileImage = userModel.getProfileImage();
        this.profileImageThumbnail = userModel.getProfileImageThumbnail();
        this.deviceInfo = userModel.getDeviceInfo();
        return this;
    }

    /**
     * Name and surname joined by a space; the surname is left out when empty or for user type 5,
     * as in UserDetailModel.
     */
    public String getFullName() {
        // Example: name "Asha" and surname "Rao" give "Asha Rao" for type 1 but "Asha" for type 5;
        // a null name with surname "Rao" gives " Rao", and a null name with no surname gives "".
        String fName = name == null ? "" : name;
        if (surName != null && !surName.isEmpty() && userTypeId != 5) {
            fName = fName + ' ' + surName;
        }
        return fName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public boolean isHideReadReceipt() {
        return hideReadReceipt;
    }

    public void setHideReadReceipt(boolean hideReadReceipt) {
        this.hideReadReceipt = hideReadReceipt;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isReceivePrivateMsg() {
        return receivePrivateMsg;
    }

    public void setReceivePrivateMsg(boolean receivePrivateMsg) {
        this.receivePrivateMsg = receivePrivateMsg;
    }

    public String getOnWhoseSide() {
        return onWhoseSide;
    }

    public void setOnWhoseSide(String onWhoseSide) {
        this.onWhoseSide = onWhoseSide;
    }

    public boolean isPremiumUser() {
        return premiumUser;
    }

    public void setPremiumUser(boolean premiumUser) {
        this.premiumUser = premiumUser;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<UserDeviceInfoModel> getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(List<UserDeviceInfoModel> deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * There is no setter, so relation holds a value only when Gson fills it from JSON.
     */
    public String getRelation() {
        return relation;
    }

    /**
     * Users are the same user when their ids match, so a search result equals the stored row.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UserInfo) {
            // The instanceof check also makes equals(null) false, and every field other than the
            // id is ignored.
            return ((UserInfo) obj).id == id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals, so a user found by a search
        // lands in the same hash bucket as its stored row.
        return id;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the id and username are printed, for example "UserInfo{id=7, username=asha}".
        return "UserInfo{id=" + id + ", username=" + username + "}";
    }
}
