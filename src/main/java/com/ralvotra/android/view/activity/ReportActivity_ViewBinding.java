/*
 * Connects ReportActivity's annotated fields and click methods to views in its layout, and undoes
 * that on unbind. The one-argument constructor uses the window's decor view as the search root.
 * The two-argument one looks up each view by id, casts it to the field's type and attaches
 * debounced listeners that forward taps to submit and back. It keeps references to the two tapped
 * views so unbind can remove their listeners.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    /**
     * Kept only so unbind can detach the listener set on this view; the same applies to the field
     * below.
     */
    private View view7f0a0523;

    private View view7f0a01de;

    public ReportActivity_ViewBinding(ReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView variants throw when the layout lacks the id, so a missing view fails at
        // bind time rather than later.
        target.recyclerViewReportReasons = Utils.findRequiredViewAsType(source, R.id.recyclerViewReportReasons, "field 'recyclerViewReportReasons'", RecyclerView.class);
        // One lookup serves both the textViewSubmit field and the submit click handler.
        view = Utils.findRequiredView(source, R.id.textViewSubmit, "field 'textViewSubmit' and method 'submit'");
        target.textViewSubmit = Utils.castView(view, R.id.textViewSubmit, "field 'textViewSubmit'", TextView.class);
        view7f0a0523 = view;
        // The debouncing listener drops rapid repeat taps, so a double tap on submit does not call
        // submit twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit(p0);
            }
        });
        target.titleReport = Utils.findRequiredViewAsType(source, R.id.titleReport, "field 'titleReport'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'back'");
        view7f0a01de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReportActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewReportReasons = null;
        target.textViewSubmit = null;
        target.titleReport = null;

        // Listeners are removed before the view references are dropped, so these views no longer
        // call into the activity.
        view7f0a0523.setOnClickListener(null);
        view7f0a0523 = null;
        view7f0a01de.setOnClickListener(null);
        view7f0a01de = null;
    }
}
