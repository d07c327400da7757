/*
 * Binds the single textViewName field of a TabAdapter.TabsViewHolder to the TextView with that id
 * in the row, and nulls it on unbind. unbind drops the target reference first, so a second call
 * throws IllegalStateException.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class TabAdapter$TabsViewHolder_ViewBinding implements Unbinder {
  private TabAdapter.TabsViewHolder target;

  public TabAdapter$TabsViewHolder_ViewBinding(TabAdapter.TabsViewHolder target, View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
  }

  @Override
  public void unbind() {
    TabAdapter.TabsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
  }
}
