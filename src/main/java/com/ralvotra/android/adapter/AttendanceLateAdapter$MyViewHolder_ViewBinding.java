/*
 * Wires the attendance row holder's twelve view fields to views in its inflated layout and
 * releases them again. The constructor stores the holder, then fills each field by looking up its
 * id in source. unbind reverses this. The stored target also acts as a guard, so a second unbind
 * throws instead of nulling the fields twice.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AttendanceLateAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AttendanceLateAdapter.MyViewHolder target;

  public AttendanceLateAdapter$MyViewHolder_ViewBinding(AttendanceLateAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is not in the layout, ButterKnife throws and uses the
    // quoted field description in its message. Typed lookups cast the view to the declared widget
    // class.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewNote = Utils.findRequiredViewAsType(source, R.id.textViewNote, "field 'textViewNote'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    // The radio_toggle id fills radioOutline as a LinearLayout, and radio_excuse fills
    // radioExcused, so field names and ids differ here.
    target.radioOutline = Utils.findRequiredViewAsType(source, R.id.radio_toggle, "field 'radioOutline'", LinearLayout.class);
    target.radioPresent = Utils.findRequiredViewAsType(source, R.id.radio_present, "field 'radioPresent'", TextView.class);
    target.radioLate = Utils.findRequiredViewAsType(source, R.id.radio_late, "field 'radioLate'", TextView.class);
    target.radioExcused = Utils.findRequiredViewAsType(source, R.id.radio_excuse, "field 'radioExcused'", TextView.class);
    target.radioAbsent = Utils.findRequiredViewAsType(source, R.id.radio_absent, "field 'radioAbsent'", TextView.class);
    // The three divider lines are plain View fields, so the untyped lookup needs no cast.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line3 = Utils.findRequiredView(source, R.id.view_line3, "field 'view_line3'");
    target.textViewStudentId = Utils.findRequiredViewAsType(source, R.id.textViewStudentId, "field 'textViewStudentId'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceLateAdapter.MyViewHolder target = this.target;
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
