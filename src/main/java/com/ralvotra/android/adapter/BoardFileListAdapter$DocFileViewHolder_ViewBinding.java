/*
 * Wires the seven view fields of a document row holder to views found by id in the row's root
 * view, and releases them again through the butterknife Unbinder contract. The constructor must
 * run before the holder's fields are used. Unbind may be called only once, after which those
 * fields are null.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardFileListAdapter$DocFileViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is cleared to null on unbind so that a second unbind can be detected.
   */
  private BoardFileListAdapter.DocFileViewHolder target;

  @UiThread
  public BoardFileListAdapter$DocFileViewHolder_ViewBinding(
      BoardFileListAdapter.DocFileViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, so the row layout must keep these ids and types.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewSize = Utils.findRequiredViewAsType(source, R.id.textViewSize, "field 'textViewSize'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textViewAssignmentTime, "field 'textViewTime'", TextView.class);
    target.imageViewImage = Utils.findRequiredViewAsType(source, R.id.imageViewImage, "field 'imageViewImage'", ImageView.class);
    target.imageShare = Utils.findRequiredViewAsType(source, R.id.imageShare, "field 'imageShare'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.textViewDownloadOptions = Utils.findRequiredViewAsType(source, R.id.textViewDownloadOptions, "field 'textViewDownloadOptions'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardFileListAdapter.DocFileViewHolder target = this.target;
    // A repeated unbind fails here rather than silently nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewSize = null;
    target.textViewTime = null;
    target.imageViewImage = null;
    target.imageShare = null;
    target.checkBox = null;
    target.textViewDownloadOptions = null;
  }
}
