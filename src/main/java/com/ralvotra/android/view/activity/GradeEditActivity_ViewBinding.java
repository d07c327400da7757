/*
 * Connects GradeEditActivity's annotated fields and click handlers to its layout, following the
 * ButterKnife binding pattern. The constructor finds each required view by id, throwing if one is
 * missing or has the wrong type, and attaches debounced listeners that call save and back. unbind
 * nulls the fields, detaches both listeners, and throws if called twice.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class GradeEditActivity_ViewBinding implements Unbinder {
  private GradeEditActivity target;

  private View viewTextViewSave;

  private View viewBack;

  @UiThread
  public GradeEditActivity_ViewBinding(GradeEditActivity target) {
    // Searches the whole window from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GradeEditActivity_ViewBinding(final GradeEditActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textViewSave, "field 'textViewSave' and method 'save'");
    target.textViewSave = Utils.castView(view, R.id.textViewSave, "field 'textViewSave'", TextView.class);
    viewTextViewSave = view;
    // The debouncing listener collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeEditActivity target = this.target;
    // A cleared target marks bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textViewHeader = null;
    target.textViewSave = null;
    target.recyclerView = null;

    // Listeners are removed so the views keep no reference to the activity.
    viewTextViewSave.setOnClickListener(null);
    viewTextViewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
