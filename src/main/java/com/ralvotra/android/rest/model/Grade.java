/*
 * Holds one grade record: a name, a board id, a marked-student count, total and average marks, and
 * an optional obtained mark. Two grades count as equal when their ids match, and clone gives a
 * field-by-field copy.
 */
package com.ralvotra.android.rest.model;

import java.io.Serializable;

public class Grade implements Serializable,Cloneable {
    private static final long serialVersionUID = 8273675775447282863L;
    private String name;
    private int boardId;
    private int noOfStudentMarked;
    private int id;
    private float totalMarks;
    private float avgMarks;
    /**
     * A boxed Float, so an unmarked grade can hold null. The primitive totalMarks and avgMarks
     * default to 0 instead.
     */
    private Float obtainedMakrs;
 
    
    @Override
    public boolean equals(Object object)
    {
        boolean sameSame = false;

        if (object instanceof Grade)
        {
            // Only id is compared. Grades with the same id but different names or marks are equal.
            sameSame = ((Grade) object).id == getId();
        }

        return sameSame;
    }
    
    @Override
    public Grade clone() 
    {
        Grade clone = null;
        try {
            // Object.clone copies each field. Every field is a primitive, String or Float, all
            // immutable, so the copy shares no mutable state with the original. Because Grade
            // implements Cloneable, this call does not throw.
            clone = (Grade) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return clone;
    }
    

    @Override
    public int hashCode() {
        // Every instance returns the same hash, which stays consistent with the id-based equals.
        // Hashed collections then tell grades apart only through equals.
        return 2374;
    }

    public Float getObtainedMakrs() {
        return obtainedMakrs;
    }

    public void setObtainedMakrs(Float obtainedMakrs) {
        this.obtainedMakrs = obtainedMakrs;
    }

    public float getAvgMarks() {
        return avgMarks;
    }

    public void setAvgMarks(float avgMarks) {
        this.avgMarks = avgMarks;
    }

    public String getName() {
        // A null name is returned as an empty string, so callers need no null check.
        if(name == null)
            return "";
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }
    
    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public int getNoOfStudentMarked() {
        return noOfStudentMarked;
    }

    public void setNoOfStudentMarked(int noOfStudentMarked) {
        this.noOfStudentMarked = noOfStudentMarked;
    }

    //getters and setters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(float totalMarks) {
        this.totalMarks = totalMarks;
    }






}
