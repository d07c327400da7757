/*
 * Fills the five public view fields of AttendanceSubmitActivity by looking up ids in a root view.
 * When no root is given, it uses the window's decor view. No click listeners are attached, because
 * the activity sets its own back handler. unbind nulls each field and throws if the bindings were
 * already cleared.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AttendanceSubmitActivity_ViewBinding implements Unbinder {
  private AttendanceSubmitActivity target;

  @UiThread
  public AttendanceSubmitActivity_ViewBinding(AttendanceSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceSubmitActivity_ViewBinding(AttendanceSubmitActivity target, View source) {
    this.target = target;

    // layoutNoData is stored as a plain View, so no type cast is checked for it. The other four
    // fields are each checked against their declared widget type.
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
    target.textViewEmptyLayoutTextBelow = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutTextBelow, "field 'textViewEmptyLayoutTextBelow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceSubmitActivity target = this.target;
    // The target is cleared before the fields are nulled, so a repeated call fails at this check
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNoData = null;
    target.imageViewEmptyLayoutImage = null;
    target.imageViewBack = null;
    target.textViewEmptyLayoutText = null;
    target.textViewEmptyLayoutTextBelow = null;
  }
}
