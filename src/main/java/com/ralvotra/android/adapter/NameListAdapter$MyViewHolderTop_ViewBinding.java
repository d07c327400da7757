/*
 * Connects the header row's widgets to its holder. The constructor looks up five views in the
 * inflated row by resource id and assigns each to the holder field of the same name. unbind clears
 * those fields and this object's link to the holder.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class NameListAdapter$MyViewHolderTop_ViewBinding implements Unbinder {
  private NameListAdapter.MyViewHolderTop target;

  public NameListAdapter$MyViewHolderTop_ViewBinding(NameListAdapter.MyViewHolderTop target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails when the id is absent from the row or the view is
    // not of the requested class; the quoted text names the field in that failure message.
    target.textViewAddFromMember = Utils.findRequiredViewAsType(source, R.id.textViewAddFromMember, "field 'textViewAddFromMember'", TextView.class);
    target.textViewSort = Utils.findRequiredViewAsType(source, R.id.textViewSort, "field 'textViewSort'", TextView.class);
    target.textViewAction = Utils.findRequiredViewAsType(source, R.id.textViewAction, "field 'textViewAction'", TextView.class);
    target.editTextStudentName = Utils.findRequiredViewAsType(source, R.id.editTextStudentName, "field 'editTextStudentName'", EditText.class);
    target.editTextStudentId = Utils.findRequiredViewAsType(source, R.id.editTextStudentId, "field 'editTextStudentId'", EditText.class);
  }

  @Override
  public void unbind() {
    NameListAdapter.MyViewHolderTop target = this.target;
    // The link is nulled on the first call, so a second unbind finds it gone and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewAddFromMember = null;
    target.textViewSort = null;
    target.textViewAction = null;
    target.editTextStudentName = null;
    target.editTextStudentId = null;
  }
}
