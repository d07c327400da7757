/*
 * Looks up the spinner and status text of the progress row in an inflated view and stores them on
 * a PostEngagementUserListAdapter.MyViewHolderProgress. unbind nulls both fields again. Both
 * lookups are required, so a layout missing either id fails while the holder is being built.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class PostEngagementUserListAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
  private PostEngagementUserListAdapter.MyViewHolderProgress target;

  public PostEngagementUserListAdapter$MyViewHolderProgress_ViewBinding(
      PostEngagementUserListAdapter.MyViewHolderProgress target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    PostEngagementUserListAdapter.MyViewHolderProgress target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
