/*
 * Connects the five view fields of an InviteNewSearchAdapter.MyViewHolder to views in its item
 * layout and clears them again. The constructor looks up each id under source with
 * Utils.findRequiredViewAsType. That call throws with the quoted field description when a view is
 * missing or has the wrong type. unbind nulls the same five fields.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class InviteNewSearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private InviteNewSearchAdapter.MyViewHolder target;

  public InviteNewSearchAdapter$MyViewHolder_ViewBinding(InviteNewSearchAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.iv_primeuser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'iv_primeuser'", ImageView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InviteNewSearchAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets its target before clearing the fields, so a second unbind call sees null
    // and throws instead of running again.
    this.target = null;

    target.textViewTitle = null;
    target.checkBox = null;
    target.imageViewUserImage = null;
    target.iv_primeuser = null;
    target.layoutContent = null;
  }
}
