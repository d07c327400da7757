/*
 * Holds one user's attendance row as parsed from JSON and passes it between Android components as
 * a Parcelable. Identity rests on id alone: equals and hashCode both use it, so lists and hash
 * sets treat rows with the same id as one. The private Parcel constructor reads fields in exactly
 * the order writeToParcel writes them.
 */
package com.ralvotra.android.rest.Response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceUserList implements Parcelable {

    /**
     * Local list flags that mark a loading placeholder row and the list end. They are not written
     * to the Parcel, so a copy rebuilt from one has both false.
     */
    public boolean isProgressItem;
    public boolean isProgressItemListEnd;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("attended")
    @Expose
    private int attended;
    @SerializedName("isPresent")
    @Expose
    private boolean isPresent;
    @SerializedName("boardAttendanceConfigId")
    @Expose
    private int boardAttendanceConfigId;
    @SerializedName("user")
    @Expose
    private UserBasicInfoDto user;

    @SerializedName("note")
    @Expose
    private String note;

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof AttendanceUserList){
            AttendanceUserList list = (AttendanceUserList) obj;
            // Two rows with the same id are equal even when attendance, presence or note differ.
            return list.getId() == this.getId();
        }
        // Anything that is not an AttendanceUserList falls through to Object's identity check,
        // which gives false here.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getAttended() {
        return attended;
    }

    public void setAttended(int attended) {
        this.attended = attended;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIsPresent() {
        return isPresent;
    }

    public void setIsPresent(boolean isPresent) {
        this.isPresent = isPresent;
    }

    public int getBoardAttendanceConfigId() {
        return boardAttendanceConfigId;
    }

    public void setBoardAttendanceConfigId(int boardAttendanceConfigId) {
        this.boardAttendanceConfigId = boardAttendanceConfigId;
    }

    public UserBasicInfoDto getUser() {
        return user;
    }

    public void setUser(UserBasicInfoDto user) {
        this.user = user;
    }

    private AttendanceUserList(Parcel in){
        this.id = in.readInt();
        this.attended = in.readInt();
        // The boolean travels as an int, and any non-zero value reads back as true, matching the 1
        // or 0 written below.
        this.isPresent = in.readInt() != 0;
        this.boardAttendanceConfigId = in.readInt();
        // Passes a class loader so Android can find the Parcelable class of the nested user.
        this.user = in.readParcelable(getClass().getClassLoader());
        this.note = in.readString();
    }

    public static final Creator<AttendanceUserList> CREATOR = new Creator<AttendanceUserList>() {

        @Override
        public AttendanceUserList createFromParcel(Parcel source) {
            return new AttendanceUserList(source);
        }

        @Override
        public AttendanceUserList[] newArray(int size) {
            return new AttendanceUserList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, so a new field goes
        // in at the same position in both.
        dest.writeInt(this.id);
        dest.writeInt(this.attended);
        dest.writeInt(this.isPresent ? 1 : 0);
        dest.writeInt(this.boardAttendanceConfigId);
        dest.writeParcelable(this.user,flags);
        dest.writeString(this.note);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
