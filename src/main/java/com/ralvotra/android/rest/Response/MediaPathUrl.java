/*
 * Serializable holder for one media URL string, with a getter and a setter and no other logic.
 */
package com.ralvotra.android.rest.Response;

import java.io.Serializable;

public class MediaPathUrl implements Serializable {

    private String s3MediaUrl;

    public String getS3MediaUrl() {
        return s3MediaUrl;
    }

    public void setS3MediaUrl(String s3MediaUrl) {
        this.s3MediaUrl = s3MediaUrl;
    }
}
