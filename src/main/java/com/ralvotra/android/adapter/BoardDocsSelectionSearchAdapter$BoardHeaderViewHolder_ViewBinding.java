/*
 * Connects a board header row holder to its layout. The constructor finds the title text view by
 * id and stores it in the holder's field, and unbind clears that field so the holder no longer
 * keeps the view. Each binding can be unbound once; a second call throws.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardDocsSelectionSearchAdapter$BoardHeaderViewHolder_ViewBinding implements Unbinder {
  private BoardDocsSelectionSearchAdapter.BoardHeaderViewHolder target;

  @UiThread
  public BoardDocsSelectionSearchAdapter$BoardHeaderViewHolder_ViewBinding(BoardDocsSelectionSearchAdapter.BoardHeaderViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardDocsSelectionSearchAdapter.BoardHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
  }
}
