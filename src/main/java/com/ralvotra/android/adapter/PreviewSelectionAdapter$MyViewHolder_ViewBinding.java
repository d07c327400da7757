/*
 * Connects a PreviewSelectionAdapter.MyViewHolder to its row views. The constructor looks up four
 * child views of the row by id and stores them in the holder's fields, and unbind later nulls
 * those fields and its own reference. Utils.findRequiredViewAsType fails when a view is absent or
 * has another type, so the row layout must contain all four ids.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class PreviewSelectionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PreviewSelectionAdapter.MyViewHolder target;

  public PreviewSelectionAdapter$MyViewHolder_ViewBinding(PreviewSelectionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewstudentId = Utils.findRequiredViewAsType(source, R.id.textViewstudentId, "field 'textViewstudentId'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PreviewSelectionAdapter.MyViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewstudentId = null;
    target.checkBox = null;
    target.layoutContent = null;
  }
}
