/*
 * Connects an EditClass screen to its layout. The constructor looks up each required view by id
 * inside a root view and stores it in the matching field of the target. unbind later clears those
 * fields so the screen no longer holds its views. Binding must happen after the layout is set,
 * because every lookup is required and ButterKnife throws when a view is missing or has the wrong
 * type.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class EditClass_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private EditClass target;

  /**
   * Uses the window's decor view as the lookup root, so the whole content layout of the activity
   * is searched; it must therefore run after setContentView.
   */
  public EditClass_ViewBinding(EditClass target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same lookups can run against any view tree that contains these
   * ids.
   */
  public EditClass_ViewBinding(EditClass target, View source) {
    this.target = target;

    // Each lookup passes a description of the field, which ButterKnife puts into the exception
    // message when the id cannot be resolved.
    target.switchPrivateClass = Utils.findRequiredViewAsType(source, R.id.switchPrivateClass, "field 'switchPrivateClass'", SwitchCompat.class);
    target.imageViewDone = Utils.findRequiredViewAsType(source, R.id.imageViewDone, "field 'imageViewDone'", ImageView.class);
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    target.editTextBoardName = Utils.findRequiredViewAsType(source, R.id.editTextBoardName, "field 'editTextBoardName'", EditText.class);
    target.textViewClassNameLength = Utils.findRequiredViewAsType(source, R.id.textViewClassNameLength, "field 'textViewClassNameLength'", TextView.class);
    target.textVieDeleteBoard = Utils.findRequiredViewAsType(source, R.id.textVieDeleteBoard, "field 'textVieDeleteBoard'", TextView.class);
    target.textViewArchiveClass = Utils.findRequiredViewAsType(source, R.id.textViewArchiveClass, "field 'textViewArchiveClass'", TextView.class);
    target.progressBarDone = Utils.findRequiredViewAsType(source, R.id.progressBarDone, "field 'progressBarDone'", ProgressBar.class);
    target.progressBarMove = Utils.findRequiredViewAsType(source, R.id.progressBarMove, "field 'progressBarMove'", ProgressBar.class);
    target.progressBarDeleteBoard = Utils.findRequiredViewAsType(source, R.id.progressBarDeleteBoard, "field 'progressBarDeleteBoard'", ProgressBar.class);
    target.textViewSelectSubject = Utils.findRequiredViewAsType(source, R.id.textViewSelectSubject, "field 'textViewSelectSubject'", TextView.class);
    target.textViewSelectGrade = Utils.findRequiredViewAsType(source, R.id.textViewSelectGrade, "field 'textViewSelectGrade'", TextView.class);
    target.editTextDescribeClass = Utils.findRequiredViewAsType(source, R.id.editTextDescribeClass, "field 'editTextDescribeClass'", EditText.class);
    target.textViewClassDescribeLength = Utils.findRequiredViewAsType(source, R.id.textViewClassDescribeLength, "field 'textViewClassDescribeLength'", TextView.class);
    target.layoutCurrency = Utils.findRequiredViewAsType(source, R.id.layoutCurrency, "field 'layoutCurrency'", LinearLayout.class);
    target.textViewCurrency = Utils.findRequiredViewAsType(source, R.id.textViewCurrency, "field 'textViewCurrency'", TextView.class);
    // The field textViewAmount is filled from the view with id textViewAmount1 and is typed as an
    // EditText, so that layout id must name an EditText.
    target.textViewAmount = Utils.findRequiredViewAsType(source, R.id.textViewAmount1, "field 'textViewAmount'", EditText.class);
    target.textViewClassISbelowText = Utils.findRequiredViewAsType(source, R.id.textViewClassISbelowText, "field 'textViewClassISbelowText'", TextView.class);
    target.textViewClassIsPrivate = Utils.findRequiredViewAsType(source, R.id.textViewClassIsPrivate, "field 'textViewClassIsPrivate'", TextView.class);
  }

  /**
   * Clears the stored target first and then each view field. A second call finds target null and
   * throws IllegalStateException, so a binding can be unbound only once.
   */
  @Override
  public void unbind() {
    EditClass target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchPrivateClass = null;
    target.imageViewDone = null;
    target.imageViewBack = null;
    target.editTextBoardName = null;
    target.textViewClassNameLength = null;
    target.textVieDeleteBoard = null;
    target.textViewArchiveClass = null;
    target.progressBarDone = null;
    target.progressBarMove = null;
    target.progressBarDeleteBoard = null;
    target.textViewSelectSubject = null;
    target.textViewSelectGrade = null;
    target.editTextDescribeClass = null;
    target.textViewClassDescribeLength = null;
    target.layoutCurrency = null;
    target.textViewCurrency = null;
    target.textViewAmount = null;
    target.textViewClassISbelowText = null;
    target.textViewClassIsPrivate = null;
  }
}
