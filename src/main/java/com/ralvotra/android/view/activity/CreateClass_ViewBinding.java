/*
 * Binds the views of a CreateClass screen to its fields and clears them again. The two-argument
 * constructor looks up each view by id under a root view, checks its type and assigns it straight
 * onto the target's fields. unbind nulls those same fields and drops the target, so it may run
 * only once per binding.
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

public class CreateClass_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private CreateClass target;

  /**
   * Uses the window's decor view as the search root, so the target's content view must already be
   * set or the required lookups fail.
   */
  public CreateClass_ViewBinding(CreateClass target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateClass_ViewBinding(CreateClass target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes it throw, naming the
    // field from the given description, and no field after it gets assigned.
    target.switchPrivateClass = Utils.findRequiredViewAsType(source, R.id.switchPrivateClass, "field 'switchPrivateClass'", SwitchCompat.class);
    target.switchNotifyUser = Utils.findRequiredViewAsType(source, R.id.switchNotifyUser, "field 'switchNotifyUser'", SwitchCompat.class);
    target.editTextBoardName = Utils.findRequiredViewAsType(source, R.id.editTextBoardName, "field 'editTextBoardName'", EditText.class);
    target.textViewClassNameLength = Utils.findRequiredViewAsType(source, R.id.textViewClassNameLength, "field 'textViewClassNameLength'", TextView.class);
    target.textViewCreateClass = Utils.findRequiredViewAsType(source, R.id.textViewCreateClass, "field 'textViewCreateClass'", TextView.class);
    target.textViewSelectSubject = Utils.findRequiredViewAsType(source, R.id.textViewSelectSubject, "field 'textViewSelectSubject'", TextView.class);
    target.textViewSelectGrade = Utils.findRequiredViewAsType(source, R.id.textViewSelectGrade, "field 'textViewSelectGrade'", TextView.class);
    target.editTextDescribeClass = Utils.findRequiredViewAsType(source, R.id.editTextDescribeClass, "field 'editTextDescribeClass'", EditText.class);
    target.textViewClassDescribeLength = Utils.findRequiredViewAsType(source, R.id.textViewClassDescribeLength, "field 'textViewClassDescribeLength'", TextView.class);
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    target.progressBarAudio = Utils.findRequiredViewAsType(source, R.id.progressBarAudio, "field 'progressBarAudio'", ProgressBar.class);
    // Only this view is taken as a plain View, with no type check.
    target.layoutCreate = Utils.findRequiredView(source, R.id.layoutCreate, "field 'layoutCreate'");
    target.layoutCurrency = Utils.findRequiredViewAsType(source, R.id.layoutCurrency, "field 'layoutCurrency'", LinearLayout.class);
    target.textViewCurrency = Utils.findRequiredViewAsType(source, R.id.textViewCurrency, "field 'textViewCurrency'", TextView.class);
    // The view under this id is checked and cast as an EditText, so the layout must hold an
    // editable field here.
    target.textViewAmount = Utils.findRequiredViewAsType(source, R.id.textViewAmount, "field 'textViewAmount'", EditText.class);
    target.textViewClassISbelowText = Utils.findRequiredViewAsType(source, R.id.textViewClassISbelowText, "field 'textViewClassISbelowText'", TextView.class);
    target.textViewClassIsPrivate = Utils.findRequiredViewAsType(source, R.id.textViewClassIsPrivate, "field 'textViewClassIsPrivate'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateClass target = this.target;
    // A second call throws instead of doing nothing, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the target no longer holds the views after
    // unbinding.
    target.switchPrivateClass = null;
    target.switchNotifyUser = null;
    target.editTextBoardName = null;
    target.textViewClassNameLength = null;
    target.textViewCreateClass = null;
    target.textViewSelectSubject = null;
    target.textViewSelectGrade = null;
    target.editTextDescribeClass = null;
    target.textViewClassDescribeLength = null;
    target.imageViewBack = null;
    target.progressBarAudio = null;
    target.layoutCreate = null;
    target.layoutCurrency = null;
    target.textViewCurrency = null;
    target.textViewAmount = null;
    target.textViewClassISbelowText = null;
    target.textViewClassIsPrivate = null;
  }
}
