/*
 * Binds the views of one row in WritePostActivity's RecyclerViewAdapter to the public fields of
 * its view holder, and clears them again on unbind. The only constructor takes the holder and the
 * row's root view, which is searched for each id. Every lookup is required, so a row layout
 * missing any of these ids fails when the row is bound rather than later. Most fields are cast to
 * ImageView, TextView or ProgressBar, while layoutDocEdit, imageVideoLayout and docLayout stay
 * plain View.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class WritePostActivity$RecyclerViewAdapter$RecyclerViewHolders_ViewBinding implements Unbinder {
  private WritePostActivity.RecyclerViewAdapter.RecyclerViewHolders target;

  @UiThread
  public WritePostActivity$RecyclerViewAdapter$RecyclerViewHolders_ViewBinding(com.ralvotra.android.view.activity.WritePostActivity.RecyclerViewAdapter.RecyclerViewHolders target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.imageViewImage, "field 'image'", ImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.imageViewCancel, "field 'cancel'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.imageViewPlay, "field 'play'", ImageView.class);
    target.textViewDocName = Utils.findRequiredViewAsType(source, R.id.textViewDocName, "field 'textViewDocName'", TextView.class);
    target.textViewDocSize = Utils.findRequiredViewAsType(source, R.id.textViewDocSize, "field 'textViewDocSize'", TextView.class);
    target.textViewDocEdit = Utils.findRequiredViewAsType(source, R.id.textViewDocEdit, "field 'textViewDocEdit'", TextView.class);
    target.imageViewDocType = Utils.findRequiredViewAsType(source, R.id.imageViewDocType, "field 'imageViewDocType'", ImageView.class);
    // A plain required lookup with no cast, so any view type matches these three fields.
    target.layoutDocEdit = Utils.findRequiredView(source, R.id.layoutDocEdit, "field 'layoutDocEdit'");
    target.imageVideoLayout = Utils.findRequiredView(source, R.id.imageVideoLayout, "field 'imageVideoLayout'");
    target.docLayout = Utils.findRequiredView(source, R.id.docLayout, "field 'docLayout'");
    target.progressBarDocument = Utils.findRequiredViewAsType(source, R.id.progressBarDocument, "field 'progressBarDocument'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WritePostActivity.RecyclerViewAdapter.RecyclerViewHolders target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind on the same binder throws.
    this.target = null;

    // Every bound field is set back to null, so the holder keeps no references to the row's views
    // after unbind.
    target.image = null;
    target.cancel = null;
    target.play = null;
    target.textViewDocName = null;
    target.textViewDocSize = null;
    target.textViewDocEdit = null;
    target.imageViewDocType = null;
    target.layoutDocEdit = null;
    target.imageVideoLayout = null;
    target.docLayout = null;
    target.progressBarDocument = null;
  }
}
