/*
 * Binds BrowserPromoterActivity's four view fields to the views with matching ids, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so it must run
 * after setContentView, as it does in the activity's onCreate.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

/**
 * Description: BrowserPromoterActivity View Binding
 */
public class BrowserPromoterActivity_ViewBinding implements Unbinder {
    private BrowserPromoterActivity target;

    @UiThread
    public BrowserPromoterActivity_ViewBinding(BrowserPromoterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowserPromoterActivity_ViewBinding(BrowserPromoterActivity target, View source) {
        this.target = target;
        // Each lookup fails at once if the id is missing from the layout or the view has another
        // type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
        target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        BrowserPromoterActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.webView = null;
        target.textViewHeader = null;
        target.imageViewBack = null;

    }
}
