/*
 * Looks up the seven views of a user row by resource id, assigns them to the holder's fields, and
 * nulls them again on unbind, which can be called only once.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class FollowAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FollowAdapter.MyViewHolder target;

  public FollowAdapter$MyViewHolder_ViewBinding(FollowAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    // Field names differ from the ids. textViewFollow comes from textViewAction, and below,
    // layoutFollow and progressBarFollow come from the layoutAction and progressBarAction ids.
    target.textViewFollow = Utils.findRequiredViewAsType(source, R.id.textViewAction, "field 'textViewFollow'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.imageviewPrimeuser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'imageviewPrimeuser'", ImageView.class);
    target.progressBarFollow = Utils.findRequiredViewAsType(source, R.id.progressBarAction, "field 'progressBarFollow'", ProgressBar.class);
    // findRequiredView keeps the plain View type, since layoutFollow and layoutContent are
    // declared as View.
    target.layoutFollow = Utils.findRequiredView(source, R.id.layoutAction, "field 'layoutFollow'");
    target.layoutContent = Utils.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
  }

  @Override
  public void unbind() {
    FollowAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call hit the check above and throw.
    this.target = null;

    target.textViewTitle = null;
    target.textViewFollow = null;
    target.imageViewUserImage = null;
    target.imageviewPrimeuser = null;
    target.progressBarFollow = null;
    target.layoutFollow = null;
    target.layoutContent = null;
  }
}
