/*
 * Fills a see-more row holder's progress bar and progress text fields from the row view, and
 * empties them again on unbind. Each lookup needs its id to exist in the inflated layout with the
 * named widget type, or construction fails with an exception. The stored target also marks whether
 * unbind has already run, so a second unbind throws.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardDocsSelectionSearchAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private BoardDocsSelectionSearchAdapter.LoadMoreViewHolder target;

  @UiThread
  public BoardDocsSelectionSearchAdapter$LoadMoreViewHolder_ViewBinding(BoardDocsSelectionSearchAdapter.LoadMoreViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardDocsSelectionSearchAdapter.LoadMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
