/*
 * Binds EditProfileActivity's six view fields to views in its layout, ButterKnife style. The
 * constructor looks each one up by id and assigns it, and a single allowed unbind call nulls them
 * again.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // With no root given, the window's decor view is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is missing or holds a different view type.
    target.layoutSettingInfo = Utils.findRequiredViewAsType(source, R.id.layoutSettingInfo, "field 'layoutSettingInfo'", LinearLayout.class);
    target.layoutGeneralInfo = Utils.findRequiredViewAsType(source, R.id.layoutGeneralInfo, "field 'layoutGeneralInfo'", LinearLayout.class);
    target.progressBarProfilePic = Utils.findRequiredViewAsType(source, R.id.progressBarProfilePic, "field 'progressBarProfilePic'", ProgressBar.class);
    target.progressBarCoverPic = Utils.findRequiredViewAsType(source, R.id.progressBarCoverPic, "field 'progressBarCoverPic'", ProgressBar.class);
    target.newUnivercityCardView = Utils.findRequiredViewAsType(source, R.id.newUnivercityCardView, "field 'newUnivercityCardView'", CardView.class);
    target.topframelayout = Utils.findRequiredViewAsType(source, R.id.topframelayout, "field 'topframelayout'", FrameLayout.class);

  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // Unbinding twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSettingInfo = null;
    target.layoutGeneralInfo = null;
    target.progressBarProfilePic = null;
    target.progressBarCoverPic = null;
    target.newUnivercityCardView = null;
    target.topframelayout = null;

  }
}
