/*
 * Pairs each @BindView field of UnmarkedFragment with its view in the inflated layout and clears
 * those fields on unbind. ButterKnife.bind in onCreateView creates this class; the constructor
 * resolves ten views, and unbind nulls the same ten fields and the stored target.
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

public class UnmarkedFragment_ViewBinding implements Unbinder {
  private UnmarkedFragment target;

  public UnmarkedFragment_ViewBinding(UnmarkedFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another class, makes ButterKnife throw
    // with the description string naming the field.
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    // layoutNoData is declared as a plain View, so it is looked up without a class check; the
    // other lookups also verify the view class.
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
    UnmarkedFragment target = this.target;
    // The stored target is nulled on the first unbind, so a second call throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
