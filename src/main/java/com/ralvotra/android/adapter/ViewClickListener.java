/*
 * Callback for tap and long-press on a list row, passing the tapped view, its parent view, the
 * row's item and its position.
 */
package com.ralvotra.android.adapter;

import android.view.View;

public interface ViewClickListener<T> {

    void onItemClick(View view, View parentView, T data, int position);

    void onItemLongClick(View view, View parentView, T data, int position);
}
