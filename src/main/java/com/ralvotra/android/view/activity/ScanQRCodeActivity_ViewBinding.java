/*
 * Links each view field of ScanQRCodeActivity to its layout view by id, and breaks those links
 * again later. The single-argument constructor uses the activity's window decor view as the search
 * root and hands off to the two-argument one, which fills all 21 fields. unbind sets the same
 * fields and the target to null, so it must follow construction and may run only once.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ScanQRCodeActivity target;

  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
    // Searches the whole window, so setContentView must already have run or the required lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of another type fails with an exception whose
   * message uses the quoted field description.
   */
  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    // Field names and ids need not match: this field comes from textViewBoardCode, imageViewSave
    // from imageViewSetting, and progressBarSwitch from layout_progressbarswitch as a FrameLayout.
    target.textViewBoardAttendanceDate = Utils.findRequiredViewAsType(source, R.id.textViewBoardCode, "field 'textViewBoardAttendanceDate'", TextView.class);
    target.tv_scancode = Utils.findRequiredViewAsType(source, R.id.tv_scancode, "field 'tv_scancode'", TextView.class);
    target.textViewPresent = Utils.findRequiredViewAsType(source, R.id.tv_present, "field 'textViewPresent'", TextView.class);
    target.textViewAbsent = Utils.findRequiredViewAsType(source, R.id.tv_absent, "field 'textViewAbsent'", TextView.class);
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    target.imageViewShowHide = Utils.findRequiredViewAsType(source, R.id.imageViewShowHide, "field 'imageViewShowHide'", ImageView.class);
    target.imageViewSave = Utils.findRequiredViewAsType(source, R.id.imageViewSetting, "field 'imageViewSave'", ImageView.class);
    target.autoAttendanceSwitch = Utils.findRequiredViewAsType(source, R.id.auto_switch, "field 'autoAttendanceSwitch'", Switch.class);
    target.scanImage = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'scanImage'", ImageView.class);
    // No type is given here because layoutNoData is declared as a plain View, so no cast check is
    // needed.
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
    target.imageviewRefresh = Utils.findRequiredViewAsType(source, R.id.imageviewRefresh, "field 'imageviewRefresh'", ImageView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    target.progressBarSwitch = Utils.findRequiredViewAsType(source, R.id.layout_progressbarswitch, "field 'progressBarSwitch'", FrameLayout.class);
    target.progressBarContentRefresh = Utils.findRequiredViewAsType(source, R.id.progressBarContentRefresh, "field 'progressBarContentRefresh'", ProgressBar.class);
    target.textviewabsentCount = Utils.findRequiredViewAsType(source, R.id.textviewabsentCount, "field 'textviewabsentCount'", TextView.class);
    target.textviewpresentCount = Utils.findRequiredViewAsType(source, R.id.textviewpresentCount, "field 'textviewpresentCount'", TextView.class);
    target.textview_askmember = Utils.findRequiredViewAsType(source, R.id.textview_askmember, "field 'textview_askmember'", TextView.class);
    target.textviewAcceptAttendance = Utils.findRequiredViewAsType(source, R.id.textviewAcceptAttendance, "field 'textviewAcceptAttendance'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanQRCodeActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each reference the activity holds to its views; after this, any use of these fields
    // sees null.
    target.textViewTitle = null;
    target.textViewBoardAttendanceDate = null;
    target.tv_scancode = null;
    target.textViewPresent = null;
    target.textViewAbsent = null;
    target.imageViewBack = null;
    target.imageViewShowHide = null;
    target.imageViewSave = null;
    target.autoAttendanceSwitch = null;
    target.scanImage = null;
    target.layoutNoData = null;
    target.imageViewEmptyLayoutImage = null;
    target.textViewEmptyLayoutText = null;
    target.imageviewRefresh = null;
    target.progressBarContent = null;
    target.progressBarSwitch = null;
    target.progressBarContentRefresh = null;
    target.textviewabsentCount = null;
    target.textviewpresentCount = null;
    target.textview_askmember = null;
    target.textviewAcceptAttendance = null;
  }
}
