/*
 * Finds the header row's title view in the inflated item layout, stores it on the view holder, and
 * clears that reference on unbind. Unbind works once; a second call throws because the holder
 * reference is already gone.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardDocsSelectionAdapter$BoardHeaderViewHolder_ViewBinding implements Unbinder {
  private BoardDocsSelectionAdapter.BoardHeaderViewHolder target;

  public BoardDocsSelectionAdapter$BoardHeaderViewHolder_ViewBinding(
      BoardDocsSelectionAdapter.BoardHeaderViewHolder target, View source) {
    this.target = target;

    // Fails if the layout lacks this id, naming the field in the error message.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BoardDocsSelectionAdapter.BoardHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
  }
}
