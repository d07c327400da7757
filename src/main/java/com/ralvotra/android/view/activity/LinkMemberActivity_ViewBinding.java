/*
 * Connects LinkMemberActivity to its layout: the constructor finds six views under a root view and
 * writes them into the activity's public fields, and unbind sets all six back to null. Only the
 * back button gets a listener here, a debouncing one that forwards taps to the activity's
 * imageViewBack method; the Link button's listener is set by the activity itself. Each lookup
 * fails with an error if its required id is missing from the layout.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class LinkMemberActivity_ViewBinding implements Unbinder {
  private LinkMemberActivity target;

  private View imageViewBackView;

  public LinkMemberActivity_ViewBinding(LinkMemberActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public LinkMemberActivity_ViewBinding(final LinkMemberActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    imageViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.tv_selecteduser = Utils.findRequiredViewAsType(source, R.id.tv_selecteduser, "field 'tv_selecteduser'", Button.class);
    target.textViewSelectAll = Utils.findRequiredViewAsType(source, R.id.textViewSelectAll, "field 'textViewSelectAll'", TextView.class);
  }

  @Override
  public void unbind() {
    LinkMemberActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewUsers = null;
    target.imageViewBack = null;
    target.progressBarContent = null;
    target.textViewHeader = null;
    target.tv_selecteduser = null;
    target.textViewSelectAll = null;

    // The listener is removed from the stored back-button view so it no longer refers to the
    // activity.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
