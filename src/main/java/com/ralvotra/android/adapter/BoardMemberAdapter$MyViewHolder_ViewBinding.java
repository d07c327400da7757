/*
 * Connects a member-row holder to its inflated view: the constructor looks up eight child views by
 * resource id and assigns them to the holder's public fields, and unbind nulls the same eight
 * fields after dropping its holder reference. The holder reaches this through ButterKnife.bind in
 * its constructor, so every bound field is set before the adapter binds data.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardMemberAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BoardMemberAdapter.MyViewHolder target;

  public BoardMemberAdapter$MyViewHolder_ViewBinding(BoardMemberAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewOwner = Utils.findRequiredViewAsType(source, R.id.textViewOwner, "field 'textViewOwner'", TextView.class);
    // Field names and ids differ here: textViewFollow and progressBarFollow read the action ids.
    target.textViewFollow = Utils.findRequiredViewAsType(source, R.id.textViewAction, "field 'textViewFollow'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.imageviewPrimeuser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'imageviewPrimeuser'", ImageView.class);
    target.progressBarFollow = Utils.findRequiredViewAsType(source, R.id.progressBarAction, "field 'progressBarFollow'", ProgressBar.class);
    // layoutFollow is fetched without a type check, so any view under this id is accepted.
    target.layoutFollow = Utils.findRequiredView(source, R.id.layoutAction, "field 'layoutFollow'");
    target.imageViewOptions = Utils.findRequiredViewAsType(source, R.id.imageViewOptions, "field 'imageViewOptions'", ImageView.class);
  }

  @Override
  public void unbind() {
    BoardMemberAdapter.MyViewHolder target = this.target;
    // Nulling target first turns a second unbind into an exception rather than a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewOwner = null;
    target.textViewFollow = null;
    target.imageViewUserImage = null;
    target.imageviewPrimeuser = null;
    target.progressBarFollow = null;
    target.layoutFollow = null;
    target.imageViewOptions = null;
  }
}
