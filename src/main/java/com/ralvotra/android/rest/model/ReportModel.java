/*
 * Models one selectable report reason with an id, its text, an optional free-text reason and
 * selection flags.
 */
package com.ralvotra.android.rest.model;

public class ReportModel {

    /**
     * A boxed Integer, but the constructor always fills it from an int, so unboxing in getId does
     * not meet null.
     */
    private Integer id;

    private String textReason = "";
    /**
     * Starts as an empty string rather than null, so it can be read before any text is entered.
     */
    private String textReasonOther = "";
    public boolean isSelected;
    public boolean isOtherOption;

    public ReportModel(int id, String text) {
        this.id = id;
        this.textReason = text;
    }

    public String getTextReasonOther() {
        return textReasonOther;
    }

    public void setTextReasonOther(String textReasonOther) {
        this.textReasonOther = textReasonOther;
    }

    public String getTextReason() {
        return textReason;
    }

    public void setTextReason(String textReason) {
        this.textReason = textReason;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
