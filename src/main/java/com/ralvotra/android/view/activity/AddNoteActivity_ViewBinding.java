/*
 * Binds AddNoteActivity's five view fields from a root view, which is the window's decor view when
 * only the activity is passed in. unbind nulls those fields and throws IllegalStateException if it
 * runs a second time. No click listeners are attached here; AddNoteActivity.onCreate attaches its
 * own.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AddNoteActivity_ViewBinding implements Unbinder {
  private AddNoteActivity target;

  public AddNoteActivity_ViewBinding(AddNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNoteActivity_ViewBinding(AddNoteActivity target, View source) {
    this.target = target;

    target.imageViewDone = Utils.findRequiredViewAsType(source, R.id.imageViewDone, "field 'imageViewDone'", ImageView.class);
    target.imageViewBackButton = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBackButton'", ImageView.class);
    target.edittextAddNote = Utils.findRequiredViewAsType(source, R.id.edittextAddNote, "field 'edittextAddNote'", EditText.class);
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.textViewNoteLength = Utils.findRequiredViewAsType(source, R.id.textViewNoteLength, "field 'textViewNoteLength'", TextView.class);
  }

  @Override
  public void unbind() {
    AddNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewDone = null;
    target.imageViewBackButton = null;
    target.edittextAddNote = null;
    target.textViewHeader = null;
    target.textViewNoteLength = null;
  }
}
