/*
 * Binds a title TextView, a RelativeLayout container and an EditText for marks into a
 * CategoryTermViewHolder by resource id. Each lookup fails if the view is absent or of another
 * type. unbind clears those three fields and the holder reference, so each binding instance can be
 * unbound only once.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class CategoryTermViewHolder_ViewBinding implements Unbinder {
  private CategoryTermViewHolder target;

  public CategoryTermViewHolder_ViewBinding(CategoryTermViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.relativeCategory = Utils.findRequiredViewAsType(source, R.id.relativeCategory, "field 'relativeCategory'", RelativeLayout.class);
    target.editTextMarks = Utils.findRequiredViewAsType(source, R.id.editTextMarks, "field 'editTextMarks'", EditText.class);
  }

  @Override
  public void unbind() {
    CategoryTermViewHolder target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.relativeCategory = null;
    target.editTextMarks = null;
  }
}
