package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.model.UserModel;

import java.io.Serializable;

/**
 * One entry of a board's name list: the student's full name and id and, once linked, the member's
 * user. A row with no full name is the list's header row.
 */
public class NameList implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("studentId")
    @Expose
    private String studentId;
    @SerializedName("user")
    @Expose
    private UserModel user;

    /**
     * Builds the header row; it has an id and no name.
     */
    public NameList(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getStudentId() {
        return studentId;
    }

    public UserModel getUser() {
        return user;
    }
}
