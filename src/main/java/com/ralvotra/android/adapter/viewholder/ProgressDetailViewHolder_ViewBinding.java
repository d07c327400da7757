/*
 * Connects each @BindView field of ProgressDetailViewHolder to its view in the row layout, and
 * clears those fields again on unbind.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ProgressDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the bindings as cleared.
   */
  private ProgressDetailViewHolder target;

  public ProgressDetailViewHolder_ViewBinding(ProgressDetailViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, and the AsType form also checks the
    // view's class, so a layout mismatch fails when the holder is built rather than at first use.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewFullGrade = Utils.findRequiredViewAsType(source, R.id.textViewFullGrade, "field 'textViewFullGrade'", TextView.class);
    target.layoutRootGradeItem = Utils.findRequiredView(source, R.id.layoutRootGradeItem, "field 'layoutRootGradeItem'");
    target.imageViewOptions = Utils.findRequiredView(source, R.id.imageViewOptions, "field 'imageViewOptions'");
    target.linearHide = Utils.findRequiredViewAsType(source, R.id.linearHide, "field 'linearHide'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProgressDetailViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewFullGrade = null;
    target.layoutRootGradeItem = null;
    target.imageViewOptions = null;
    target.linearHide = null;
  }
}
