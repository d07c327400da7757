/*
 * Collects the details for a new account: user type, university, names, credentials, and whether a
 * new university was added.
 */
package com.ralvotra.android.rest.RequestModel;

public class RegistrationRequest {
    String name;
    String username;
    String email ;
    Integer universityId;
    String password;
    String surName;
    boolean addedNewUniversity;
    Integer userTypeId;

    /**
     * The parameter order differs from the field order: userType comes first and surName last. The
     * two Integer ids may be null.
     */
    public RegistrationRequest(Integer userType, Integer universityId, String name,String username, String email, String password, boolean addedNewUniversity, String surName){
        this.userTypeId = userType;
        this.universityId = universityId;
        this.name = name;
        this.username = username;
        this.email = email;
        this.password = password;
        this.addedNewUniversity = addedNewUniversity;
        this.surName = surName;
    }
}
