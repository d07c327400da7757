package com.ralvotra.android.rest.Response;

import com.ralvotra.android.rest.Response.Subject.Subject;

import java.util.List;

/**
 * Groups Subject items under one heading text for a sectioned list.
 */
public class SectionHeader {
    public SectionHeader(List<Subject> list, String text) {
        childList = list;
        sectionText = text;
    }

    String sectionText;
    List<Subject> childList; // you will usually want to have list class as
    // List<ModelClass> type for better control through each section header

    public List<Subject> getChildItems() {
        // This returns the list passed to the constructor, not a copy, so edits show in both
        // places.
        return childList;
    }

    public String getSectionText() {
        return sectionText;
    }
}
