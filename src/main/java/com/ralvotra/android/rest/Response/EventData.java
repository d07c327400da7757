/*
 * Holds event details from JSON: start and end times, a grade total, a meeting link, the current
 * user's confirmation, an all-day flag and a confirmed count. Every field is a primitive or a
 * String, so it serializes without custom code and can be nested inside the Serializable
 * NewsModel.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventData  implements Serializable{

    /**
     * Both times are kept as the raw long values from the JSON, and nothing here checks that the
     * end follows the start.
     */
    @SerializedName("startDateTime")
    @Expose
    private long startDateTime;
    @SerializedName("endDateTime")
    @Expose
    private long endDateTime;
    @SerializedName("totalGrade")
    @Expose
    private int totalGrade;
    @SerializedName("meetingUrl")
    @Expose
    private String meetingUrl;
    @SerializedName("youConfirmed")
    @Expose
    private boolean youConfirmed;
    @SerializedName("allDay")
    @Expose
    private boolean allDay;
    @SerializedName("confirmedTotal")
    @Expose
    private int confirmedTotal;

    public long getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
    }

    public int getTotalGrade() {
        return totalGrade;
    }

    public void setTotalGrade(int totalGrade) {
        this.totalGrade = totalGrade;
    }

    public String getMeetingUrl() {
        return meetingUrl;
    }

    public void setMeetingUrl(String meetingUrl) {
        this.meetingUrl = meetingUrl;
    }

    public boolean isYouConfirmed() {
        return youConfirmed;
    }

    public void setYouConfirmed(boolean youConfirmed) {
        this.youConfirmed = youConfirmed;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    /**
     * Named getConfirmTotal while the setter is setConfirmedTotal; both read or write
     * confirmedTotal.
     */
    public int getConfirmTotal() {
        return confirmedTotal;
    }

    public void setConfirmedTotal(int confirmedTotal) {
        this.confirmedTotal = confirmedTotal;
    }

}
