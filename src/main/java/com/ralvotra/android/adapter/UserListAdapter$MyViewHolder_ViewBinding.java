/*
 * Connects the content row holder of UserListAdapter to its title, action text, avatar, premium
 * badge, action spinner and content container. unbind nulls every one of those fields so the
 * holder no longer keeps the views, and only the first unbind call succeeds.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class UserListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private UserListAdapter.MyViewHolder target;

  public UserListAdapter$MyViewHolder_ViewBinding(UserListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    // Field names and view ids differ here: textViewFollow takes the view with id textViewAction,
    // and progressBarFollow below takes progressBarAction.
    target.textViewFollow = Utils.findRequiredViewAsType(source, R.id.textViewAction, "field 'textViewFollow'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.imageviewPrimeuser= Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'imageviewPrimeuser'", ImageView.class);
    target.progressBarFollow = Utils.findRequiredViewAsType(source, R.id.progressBarAction, "field 'progressBarFollow'", ProgressBar.class);
    // layoutContent is a plain View field, so this lookup has no type argument, unlike the others.
    target.layoutContent = Utils.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
  }

  @Override
  public void unbind() {
    UserListAdapter.MyViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewFollow = null;
    target.imageViewUserImage = null;
    target.imageviewPrimeuser = null;
    target.progressBarFollow = null;
    target.layoutContent = null;
  }
}
