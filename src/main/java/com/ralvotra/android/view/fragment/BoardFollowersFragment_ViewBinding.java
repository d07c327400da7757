/*
 * Looks up seven views by id in an inflated layout and stores them in the matching fields of a
 * BoardFollowersFragment, then clears those fields again on unbind. Binding happens once in the
 * constructor and clearing once in unbind, and a second unbind call throws.
 */
package com.ralvotra.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardFollowersFragment_ViewBinding implements Unbinder {
  private BoardFollowersFragment target;

  /**
   * Each required lookup throws if the id is missing from source or the view has the wrong type,
   * so the layout must contain all seven ids before this constructor runs.
   */
  public BoardFollowersFragment_ViewBinding(BoardFollowersFragment target, View source) {
    this.target = target;

    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // layoutNoData is fetched as a plain View with no type cast, so any view type with that id is
    // accepted.
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
    target.tv_invitemember = Utils.findRequiredViewAsType(source, R.id.tv_invitemember, "field 'tv_invitemember'", TextView.class);
  }

  @Override
  public void unbind() {
    BoardFollowersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the null check above
    // rather than silently doing nothing.
    this.target = null;

    target.recyclerViewUsers = null;
    target.progressBarContent = null;
    target.swipeRefreshLayout = null;
    target.layoutNoData = null;
    target.imageViewEmptyLayoutImage = null;
    target.textViewEmptyLayoutText = null;
    target.tv_invitemember = null;
  }
}
