/*
 * Looks up each view field of UserGroupInfoViewHolder in the inflated row by resource id and
 * assigns it, then sets those fields back to null in unbind. Each lookup is required, so a missing
 * id or a view of the wrong class throws at construction time instead of leaving a null field
 * behind.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class UserGroupInfoViewHolder_ViewBinding implements Unbinder {
  private UserGroupInfoViewHolder target;

  public UserGroupInfoViewHolder_ViewBinding(UserGroupInfoViewHolder target, View source) {
    this.target = target;
    target.textViewDelete = Utils.findRequiredViewAsType(source, R.id.textViewDelete, "field 'textViewDelete'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewOwner = Utils.findRequiredViewAsType(source, R.id.textViewOwner, "field 'textViewOwner'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    // The resource id iv_primeuser feeds a field with a different name, so renaming either side
    // means editing this lookup.
    target.imageViewPrimeUser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'imageViewPrimeUser'", ImageView.class);
    target.layoutDivider = Utils.findRequiredView(source, R.id.layoutDivider, "field 'layoutDivider'");
    target.layoutContent = Utils.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
  }

  @Override
  public void unbind() {
    UserGroupInfoViewHolder target = this.target;
    // unbind can run only once; because the target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDelete = null;
    target.textViewTitle = null;
    target.textViewOwner = null;
    target.imageViewUserImage = null;
    target.imageViewPrimeUser = null;
    target.layoutDivider = null;
    target.layoutContent = null;
  }
}
