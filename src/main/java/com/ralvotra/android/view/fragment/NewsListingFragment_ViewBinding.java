/*
 * Binds NewsListingFragment's @BindView fields to views in its inflated layout and clears them
 * again. The constructor looks up each view id in the source view and assigns it to the fragment;
 * findRequiredView and findRequiredViewAsType throw if an id is missing or, for the typed lookups,
 * the view has another class. unbind sets the fields back to null, so views must not be used after
 * it, and it may run only once per binding.
 */
package com.ralvotra.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class NewsListingFragment_ViewBinding implements Unbinder {
  private NewsListingFragment target;

  @UiThread
  public NewsListingFragment_ViewBinding(NewsListingFragment target, View source) {
    this.target = target;

    // root and layoutNoData stay plain View, so no cast is made for them.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    target.recyclerViewFeeds = Utils.findRequiredViewAsType(source, R.id.recyclerViewFeeds, "field 'recyclerViewFeeds'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListingFragment target = this.target;
    // A second unbind finds target already null and throws, so bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.root = null;
    target.layoutNoData = null;
    target.swipeRefreshLayout = null;
    target.imageViewEmptyLayoutImage = null;
    target.textViewEmptyLayoutText = null;
    target.progressBarContent = null;
    target.recyclerViewFeeds = null;
  }
}
