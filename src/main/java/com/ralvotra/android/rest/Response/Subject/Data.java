/*
 * Gson target for a subject payload, holding four independent lists of Subject under the keys
 * subjects, recentGrades, recentSubjects and grades; the getters and setters pass the references
 * through unchanged.
 */
package com.ralvotra.android.rest.Response.Subject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Each list starts null, and a key missing from the JSON leaves it null rather than empty, so
     * callers must check for null before iterating.
     */
    @Expose
    @SerializedName("subjects")
    private List<Subject> subjects = null;
    @Expose
    @SerializedName("recentGrades")
    private List<Subject> recentGrades = null;
    @Expose
    @SerializedName("recentSubjects")
    private List<Subject> recentSubjects = null;
    @Expose
    @SerializedName("grades")
    private List<Subject> grades = null;

    public List<Subject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

    public List<Subject> getGrades() {
        return grades;
    }

    public void setGrades(List<Subject> grades) {
        this.grades = grades;
    }

    public List<Subject> getRecentGrades() {
        return recentGrades;
    }

    public void setRecentGrades(List<Subject> recentGrades) {
        this.recentGrades = recentGrades;
    }

    public List<Subject> getRecentSubjects() {
        return recentSubjects;
    }

    public void setRecentSubjects(List<Subject> recentSubjects) {
        this.recentSubjects = recentSubjects;
    }

}
