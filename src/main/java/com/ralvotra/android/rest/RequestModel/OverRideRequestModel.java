/*
 * One member entry with a full name, student id, student info id and user id, mapped by Gson to
 * JSON keys equal to the field names. It has only the default constructor, so values come from the
 * setters or from deserialization.
 */
package com.ralvotra.android.rest.RequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OverRideRequestModel {
    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("studentId")
    @Expose
    private String studentId;
    /**
     * studentInfoId and userId are boxed, so a JSON key that is absent leaves them null rather
     * than 0.
     */
    @SerializedName("studentInfoId")
    @Expose
    private Integer studentInfoId;
    @SerializedName("userId")
    @Expose
    private Integer userId;

    /**
     *
     * @return
     * The fullname
     */
    public String getFullname() {
        return fullname;
    }

    /**
     *
     * @param fullname
     * The fullname
     */
    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    /**
     *
     * @return
     * The studentId
     */
    public String getStudentId() {
        return studentId;
    }

    /**
     *
     * @param studentId
     * The studentId
     */
    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     *
     * @return
     * The studentInfoId
     */
    public Integer getStudentInfoId() {
        return studentInfoId;
    }

    /**
     *
     * @param studentInfoId
     * The studentInfoId
     */
    public void setStudentInfoId(Integer studentInfoId) {
        this.studentInfoId = studentInfoId;
    }

    /**
     *
     * @return
     * The userId
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     *
     * @param userId
     * The userId
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
