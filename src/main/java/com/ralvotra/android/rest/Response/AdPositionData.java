package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ad slot: the position in the news feed where a native ad is placed. Stored as JSON in the
 * "ads_position" preference.
 */
public class AdPositionData {

    @SerializedName("position")
    @Expose
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
