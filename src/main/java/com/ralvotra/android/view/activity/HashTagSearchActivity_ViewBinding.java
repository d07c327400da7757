/*
 * Finds HashTagSearchActivity's header TextView in the given view tree and stores it in the
 * activity; unbind clears that field again.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class HashTagSearchActivity_ViewBinding implements Unbinder {
  private HashTagSearchActivity target;

  public HashTagSearchActivity_ViewBinding(HashTagSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HashTagSearchActivity_ViewBinding(HashTagSearchActivity target, View source) {
    this.target = target;

    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    HashTagSearchActivity target = this.target;
    // target is set to null just below, so a second unbind fails here with IllegalStateException
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeader = null;
  }
}
