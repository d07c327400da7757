/*
 * Connects the member row holder to its five views by id when constructed, and releases them on
 * unbind. Every lookup goes through findRequiredViewAsType, so each id must exist in the row
 * layout with the expected widget type, and layoutContent must be a LinearLayout. unbind drops its
 * target first and then nulls the same five fields, so a second call throws IllegalStateException.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class LinkMemberAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LinkMemberAdapter.MyViewHolder target;

  @UiThread
  public LinkMemberAdapter$MyViewHolder_ViewBinding(LinkMemberAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    // The checkBox field is found under the lowercase checkbox id.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.iv_primeuser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'iv_primeuser'", ImageView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkMemberAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.checkBox = null;
    target.imageViewUserImage = null;
    target.iv_primeuser = null;
    target.layoutContent = null;
  }
}
