/*
 * Connects the progress row holder of UserListAdapter to the spinner and message text inside its
 * row view. unbind later drops those references again.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class UserListAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
  private UserListAdapter.MyViewHolderProgress target;

  public UserListAdapter$MyViewHolderProgress_ViewBinding(UserListAdapter.MyViewHolderProgress target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // is put into that error message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    UserListAdapter.MyViewHolderProgress target = this.target;
    // target is nulled before the fields are, so any second unbind call stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
