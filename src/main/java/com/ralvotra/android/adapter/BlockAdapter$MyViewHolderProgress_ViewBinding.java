/*
 * Puts the footer row's ProgressBar and TextView into a MyViewHolderProgress. The constructor
 * looks up each id in the row view and stores the result in the holder's field. unbind clears the
 * link to the holder and then clears those fields.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BlockAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
  private BlockAdapter.MyViewHolderProgress target;

  public BlockAdapter$MyViewHolderProgress_ViewBinding(BlockAdapter.MyViewHolderProgress target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    BlockAdapter.MyViewHolderProgress target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
