/*
 * Fills the progress-row holder's two view fields from its inflated layout when constructed, and
 * nulls them again in unbind, holding the holder reference only between those two points.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AttendancePresentAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
  private AttendancePresentAdapter.MyViewHolderProgress target;

  public AttendancePresentAdapter$MyViewHolderProgress_ViewBinding(
      AttendancePresentAdapter.MyViewHolderProgress target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the layout lacks the id or the
    // view has another type, so a mismatch shows up when the holder is built rather than as a
    // later null.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendancePresentAdapter.MyViewHolderProgress target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
