/*
 * Holds a user's profile as Gson reads it from JSON, and lets it pass between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel must handle the same fields in the
 * same order and with the same types, or every later field is misread. getName does not return the
 * stored name field; it returns getFullName's result, which may append surName.
 */
package com.ralvotra.android.rest.Response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserBasicInfoDto implements Parcelable {
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("userTypeId")
    @Expose
    private long userTypeId;
    @SerializedName("linkedUserId")
    @Expose
    private int linkedUserId;
    @SerializedName("surName")
    @Expose
    private String surName;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("studentId")
    @Expose
    private String studentId;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;
    @SerializedName("profileImageThumbnail")
    @Expose
    private String profileImageThumbnail;
    /**
     * Read from the lowercase JSON key isfollow.
     */
    @SerializedName("isfollow")
    @Expose
    private boolean isfollow;
    @SerializedName("receivePrivateMsg")
    @Expose
    private boolean receivePrivateMsg;
    @SerializedName("isBlocked")
    @Expose
    private boolean isBlocked;
    @SerializedName("isPremiumUser")
    @Expose
    private boolean isPremiumUser;

    /**
     * Reads in the order writeToParcel writes: two longs, one int, seven Strings, then four bytes.
     * Adding a field means inserting its read and its write at the same position in both methods.
     */
    protected UserBasicInfoDto(Parcel in) {
        id = in.readLong();
        userTypeId = in.readLong();
        linkedUserId = in.readInt();
        surName = in.readString();
        name = in.readString();
        username = in.readString();
        studentId = in.readString();
        email = in.readString();
        profileImage = in.readString();
        profileImageThumbnail = in.readString();
        // Booleans travel as one byte each; writeToParcel writes 1 or 0, and any nonzero byte
        // reads back as true.
        isfollow = in.readByte() != 0;
        receivePrivateMsg = in.readByte() != 0;
        isBlocked = in.readByte() != 0;
        isPremiumUser = in.readByte() != 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(long userTypeId) {
        this.userTypeId = userTypeId;
    }

    /**
     * Delegates to getFullName, so with name "Ann" and surName "Lee" it returns "Ann Lee". A value
     * passed to setName can therefore come back longer, and the raw name field has no getter of
     * its own.
     */
    public String getName() {
        return getFullName();
    }

    public void setName(String name) {
        this.name = name;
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

    public boolean isIsfollow() {
        return isfollow;
    }

    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }

    public boolean isReceivePrivateMsg() {
        return receivePrivateMsg;
    }

    public void setReceivePrivateMsg(boolean receivePrivateMsg) {
        this.receivePrivateMsg = receivePrivateMsg;
    }

    public boolean isIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public boolean isIsPremiumUser() {
        return isPremiumUser;
    }

    public void setIsPremiumUser(boolean isPremiumUser) {
        this.isPremiumUser = isPremiumUser;
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor
        dest.writeLong(id);
        dest.writeLong(userTypeId);
        dest.writeInt(linkedUserId);
        dest.writeString(surName);
        dest.writeString(name);
        dest.writeString(username);
        dest.writeString(studentId);
        dest.writeString(email);
        dest.writeString(profileImage);
        dest.writeString(profileImageThumbnail);
        // Each flag becomes 1 or 0, which the constructor turns back into a boolean.
        dest.writeByte((byte) (isfollow ? 1 : 0));
        dest.writeByte((byte) (receivePrivateMsg ? 1 : 0));
        dest.writeByte((byte) (isBlocked ? 1 : 0));
        dest.writeByte((byte) (isPremiumUser ? 1 : 0));
    }

    /**
     * Android looks up this exact public static final CREATOR field to rebuild the object:
     * createFromParcel passes the parcel to the protected constructor, and newArray supplies typed
     * arrays of the requested size.
     */
    public static final Creator<UserBasicInfoDto> CREATOR = new Creator<UserBasicInfoDto>() {
        @Override
        public UserBasicInfoDto createFromParcel(Parcel in) {
            return new UserBasicInfoDto(in);
        }

        @Override
        public UserBasicInfoDto[] newArray(int size) {
            return new UserBasicInfoDto[size];
        }
    };

    public int getLinkedUserId() {
        return linkedUserId;
    }

    public void setLinkedUserId(int linkedUserId) {
        this.linkedUserId = linkedUserId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    /**
     * Returns name alone when surName is null or empty, when name already is or ends with the
     * word surName (ignoring case), or when userTypeId is 5. Otherwise it
     * joins them with one space: "Ann" and "Lee" give "Ann Lee", and "Ann Lee" and "Lee" give
     * "Ann Lee" alone, while "Kimberly" and "Kim" give "Kimberly Kim".
     */
    public String getFullName() {
        // A space is prepended to both name and surName so the suffix test matches whole words
        // only. toLowerCase uses the device's default locale for the case-insensitive match.
        if (surName == null || surName.isEmpty() || (" " + name).toLowerCase().endsWith(" " + surName.toLowerCase()) || userTypeId == 5) {
            return name;
        } else {
            return name + " " + surName;
        }
    }
}
