package com.ralvotra.android.rest.model;

import java.io.Serializable;

/**
 * A pending request of the user to move to another school, as the profile reports it: the school
 * asked for and the message shown about the request.
 */
public class ChangeUniversityRequest implements Serializable {

    private String message;
    private UniversityModel university;

    public String getMessage() {
        return message;
    }

    public UniversityModel getUniversity() {
        return university;
    }
}
