/*
 * Bundles the fields sent when a user edits a profile; they are all private with no accessors, so
 * only the constructors set them.
 */
package com.ralvotra.android.rest.RequestModel;

public class EditProfileRequest {

    /**
     * The date of birth and graduation year are kept as strings in whatever format the caller
     * passes.
     */
    private String name, username, email, gender, mobile, bio, dob, graduationYear;
    private int universityId;
    private int departmentId;

    public EditProfileRequest(String name, String username, String email, String gender, String mobile, String bio, String dob, String graduationYear, int universityId,
                              int departmentId){
        this.name = name;
        this.username = username;
        this.email = email;
        this.gender = gender;
        this.mobile = mobile;
        this.bio = bio;
        this.dob = dob;
        this.graduationYear = graduationYear;
        this.universityId = universityId;
        this.departmentId = departmentId;
    }

    /**
     * This constructor does not assign departmentId, so it stays 0.
     */
    public EditProfileRequest(String name, String username, String email, String gender, String mobile, String bio, String dob, String graduationYear, int universityId){
        this.name = name;
        this.username = username;
        this.email = email;
        this.gender = gender;
        this.mobile = mobile;
        this.bio = bio;
        this.dob = dob;
        this.graduationYear = graduationYear;
        this.universityId = universityId;
    }
}
