/*
 * Declares a section whose getChildItems returns its children of type C.
 */
package com.ralvotra.android.adapter.viewholder.Section;

import java.util.List;

public interface Section<C> {
    List<C> getChildItems();
}
