/*
 * Connects the four view fields of SubjectActivity to views found by id under a root view, and
 * wires clicks on the back image to imageViewBack. The back view is also kept in its own field, so
 * unbind can remove its listener after the activity's fields are cleared.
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

public class SubjectActivity_ViewBinding implements Unbinder {
  private SubjectActivity target;

  private View imageViewBackView;

  public SubjectActivity_ViewBinding(SubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubjectActivity_ViewBinding(final SubjectActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    imageViewBackView = view;
    // The debouncing listener ignores taps that arrive before the previous one has been handled,
    // so a quick double tap calls imageViewBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
    target.progressBarFollow = Utils.findRequiredViewAsType(source, R.id.progressBarAction, "field 'progressBarFollow'", ProgressBar.class);
    target.headertitle = Utils.findRequiredViewAsType(source, R.id.headertitle, "field 'headertitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SubjectActivity target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewUsers = null;
    target.imageViewBack = null;
    target.progressBarFollow = null;
    target.headertitle = null;

    // Clearing the listener drops the reference its anonymous class holds to the activity.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
