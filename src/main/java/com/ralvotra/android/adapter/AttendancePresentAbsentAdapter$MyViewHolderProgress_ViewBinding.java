/*
 * Binds the progress row's spinner and text view from an inflated item view into a
 * MyViewHolderProgress, and clears them again. The constructor looks up each view by id as a
 * required view of the stated type. unbind nulls both fields and forgets the target, so a second
 * unbind throws IllegalStateException.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AttendancePresentAbsentAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
  private AttendancePresentAbsentAdapter.MyViewHolderProgress target;

  public AttendancePresentAbsentAdapter$MyViewHolderProgress_ViewBinding(AttendancePresentAbsentAdapter.MyViewHolderProgress target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendancePresentAbsentAdapter.MyViewHolderProgress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
