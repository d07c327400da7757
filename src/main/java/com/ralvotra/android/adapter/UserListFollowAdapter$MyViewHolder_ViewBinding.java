/*
 * Connects the follow row holder of UserListFollowAdapter to its title, action text, avatar,
 * action spinner and action block. unbind nulls those fields again; a second call throws.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class UserListFollowAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private UserListFollowAdapter.MyViewHolder target;

  public UserListFollowAdapter$MyViewHolder_ViewBinding(UserListFollowAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    // The field textViewFollow takes the view with id textViewAction, and progressBarFollow below
    // takes progressBarAction.
    target.textViewFollow = Utils.findRequiredViewAsType(source, R.id.textViewAction, "field 'textViewFollow'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.progressBarFollow = Utils.findRequiredViewAsType(source, R.id.progressBarAction, "field 'progressBarFollow'", ProgressBar.class);
    // layoutFollow is a plain View filled from layoutAction, so this lookup does no type check.
    target.layoutFollow = Utils.findRequiredView(source, R.id.layoutAction, "field 'layoutFollow'");
  }

  @Override
  public void unbind() {
    UserListFollowAdapter.MyViewHolder target = this.target;
    // Clearing target first makes any later unbind stop here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewFollow = null;
    target.imageViewUserImage = null;
    target.progressBarFollow = null;
    target.layoutFollow = null;
  }
}
