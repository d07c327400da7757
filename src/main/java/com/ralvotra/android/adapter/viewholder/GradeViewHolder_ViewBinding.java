/*
 * Wires six views from the grade row layout into the public fields of a GradeViewHolder, and
 * clears them on unbind. Any missing id throws while the holder is being created. unbind works
 * only once.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class GradeViewHolder_ViewBinding implements Unbinder {
  private GradeViewHolder target;

  public GradeViewHolder_ViewBinding(GradeViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewFullGrade = Utils.findRequiredViewAsType(source, R.id.textViewFullGrade, "field 'textViewFullGrade'", TextView.class);
    target.textViewGradedStudent = Utils.findRequiredViewAsType(source, R.id.textViewGradedStudent, "field 'textViewGradedStudent'", TextView.class);
    target.textViewAverage = Utils.findRequiredViewAsType(source, R.id.textViewAverage, "field 'textViewAverage'", TextView.class);
    // The row root and the options view use the untyped lookup, so any View with these ids is
    // accepted, matching the fields' plain View type.
    target.layoutRootGradeItem = Utils.findRequiredView(source, R.id.layoutRootGradeItem, "field 'layoutRootGradeItem'");
    target.imageViewOptions = Utils.findRequiredView(source, R.id.imageViewOptions, "field 'imageViewOptions'");
  }

  @Override
  public void unbind() {
    GradeViewHolder target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewFullGrade = null;
    target.textViewGradedStudent = null;
    target.textViewAverage = null;
    target.layoutRootGradeItem = null;
    target.imageViewOptions = null;
  }
}
