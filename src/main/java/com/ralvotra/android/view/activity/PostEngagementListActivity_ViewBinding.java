/*
 * Fills PostEngagementListActivity's seven view fields from a view tree by id and routes taps on
 * the back image to the activity's imageViewBack method. The clicked view is kept in its own field
 * so that unbind can detach the listener after clearing the activity's fields.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class PostEngagementListActivity_ViewBinding implements Unbinder {
    private PostEngagementListActivity target;

    /**
     * Kept separately so that unbind can still reach the view and remove its click listener after
     * target's fields are nulled.
     */
    private View imageViewBackView;

    public PostEngagementListActivity_ViewBinding(PostEngagementListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous click listener below can capture it.
     */
    public PostEngagementListActivity_ViewBinding(final PostEngagementListActivity target, View source) {
        this.target = target;

        target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
        View view;
        // Found once as a plain View because it serves both as a field and as a click source; the
        // description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
        target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.imageViewBack(view);
            }
        });
        target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
        target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
        target.textViewImpression = Utils.findRequiredViewAsType(source, R.id.textViewImpression, "field 'textViewImpression'", TextView.class);
        target.textViewViewer = Utils.findRequiredViewAsType(source, R.id.textViewViewer, "field 'textViewViewer'", TextView.class);
        target.textViewEngagement = Utils.findRequiredViewAsType(source, R.id.textViewEngagement, "field 'textViewEngagement'", TextView.class);
    }

    @Override
    public void unbind() {
        PostEngagementListActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewUsers = null;
        target.imageViewBack = null;
        target.progressBarContent = null;
        target.textViewHeader = null;
        target.textViewImpression = null;
        target.textViewViewer = null;
        target.textViewEngagement = null;

        // Removing the listener drops the anonymous listener, which still holds a reference to the
        // activity.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
    }
}
