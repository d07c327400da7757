/*
 * Connects the eight widgets of a member row to its holder. The constructor finds each view in the
 * inflated row by resource id and casts it to the field's type: text views, images and the layout
 * that groups the linked user's details. unbind later nulls those same fields and drops the
 * holder, which makes this binding usable once only.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class NameListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NameListAdapter.MyViewHolder target;

  public NameListAdapter$MyViewHolder_ViewBinding(NameListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must succeed before the next runs. If the layout lacks an id or it has the wrong
    // widget class, construction stops with an error naming that field, and no later field is
    // assigned.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewStudentId = Utils.findRequiredViewAsType(source, R.id.textViewStudentId, "field 'textViewStudentId'", TextView.class);
    target.usernametextView = Utils.findRequiredViewAsType(source, R.id.usernametextView, "field 'usernametextView'", TextView.class);
    target.textViewNoMemberLinked = Utils.findRequiredViewAsType(source, R.id.textViewNoMemberLinked, "field 'textViewNoMemberLinked'", TextView.class);
    target.imageViewDrag = Utils.findRequiredViewAsType(source, R.id.imageViewDrag, "field 'imageViewDrag'", ImageView.class);
    target.imageViewOptions = Utils.findRequiredViewAsType(source, R.id.imageViewOptions, "field 'imageViewOptions'", ImageView.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.userImageView, "field 'userImageView'", ImageView.class);
    target.linkedLinearLayout = Utils.findRequiredViewAsType(source, R.id.linkedLinearLayout, "field 'linkedLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NameListAdapter.MyViewHolder target = this.target;
    // Reading the field into a local and nulling it before clearing the views means any later
    // unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the holder stop referencing the row's widgets once the binding
    // is released.
    target.textViewTitle = null;
    target.textViewStudentId = null;
    target.usernametextView = null;
    target.textViewNoMemberLinked = null;
    target.imageViewDrag = null;
    target.imageViewOptions = null;
    target.userImageView = null;
    target.linkedLinearLayout = null;
  }
}
