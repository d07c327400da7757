/*
 * Connects a DocFileViewHolder to the views inside one inflated row. The constructor looks up five
 * child views by id and stores them in the holder's fields, and unbind later drops those
 * references. The stored target is the only state, and it shows whether the binding is still live.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardFileSearchListAdapter$DocFileViewHolder_ViewBinding implements Unbinder {
  private BoardFileSearchListAdapter.DocFileViewHolder target;

  @UiThread
  public BoardFileSearchListAdapter$DocFileViewHolder_ViewBinding(
      BoardFileSearchListAdapter.DocFileViewHolder target, View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewSize = Utils.findRequiredViewAsType(source, R.id.textViewSize, "field 'textViewSize'", TextView.class);
    // The holder's time field is filled from the view with id textViewAssignmentTime, so that id,
    // not textViewTime, must exist in the row layout.
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textViewAssignmentTime, "field 'textViewTime'", TextView.class);
    target.imageViewImage = Utils.findRequiredViewAsType(source, R.id.imageViewImage, "field 'imageViewImage'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BoardFileSearchListAdapter.DocFileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the exception above.
    this.target = null;

    target.textViewName = null;
    target.textViewSize = null;
    target.textViewTime = null;
    target.imageViewImage = null;
    target.checkBox = null;
  }
}
