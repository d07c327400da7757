/*
 * Looks up each bound view of a HorizontalUserViewHolder by id in the source view and assigns it
 * to the matching field. Utils.findRequiredViewAsType fails when a view is missing or of the wrong
 * type. unbind releases the holder and nulls those fields, and may succeed only once.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class HorizontalUserViewHolder_ViewBinding implements Unbinder {
  private HorizontalUserViewHolder target;

  public HorizontalUserViewHolder_ViewBinding(HorizontalUserViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.adapter_txtName, "field 'textViewTitle'", TextView.class);
    target.textViewFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'textViewFollow'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.adapter_ItemImg, "field 'imageViewUserImage'", ImageView.class);
    target.ivmageview_primeuser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'ivmageview_primeuser'", ImageView.class);
    target.cellBackGround = Utils.findRequiredViewAsType(source, R.id.iv_cell_background, "field 'cellBackGround'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HorizontalUserViewHolder target = this.target;
    // A second unbind finds target already null and throws, rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewFollow = null;
    target.imageViewUserImage = null;
    target.ivmageview_primeuser = null;
    target.cellBackGround = null;
  }
}
