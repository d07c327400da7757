/*
 * Connects HashTagFragment's two @BindView fields to views inside the inflated layout; the
 * constructor fails if either id is missing. unbind nulls both fields and may run only once,
 * because a second call finds target already cleared and throws.
 */
package com.ralvotra.android.view.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class HashTagFragment_ViewBinding implements Unbinder {
  private HashTagFragment target;

  public HashTagFragment_ViewBinding(HashTagFragment target, View source) {
    this.target = target;

    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HashTagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNoData = null;
    target.swipeRefreshLayout = null;
  }
}
