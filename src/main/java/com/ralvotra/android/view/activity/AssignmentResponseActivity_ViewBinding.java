/*
 * Connects AssignmentResponseActivity to its layout. It looks up each view by id, casts it to the
 * field's type and stores it in the activity's public fields. It also routes back-arrow clicks
 * through a debouncing listener to the activity's imageViewBack(View) method. unbind reverses
 * this: it nulls every field and removes the click listener. It can run only once.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AssignmentResponseActivity_ViewBinding implements Unbinder {
  private AssignmentResponseActivity target;

  private View imageViewBackView;

  @UiThread
  public AssignmentResponseActivity_ViewBinding(AssignmentResponseActivity target) {
    // When no root view is given, the window's decor view is used as the root, so the whole
    // activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignmentResponseActivity_ViewBinding(final AssignmentResponseActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string appears in the error that Utils raises when a required view is not
    // found or has the wrong type.
    target.recyclerViewFeeds = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewFeeds'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    // The clicked view is kept in its own field so that unbind can remove its listener after the
    // activity field has been cleared.
    imageViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignmentResponseActivity target = this.target;
    // A second call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewFeeds = null;
    target.imageViewBack = null;
    target.progressBarContent = null;
    target.textViewHeader = null;
    target.swipeRefreshLayout = null;
    target.layoutNoData = null;

    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
