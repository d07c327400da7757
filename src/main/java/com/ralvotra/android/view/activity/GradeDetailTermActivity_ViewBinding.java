/*
 * Binds GradeDetailTermActivity's annotated view fields to its layout and sends back-arrow taps to
 * imageViewBack; unbind reverses both. With only the activity given, views are looked up from its
 * window's decor view, so the content view must already be set. Every lookup is required and
 * throws on a missing id. The back arrow is looked up only for its click handler and is stored in
 * no field of the activity.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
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

public class GradeDetailTermActivity_ViewBinding implements Unbinder {
  private GradeDetailTermActivity target;

  /**
   * Kept only for unbind, since the activity has no field that holds the back arrow.
   */
  private View imageViewBackView;

  @UiThread
  public GradeDetailTermActivity_ViewBinding(GradeDetailTermActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GradeDetailTermActivity_ViewBinding(final GradeDetailTermActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Bound as a plain View with no cast, because the field is declared as View.
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.textViewSave = Utils.findRequiredViewAsType(source, R.id.textViewSave, "field 'textViewSave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'imageViewBack'");
    imageViewBackView = view;
    // Debouncing ignores further taps until the main thread's next pass, so a double tap finishes
    // the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeDetailTermActivity target = this.target;
    // Guards against a second unbind: the first call nulls the target, and every field and the
    // listener are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBarContent = null;
    target.swipeRefreshLayout = null;
    target.layoutNoData = null;
    target.imageViewEmptyLayoutImage = null;
    target.textViewEmptyLayoutText = null;
    target.textViewHeader = null;
    target.textViewSave = null;

    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
