/*
 * Two callbacks a pager sends a page: selected, and page changed.
 */
package com.ralvotra.android.view.fragment;

public interface PagerFragmentSelector {
    public void onPageSelected();

    public void onPageChanged();
}
