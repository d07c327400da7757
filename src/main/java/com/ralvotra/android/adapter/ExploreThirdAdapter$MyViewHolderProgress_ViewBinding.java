/*
 * Binds the progress row holder of ExploreThirdAdapter to its progressBar and textViewProgress
 * views and releases them in unbind. The layout must contain both ids with matching types, or the
 * constructor throws; a second unbind throws as well.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ExploreThirdAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
    private ExploreThirdAdapter.MyViewHolderProgress target;

    public ExploreThirdAdapter$MyViewHolderProgress_ViewBinding(ExploreThirdAdapter.MyViewHolderProgress target, View source) {
        this.target = target;
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
    }

    public void unbind() {
        ExploreThirdAdapter.MyViewHolderProgress target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields is what makes a repeated unbind fail the check above.
        this.target = null;
        target.progressBar = null;
        target.textViewProgress = null;
    }
}
