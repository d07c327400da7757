/*
 * Finds the progress bar and label of the see-more row, stores them on its view holder, and clears
 * both on unbind. After that the binding cannot be used again.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardDocsSelectionAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private BoardDocsSelectionAdapter.LoadMoreViewHolder target;

  public BoardDocsSelectionAdapter$LoadMoreViewHolder_ViewBinding(
      BoardDocsSelectionAdapter.LoadMoreViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    BoardDocsSelectionAdapter.LoadMoreViewHolder target = this.target;
    // Reading and then nulling target means a repeated unbind throws instead of touching a
    // released holder, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
