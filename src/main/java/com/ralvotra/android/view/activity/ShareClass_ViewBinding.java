/*
 * Connects the eight view fields of ShareClass to the views with matching ids under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root, so it only finds views after setContentView has run. Each lookup throws an
 * exception naming the field when an id is missing or the view has a different type.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ShareClass_ViewBinding implements Unbinder {
  private ShareClass target;

  public ShareClass_ViewBinding(ShareClass target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareClass_ViewBinding(ShareClass target, View source) {
    this.target = target;

    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.imageViewDone = Utils.findRequiredViewAsType(source, R.id.imageViewDone, "field 'imageViewDone'", ImageView.class);
    target.imageViewBackButton = Utils.findRequiredViewAsType(source, R.id.imageViewBackButton, "field 'imageViewBackButton'", ImageView.class);
    target.imageViewQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'imageViewQRCode'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewSchoolName = Utils.findRequiredViewAsType(source, R.id.textViewSchoolName, "field 'textViewSchoolName'", TextView.class);
    target.shareProfileFlyer = Utils.findRequiredViewAsType(source, R.id.shareProfileFlyer, "field 'shareProfileFlyer'", TextView.class);
    target.shareClassLink = Utils.findRequiredViewAsType(source, R.id.shareClassLink, "field 'shareClassLink'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareClass target = this.target;
    // A second unbind call throws, because the first call cleared target; target is nulled before
    // the fields, which marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewUserImage = null;
    target.imageViewDone = null;
    target.imageViewBackButton = null;
    target.imageViewQRCode = null;
    target.textViewName = null;
    target.textViewSchoolName = null;
    target.shareProfileFlyer = null;
    target.shareClassLink = null;
  }
}
