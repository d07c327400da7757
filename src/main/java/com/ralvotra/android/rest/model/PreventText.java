/*
 * Pairs a text with its replacement text as plain strings with no checks. A fixed serialVersionUID
 * keeps the serialized form stable.
 */
package com.ralvotra.android.rest.model;

import java.io.Serializable;

public class PreventText implements Serializable {

    private static final long serialVersionUID = -5999209782193198997L;

    private String text;

    private String replaceText;

    public String getReplaceText() {
        return replaceText;
    }

    public void setReplaceText(String replaceText) {
        this.replaceText = replaceText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
