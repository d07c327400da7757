/*
 * Provides the ButterKnife binding for UserViewHolder. The constructor resolves each @BindView
 * field from the source view and fails if a required view is missing or has the wrong type. unbind
 * sets those fields back to null so the holder drops its view references.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class UserViewHolder_ViewBinding implements Unbinder {
  private UserViewHolder target;

  public UserViewHolder_ViewBinding(UserViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewOwner = Utils.findRequiredViewAsType(source, R.id.textViewOwner, "field 'textViewOwner'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.imageviewPrimeuser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'imageviewPrimeuser'", ImageView.class);
    // layoutDivider is looked up as a plain View, so no type check applies to it.
    target.layoutDivider = Utils.findRequiredView(source, R.id.layoutDivider, "field 'layoutDivider'");
  }

  @Override
  public void unbind() {
    UserViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewOwner = null;
    target.imageViewUserImage = null;
    target.imageviewPrimeuser = null;
    target.layoutDivider = null;
  }
}
