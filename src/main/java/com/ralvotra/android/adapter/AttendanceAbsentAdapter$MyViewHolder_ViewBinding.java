/*
 * Connects the attendance row holder to its layout. The constructor looks up twelve views by id
 * and stores each in one of the holder's public fields. unbind nulls those same fields and drops
 * the holder reference. Every lookup is required, so a missing id or a view of the wrong type
 * fails while the holder is being built. The holder's fields and these assignments must match one
 * for one, so adding a bound view means editing both methods here as well as the holder.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AttendanceAbsentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AttendanceAbsentAdapter.MyViewHolder target;

  public AttendanceAbsentAdapter$MyViewHolder_ViewBinding(
      AttendanceAbsentAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewNote = Utils.findRequiredViewAsType(source, R.id.textViewNote, "field 'textViewNote'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    // The outline container is found under the radio_toggle id, though the field is named
    // radioOutline.
    target.radioOutline = Utils.findRequiredViewAsType(source, R.id.radio_toggle, "field 'radioOutline'", LinearLayout.class);
    target.radioPresent = Utils.findRequiredViewAsType(source, R.id.radio_present, "field 'radioPresent'", TextView.class);
    target.radioLate = Utils.findRequiredViewAsType(source, R.id.radio_late, "field 'radioLate'", TextView.class);
    target.radioExcused = Utils.findRequiredViewAsType(source, R.id.radio_excuse, "field 'radioExcused'", TextView.class);
    target.radioAbsent = Utils.findRequiredViewAsType(source, R.id.radio_absent, "field 'radioAbsent'", TextView.class);
    // The three divider views are fetched as plain View, so their type is not checked.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line3 = Utils.findRequiredView(source, R.id.view_line3, "field 'view_line3'");
    target.textViewStudentId = Utils.findRequiredViewAsType(source, R.id.textViewStudentId, "field 'textViewStudentId'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceAbsentAdapter.MyViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw rather than null the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewNote = null;
    target.imageViewUserImage = null;
    target.radioOutline = null;
    target.radioPresent = null;
    target.radioLate = null;
    target.radioExcused = null;
    target.radioAbsent = null;
    target.view_line = null;
    target.view_line2 = null;
    target.view_line3 = null;
    target.textViewStudentId = null;
  }
}
