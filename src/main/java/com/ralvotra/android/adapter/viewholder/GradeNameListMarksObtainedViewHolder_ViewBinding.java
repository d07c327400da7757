/*
 * Wires the name, note, total-marks and obtained-marks views from the row layout into a
 * GradeNameListMarksObtainedViewHolder, and clears them on unbind. A missing id or a wrong type
 * throws while the row is being built. A second unbind throws.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class GradeNameListMarksObtainedViewHolder_ViewBinding implements Unbinder {
  private GradeNameListMarksObtainedViewHolder target;

  public GradeNameListMarksObtainedViewHolder_ViewBinding(GradeNameListMarksObtainedViewHolder target, View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    // The layout ids totalMarks and obtainedMarks feed fields with different names, which is why
    // the error text names the field rather than the id.
    target.textViewTotalMarks = Utils.findRequiredViewAsType(source, R.id.totalMarks, "field 'textViewTotalMarks'", TextView.class);
    target.editTextMarks = Utils.findRequiredViewAsType(source, R.id.obtainedMarks, "field 'editTextMarks'", EditText.class);
  }

  @Override
  public void unbind() {
    GradeNameListMarksObtainedViewHolder target = this.target;
    // After the first unbind, target is null, so any repeated call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.editTextNote = null;
    target.textViewTotalMarks = null;
    target.editTextMarks = null;
  }
}
