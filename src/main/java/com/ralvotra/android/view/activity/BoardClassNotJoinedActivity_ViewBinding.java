/*
 * Fills BoardClassNotJoinedActivity's view fields from a source view and sends taps on the back
 * image to its imageViewBack method. The constructor does all the binding and keeps the back view.
 * unbind later nulls the same fields and removes that listener, after which this binding cannot be
 * used again.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

/**
 * Wires the annotated views and the back-button click into BoardClassNotJoinedActivity.
 */
public class BoardClassNotJoinedActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null; that null is how a second unbind is detected.
   */
  private BoardClassNotJoinedActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View imageViewBackView;

  /**
   * Binds against the window's decor view, so setContentView must already have run.
   */
  public BoardClassNotJoinedActivity_ViewBinding(BoardClassNotJoinedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws, naming the field, if source lacks the id, so the layout must
   * contain every one of these views.
   */
  public BoardClassNotJoinedActivity_ViewBinding(final BoardClassNotJoinedActivity target, View source) {
    this.target = target;

    View view;
    // One view serves both as a field and as a click target, so the error description names both.
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    imageViewBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, the back image itself.
        target.imageViewBack(p0);
      }
    });
    // Looks up and casts in one step; a view of another type under this id throws here.
    target.textViewCreateClass = Utils.findRequiredViewAsType(source, R.id.textViewCreateClass, "field 'textViewCreateClass'", TextView.class);
    target.textViewSelectDescription = Utils.findRequiredViewAsType(source, R.id.textViewSelectDescription, "field 'textViewSelectDescription'", TextView.class);
    target.textViewSelectGrade = Utils.findRequiredViewAsType(source, R.id.textViewSelectGrade, "field 'textViewSelectGrade'", TextView.class);
    target.textViewSelectSubject = Utils.findRequiredViewAsType(source, R.id.textViewSelectSubject, "field 'textViewSelectSubject'", TextView.class);
    target.headertitle = Utils.findRequiredViewAsType(source, R.id.headertitle, "field 'headertitle'", TextView.class);
    target.layoutCreate = Utils.findRequiredViewAsType(source, R.id.layoutCreate, "field 'layoutCreate'", LinearLayout.class);
    target.progressBarAudio = Utils.findRequiredViewAsType(source, R.id.progressBarAudio, "field 'progressBarAudio'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BoardClassNotJoinedActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the activity no longer holds its views.
    target.imageViewBack = null;
    target.textViewCreateClass = null;
    target.textViewSelectDescription = null;
    target.textViewSelectGrade = null;
    target.textViewSelectSubject = null;
    target.headertitle = null;
    target.layoutCreate = null;
    target.progressBarAudio = null;

    // Clearing the listener stops the view from keeping the activity reachable.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
