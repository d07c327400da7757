/*
 * Binds the attendance fragment's list, spinner, empty-state views and pull-to-refresh container
 * to its public fields by layout id. unbind nulls the same six fields. A binding can be cleared
 * only once, and a second unbind throws.
 */
package com.ralvotra.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardAttendanceFragment_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which marks the binding as used up.
     */
    private BoardAttendanceFragment target;

    public BoardAttendanceFragment_ViewBinding(BoardAttendanceFragment target, View source) {
        this.target = target;

        // Each required lookup throws, with the quoted field name in the message, if the id is
        // missing or the view has another type.
        target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
        target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
        // The empty-state container is a plain View, so it is found without a type check.
        target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
        target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
        target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);


        // The swipe container is bound after the empty-state views, and unbind clears it last.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout,"field 'swipeRefreshLayout'",SwipeRefreshLayout.class);

    }

    @Override
    public void unbind() {
        BoardAttendanceFragment target = this.target;
        // The guard runs before any field is touched, so a repeated call changes nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewUsers = null;
        target.progressBarContent = null;
        target.layoutNoData = null;
        target.imageViewEmptyLayoutImage = null;
        target.textViewEmptyLayoutText = null;
        target.swipeRefreshLayout = null;

    }
}
