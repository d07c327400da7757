/*
 * Wires the footer row holder's spinner and message views to its inflated layout and releases them
 * again. ButterKnife.bind in the holder's constructor creates it, finding the class by the
 * holder's binary name plus _ViewBinding.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AttendanceHistoryAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
  private AttendanceHistoryAdapter.MyViewHolderProgress target;

  public AttendanceHistoryAdapter$MyViewHolderProgress_ViewBinding(
      AttendanceHistoryAdapter.MyViewHolderProgress target, View source) {
    this.target = target;

    // Each lookup fails, citing the quoted field description, if the id is missing or the view is
    // not the requested type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceHistoryAdapter.MyViewHolderProgress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
