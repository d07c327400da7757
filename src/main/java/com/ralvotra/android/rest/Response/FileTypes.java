package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing the kinds of files a board holds (e.g. PDF, DOCX), one tab each.
 */
public class FileTypes {

    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;
    @SerializedName("data")
    @Expose
    private List<FileType> data = null;

    public String getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<FileType> getData() {
        return data;
    }

    /**
     * One kind of file by its name.
     */
    public static class FileType {
        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }
}
