/*
 * Binds NewsFeedCommentsActivity's view fields by looking each one up by id under a root view, and
 * clears them again in unbind. Construction must follow setContentView, since every lookup is
 * required, and unbind can succeed only once.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class NewsFeedCommentsActivity_ViewBinding implements Unbinder {
  private NewsFeedCommentsActivity target;

  public NewsFeedCommentsActivity_ViewBinding(NewsFeedCommentsActivity target) {
    // Uses the activity window's decor view as the lookup root, so the whole content layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public NewsFeedCommentsActivity_ViewBinding(NewsFeedCommentsActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or, for the typed lookups, if the view has
    // another class; layoutCommentProgress is kept as a plain View.
    target.editTextComments = Utils.findRequiredViewAsType(source, R.id.autoEditTextComments, "field 'editTextComments'", AutoCompleteTextView.class);
    target.recyclerViewImages = Utils.findRequiredViewAsType(source, R.id.recyclerViewImages, "field 'recyclerViewImages'", RecyclerView.class);
    target.recyclerViewComments = Utils.findRequiredViewAsType(source, R.id.recyclerViewComments, "field 'recyclerViewComments'", RecyclerView.class);
    target.layoutCommentProgress = Utils.findRequiredView(source, R.id.layoutCommentProgress, "field 'layoutCommentProgress'");
    target.progressBarComments = Utils.findRequiredViewAsType(source, R.id.progressBarComments, "field 'progressBarComments'", ProgressBar.class);
    target.textViewRetryComments = Utils.findRequiredViewAsType(source, R.id.textViewRetryComments, "field 'textViewRetryComments'", TextView.class);
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutCommnetActive = Utils.findRequiredViewAsType(source, R.id.layoutCommnetActive, "field 'layoutCommnetActive'", LinearLayout.class);
    target.layoutCommnetInActive = Utils.findRequiredViewAsType(source, R.id.layoutCommnetInActive, "field 'layoutCommnetInActive'", LinearLayout.class);
    target.imageViewSend = Utils.findRequiredViewAsType(source, R.id.imageViewSend, "field 'imageViewSend'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsFeedCommentsActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than repeat silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.editTextComments = null;
    target.recyclerViewImages = null;
    target.recyclerViewComments = null;
    target.layoutCommentProgress = null;
    target.progressBarComments = null;
    target.textViewRetryComments = null;
    target.textViewHeader = null;
    target.swipeRefreshLayout = null;
    target.layoutCommnetActive = null;
    target.layoutCommnetInActive = null;
    target.imageViewSend = null;
  }
}
