/*
 * Binds the twelve views of an attendance row to the public fields of MyViewHolder, and releases
 * them again. The constructor finds each view by id in the row layout and checks its type wherever
 * the field is typed. A layout that lacks any of these ids therefore fails when the holder is
 * built, not on first use. unbind drops the held target first, then nulls every bound field, and
 * throws if it is called twice.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AttendanceUnmarkedAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AttendanceUnmarkedAdapter.MyViewHolder target;

  public AttendanceUnmarkedAdapter$MyViewHolder_ViewBinding(
      AttendanceUnmarkedAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewNote = Utils.findRequiredViewAsType(source, R.id.textViewNote, "field 'textViewNote'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    // Field and id names differ here: radioOutline is filled from R.id.radio_toggle, and
    // radioExcused below is filled from R.id.radio_excuse. Renaming either side means updating
    // both the layout and this lookup.
    target.radioOutline = Utils.findRequiredViewAsType(source, R.id.radio_toggle, "field 'radioOutline'", LinearLayout.class);
    target.radioPresent = Utils.findRequiredViewAsType(source, R.id.radio_present, "field 'radioPresent'", TextView.class);
    target.radioLate = Utils.findRequiredViewAsType(source, R.id.radio_late, "field 'radioLate'", TextView.class);
    target.radioExcused = Utils.findRequiredViewAsType(source, R.id.radio_excuse, "field 'radioExcused'", TextView.class);
    target.radioAbsent = Utils.findRequiredViewAsType(source, R.id.radio_absent, "field 'radioAbsent'", TextView.class);
    // The three divider lines are plain Views, so they are looked up without a type check.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line3 = Utils.findRequiredView(source, R.id.view_line3, "field 'view_line3'");
    target.textViewStudentId = Utils.findRequiredViewAsType(source, R.id.textViewStudentId, "field 'textViewStudentId'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceUnmarkedAdapter.MyViewHolder target = this.target;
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
