/*
 * Looks up the webview in a WebViewForPayement layout, stores it in the activity's public field,
 * and clears it again on unbind.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class WebViewForPayement_ViewBinding implements Unbinder {
  private WebViewForPayement target;

  @UiThread
  public WebViewForPayement_ViewBinding(WebViewForPayement target) {
    // With no view given, the activity's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewForPayement_ViewBinding(WebViewForPayement target, View source) {
    this.target = target;

    // A required lookup throws when the layout has no view with this id.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewForPayement target = this.target;
    // target is cleared before the field, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
