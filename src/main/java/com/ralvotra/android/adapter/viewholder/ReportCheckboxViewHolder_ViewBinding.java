/*
 * Connects the three @BindView fields of ReportCheckboxViewHolder, a TextView, a CheckBox and a
 * RelativeLayout, to the item layout, and sets them back to null on unbind.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ReportCheckboxViewHolder_ViewBinding implements Unbinder {
  private ReportCheckboxViewHolder target;

  public ReportCheckboxViewHolder_ViewBinding(ReportCheckboxViewHolder target, View source) {
    this.target = target;

    target.textViewCheckBox = Utils.findRequiredViewAsType(source, R.id.textViewCheckBox, "field 'textViewCheckBox'", TextView.class);
    // Looked up with the CheckBox class, so a layout that puts another widget type under this id
    // fails here.
    target.reportCheckButton = Utils.findRequiredViewAsType(source, R.id.reportCheckButton, "field 'reportCheckButton'", CheckBox.class);
    target.relativeCheckbox = Utils.findRequiredViewAsType(source, R.id.relativeCheckbox, "field 'relativeCheckbox'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReportCheckboxViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCheckBox = null;
    target.reportCheckButton = null;
    target.relativeCheckbox = null;
  }
}
