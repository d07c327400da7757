/*
 * Gson fills id and name from the matching JSON keys of one suggested hashtag; only name is
 * exposed, through getName().
 */
package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A hashtag suggested while typing after "#".
 */
public class HashTagModel {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
