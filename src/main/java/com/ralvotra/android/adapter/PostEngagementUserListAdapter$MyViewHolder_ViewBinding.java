/*
 * Fills the five view fields of a PostEngagementUserListAdapter.MyViewHolder from its inflated
 * engagement row, and clears them on unbind. Each lookup is required, so a missing id fails when
 * the holder is created rather than later in bind.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class PostEngagementUserListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PostEngagementUserListAdapter.MyViewHolder target;

  public PostEngagementUserListAdapter$MyViewHolder_ViewBinding(
      PostEngagementUserListAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.textViewCount, "field 'textViewCount'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.imageviewPrimeuser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'imageviewPrimeuser'", ImageView.class);
    // layoutContent is fetched as a plain View with no type check. bind hides it for rows that
    // have no user.
    target.layoutContent = Utils.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
  }

  @Override
  public void unbind() {
    PostEngagementUserListAdapter.MyViewHolder target = this.target;
    // Nulling this.target before the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewCount = null;
    target.imageViewUserImage = null;
    target.imageviewPrimeuser = null;
    target.layoutContent = null;
  }
}
