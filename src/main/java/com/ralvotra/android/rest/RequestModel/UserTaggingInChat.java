/*
 * Wraps chat text, stored unchanged in the text field.
 */
package com.ralvotra.android.rest.RequestModel;

public class UserTaggingInChat {
    String text;
    public UserTaggingInChat(String strText){
        this.text = strText;
    }
}
