/*
 * Carries a display text, a loading flag, an end-of-list flag and an end text. It matches
 * ListLoader's fields, but its text accessors are named getText and setText.
 */
package com.ralvotra.android.rest.model;

public class LoadMore {
    private String textLoad;// show text
    private boolean loading;// isloading enabled
    private boolean listEnd;// has next list data

    
   
    private String textListEnd;// show text which is visible when end is
                                // reached
    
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
     * Only the display text is set here. Both flags start false, and textListEnd stays null until
     * its setter runs.
     */
    public LoadMore(String text) {
        this.textLoad = text;

    }

    public String getText() {
        return textLoad;
    }

    public void setText(String textLoad) {
        this.textLoad = textLoad;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

}
