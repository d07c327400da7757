/*
 * Binds the progress bar and progress label of the load-more row holder from the row's root view,
 * and clears both fields again on unbind, which may run only once per binding.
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

public class BoardFileListAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private BoardFileListAdapter.ProgressViewHolder target;

  @UiThread
  public BoardFileListAdapter$ProgressViewHolder_ViewBinding(
      BoardFileListAdapter.ProgressViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardFileListAdapter.ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder before the fields makes any later unbind reach the exception
    // above.
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
