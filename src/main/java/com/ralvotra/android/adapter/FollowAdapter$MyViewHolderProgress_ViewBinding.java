/*
 * Binds the progress row holder's two views by resource id when constructed and clears them on
 * unbind. Unbind may run only once: a second call finds the target already cleared and throws
 * IllegalStateException.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class FollowAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
  private FollowAdapter.MyViewHolderProgress target;

  public FollowAdapter$MyViewHolderProgress_ViewBinding(FollowAdapter.MyViewHolderProgress target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if source lacks the id or the found view is not of the
    // requested class.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowAdapter.MyViewHolderProgress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
