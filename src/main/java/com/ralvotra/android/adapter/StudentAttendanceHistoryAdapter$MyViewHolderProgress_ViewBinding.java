/*
 * Fills the progress holder's bar and message fields from the row view by id. unbind clears them
 * again, so the holder no longer references its views.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class StudentAttendanceHistoryAdapter$MyViewHolderProgress_ViewBinding implements Unbinder {
    private  StudentAttendanceHistoryAdapter.MyViewHolderProgress target;

    public StudentAttendanceHistoryAdapter$MyViewHolderProgress_ViewBinding( StudentAttendanceHistoryAdapter.MyViewHolderProgress myViewHolderProgress, View view) {
        this.target = myViewHolderProgress;
        // Each lookup throws an exception naming the field if the id is missing or belongs to a
        // view of another type.
        myViewHolderProgress.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        myViewHolderProgress.textViewProgress = Utils.findRequiredViewAsType(view, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
    }

    @Override
    public void unbind() {
         StudentAttendanceHistoryAdapter.MyViewHolderProgress myViewHolderProgress = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (myViewHolderProgress == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        myViewHolderProgress.progressBar = null;
        myViewHolderProgress.textViewProgress = null;
    }
}
