/*
 * Assigns the six annotated fields of TermViewHolder from views found by id in the item view, and
 * nulls them all on unbind. Text fields are looked up with a type check against TextView. The row
 * root and options icon are fetched as plain View to match their declared field types.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class TermViewHolder_ViewBinding implements Unbinder {
  private TermViewHolder target;

  public TermViewHolder_ViewBinding(TermViewHolder target, View source) {
    this.target = target;

    // A missing id or wrong view type throws at once and names the field, so the row layout must
    // define every one of these ids.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewCategoryCount = Utils.findRequiredViewAsType(source, R.id.textViewCategoryCount, "field 'textViewCategoryCount'", TextView.class);
    target.textViewAvgGrade = Utils.findRequiredViewAsType(source, R.id.textViewAvgGrade, "field 'textViewAvgGrade'", TextView.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.textViewCount, "field 'textViewCount'", TextView.class);
    target.layoutRootTermItem = Utils.findRequiredView(source, R.id.layoutRootTermItem, "field 'layoutRootTermItem'");
    target.imageViewOptions = Utils.findRequiredView(source, R.id.imageViewOptions, "field 'imageViewOptions'");
  }

  @Override
  public void unbind() {
    TermViewHolder target = this.target;
    // Clearing target first makes a second call to unbind throw, so it can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewCategoryCount = null;
    target.textViewAvgGrade = null;
    target.textViewCount = null;
    target.layoutRootTermItem = null;
    target.imageViewOptions = null;
  }
}
