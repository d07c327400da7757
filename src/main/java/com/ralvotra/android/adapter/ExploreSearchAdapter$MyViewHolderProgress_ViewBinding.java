/*
 * Wires the search list's progress row holder to its progressBar and textViewProgress views by id
 * when ButterKnife.bind runs, and nulls those fields on unbind so the holder stops referencing
 * them. Both ids must exist in item_news_post_progress with those view types, or the lookups fail.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ExploreSearchAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
    private ExploreSearchAdapter.MyViewHolderProgress target;

    public ExploreSearchAdapter$MyViewHolderProgress_ViewBinding(ExploreSearchAdapter.MyViewHolderProgress target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        ExploreSearchAdapter.MyViewHolderProgress target = this.target;
        // Unbinding twice throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.textViewProgress = null;
    }
}
