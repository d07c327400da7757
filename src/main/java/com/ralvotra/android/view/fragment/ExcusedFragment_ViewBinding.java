/*
 * Fills the fragment's bound view fields by looking each view up by id in the inflated root, and
 * sets them back to null on unbind. Each lookup is required, so a layout missing any of these ids
 * fails at bind time with a message naming the field.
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

public class ExcusedFragment_ViewBinding implements Unbinder {
  private ExcusedFragment target;

  /**
   * Every field is set here in one pass. The description string is only used in the error raised
   * when a view is missing, or has the wrong type for the typed lookups.
   */
  public ExcusedFragment_ViewBinding(ExcusedFragment target, View source) {
    this.target = target;

    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    // A plain lookup is used because the field is declared as View, so no cast is needed.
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
    ExcusedFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // fragment.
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
