/*
 * Lets an adapter handle an item dismissed, or moved between positions.
 */
package com.ralvotra.android.helper;

public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
