/*
 * Wires six views from the row layout into the public fields of a GradeForStudentViewHolder, and
 * clears them on unbind. Every lookup is required, so a layout without one of these ids throws
 * while the row is being created. unbind is single-use.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class GradeForStudentViewHolder_ViewBinding implements Unbinder {
  private GradeForStudentViewHolder target;

  public GradeForStudentViewHolder_ViewBinding(GradeForStudentViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewFullGrade = Utils.findRequiredViewAsType(source, R.id.textViewFullGrade, "field 'textViewFullGrade'", TextView.class);
    target.textViewGradedStudent = Utils.findRequiredViewAsType(source, R.id.textViewGradedStudent, "field 'textViewGradedStudent'", TextView.class);
    target.textViewAverage = Utils.findRequiredViewAsType(source, R.id.textViewAverage, "field 'textViewAverage'", TextView.class);
    // The untyped lookup accepts any View carrying this id, matching the field's plain View type.
    target.layoutRootGradeItem = Utils.findRequiredView(source, R.id.layoutRootGradeItem, "field 'layoutRootGradeItem'");
    target.layoutStudent = Utils.findRequiredViewAsType(source, R.id.layoutStudent, "field 'layoutStudent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GradeForStudentViewHolder target = this.target;
    // Because target is nulled at this point, any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewFullGrade = null;
    target.textViewGradedStudent = null;
    target.textViewAverage = null;
    target.layoutRootGradeItem = null;
    target.layoutStudent = null;
  }
}
