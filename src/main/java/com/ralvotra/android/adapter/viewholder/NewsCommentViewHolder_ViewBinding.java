/*
 * Wires the view fields of a NewsCommentViewHolder to the child views of its item layout, and
 * later releases them. The constructor looks up each of the seven views by resource id under the
 * given source view and casts it to the widget type it needs. unbind() clears the same seven
 * fields so the holder no longer references those views, and it can run only once per instance.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class NewsCommentViewHolder_ViewBinding implements Unbinder {
  private NewsCommentViewHolder target;

  public NewsCommentViewHolder_ViewBinding(NewsCommentViewHolder target, View source) {
    this.target = target;

    target.textViewComment = Utils.findRequiredViewAsType(source, R.id.textViewComment, "field 'textViewComment'", TextView.class);
    // The time field is filled from R.id.textViewAssignmentTime, so the comment layout must
    // contain a view with that id rather than one named after the field.
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textViewAssignmentTime, "field 'textViewTime'", TextView.class);
    target.textViewReply = Utils.findRequiredViewAsType(source, R.id.textViewReply, "field 'textViewReply'", TextView.class);
    target.textViewUserName = Utils.findRequiredViewAsType(source, R.id.textViewUserName, "field 'textViewUserName'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.imageViewPrimeUser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'imageViewPrimeUser'", ImageView.class);
    target.layoutMedia = Utils.findRequiredViewAsType(source, R.id.layoutMedia, "field 'layoutMedia'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsCommentViewHolder target = this.target;
    // Reading and clearing target before the field writes makes a second unbind() throw this
    // exception instead of a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewComment = null;
    target.textViewTime = null;
    target.textViewReply = null;
    target.textViewUserName = null;
    target.imageViewUserImage = null;
    target.imageViewPrimeUser = null;
    target.layoutMedia = null;
  }
}
