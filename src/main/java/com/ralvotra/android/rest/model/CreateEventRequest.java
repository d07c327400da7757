package com.ralvotra.android.rest.model;

import java.util.List;

/**
 * Body of a new event post: name, description, start and end in epoch milliseconds, optional
 * meeting link, the boards it goes to, the wall-post flag and the event type (7 wall, 8 board).
 */
public class CreateEventRequest {

    private int userId;
    private String name;
    private String description;
    private long startDateTime;
    private long endDateTime;
    private boolean allDay;
    private String meetingUrl;
    private List<Integer> boardIds;
    private int wallPost;
    private int eventType;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public void setMeetingUrl(String meetingUrl) {
        this.meetingUrl = meetingUrl;
    }

    public void setBoardIds(List<Integer> boardIds) {
        this.boardIds = boardIds;
    }

    public void setWallPost(int wallPost) {
        this.wallPost = wallPost;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
