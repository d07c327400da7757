/*
 * Binds and releases the two views of the load-more footer holder. The constructor looks up the
 * progress bar and the status text by id in the inflated row and stores them on the holder, and
 * unbind clears them again. Both lookups are required, so a row layout that lacks either id fails
 * when the holder is built.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class FollowJoinRequestAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {

    private FollowJoinRequestAdapter.MyViewHolderProgress target;

    public FollowJoinRequestAdapter$MyViewHolderProgress_ViewBinding(FollowJoinRequestAdapter.MyViewHolderProgress target,
                                                                     View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        FollowJoinRequestAdapter.MyViewHolderProgress target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.textViewProgress = null;
    }

}
