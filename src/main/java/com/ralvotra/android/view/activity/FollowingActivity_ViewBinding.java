/*
 * Connects FollowingActivity's annotated fields and its back-button click to views in the layout,
 * and undoes that on unbind. Each find call fails at once if its id is missing from the source
 * view. The click listener forwards to the activity's imageViewBack method.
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

public class FollowingActivity_ViewBinding implements Unbinder {
  private FollowingActivity target;

  private View imageViewBackView;

  public FollowingActivity_ViewBinding(FollowingActivity target) {
    // When only the activity is given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FollowingActivity_ViewBinding(final FollowingActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    imageViewBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling into the activity.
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
    FollowingActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewUsers = null;
    target.imageViewBack = null;
    target.progressBarFollow = null;

    // The view was kept in a field so its listener can be removed here.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
