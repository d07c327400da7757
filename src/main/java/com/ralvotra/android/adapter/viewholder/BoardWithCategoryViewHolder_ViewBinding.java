/*
 * Binds the nested board grid RecyclerView into a BoardWithCategoryViewHolder by resource id and
 * clears it on unbind. A second unbind throws because the holder reference is already null.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardWithCategoryViewHolder_ViewBinding implements Unbinder {
  private BoardWithCategoryViewHolder target;

  public BoardWithCategoryViewHolder_ViewBinding(BoardWithCategoryViewHolder target, View source) {
    this.target = target;

    // Fails at binding time if the layout has no such view or the view is not a RecyclerView.
    target.recyclerViewBoards = Utils.findRequiredViewAsType(source, R.id.recyclerViewBoards, "field 'recyclerViewBoards'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BoardWithCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewBoards = null;
  }
}
