/*
 * Assigns the title, row container and check mark views of a category row to a CategoryViewHolder
 * by resource id, failing on a missing or mistyped view. unbind clears them again. The holder
 * reference doubles as a guard: once it is nulled, another unbind throws IllegalStateException.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryViewHolder target;

  public CategoryViewHolder_ViewBinding(CategoryViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.relativeCategory = Utils.findRequiredViewAsType(source, R.id.relativeCategory, "field 'relativeCategory'", RelativeLayout.class);
    target.imageViewChecked = Utils.findRequiredViewAsType(source, R.id.imageViewChecked, "field 'imageViewChecked'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.relativeCategory = null;
    // After this the holder keeps no view references from this binding.
    target.imageViewChecked = null;
  }
}
