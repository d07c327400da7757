/*
 * Attaches the five views of a selectable media file row to its holder: name, size, time, type
 * icon and check box. Unbind nulls them all. The lookups fail at once if the item layout is
 * missing any of the ids.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardDocsSelectionAdapter$MediaFileViewHolder_ViewBinding implements Unbinder {
  private BoardDocsSelectionAdapter.MediaFileViewHolder target;

  public BoardDocsSelectionAdapter$MediaFileViewHolder_ViewBinding(
      BoardDocsSelectionAdapter.MediaFileViewHolder target, View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewSize = Utils.findRequiredViewAsType(source, R.id.textViewSize, "field 'textViewSize'", TextView.class);
    // The time field is bound to the assignment-time id rather than one matching the field name,
    // so any layout used for this row must provide that id.
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textViewAssignmentTime, "field 'textViewTime'", TextView.class);
    target.imageViewImage = Utils.findRequiredViewAsType(source, R.id.imageViewImage, "field 'imageViewImage'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BoardDocsSelectionAdapter.MediaFileViewHolder target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws rather than
    // nulling an already released holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewSize = null;
    target.textViewTime = null;
    target.imageViewImage = null;
    target.checkBox = null;
  }
}
