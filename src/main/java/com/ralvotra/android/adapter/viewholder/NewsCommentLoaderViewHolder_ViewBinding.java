/*
 * Connects a NewsCommentLoaderViewHolder to its layout: the constructor finds the progress bar,
 * progress text and bottom line by id in the given root and stores them in the holder, and unbind
 * sets those fields to null.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class NewsCommentLoaderViewHolder_ViewBinding implements Unbinder {
  private NewsCommentLoaderViewHolder target;

  public NewsCommentLoaderViewHolder_ViewBinding(NewsCommentLoaderViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
    // The bottom line is a plain View, so it is found without a type check.
    target.layoutLineBottom = Utils.findRequiredView(source, R.id.layoutLineBottom, "field 'layoutLineBottom'");
  }

  @Override
  public void unbind() {
    NewsCommentLoaderViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewProgress = null;
    target.layoutLineBottom = null;
  }
}
