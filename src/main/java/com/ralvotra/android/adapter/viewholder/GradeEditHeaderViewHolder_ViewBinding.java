/*
 * Binds the edit header's title field, point text and edit-point image from the inflated layout
 * into a GradeEditHeaderViewHolder, and releases them again. The constructor fails fast if any id
 * is missing or has the wrong type. unbind nulls every field and may run only once.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class GradeEditHeaderViewHolder_ViewBinding implements Unbinder {
  private GradeEditHeaderViewHolder target;

  public GradeEditHeaderViewHolder_ViewBinding(GradeEditHeaderViewHolder target, View source) {
    this.target = target;

    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.editTextTitle, "field 'editTextTitle'", EditText.class);
    target.editTextPoint = Utils.findRequiredViewAsType(source, R.id.editTextPoint, "field 'editTextPoint'", TextView.class);
    target.imageViewEditPoint = Utils.findRequiredViewAsType(source, R.id.imageViewEditPoint, "field 'imageViewEditPoint'", ImageView.class);
  }

  @Override
  public void unbind() {
    GradeEditHeaderViewHolder target = this.target;
    // Setting this.target to null before clearing the fields makes a second unbind throw instead
    // of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextTitle = null;
    target.editTextPoint = null;
    target.imageViewEditPoint = null;
  }
}
