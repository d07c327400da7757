/*
 * Called to begin dragging the given RecyclerView row.
 */
package com.ralvotra.android.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
   void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
