/*
 * Connects the joined-board row holder to the seven views in its item layout by id, and lets them
 * be released later. The constructor writes each lookup result straight into the holder's fields,
 * so the layout given as source must contain every one of these ids. unbind nulls the same seven
 * fields and drops the target first, so calling it a second time throws IllegalStateException.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class JoinedBoardAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private JoinedBoardAdapter.MyViewHolder target;

  @UiThread
  public JoinedBoardAdapter$MyViewHolder_ViewBinding(JoinedBoardAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    // Field and id names differ here: textViewFollow is found under the textViewAction id, and
    // progressBarFollow below under progressBarAction.
    target.textViewFollow = Utils.findRequiredViewAsType(source, R.id.textViewAction, "field 'textViewFollow'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.imageviewPrimeuser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'imageviewPrimeuser'", ImageView.class);
    target.progressBarFollow = Utils.findRequiredViewAsType(source, R.id.progressBarAction, "field 'progressBarFollow'", ProgressBar.class);
    // The two containers are looked up with findRequiredView and kept as plain View, with no cast
    // to a layout class.
    target.layoutAction = Utils.findRequiredView(source, R.id.layoutAction, "field 'layoutAction'");
    target.layoutContent = Utils.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinedBoardAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewFollow = null;
    target.imageViewUserImage = null;
    target.imageviewPrimeuser = null;
    target.progressBarFollow = null;
    target.layoutAction = null;
    target.layoutContent = null;
  }
}
