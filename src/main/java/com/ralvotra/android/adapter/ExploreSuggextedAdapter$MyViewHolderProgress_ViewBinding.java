/*
 * Connects the progress row holder of ExploreSuggextedAdapter to its layout and later releases it.
 * The constructor looks up both views in the inflated row and stores them on the holder, and
 * unbind clears them again; unbind can succeed only once per binding.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ExploreSuggextedAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
    private ExploreSuggextedAdapter.MyViewHolderProgress target;

    public ExploreSuggextedAdapter$MyViewHolderProgress_ViewBinding(ExploreSuggextedAdapter.MyViewHolderProgress target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType throws, naming the field, if the id is missing from the
        // layout or the view has another type, so the progress layout must contain both ids.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
    }

    public void unbind() {
        ExploreSuggextedAdapter.MyViewHolderProgress target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.progressBar = null;
        target.textViewProgress = null;
    }
}
