/*
 * Callback fired when a list's last row comes into view.
 */
package com.ralvotra.android.adapter;

public interface OnShowLastItemListener {
    void onShowLastItem();
}
