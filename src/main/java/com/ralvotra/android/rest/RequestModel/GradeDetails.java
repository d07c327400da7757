/*
 * Describes a grade entry for a board: its grade category, total marks, a name and a list of marks
 * per name.
 */
package com.ralvotra.android.rest.RequestModel;

import com.google.gson.annotations.SerializedName;
import com.ralvotra.android.rest.model.NameListMarksObtained;

import java.io.Serializable;
import java.util.List;

public class GradeDetails implements Serializable {
    /**
     * The fixed serialVersionUID keeps Java-serialized instances compatible across compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 4684090797657131382L;

    private int boardId, gradeCategoryId;
    /**
     * totalMarks is a float, so a fractional total such as 7.5 is kept.
     */
    private float totalMarks;

    /**
     * Gson reads and writes this list under the key gradeNamelist, with a lowercase l, rather than
     * under the field name.
     */
    @SerializedName(value="gradeNamelist")
    private List<NameListMarksObtained> gradeNameList;
    private String name;


    public List<NameListMarksObtained> getGradeNameList() {
        return gradeNameList;
    }

    public void setGradeNameList(List<NameListMarksObtained> gradeNameList) {
        this.gradeNameList = gradeNameList;
    }

    public String getName() {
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

    public float getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(float totalMarks) {
        this.totalMarks = totalMarks;
    }

    /**
     * getGradeCategoryID and setGradeCategoryID read and write gradeCategoryId, so the accessor
     * spelling differs from the field.
     */
    public int getGradeCategoryID() {
        return gradeCategoryId;
    }

    public void setGradeCategoryID(int gradeCategoryID) {
        this.gradeCategoryId = gradeCategoryID;
    }
}
