/*
 * Serializable name-and-id pair: getName/setName read and write fullname, and getId/setId read and
 * write studentId, with the student id held as a String.
 */
package com.ralvotra.android.rest.model;

import java.io.Serializable;

public class CsvModelRequest implements Serializable {
    private String fullname;
    private String studentId;

    public String getName() {
        return fullname;
    }

    public void setName(String name) {
        this.fullname = name;
    }

    public String getId() {
        return studentId;
    }

    public void setId(String id) {
        this.studentId = id;
    }
}
