package com.ralvotra.android.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Data of the replies that carry no model of their own (likes, views, reports, deletes): the
 * server's extra key/value information about the action, if any.
 */
public class ExtraInfoMapModel {

    @SerializedName("extraInfoMap")
    @Expose
    private Map<String, String> extraInfoMap;

    public Map<String, String> getExtraInfoMap() {
        return extraInfoMap;
    }
}
