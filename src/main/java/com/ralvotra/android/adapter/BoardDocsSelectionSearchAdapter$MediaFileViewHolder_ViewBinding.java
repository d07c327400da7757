/*
 * Attaches a media file row holder to the five views in its layout (name, size, time, file-type
 * image and check box) and releases them on unbind. Construction fails with an exception if any id
 * is missing or belongs to a different widget type, so the layout and these lookups must change
 * together.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardDocsSelectionSearchAdapter$MediaFileViewHolder_ViewBinding implements Unbinder {
  private BoardDocsSelectionSearchAdapter.MediaFileViewHolder target;

  @UiThread
  public BoardDocsSelectionSearchAdapter$MediaFileViewHolder_ViewBinding(BoardDocsSelectionSearchAdapter.MediaFileViewHolder target, View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewSize = Utils.findRequiredViewAsType(source, R.id.textViewSize, "field 'textViewSize'", TextView.class);
    // The time field is looked up under the assignment-time id, so the layout must keep that id
    // even though the field has a different name.
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textViewAssignmentTime, "field 'textViewTime'", TextView.class);
    target.imageViewImage = Utils.findRequiredViewAsType(source, R.id.imageViewImage, "field 'imageViewImage'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardDocsSelectionSearchAdapter.MediaFileViewHolder target = this.target;
    // Nulling target first marks the binding as spent, so any later unbind throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewSize = null;
    target.textViewTime = null;
    target.imageViewImage = null;
    target.checkBox = null;
  }
}
