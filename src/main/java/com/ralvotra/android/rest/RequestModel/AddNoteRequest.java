/*
 * Pairs a user id with note text, storing the user id in the field named id.
 */
package com.ralvotra.android.rest.RequestModel;

public class AddNoteRequest {
    int id;
    String note;

    public AddNoteRequest(int userId, String note){
        this.id = userId;
        this.note = note;
    }
}
