/*
 * Finds the add-term layout by id and stores it in the holder, then nulls it on unbind. A missing
 * or mistyped view throws at construction.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class TermAddViewHolder_ViewBinding implements Unbinder {
  private TermAddViewHolder target;

  public TermAddViewHolder_ViewBinding(TermAddViewHolder target, View source) {
    this.target = target;

    target.addTerm = Utils.findRequiredViewAsType(source, R.id.addTerm, "field 'addTerm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TermAddViewHolder target = this.target;
    // The target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addTerm = null;
  }
}
