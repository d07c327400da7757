package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Status of a member's response to an assignment, by id (1 to 8, e.g. 2 submitted, 3 graded, 5
 * rejected), and whether documents are still accepted.
 */
public class AssignmentResponseStatus implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("acceptingDocsEnabled")
    @Expose
    private boolean acceptingDocsEnabled;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isAcceptingDocsEnabled() {
        return acceptingDocsEnabled;
    }
}
