/*
 * Pairs each @BindView field of ShareProfileFragment with its view in the inflated layout and
 * clears those fields again on unbind. ButterKnife.bind creates this class for the fragment; the
 * constructor resolves all eleven views at once, and unbind nulls the same eleven fields and the
 * stored target, so one binding allows a single unbind.
 */
package com.ralvotra.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ShareProfileFragment_ViewBinding implements Unbinder {
  private ShareProfileFragment target;

  public ShareProfileFragment_ViewBinding(ShareProfileFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view has another type, ButterKnife
    // throws and names the field through the description string, so a layout change that drops one
    // of these ids fails at bind time.
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.imageViewQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'imageViewQRCode'", ImageView.class);
    target.imageViewQRCodeFlyer = Utils.findRequiredViewAsType(source, R.id.iv_qrcodemanual, "field 'imageViewQRCodeFlyer'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textviewContactMeViaMyu = Utils.findRequiredViewAsType(source, R.id.textviewContactMeViaMyu, "field 'textviewContactMeViaMyu'", TextView.class);
    target.textViewFlyertext = Utils.findRequiredViewAsType(source, R.id.textViewFlyertext, "field 'textViewFlyertext'", TextView.class);
    target.textViewUserName = Utils.findRequiredViewAsType(source, R.id.textViewUserName, "field 'textViewUserName'", TextView.class);
    target.textViewSchoolName = Utils.findRequiredViewAsType(source, R.id.textViewSchoolName, "field 'textViewSchoolName'", TextView.class);
    target.constraintLayouttop = Utils.findRequiredViewAsType(source, R.id.constraintLayouttop, "field 'constraintLayouttop'", ConstraintLayout.class);
    target.shareProfileFlyer = Utils.findRequiredViewAsType(source, R.id.shareProfileFlyer, "field 'shareProfileFlyer'", TextView.class);
    target.shareClassLink = Utils.findRequiredViewAsType(source, R.id.shareClassLink, "field 'shareClassLink'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareProfileFragment target = this.target;
    // A second unbind fails loudly because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewUserImage = null;
    target.imageViewQRCode = null;
    target.imageViewQRCodeFlyer = null;
    target.textViewName = null;
    target.textviewContactMeViaMyu = null;
    target.textViewFlyertext = null;
    target.textViewUserName = null;
    target.textViewSchoolName = null;
    target.constraintLayouttop = null;
    target.shareProfileFlyer = null;
    target.shareClassLink = null;
  }
}
