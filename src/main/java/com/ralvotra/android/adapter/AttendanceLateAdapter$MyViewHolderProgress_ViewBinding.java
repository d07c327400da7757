/*
 * Binds the progress row holder's two views by resource id and releases them again. The
 * constructor looks up progressBar and textViewProgress in the inflated source view and casts each
 * to its declared widget type. unbind drops the holder reference and nulls both fields, and it may
 * run only once, because a second call throws.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AttendanceLateAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
  private AttendanceLateAdapter.MyViewHolderProgress target;

  public AttendanceLateAdapter$MyViewHolderProgress_ViewBinding(
      AttendanceLateAdapter.MyViewHolderProgress target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceLateAdapter.MyViewHolderProgress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
