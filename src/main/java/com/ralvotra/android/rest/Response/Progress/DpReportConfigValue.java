/*
 * Gson fills each option from the template's JSON through the serialized names. The setters change
 * the name, the selection and the typed text in place on that same object, while id and
 * dpReportConfigId keep their parsed values.
 */
package com.ralvotra.android.rest.Response.Progress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One option of a report question: its name and whether it is picked; for a paragraph question,
 * selectValue holds the typed text.
 */
public class DpReportConfigValue {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("dpReportConfigId")
    @Expose
    private int dpReportConfigId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Gson leaves this at false when the JSON has no selected key, so an option the server omits
     * reads as not picked.
     */
    @SerializedName("selected")
    @Expose
    private boolean selected;
    /**
     * Stays null until the JSON or a setter supplies text.
     */
    @SerializedName("selectValue")
    @Expose
    private String selectValue;

    public int getId() {
        return id;
    }

    public int getDpReportConfigId() {
        return dpReportConfigId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }
}
