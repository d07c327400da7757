/*
 * Connects a ListProgressViewHolder to its layout: the constructor finds the progress bar and
 * progress text by id in the given root and stores them in the holder's fields, and unbind sets
 * them back to null.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ListProgressViewHolder_ViewBinding implements Unbinder {
  private ListProgressViewHolder target;

  public ListProgressViewHolder_ViewBinding(ListProgressViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    ListProgressViewHolder target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
