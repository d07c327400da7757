/*
 * Binds the title, status text, row container and options button of a ProgressDetailUserViewHolder
 * by resource id, and clears them in unbind(), which works once per instance.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ProgressDetailUserViewHolder_ViewBinding implements Unbinder {
  private ProgressDetailUserViewHolder target;

  public ProgressDetailUserViewHolder_ViewBinding(ProgressDetailUserViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewFullGrade = Utils.findRequiredViewAsType(source, R.id.textViewFullGrade, "field 'textViewFullGrade'", TextView.class);
    // The row container and options button are fetched as plain views without a cast, matching
    // their View field types in the holder.
    target.layoutRootGradeItem = Utils.findRequiredView(source, R.id.layoutRootGradeItem, "field 'layoutRootGradeItem'");
    target.imageViewOptions = Utils.findRequiredView(source, R.id.imageViewOptions, "field 'imageViewOptions'");
  }

  @Override
  public void unbind() {
    ProgressDetailUserViewHolder target = this.target;
    // A second unbind() reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewFullGrade = null;
    target.layoutRootGradeItem = null;
    target.imageViewOptions = null;
  }
}
