/*
 * Holds a loading text, a loading flag, an end-of-list flag and an end text as plain settable
 * state, with no logic between them.
 */
package com.ralvotra.android.rest.model;

public class ListLoader {
    private String textLoad;
    private boolean loading;
    private boolean listEnd;

    
    private String textListEnd;
    
    public String getTextListEnd() {
        return textListEnd;
    }

    public void setTextListEnd(String textListEnd) {
        this.textListEnd = textListEnd;
    }

    public boolean isListEnd() {
        return listEnd;
    }

    public void setListEnd(boolean listEnd) {
        this.listEnd = listEnd;
    }

    /**
     * Sets only the loading text. loading and listEnd start false, and textListEnd stays null
     * until setTextListEnd.
     */
    public ListLoader(String text) {
        this.textLoad = text;
    }

    public String getTextLoad() {
        return textLoad;
    }

    public void setTextLoad(String text) {
        this.textLoad = text;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
