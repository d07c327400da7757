/*
 * Connects each @BindView field of SettingScreenActivity to its view, looked up by id under a root
 * view, and sets those fields back to null on unbind.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class SettingScreenActivity_ViewBinding implements Unbinder {
  private SettingScreenActivity target;

  @UiThread
  public SettingScreenActivity_ViewBinding(SettingScreenActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run; onCreate
    // calls ButterKnife.bind after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingScreenActivity_ViewBinding(SettingScreenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name appears in that error.
    target.networkstatus = Utils.findRequiredViewAsType(source, R.id.networkstatus, "field 'networkstatus'", TextView.class);
    target.myuprimelayout = Utils.findRequiredViewAsType(source, R.id.myuprimelayout, "field 'myuprimelayout'", CardView.class);
    target.myuprimetext = Utils.findRequiredViewAsType(source, R.id.myuprimetext, "field 'myuprimetext'", TextView.class);
    target.textViewPushNotification = Utils.findRequiredViewAsType(source, R.id.textViewPushNotification, "field 'textViewPushNotification'", TextView.class);
    target.textViewTroubleShoot = Utils.findRequiredViewAsType(source, R.id.textViewTroubleShoot, "field 'textViewTroubleShoot'", TextView.class);
    target.textViewGeneralSetting = Utils.findRequiredViewAsType(source, R.id.textViewGeneralSetting, "field 'textViewGeneralSetting'", TextView.class);
    target.textViewPrivacyVisibility = Utils.findRequiredViewAsType(source, R.id.textViewPrivacyVisibility, "field 'textViewPrivacyVisibility'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingScreenActivity target = this.target;
    // A second unbind throws. target is cleared before the fields, so this binding no longer holds
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.networkstatus = null;
    target.myuprimelayout = null;
    target.myuprimetext = null;
    target.textViewPushNotification = null;
    target.textViewTroubleShoot = null;
    target.textViewGeneralSetting = null;
    target.textViewPrivacyVisibility = null;
  }
}
