/*
 * Wraps an array of student info ids.
 */
package com.ralvotra.android.rest.RequestModel;

public class InstitutionalDirectoryRequest {
    public Integer[] studentInfoIds;

    /**
     * Stores the caller's array, so any later edit the caller makes to it is visible through this
     * object.
     */
    public InstitutionalDirectoryRequest(Integer[] studentInfoIds) {
        this.studentInfoIds = studentInfoIds;
    }

    public Integer[] getStudentInfoIds() {
        return studentInfoIds;
    }

    public void setStudentInfoIds(Integer[] studentInfoIds) {
        this.studentInfoIds = studentInfoIds;
    }
}
