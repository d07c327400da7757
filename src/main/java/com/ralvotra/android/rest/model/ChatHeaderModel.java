package com.ralvotra.android.rest.model;

/**
 * Day heading shown between the messages of a chat, e.g. "Today", with the time of the day it
 * stands for.
 */
public class ChatHeaderModel {

    private String title;
    private long time;

    public ChatHeaderModel(String title, long time) {
        this.title = title;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }
}
