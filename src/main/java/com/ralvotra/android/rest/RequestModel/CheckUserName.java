/*
 * Holds a username together with a name and a surname.
 */
package com.ralvotra.android.rest.RequestModel;

public class CheckUserName {

    String username, name, surName;

    /**
     * The arguments come as username, surName, name, which is not the order the fields are
     * declared in.
     */
    public CheckUserName(String username, String surName, String name){
        this.username = username;
        this.surName = surName;
        this.name = name;
    }
}
