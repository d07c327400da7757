package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One person to add to a name list, from the institution directory or from an imported CSV file:
 * full name and student id; studentInfoId names the directory entry. selected is the pick on the
 * preview screen.
 */
public class CsvModel {

    @SerializedName("studentInfoId")
    @Expose
    private int studentInfoId;
    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("studentId")
    @Expose
    private String studentId;
    private boolean selected;

    public int getStudentInfoId() {
        return studentInfoId;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
