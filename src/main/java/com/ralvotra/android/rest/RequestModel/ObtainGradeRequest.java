/*
 * Records a grade given to one assignment response by a user. The grade is a boxed Float, so it
 * may be null.
 */
package com.ralvotra.android.rest.RequestModel;

public class ObtainGradeRequest {
    public int assignmentResponseId;
    public Float obtainedGrade;
    public int userId;

    public ObtainGradeRequest(int assignmentResponseId, Float obtainedGrade, int userId) {
        this.assignmentResponseId = assignmentResponseId;
        this.obtainedGrade = obtainedGrade;
        this.userId = userId;
    }
}
