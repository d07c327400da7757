package com.ralvotra.android.rest.Response.Progress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One question of a progress report template: its type ("radio", "multiple_choice" or
 * "paragraph"), its options, and the note the teacher may add when isNote is set.
 */
public class DpReportConfig {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("isNote")
    @Expose
    private boolean isNote;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("dpReportConfigValue")
    @Expose
    private List<DpReportConfigValue> dpReportConfigValue = null;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isIsNote() {
        return isNote;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<DpReportConfigValue> getDpReportConfigValue() {
        return dpReportConfigValue;
    }
}
