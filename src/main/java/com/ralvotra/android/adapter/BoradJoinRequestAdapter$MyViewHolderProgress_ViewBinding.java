/*
 * Binds the progress-footer holder's spinner and text view from an inflated row, and clears them
 * again on unbind. The constructor looks up each view by id and casts it to the expected type.
 * unbind nulls both holder fields and the stored target.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoradJoinRequestAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
  private BoradJoinRequestAdapter.MyViewHolderProgress target;

  public BoradJoinRequestAdapter$MyViewHolderProgress_ViewBinding(BoradJoinRequestAdapter.MyViewHolderProgress target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    BoradJoinRequestAdapter.MyViewHolderProgress target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
