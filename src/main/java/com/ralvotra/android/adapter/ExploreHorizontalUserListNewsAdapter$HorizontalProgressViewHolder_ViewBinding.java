/*
 * Fills the progress row holder's progressBar and textViewProgress fields from its inflated view
 * when ButterKnife.bind runs for that holder, and clears them again on unbind. A view missing from
 * the layout or of another type makes the lookup fail at bind time, so the layout ids must match
 * the ones used here.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ExploreHorizontalUserListNewsAdapter$HorizontalProgressViewHolder_ViewBinding implements Unbinder {
    private ExploreHorizontalUserListNewsAdapter.HorizontalProgressViewHolder target;

    public ExploreHorizontalUserListNewsAdapter$HorizontalProgressViewHolder_ViewBinding(ExploreHorizontalUserListNewsAdapter.HorizontalProgressViewHolder target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        ExploreHorizontalUserListNewsAdapter.HorizontalProgressViewHolder target = this.target;
        // A second unbind finds target already null and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.textViewProgress = null;
    }
}
