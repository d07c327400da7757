/*
 * Fills the two view fields of the trailing progress-row holder from that row's inflated layout,
 * and clears them again on unbind. The constructor must run before unbind. unbind drops its own
 * target before clearing, so a second call throws IllegalStateException instead of clearing twice.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class JoinedBoardAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
  private JoinedBoardAdapter.MyViewHolderProgress target;

  @UiThread
  public JoinedBoardAdapter$MyViewHolderProgress_ViewBinding(
      JoinedBoardAdapter.MyViewHolderProgress target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts it to the given class. The
    // quoted field name is used in its error message when the view is missing.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinedBoardAdapter.MyViewHolderProgress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
  }
}
