/*
 * Carries a date-time string, stored as given without parsing.
 */
package com.ralvotra.android.rest.RequestModel;

public class UpdateAttendanceRequest {
    String dateTime;

    public UpdateAttendanceRequest(String dateTime) {
        this.dateTime = dateTime;
    }
}
