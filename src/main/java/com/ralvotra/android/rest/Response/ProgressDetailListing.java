package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One progress report of a board in its history: name and number of responses. Cloneable so a
 * screen can keep its own copy.
 */
public class ProgressDetailListing implements Serializable, Cloneable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("count")
    @Expose
    private int count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    /**
     * A shallow copy; all fields are primitives or Strings.
     */
    @Override
    public ProgressDetailListing clone() {
        try {
            return (ProgressDetailListing) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
