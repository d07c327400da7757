/*
 * Connects a progress-row holder to its inflated view: the constructor finds the spinner and the
 * label by resource id and stores them on the holder, and unbind drops both references and the
 * holder itself.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardMemberAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
  private BoardMemberAdapter.MyViewHolderProgress target;

  public BoardMemberAdapter$MyViewHolderProgress_ViewBinding(
      BoardMemberAdapter.MyViewHolderProgress target, View source) {
    this.target = target;

    // A missing id makes the lookup throw with the quoted field name, so both ids must stay in the
    // progress layout.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    BoardMemberAdapter.MyViewHolderProgress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
