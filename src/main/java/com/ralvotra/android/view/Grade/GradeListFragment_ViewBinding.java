/*
 * Binds the grade list fragment's six view fields to views in the inflated layout, and clears them
 * again on unbind. The constructor looks up each id in the source view and assigns it to the
 * target fragment. unbind nulls the same fields and may run only once per binding.
 */
package com.ralvotra.android.view.Grade;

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

public class GradeListFragment_ViewBinding implements Unbinder {
    private GradeListFragment target;

    @UiThread
    public GradeListFragment_ViewBinding(GradeListFragment target, View source) {
        this.target = target;

        // Each required lookup fails with an exception if the id is not in the layout or the view
        // has the wrong type; the quoted field name appears in that message.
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
        GradeListFragment target = this.target;
        // A second unbind throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the old view tree.
        target.recyclerView = null;
        target.progressBarContent = null;
        target.swipeRefreshLayout = null;
        target.layoutNoData = null;
        target.imageViewEmptyLayoutImage = null;
        target.textViewEmptyLayoutText = null;
    }
}
