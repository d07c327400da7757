/*
 * Fills the activity's four bound view fields by looking each one up by id in a root view. unbind
 * sets them back to null, and a binding can be unbound only once.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class PromoterWebActivity_ViewBinding implements Unbinder {
  private PromoterWebActivity target;

  public PromoterWebActivity_ViewBinding(PromoterWebActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PromoterWebActivity_ViewBinding(PromoterWebActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the given class.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    PromoterWebActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.webView = null;
    target.textViewHeader = null;
    target.imageViewBack = null;
  }
}
