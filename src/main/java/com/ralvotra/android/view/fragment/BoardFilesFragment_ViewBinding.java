/*
 * Binds the file fragment's two lists, the type tabs and the files, plus its spinner and
 * empty-state views to its public fields by layout id. unbind nulls the same six fields and throws
 * if it is called a second time.
 */
package com.ralvotra.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardFilesFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind runs, then becomes null to mark the binding as cleared.
     */
    private BoardFilesFragment target;

    public BoardFilesFragment_ViewBinding(BoardFilesFragment target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the quoted field if the id is missing or
        // the view is not the expected class.
        target.recyclerViewTabs = Utils.findRequiredViewAsType(source, R.id.recyclerViewTabs, "field 'recyclerViewTabs'", RecyclerView.class);
        target.recyclerViewFiles = Utils.findRequiredViewAsType(source, R.id.recyclerViewFiles, "field 'recyclerViewFiles'", RecyclerView.class);
        target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
        // layoutNoData is looked up without a cast because the field is typed as View.
        target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
        target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
        target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
    }

    @Override
    public void unbind() {
        BoardFilesFragment target = this.target;
        // This guard stops a second unbind before any field is reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's hold on views from the destroyed layout.
        target.recyclerViewTabs = null;
        target.recyclerViewFiles = null;
        target.progressBarContent = null;
        target.layoutNoData = null;
        target.imageViewEmptyLayoutImage = null;
        target.textViewEmptyLayoutText = null;
    }
}
