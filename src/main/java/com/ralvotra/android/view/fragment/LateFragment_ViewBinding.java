/*
 * Connects views from an inflated layout to fields of a LateFragment, then lets them go again. The
 * constructor looks up each required view by id in the source view and assigns it to the matching
 * field of the target. unbind() sets those fields to null, and it may run only once per binding.
 */
package com.ralvotra.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class LateFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); null afterwards marks the binding as already cleared.
   */
  private LateFragment target;

  @UiThread
  public LateFragment_ViewBinding(LateFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing from source or the view is not a RecyclerView, and
    // the quoted field name appears in that error.
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    // Only presence is required here, with no class check, since the view is read as a plain View.
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
    // Here and on the next line the resource ids are snake case and differ from the field names,
    // so renaming either side means editing this mapping.
    target.switchAutoAttendance = Utils.findRequiredViewAsType(source, R.id.switch_autoattendance, "field 'switchAutoAttendance'", Switch.class);
    target.linearAutoAttendancelayout = Utils.findRequiredViewAsType(source, R.id.ll_auto_attendance, "field 'linearAutoAttendancelayout'", LinearLayout.class);
    target.textview_askmember = Utils.findRequiredViewAsType(source, R.id.textview_askmember, "field 'textview_askmember'", TextView.class);
    target.textviewAcceptAttendance = Utils.findRequiredViewAsType(source, R.id.textviewAcceptAttendance, "field 'textviewAcceptAttendance'", TextView.class);
    target.texttViewMarkAsAll = Utils.findRequiredViewAsType(source, R.id.textViewMarkAsAll, "field 'texttViewMarkAsAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LateFragment target = this.target;
    // A second unbind() ends here with an exception instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call sees null and throws even if a step below failed.
    this.target = null;

    // Nulling each field keeps the fragment from holding views after its layout is gone.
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
