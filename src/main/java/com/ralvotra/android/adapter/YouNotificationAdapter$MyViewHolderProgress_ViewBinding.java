/*
 * Generated ButterKnife binding that looks up the progress row's spinner and label in the inflated
 * row view, writes them into the holder, and clears them again on unbind.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class YouNotificationAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
  private YouNotificationAdapter.MyViewHolderProgress target;

  /**
   * Keeps the holder so unbind can null the same fields later.
   */
  public YouNotificationAdapter$MyViewHolderProgress_ViewBinding(YouNotificationAdapter.MyViewHolderProgress target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    YouNotificationAdapter.MyViewHolderProgress target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
