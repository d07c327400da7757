/*
 * Links the five @BindView fields of ProgressViewHolder to views in the item layout, and nulls
 * them again on unbind.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ProgressViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call.
   */
  private ProgressViewHolder target;

  public ProgressViewHolder_ViewBinding(ProgressViewHolder target, View source) {
    this.target = target;

    // Each call throws if the id is absent from source, and the AsType variant also rejects a view
    // of another class.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewFullGrade = Utils.findRequiredViewAsType(source, R.id.textViewFullGrade, "field 'textViewFullGrade'", TextView.class);
    target.textViewAverage = Utils.findRequiredViewAsType(source, R.id.textViewAverage, "field 'textViewAverage'", TextView.class);
    target.layoutRootGradeItem = Utils.findRequiredView(source, R.id.layoutRootGradeItem, "field 'layoutRootGradeItem'");
    target.imageViewOptions = Utils.findRequiredView(source, R.id.imageViewOptions, "field 'imageViewOptions'");
  }

  @Override
  public void unbind() {
    ProgressViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewFullGrade = null;
    target.textViewAverage = null;
    target.layoutRootGradeItem = null;
    target.imageViewOptions = null;
  }
}
