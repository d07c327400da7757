/*
 * Looks up the add-category row and its label by resource id and stores them in a
 * CategoryAddViewHolder, failing if either view is missing or has the wrong type. unbind nulls
 * both fields and throws if it is called a second time.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class CategoryAddViewHolder_ViewBinding implements Unbinder {
  private CategoryAddViewHolder target;

  public CategoryAddViewHolder_ViewBinding(CategoryAddViewHolder target, View source) {
    this.target = target;

    target.layoutAddCategory = Utils.findRequiredViewAsType(source, R.id.layoutAddCategory, "field 'layoutAddCategory'", LinearLayout.class);
    target.add_board = Utils.findRequiredViewAsType(source, R.id.add_board, "field 'add_board'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryAddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields lets a later unbind detect the repeat.
    this.target = null;

    target.layoutAddCategory = null;
    target.add_board = null;
  }
}
