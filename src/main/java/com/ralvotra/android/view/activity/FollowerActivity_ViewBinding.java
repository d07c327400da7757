/*
 * Binds the three views FollowerActivity needs from a root view and routes taps on the back image
 * to its imageViewBack method. Required-view lookups fail with an error when an id is missing from
 * the layout. unbind clears the fields and the click listener, and may run only once.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class FollowerActivity_ViewBinding implements Unbinder {
  private FollowerActivity target;

  private View imageViewBackView;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public FollowerActivity_ViewBinding(FollowerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FollowerActivity_ViewBinding(final FollowerActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    imageViewBackView = view;
    // A debouncing listener, so a burst of quick taps reaches imageViewBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
    target.progressBarFollow = Utils.findRequiredViewAsType(source, R.id.progressBarAction, "field 'progressBarFollow'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FollowerActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewUsers = null;
    target.imageViewBack = null;
    target.progressBarFollow = null;

    // The saved view reference lets the listener be removed after the activity field is already
    // null.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
