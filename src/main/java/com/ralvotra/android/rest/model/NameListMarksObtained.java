/*
 * Holds one name-list entry: a name-list id, an optional id, a full name, an optional note and an
 * optional obtained mark. The JSON keys namelistId and fullname map onto camel-case fields. The id
 * and note setters turn empty values into null.
 */
package com.ralvotra.android.rest.model;

import com.google.gson.annotations.SerializedName;

public class NameListMarksObtained {

    @SerializedName("namelistId")
    private int nameListId;

    private Integer id;

    @SerializedName("fullname")
    private String fullName;
    private String note;
    /**
     * Boxed, so a missing mark stays null instead of 0.
     */
    private Float obtainedMarks;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        // Zero counts as no id. For example, setId(0) stores null so getId returns null, setId(7)
        // stores 7, and null stays null.
        if(id != null && id == 0)
            this.id = null;
        else
            this.id = id;
    }

    public int getNameListId() {
        return nameListId;
    }

    public void setNameListId(int nameListId) {
        this.nameListId = nameListId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getNote() {
        // Checked again here because a value written into the field without the setter, such as by
        // reflection, could still be empty.
        if(note == null || note.isEmpty())
            return null;
        return note;
    }

    public void setNote(String note) {
        if(note == null || note.isEmpty())
            this.note=null ;
        else
            this.note = note;
    }

    public Float getObtainedMarks() {
        return obtainedMarks;
    }

    public void setObtainedMarks(Float obtainedMarks) {
        this.obtainedMarks = obtainedMarks;
    }
}
