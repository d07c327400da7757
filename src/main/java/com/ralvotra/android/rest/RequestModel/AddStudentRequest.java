/*
 * Holds a board id, a full name and a student id; the constructor sets all three, and the
 * accessors read or replace each one on its own.
 */
package com.ralvotra.android.rest.RequestModel;

public class AddStudentRequest {

    int boardId;
    String fullname;
    String studentId;

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    /**
     * The parameter fullName is stored in the field fullname, and the accessors use the lowercase
     * spelling.
     */
    public AddStudentRequest(int boardId, String fullName, String studentId){
        this.boardId = boardId;
        this.fullname = fullName;
        this.studentId = studentId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
