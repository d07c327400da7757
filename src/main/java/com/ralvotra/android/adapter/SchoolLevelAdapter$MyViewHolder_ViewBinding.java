/*
 * Looks up the five view fields of a SchoolLevelAdapter row holder by id in its root view, and
 * sets them back to null on unbind.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

/**
 * The target is kept only so that unbind can reach it.
 */
public class SchoolLevelAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SchoolLevelAdapter.MyViewHolder target;

  public SchoolLevelAdapter$MyViewHolder_ViewBinding(SchoolLevelAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or its view is of
    // another class.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewSubtitle = Utils.findRequiredViewAsType(source, R.id.textViewSubtitle, "field 'textViewSubtitle'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.checkBoxEngagement = Utils.findRequiredViewAsType(source, R.id.checkBoxEngagement, "field 'checkBoxEngagement'", CheckBox.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.adapter_llout, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SchoolLevelAdapter.MyViewHolder target = this.target;
    // unbind works only once: the target is nulled first, so a second call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewSubtitle = null;
    target.checkBox = null;
    target.checkBoxEngagement = null;
    target.layoutContent = null;
  }
}
