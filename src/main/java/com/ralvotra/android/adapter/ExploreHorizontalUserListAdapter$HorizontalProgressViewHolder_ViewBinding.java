/*
 * Fills a HorizontalProgressViewHolder's spinner and text fields with the views that have matching
 * ids in the given item view, and clears those fields again on unbind.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ExploreHorizontalUserListAdapter$HorizontalProgressViewHolder_ViewBinding implements Unbinder {
  private ExploreHorizontalUserListAdapter.HorizontalProgressViewHolder target;

  public ExploreHorizontalUserListAdapter$HorizontalProgressViewHolder_ViewBinding(
      ExploreHorizontalUserListAdapter.HorizontalProgressViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is of another type, and
    // names the quoted field in its message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    ExploreHorizontalUserListAdapter.HorizontalProgressViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
