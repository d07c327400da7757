/*
 * Connects MostEngagingUser's recycler, progress bar and toolbar fields to views under a root
 * view, and unbind sets them back to null. Each lookup is required and fails with the quoted field
 * description if the view is missing or has the wrong type.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class MostEngagingUser_ViewBinding implements Unbinder {
  private MostEngagingUser target;

  public MostEngagingUser_ViewBinding(MostEngagingUser target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MostEngagingUser_ViewBinding(MostEngagingUser target, View source) {
    this.target = target;

    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MostEngagingUser target = this.target;
    // Allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewUsers = null;
    target.progressBarContent = null;
    target.toolbar = null;
  }
}
