/*
 * Butter Knife binding for the progress row holder: the constructor looks up the progress bar and
 * its text view in the row view and stores them on the holder, and unbind clears both fields.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ChatlistFirstAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
    private ChatlistFirstAdapter.MyViewHolderProgress target;

    @UiThread
    public ChatlistFirstAdapter$MyViewHolderProgress_ViewBinding(ChatlistFirstAdapter.MyViewHolderProgress target,
                                                                 View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain both views.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatlistFirstAdapter.MyViewHolderProgress target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.textViewProgress = null;
    }
}
