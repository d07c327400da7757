/*
 * Looks up six views by id in ExploreActivity's layout and stores them in its fields. unbind()
 * clears them again and may be called only once.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ExploreActivity_ViewBinding implements Unbinder {
  private ExploreActivity target;

  public ExploreActivity_ViewBinding(ExploreActivity target) {
    // Searches the window's decor view, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ExploreActivity_ViewBinding(ExploreActivity target, View source) {
    this.target = target;

    // These lookups are untyped and return View. A missing id throws IllegalStateException.
    target.imageViewBack = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack'");
    target.imageViewRanking = Utils.findRequiredView(source, R.id.imageViewRanking, "field 'imageViewRanking'");
    target.textViewSearch = Utils.findRequiredView(source, R.id.textViewSearch, "field 'textViewSearch'");
    target.progressBarExplore = Utils.findRequiredViewAsType(source, R.id.progressBarExplore, "field 'progressBarExplore'", ProgressBar.class);
    target.recyclerViewExplore = Utils.findRequiredViewAsType(source, R.id.recyclerViewExplore, "field 'recyclerViewExplore'", RecyclerView.class);
    target.layoutSearch = Utils.findRequiredView(source, R.id.layoutSearch, "field 'layoutSearch'");
  }

  @Override
  public void unbind() {
    ExploreActivity target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.imageViewRanking = null;
    target.textViewSearch = null;
    target.progressBarExplore = null;
    target.recyclerViewExplore = null;
    target.layoutSearch = null;
  }
}
