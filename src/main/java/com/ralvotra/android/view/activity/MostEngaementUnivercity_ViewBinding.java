/*
 * Connects MostEngaementUnivercity's view fields to the views of a layout and sends back-icon
 * clicks to the activity's imageViewBack method. unbind reverses this. The constructor that takes
 * only the target uses the window's decor view as the root, so it must run after setContentView.
 * Each lookup is required and fails with the quoted field description if the view is missing or
 * has the wrong type.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class MostEngaementUnivercity_ViewBinding implements Unbinder {
  private MostEngaementUnivercity target;

  /**
   * The back icon is kept here so unbind can remove its click listener after the target's fields
   * have been cleared.
   */
  private View imageViewBackView;

  public MostEngaementUnivercity_ViewBinding(MostEngaementUnivercity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MostEngaementUnivercity_ViewBinding(final MostEngaementUnivercity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    imageViewBackView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a
    // double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.textViewSchoolLevel = Utils.findRequiredViewAsType(source, R.id.textViewSchoolLevel, "field 'textViewSchoolLevel'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.relativeSchoolSelect = Utils.findRequiredViewAsType(source, R.id.relativeSchoolSelect, "field 'relativeSchoolSelect'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MostEngaementUnivercity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewUsers = null;
    target.imageViewBack = null;
    target.progressBarContent = null;
    target.textViewHeader = null;
    target.textViewSchoolLevel = null;
    target.swipeRefreshLayout = null;
    target.viewLine = null;
    target.relativeSchoolSelect = null;

    // Removing the listener releases the anonymous listener that holds a reference to the
    // activity.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
