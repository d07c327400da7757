/*
 * Connects views from an inflated layout to fields of a NameListFragment, then lets them go again.
 * The constructor looks up each required view by id and assigns it to the matching field of the
 * target. unbind() sets those fields to null and may run only once per binding.
 */
package com.ralvotra.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class NameListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards means the bindings are cleared.
   */
  private NameListFragment target;

  @UiThread
  public NameListFragment_ViewBinding(NameListFragment target, View source) {
    this.target = target;

    // Throws if the id is not found in source or the view has the wrong class, and the quoted
    // field name appears in that error.
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    // Only presence is checked here, with no class check, so the view is read as a plain View.
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
    // A view with this id must exist in the layout, or binding fails here.
    target.textViewStudentLink = Utils.findRequiredViewAsType(source, R.id.textViewStudentLink, "field 'textViewStudentLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameListFragment target = this.target;
    // A repeated unbind() throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call sees null and is rejected.
    this.target = null;

    // Nulling the fields stops the fragment from keeping views after its layout is destroyed.
    target.recyclerViewUsers = null;
    target.progressBarContent = null;
    target.layoutNoData = null;
    target.imageViewEmptyLayoutImage = null;
    target.textViewEmptyLayoutText = null;
    target.textViewStudentLink = null;
  }
}
