package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A created assignment. Its uploads and publishing go through the news entry it was posted as
 * (newsid).
 */
public class Assignment {

    @SerializedName("newsId")
    @Expose
    private int newsid;

    public int getNewsid() {
        return newsid;
    }
}
