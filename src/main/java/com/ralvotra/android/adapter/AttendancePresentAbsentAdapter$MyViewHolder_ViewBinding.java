/*
 * Wires the twelve view fields of an attendance row holder to the views of its inflated layout,
 * and clears them on unbind. The constructor resolves every field by resource id as a required
 * view. Fields declared as TextView, ImageView or LinearLayout are looked up with that type, and
 * the three divider lines as plain Views. unbind nulls the same fields after dropping the target.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AttendancePresentAbsentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AttendancePresentAbsentAdapter.MyViewHolder target;

  public AttendancePresentAbsentAdapter$MyViewHolder_ViewBinding(AttendancePresentAbsentAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewNote = Utils.findRequiredViewAsType(source, R.id.textViewNote, "field 'textViewNote'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    // This field comes from the radio_toggle id, not an id matching its name, as does radioExcused
    // from radio_excuse. The layout and the @BindView in MyViewHolder must use the same ids.
    target.radioOutline = Utils.findRequiredViewAsType(source, R.id.radio_toggle, "field 'radioOutline'", LinearLayout.class);
    target.radioPresent = Utils.findRequiredViewAsType(source, R.id.radio_present, "field 'radioPresent'", TextView.class);
    target.radioLate = Utils.findRequiredViewAsType(source, R.id.radio_late, "field 'radioLate'", TextView.class);
    target.radioExcused = Utils.findRequiredViewAsType(source, R.id.radio_excuse, "field 'radioExcused'", TextView.class);
    target.radioAbsent = Utils.findRequiredViewAsType(source, R.id.radio_absent, "field 'radioAbsent'", TextView.class);
    // The divider lines are declared as plain Views, so they are looked up without a type.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line3 = Utils.findRequiredView(source, R.id.view_line3, "field 'view_line3'");
    target.textViewStudentId = Utils.findRequiredViewAsType(source, R.id.textViewStudentId, "field 'textViewStudentId'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendancePresentAbsentAdapter.MyViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so calling unbind a second time throws
    // instead of running again.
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
