/*
 * Wires the SearchBoardFiles activity's views into its fields with ButterKnife, and sends taps on
 * the tick, close and back images to the activity's handler methods. The constructor looks up each
 * view by id under the source view and fails at once if a required view is missing or has the
 * wrong type. It keeps the three clickable views so that unbind can detach their listeners later.
 * unbind works only once per instance and clears every bound field and listener.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class SearchBoardFiles_ViewBinding implements Unbinder {
  private SearchBoardFiles target;

  private View viewTick;

  private View viewClose;

  private View viewBack;

  public SearchBoardFiles_ViewBinding(SearchBoardFiles target) {
    // The one-argument form searches the whole window's decor view, so it can only find the views
    // after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchBoardFiles_ViewBinding(final SearchBoardFiles target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted description goes into that error message.
    target.recyclerViewFiles = Utils.findRequiredViewAsType(source, R.id.recyclerViewFiles, "field 'recyclerViewFiles'", RecyclerView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imageViewTick, "field 'imageViewTick' and method 'imageViewTickOnClick'");
    target.imageViewTick = Utils.castView(view, R.id.imageViewTick, "field 'imageViewTick'", ImageView.class);
    // Kept here because unbind must still reach this view to remove its listener after the target
    // field has been nulled.
    viewTick = view;
    // A debouncing listener drops a click that arrives straight after one it has just handled, so
    // a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewTickOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewClose, "field 'imageViewClose' and method 'imageViewCloseOnClick'");
    target.imageViewClose = Utils.castView(view, R.id.imageViewClose, "field 'imageViewClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewCloseOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBackOnClick'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBackOnClick(p0);
      }
    });
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'editTextSearch'", EditText.class);
    // Bound as a plain View, so no cast or type check is made for this id.
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchBoardFiles target = this.target;
    // A second call throws instead of doing nothing, because the first call has already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewFiles = null;
    target.progressBarContent = null;
    target.imageViewTick = null;
    target.imageViewClose = null;
    target.imageViewBack = null;
    target.editTextSearch = null;
    target.layoutNoData = null;
    target.imageViewEmptyLayoutImage = null;
    target.textViewEmptyLayoutText = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable.
    viewTick.setOnClickListener(null);
    viewTick = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
