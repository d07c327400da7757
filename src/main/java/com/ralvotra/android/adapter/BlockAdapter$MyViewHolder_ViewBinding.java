/*
 * Puts the user row's six views from its layout into a MyViewHolder. The constructor looks up each
 * id against the row view and assigns the result to a holder field. unbind drops the holder and
 * nulls the same fields, and it may run only once.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BlockAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BlockAdapter.MyViewHolder target;

  public BlockAdapter$MyViewHolder_ViewBinding(BlockAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is missing or the view has another type,
    // so a layout mismatch fails when the row is created.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    // Field names differ from the ids here: textViewFollow, progressBarFollow and layoutFollow
    // come from textViewAction, progressBarAction and layoutAction.
    target.textViewFollow = Utils.findRequiredViewAsType(source, R.id.textViewAction, "field 'textViewFollow'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.progressBarFollow = Utils.findRequiredViewAsType(source, R.id.progressBarAction, "field 'progressBarFollow'", ProgressBar.class);
    target.layoutFollow = Utils.findRequiredView(source, R.id.layoutAction, "field 'layoutFollow'");
    target.layoutContent = Utils.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
  }

  @Override
  public void unbind() {
    BlockAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewFollow = null;
    target.imageViewUserImage = null;
    target.progressBarFollow = null;
    target.layoutFollow = null;
    target.layoutContent = null;
  }
}
