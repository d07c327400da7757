/*
 * Wires the two TextView fields of a SubjectAdapter.MyViewHolder to views found by id in the row,
 * and clears them on unbind. The first unbind nulls the target reference, so a second call throws
 * IllegalStateException.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class SubjectAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SubjectAdapter.MyViewHolder target;

  public SubjectAdapter$MyViewHolder_ViewBinding(SubjectAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and uses
    // the quoted description to name the field in that error.
    target.countryid = Utils.findRequiredViewAsType(source, R.id.countryid, "field 'countryid'", TextView.class);
    target.countrytext = Utils.findRequiredViewAsType(source, R.id.countrytext, "field 'countrytext'", TextView.class);
  }

  @Override
  public void unbind() {
    SubjectAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryid = null;
    target.countrytext = null;
  }
}
