/*
 * Looks up the attendance row's twelve views by id when constructed and stores them on the
 * holder's public fields, then nulls all of them in unbind. ButterKnife.bind on a MyViewHolder
 * finds this class by its name, so the holder's @BindView ids and these lookups describe the same
 * twelve views.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AttendancePresentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AttendancePresentAdapter.MyViewHolder target;

  public AttendancePresentAdapter$MyViewHolder_ViewBinding(
      AttendancePresentAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewNote = Utils.findRequiredViewAsType(source, R.id.textViewNote, "field 'textViewNote'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    // The id and the field differ here: the radio_toggle view is stored as radioOutline and must
    // be a LinearLayout, or the lookup throws.
    target.radioOutline = Utils.findRequiredViewAsType(source, R.id.radio_toggle, "field 'radioOutline'", LinearLayout.class);
    target.radioPresent = Utils.findRequiredViewAsType(source, R.id.radio_present, "field 'radioPresent'", TextView.class);
    target.radioLate = Utils.findRequiredViewAsType(source, R.id.radio_late, "field 'radioLate'", TextView.class);
    target.radioExcused = Utils.findRequiredViewAsType(source, R.id.radio_excuse, "field 'radioExcused'", TextView.class);
    target.radioAbsent = Utils.findRequiredViewAsType(source, R.id.radio_absent, "field 'radioAbsent'", TextView.class);
    // The three divider fields are plain View, so the untyped lookup is enough; it still throws if
    // the id is missing from the inflated layout.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line3 = Utils.findRequiredView(source, R.id.view_line3, "field 'view_line3'");
    target.textViewStudentId = Utils.findRequiredViewAsType(source, R.id.textViewStudentId, "field 'textViewStudentId'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendancePresentAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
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
