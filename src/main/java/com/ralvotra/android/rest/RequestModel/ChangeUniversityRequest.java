/*
 * Pairs a free-text reason with a university id; the constructor takes the reason first and the id
 * second.
 */
package com.ralvotra.android.rest.RequestModel;

public class ChangeUniversityRequest {

    String reason;
    int universityId;

    /**
     * The accessors let either value be replaced after construction, and nothing here checks for a
     * null or empty reason.
     */
    public ChangeUniversityRequest(String reason, int id){
        this.reason = reason;
        this.universityId = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getUniversityId() {
        return universityId;
    }

    public void setUniversityId(int universityId) {
        this.universityId = universityId;
    }
}
