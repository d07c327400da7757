/*
 * Wires the three view fields of ReportParentViewHolder to children of the item view by id, and
 * clears them on unbind. Each lookup uses findRequiredViewAsType, which fails with an error naming
 * the field if the id is missing or the view has another type.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ReportParentViewHolder_ViewBinding implements Unbinder {
  private ReportParentViewHolder target;

  public ReportParentViewHolder_ViewBinding(ReportParentViewHolder target, View source) {
    this.target = target;

    target.myTextViewReportTitle = Utils.findRequiredViewAsType(source, R.id.textViewReportTitle, "field 'myTextViewReportTitle'", TextView.class);
    target.recyclerViewRadio = Utils.findRequiredViewAsType(source, R.id.recyclerViewRadio, "field 'recyclerViewRadio'", RecyclerView.class);
    target.mEditTextNote = Utils.findRequiredViewAsType(source, R.id.editNoteReport, "field 'mEditTextNote'", EditText.class);
  }

  @Override
  public void unbind() {
    ReportParentViewHolder target = this.target;
    // The target reference is dropped on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTextViewReportTitle = null;
    target.recyclerViewRadio = null;
    target.mEditTextNote = null;
  }
}
