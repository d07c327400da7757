/*
 * Binds ReportUserSaveActivity's five annotated view fields to views in its layout. Without the
 * view argument, the window's decor view is the search root. No click handlers are bound here; the
 * activity sets its own listeners. So unbind only clears the target and nulls each field.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ReportUserSaveActivity_ViewBinding implements Unbinder {
    private ReportUserSaveActivity target;

    public ReportUserSaveActivity_ViewBinding(ReportUserSaveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReportUserSaveActivity_ViewBinding(ReportUserSaveActivity target, View source) {
        this.target = target;

        // Each lookup throws when the layout lacks the id or the view has a different type, so a
        // layout mismatch fails while binding.
        target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
        target.textViewSave = Utils.findRequiredViewAsType(source, R.id.textViewSave, "field 'textViewSave'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
        target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ReportUserSaveActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewHeader = null;
        target.textViewSave = null;
        target.back = null;
        target.viewPager2 = null;
        target.progressBarContent = null;
    }
}
