/*
 * Connects UserProfileActivity's four view fields to views found by id under a source view, which
 * defaults to the window's decor view, and clears them again on unbind. A missing or wrongly typed
 * view makes the constructor throw with the field name in the message. A second unbind throws
 * because target is already null.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target, View source) {
    this.target = target;

    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'layoutContainer'", FrameLayout.class);
    target.imageViewEdit = Utils.findRequiredViewAsType(source, R.id.imageViewEdit, "field 'imageViewEdit'", ImageView.class);
    // No click listener is attached here, because the activity sets the block image's listener
    // itself in onCreate.
    target.imageViewBlock = Utils.findRequiredViewAsType(source, R.id.imageViewBlock, "field 'imageViewBlock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeader = null;
    target.layoutContainer = null;
    target.imageViewEdit = null;
    target.imageViewBlock = null;
  }
}
