/*
 * Binds ProfileFragment's four view fields from an inflated layout and clears them again on
 * unbind. Each lookup in the constructor requires the id to exist in source with the given type,
 * and unbind nulls the fields and throws if called a second time.
 */
package com.ralvotra.android.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * target is stored so unbind can later reach and clear the same fields.
   */
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.recyclerViewProfile = Utils.findRequiredViewAsType(source, R.id.recyclerViewProfile, "field 'recyclerViewProfile'", RecyclerView.class);
    target.profileUpgradePopup = Utils.findRequiredViewAsType(source, R.id.profileUpgradePopup, "field 'profileUpgradePopup'", LinearLayout.class);
    target.textviewUpgradePopup = Utils.findRequiredViewAsType(source, R.id.textviewUpgradePopup, "field 'textviewUpgradePopup'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A null target means the bindings were already released by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewProfile = null;
    target.profileUpgradePopup = null;
    target.textviewUpgradePopup = null;
    target.swipeRefreshLayout = null;
  }
}
