package com.ralvotra.android.rest.RequestModel;

import java.util.ArrayList;
import java.util.List;

public class CreateNewAssignment {
    public Integer userId;
    public String assignmentTitle;
    public String assignmentText;
    /**
     * totalGrade and assignmentType are boxed and can be null.
     */
    public Integer totalGrade;
    public boolean editAllowed;
    public Integer assignmentType;
    public long dueDate;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null. The list
     * is not copied.
     */
    public List<Integer> boardIds = new ArrayList<Integer>();
    public boolean gradeResponse;

    public CreateNewAssignment(Integer userId, String assignmentTitle, String assignmentText, Integer totalGrade, boolean editAllowed, Integer assignmentType, long dueDate, List<Integer> boardIds, boolean gradeResponse) {
        this.userId = userId;
        this.assignmentTitle = assignmentTitle;
        this.assignmentText = assignmentText;
        this.totalGrade = totalGrade;
        this.editAllowed = editAllowed;
        this.assignmentType = assignmentType;
        this.dueDate = dueDate;
        this.boardIds = boardIds;
        this.gradeResponse = gradeResponse;
    }

}
