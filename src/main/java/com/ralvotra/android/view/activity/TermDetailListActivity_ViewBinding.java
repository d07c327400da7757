/*
 * Binds TermDetailListActivity's view fields and its back-button handler. The constructor finds
 * each required view in the given source, casts the back view to ImageView, and attaches a click
 * listener that calls imageViewBack, which finishes the activity. unbind clears the fields,
 * removes that listener and drops the stored view. A second call throws IllegalStateException.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class TermDetailListActivity_ViewBinding implements Unbinder {
  private TermDetailListActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View imageViewBackClickView;

  public TermDetailListActivity_ViewBinding(TermDetailListActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TermDetailListActivity_ViewBinding(final TermDetailListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    // One lookup serves both the field and the click handler, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    imageViewBackClickView = view;
    // ButterKnife's debouncing listener filters out repeated clicks that arrive in quick
    // succession, so a fast double tap does not call imageViewBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.textViewSave = Utils.findRequiredViewAsType(source, R.id.textViewSave, "field 'textViewSave'", TextView.class);
  }

  @Override
  public void unbind() {
    TermDetailListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewUsers = null;
    target.imageViewBack = null;
    target.progressBarContent = null;
    target.textViewHeader = null;
    target.textViewSave = null;

    // Removing the listener stops a later tap from calling into the released activity.
    imageViewBackClickView.setOnClickListener(null);
    imageViewBackClickView = null;
  }
}
