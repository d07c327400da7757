/*
 * Holds one progress-detail record read from JSON, with ids and a date as numbers and two student
 * counts as Strings. The record can be copied with clone or passed through Java serialization.
 * Callers that need the counts as numbers must parse them and handle null or non-numeric text
 * themselves.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProgressDetailResponse implements Serializable, Cloneable {
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("date")
    @Expose
    private long date;

    @SerializedName("dpReportClassMappingId")
    @Expose
    private int dpReportClassMappingId;

    @SerializedName("dpReportId")
    @Expose
    private int dpReportId;

    @SerializedName("totalStudent")
    @Expose
    private String totalStudent;

    @SerializedName("includedStudent")
    @Expose
    private String includedStudent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getDpReportClassMappingId() {
        return dpReportClassMappingId;
    }

    public void setDpReportClassMappingId(int dpReportClassMappingId) {
        this.dpReportClassMappingId = dpReportClassMappingId;
    }

    public int getDpReportId() {
        return dpReportId;
    }

    public void setDpReportId(int dpReportId) {
        this.dpReportId = dpReportId;
    }

    public String getTotalStudent() {
        return totalStudent;
    }

    public void setTotalStudent(String totalStudent) {
        this.totalStudent = totalStudent;
    }

    public String getIncludedStudent() {
        return includedStudent;
    }

    public void setIncludedStudent(String includedStudent) {
        this.includedStudent = includedStudent;
    }

    /**
     * super.clone copies every field, so the copy shares the two String references. Strings cannot
     * change, so replacing a value on the copy through a setter never alters the original. The
     * class implements Cloneable, so Object.clone does not throw here; the catch only meets the
     * checked exception, and obj would stay null if it ran.
     */
    @Override
    public ProgressDetailResponse clone() {
        ProgressDetailResponse obj = null;
        try {
            obj = (ProgressDetailResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
