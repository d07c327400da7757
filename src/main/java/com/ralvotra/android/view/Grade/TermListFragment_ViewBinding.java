/*
 * Binds the six view fields of a TermListFragment to views found by id under the given source
 * view. Each view is cast to its field's type, except layoutNoData, which stays a plain View.
 * unbind reverses this by nulling the same fields and forgetting the target.
 */
package com.ralvotra.android.view.Grade;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class TermListFragment_ViewBinding implements Unbinder {
  private TermListFragment target;

  public TermListFragment_ViewBinding(TermListFragment target, View source) {
    this.target = target;

    // Runs from ButterKnife.bind in TermListFragment.onCreateView, so these fields are set before
    // onActivityCreated reads them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermListFragment target = this.target;
    // A cleared target means the binding is already undone, so a repeat call throws rather than
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBarContent = null;
    target.swipeRefreshLayout = null;
    target.layoutNoData = null;
    target.imageViewEmptyLayoutImage = null;
    target.textViewEmptyLayoutText = null;
  }
}
