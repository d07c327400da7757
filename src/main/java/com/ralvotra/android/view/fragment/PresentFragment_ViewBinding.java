/*
 * Connects PresentFragment's bound view fields to the views of an inflated layout and later
 * releases them. The constructor looks up each id in source and assigns the result to the matching
 * field of target, checking the view type where one is given; unbind clears the same fields and
 * drops target. The constructor must run before the fragment uses any of these fields, and unbind
 * may be called only once per binding.
 */
package com.ralvotra.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class PresentFragment_ViewBinding implements Unbinder {
  private PresentFragment target;

  /**
   * Each findRequired lookup throws if the id is missing from source or the view has the wrong
   * type, naming the quoted field in the message, so a layout lacking any of these ids fails here
   * rather than at first use.
   */
  public PresentFragment_ViewBinding(PresentFragment target, View source) {
    this.target = target;

    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    // layoutNoData is looked up as a plain View, so no type check applies to it.
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
    target.switchAutoAttendance = Utils.findRequiredViewAsType(source, R.id.switch_autoattendance, "field 'switchAutoAttendance'", Switch.class);
    target.linearAutoAttendancelayout = Utils.findRequiredViewAsType(source, R.id.ll_auto_attendance, "field 'linearAutoAttendancelayout'", LinearLayout.class);
    target.textview_askmember = Utils.findRequiredViewAsType(source, R.id.textview_askmember, "field 'textview_askmember'", TextView.class);
    target.textviewAcceptAttendance = Utils.findRequiredViewAsType(source, R.id.textviewAcceptAttendance, "field 'textviewAcceptAttendance'", TextView.class);
    target.texttViewMarkAsAll = Utils.findRequiredViewAsType(source, R.id.textViewMarkAsAll, "field 'texttViewMarkAsAll'", TextView.class);
  }

  @Override
  public void unbind() {
    PresentFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared, so the check above rejects any later call.
    this.target = null;

    target.recyclerViewUsers = null;
    target.progressBarContent = null;
    target.layoutNoData = null;
    target.imageViewEmptyLayoutImage = null;
    target.textViewEmptyLayoutText = null;
    target.switchAutoAttendance = null;
    target.linearAutoAttendancelayout = null;
    target.textview_askmember = null;
    target.textviewAcceptAttendance = null;
    target.texttViewMarkAsAll = null;
  }
}
