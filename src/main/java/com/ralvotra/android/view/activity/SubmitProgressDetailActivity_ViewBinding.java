/*
 * Wires SubmitProgressDetailActivity's public view fields to the views in its layout and clears
 * them again. The one-argument constructor searches the activity's window decor view, so it only
 * works after setContentView. Each lookup throws if the id is absent or the view has a different
 * type. unbind nulls every field it set and refuses a second call.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class SubmitProgressDetailActivity_ViewBinding implements Unbinder {

  private SubmitProgressDetailActivity target;

  public SubmitProgressDetailActivity_ViewBinding(SubmitProgressDetailActivity target) {
    // Uses the decor view as the search root so every view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitProgressDetailActivity_ViewBinding(SubmitProgressDetailActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils
        .findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
            RecyclerView.class);
    target.progressBarContent = Utils
        .findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'",
            ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout,
        "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.textViewHeader = Utils
        .findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'",
            TextView.class);
    target.textViewSave = Utils
        .findRequiredViewAsType(source, R.id.textViewSave, "field 'textViewSave'",
            TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Looked up without a type check because the field is declared as a plain View.
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source,
        R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source,
        R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitProgressDetailActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so this binding no longer holds the activity.
    this.target = null;

    target.recyclerView = null;
    target.progressBarContent = null;
    target.swipeRefreshLayout = null;
    target.textViewHeader = null;
    target.textViewSave = null;
    target.back = null;
    target.layoutNoData = null;
    target.imageViewEmptyLayoutImage = null;
    target.textViewEmptyLayoutText = null;
  }
}
