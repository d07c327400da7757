/*
 * Connects a MediaHorizontalViewHolder to its layout. The constructor looks up each of the
 * holder's nine bound child views by id in the given root and stores them in its fields. unbind
 * clears the same fields and drops the reference to the holder.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class MediaHorizontalViewHolder_ViewBinding implements Unbinder {
  private MediaHorizontalViewHolder target;

  public MediaHorizontalViewHolder_ViewBinding(MediaHorizontalViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view has a different
    // class; the quoted field name goes into that error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.imageViewImage, "field 'image'", ImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.imageViewCancel, "field 'cancel'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.imageViewPlay, "field 'play'", ImageView.class);
    target.textViewDocName = Utils.findRequiredViewAsType(source, R.id.textViewDocName, "field 'textViewDocName'", TextView.class);
    target.textViewDocSize = Utils.findRequiredViewAsType(source, R.id.textViewDocSize, "field 'textViewDocSize'", TextView.class);
    target.imageViewDocType = Utils.findRequiredViewAsType(source, R.id.imageViewDocType, "field 'imageViewDocType'", ImageView.class);
    // The two layout containers are plain View fields, so they are looked up without a type check.
    target.imageVideoLayout = Utils.findRequiredView(source, R.id.imageVideoLayout, "field 'imageVideoLayout'");
    target.docLayout = Utils.findRequiredView(source, R.id.docLayout, "field 'docLayout'");
    target.progressBarDocument = Utils.findRequiredViewAsType(source, R.id.progressBarDocument, "field 'progressBarDocument'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MediaHorizontalViewHolder target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.cancel = null;
    target.play = null;
    target.textViewDocName = null;
    target.textViewDocSize = null;
    target.imageViewDocType = null;
    target.imageVideoLayout = null;
    target.docLayout = null;
    target.progressBarDocument = null;
  }
}
