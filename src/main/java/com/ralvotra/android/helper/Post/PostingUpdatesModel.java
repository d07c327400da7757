/*
 * Carries one posting status update: its Type, two message strings, the related PostData and a
 * multiple-post flag; the constructor sets only the type.
 */
package com.ralvotra.android.helper.Post;

import com.ralvotra.android.viewmodel.PostData;

public class PostingUpdatesModel {
    public enum Type {
        STARTED,
        CANCEL,
        PROGRESS_UPDATE,
        COMPLETED,
        ERROR, ERROR_INTERNET, ERROR4XX;
    }

    public Type type;
    public String messageOriginal;
    public String message;
    public PostData postData;
    public boolean haveMultiplePost;


    public PostingUpdatesModel(Type status) {
        this.type = status;
    }
}
