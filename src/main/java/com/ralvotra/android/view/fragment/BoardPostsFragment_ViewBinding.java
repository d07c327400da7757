/*
 * Looks up the two views of a BoardPostsFragment that are bound by annotation, the empty-data
 * layout and the swipe-refresh container, and clears both fields on unbind. A second unbind call
 * throws.
 */
package com.ralvotra.android.view.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardPostsFragment_ViewBinding implements Unbinder {
  private BoardPostsFragment target;

  public BoardPostsFragment_ViewBinding(BoardPostsFragment target, View source) {
    this.target = target;

    // layoutNoData is taken as a plain View, while swipeRefreshLayout must be a SwipeRefreshLayout
    // or the lookup throws.
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BoardPostsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.layoutNoData = null;
    target.swipeRefreshLayout = null;
  }
}
