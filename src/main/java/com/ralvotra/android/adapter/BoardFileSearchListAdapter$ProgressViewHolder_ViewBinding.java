/*
 * Connects a ProgressViewHolder to the progress bar and text view of a loading row by id, and
 * unbind clears both references. A second unbind throws because the target is already null.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardFileSearchListAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private BoardFileSearchListAdapter.ProgressViewHolder target;

  @UiThread
  public BoardFileSearchListAdapter$ProgressViewHolder_ViewBinding(
      BoardFileSearchListAdapter.ProgressViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type under source, or construction fails.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    BoardFileSearchListAdapter.ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
