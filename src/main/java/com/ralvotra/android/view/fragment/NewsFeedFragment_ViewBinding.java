/*
 * Copies view references from an inflated layout into fields of a NewsFeedFragment, then clears
 * them again on request. The constructor looks up each id under the source view and assigns the
 * result to the matching field on the target. unbind() nulls the same fields so the fragment stops
 * holding those views. Each instance is meant to be created once after the layout exists and
 * unbound once, since a second unbind throws.
 */
package com.ralvotra.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

/**
 * Implements Unbinder so the caller can keep this object and release the bindings through it
 * later.
 */
public class NewsFeedFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled in; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private NewsFeedFragment target;

  /**
   * source must contain every id used below; findRequiredView throws if an id is missing, and the
   * message uses the field description passed with it.
   */
  public NewsFeedFragment_ViewBinding(NewsFeedFragment target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    // The AsType variant also casts the found view to the given class and fails if the view is of
    // another type; the plain variant returns an untyped View.
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
    target.layoutNoDataNoInternet = Utils.findRequiredView(source, R.id.layoutNoDataNoInternet, "field 'layoutNoDataNoInternet'");
    target.imageViewEmptyLayoutImageNoInternet = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImageNoInternet, "field 'imageViewEmptyLayoutImageNoInternet'", ImageView.class);
    target.textViewEmptyLayoutTextNoInternet = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutTextNoInternet, "field 'textViewEmptyLayoutTextNoInternet'", TextView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    target.cardViewNewPost = Utils.findRequiredView(source, R.id.cardViewNewPost, "field 'cardViewNewPost'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutRetryOptions = Utils.findRequiredView(source, R.id.layoutRetryOptions, "field 'layoutRetryOptions'");
    target.layoutPostingProgress = Utils.findRequiredView(source, R.id.layoutPostingProgress, "field 'layoutPostingProgress'");
    target.progressBarPosting = Utils.findRequiredView(source, R.id.progressBarPosting, "field 'progressBarPosting'");
    target.textViewRetryOptionsCancel = Utils.findRequiredViewAsType(source, R.id.textViewRetryOptionsCancel, "field 'textViewRetryOptionsCancel'", TextView.class);
    target.textViewNewPost = Utils.findRequiredViewAsType(source, R.id.textViewNewPost, "field 'textViewNewPost'", TextView.class);
    target.textViewRetryOptionsRetry = Utils.findRequiredViewAsType(source, R.id.textViewRetryOptionsRetry, "field 'textViewRetryOptionsRetry'", TextView.class);
    target.textViewPostingError = Utils.findRequiredViewAsType(source, R.id.textViewPostingError, "field 'textViewPostingError'", TextView.class);
    target.textViewPostingStatus = Utils.findRequiredViewAsType(source, R.id.textViewPostingStatus, "field 'textViewPostingStatus'", TextView.class);
    target.imageViewPostingCancel = Utils.findRequiredViewAsType(source, R.id.imageViewPostingCancel, "field 'imageViewPostingCancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A local copy is kept so the fields can still be cleared after the instance field is nulled.
    NewsFeedFragment target = this.target;
    // Guards against unbinding twice; the second call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every bound field is null, so fragment code that reads them after unbind must
    // check for null first.
    target.root = null;
    target.layoutNoData = null;
    target.imageViewEmptyLayoutImage = null;
    target.textViewEmptyLayoutText = null;
    target.layoutNoDataNoInternet = null;
    target.imageViewEmptyLayoutImageNoInternet = null;
    target.textViewEmptyLayoutTextNoInternet = null;
    target.progressBarContent = null;
    target.cardViewNewPost = null;
    target.swipeRefreshLayout = null;
    target.layoutRetryOptions = null;
    target.layoutPostingProgress = null;
    target.progressBarPosting = null;
    target.textViewRetryOptionsCancel = null;
    target.textViewNewPost = null;
    target.textViewRetryOptionsRetry = null;
    target.textViewPostingError = null;
    target.textViewPostingStatus = null;
    target.imageViewPostingCancel = null;
  }
}
