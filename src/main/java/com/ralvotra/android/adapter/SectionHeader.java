package com.ralvotra.android.adapter;

import com.ralvotra.android.adapter.viewholder.Section.Section;
import com.ralvotra.android.rest.Response.Subject.Subject;

import java.util.List;

/**
 * One titled section of subjects (or grades) for AdapterSectionRecycler. The index orders the
 * sections, for example 1 for the recent picks and 2 for the full list.
 */
public class SectionHeader extends com.ralvotra.android.rest.Response.SectionHeader implements Section<Subject> {

    int index;

    public SectionHeader(List<Subject> childList, String sectionText, int index) {
        super(childList, sectionText);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
