/*
 * Injects the heading text and the add view into a ProgressDetailAddViewHolder by resource id, and
 * nulls them in unbind(), which throws if called twice.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ProgressDetailAddViewHolder_ViewBinding implements Unbinder {
  private ProgressDetailAddViewHolder target;

  public ProgressDetailAddViewHolder_ViewBinding(ProgressDetailAddViewHolder target, View source) {
    this.target = target;

    target.textViewHeading = Utils.findRequiredViewAsType(source, R.id.textViewHeading, "field 'textViewHeading'", TextView.class);
    // textViewAdd is fetched without a cast, so any view type in the layout works for it.
    target.textViewAdd = Utils.findRequiredView(source, R.id.textViewAdd, "field 'textViewAdd'");
  }

  @Override
  public void unbind() {
    ProgressDetailAddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeading = null;
    target.textViewAdd = null;
  }
}
