/*
 * Connects the progress row holder of UserListFollowAdapter to the spinner and message text in its
 * row view. unbind clears them again, and it can be called only once.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class UserListFollowAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
  private UserListFollowAdapter.MyViewHolderProgress target;

  public UserListFollowAdapter$MyViewHolderProgress_ViewBinding(UserListFollowAdapter.MyViewHolderProgress target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    UserListFollowAdapter.MyViewHolderProgress target = this.target;
    // target is nulled before the fields, so a second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
