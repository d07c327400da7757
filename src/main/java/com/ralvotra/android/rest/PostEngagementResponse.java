/*
 * Gson model for three engagement counters read from the JSON keys views, viewers and engagements;
 * a missing key leaves its field at 0.
 */
package com.ralvotra.android.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostEngagementResponse {

    @Expose
    @SerializedName("views")
    private long views;
    @Expose
    @SerializedName("viewers")
    private long viewers;
    @Expose
    @SerializedName("engagements")
    private long engagements;

    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public long getViewers() {
        return viewers;
    }

    public void setViewers(long viewers) {
        this.viewers = viewers;
    }

    public long getEngagements() {
        return engagements;
    }

    public void setEngagements(long engagements) {
        this.engagements = engagements;
    }
}
