/*
 * Binds the six view fields of a MostUserEngagementListAdapter.MyViewHolder to views found by id
 * under a source view, and sets them back to null on unbind. The constructor fills every field at
 * once, and unbind reverses it for the same holder.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class MostUserEngagementListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MostUserEngagementListAdapter.MyViewHolder target;

  public MostUserEngagementListAdapter$MyViewHolder_ViewBinding(
      MostUserEngagementListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from the source view, and the quoted field name labels
    // that error; the typed variant also checks the view's class.
    target.textViewHeaderTitle = Utils.findRequiredViewAsType(source, R.id.textViewHeaderTitle, "field 'textViewHeaderTitle'", TextView.class);
    target.textViewSchoolName = Utils.findRequiredViewAsType(source, R.id.textViewSchoolName, "field 'textViewSchoolName'", TextView.class);
    target.textViewSchoolCount = Utils.findRequiredViewAsType(source, R.id.textViewSchoolCount, "field 'textViewSchoolCount'", TextView.class);
    target.textViewSchoolSeriol = Utils.findRequiredViewAsType(source, R.id.textViewSchoolSeriol, "field 'textViewSchoolSeriol'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.viewBottom, "field 'viewBottom'");
    target.relativeSchool = Utils.findRequiredViewAsType(source, R.id.relativeSchool, "field 'relativeSchool'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MostUserEngagementListAdapter.MyViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind on the same binding throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeaderTitle = null;
    target.textViewSchoolName = null;
    target.textViewSchoolCount = null;
    target.textViewSchoolSeriol = null;
    target.viewBottom = null;
    target.relativeSchool = null;
  }
}
