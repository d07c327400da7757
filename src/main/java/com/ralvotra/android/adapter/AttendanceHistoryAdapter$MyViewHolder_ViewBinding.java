/*
 * Connects the twelve views of an attendance row holder to the ids in its layout and clears them
 * on release. The constructor runs from ButterKnife.bind inside the holder's constructor, so every
 * field is set before the holder applies fonts or binds an item. unbind nulls the same fields so
 * the holder stops referencing the view tree.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;
import com.ralvotra.android.helper.DonutProgress;

public class AttendanceHistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AttendanceHistoryAdapter.MyViewHolder target;

  public AttendanceHistoryAdapter$MyViewHolder_ViewBinding(AttendanceHistoryAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'textViewDate'", TextView.class);
    target.textViewAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'textViewAll'", TextView.class);
    target.textViewTakeAttendance = Utils.findRequiredViewAsType(source, R.id.tv_takeattendance, "field 'textViewTakeAttendance'", TextView.class);
    target.textViewPresent = Utils.findRequiredViewAsType(source, R.id.tv_present, "field 'textViewPresent'", TextView.class);
    target.testViewAbsent = Utils.findRequiredViewAsType(source, R.id.tv_absent, "field 'testViewAbsent'", TextView.class);
    // relativeAllPresent is looked up as a LinearLayout. The requested type must match both the
    // holder's field and the view in the layout, or the lookup throws.
    target.relativeAllPresent = Utils.findRequiredViewAsType(source, R.id.relative_present_absent, "field 'relativeAllPresent'", LinearLayout.class);
    target.donut_progress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donut_progress'", DonutProgress.class);
    target.imageviewTakeAttendance = Utils.findRequiredViewAsType(source, R.id.iv_takeattendance, "field 'imageviewTakeAttendance'", ImageView.class);
    target.relative_hollow_box = Utils.findRequiredViewAsType(source, R.id.relative_hollow_box, "field 'relative_hollow_box'", RelativeLayout.class);
    // attendance_ll is the row container the holder attaches its click and long-click handlers to.
    target.llmain = Utils.findRequiredViewAsType(source, R.id.attendance_ll, "field 'llmain'", RelativeLayout.class);
    target.imageviewBlink = Utils.findRequiredViewAsType(source, R.id.imageviewBlink, "field 'imageviewBlink'", ImageView.class);
    target.imageViewOptions = Utils.findRequiredViewAsType(source, R.id.imageViewOptions, "field 'imageViewOptions'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttendanceHistoryAdapter.MyViewHolder target = this.target;
    // The target is read and nulled before the fields are cleared, so a second unbind hits the
    // null check and throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDate = null;
    target.textViewAll = null;
    target.textViewTakeAttendance = null;
    target.textViewPresent = null;
    target.testViewAbsent = null;
    target.relativeAllPresent = null;
    target.donut_progress = null;
    target.imageviewTakeAttendance = null;
    target.relative_hollow_box = null;
    target.llmain = null;
    target.imageviewBlink = null;
    target.imageViewOptions = null;
  }
}
