/*
 * Binds the two views of a pagination progress row to the fields of MyViewHolderProgress, and
 * clears them again later. The constructor looks each view up by resource id in the row view and
 * checks its type. A missing or mistyped view fails at that point.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AttendanceUnmarkedAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
  private AttendanceUnmarkedAdapter.MyViewHolderProgress target;

  public AttendanceUnmarkedAdapter$MyViewHolderProgress_ViewBinding(
      AttendanceUnmarkedAdapter.MyViewHolderProgress target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceUnmarkedAdapter.MyViewHolderProgress target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
