/*
 * Binds the progress row holder's two views by resource id when it is constructed, and clears them
 * again on unbind. Each view is looked up as required, so a layout missing either id fails while
 * the holder is being built rather than later.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AttendanceAbsentAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
  private AttendanceAbsentAdapter.MyViewHolderProgress target;

  public AttendanceAbsentAdapter$MyViewHolderProgress_ViewBinding(
      AttendanceAbsentAdapter.MyViewHolderProgress target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceAbsentAdapter.MyViewHolderProgress target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
