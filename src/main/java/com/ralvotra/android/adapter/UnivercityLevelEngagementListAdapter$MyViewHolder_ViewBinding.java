/*
 * Connects MyViewHolder to its row layout. The constructor looks up six views by id in the row and
 * assigns them to the holder's fields; unbind sets them back to null. The holder's constructor
 * calls ButterKnife.bind, which finds this class by its name.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class UnivercityLevelEngagementListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private UnivercityLevelEngagementListAdapter.MyViewHolder target;

  @UiThread
  public UnivercityLevelEngagementListAdapter$MyViewHolder_ViewBinding(
      UnivercityLevelEngagementListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has the wrong type. The
    // quoted text names the field in that message.
    target.textViewHeaderTitle = Utils.findRequiredViewAsType(source, R.id.textViewHeaderTitle, "field 'textViewHeaderTitle'", TextView.class);
    target.textViewSchoolName = Utils.findRequiredViewAsType(source, R.id.textViewSchoolName, "field 'textViewSchoolName'", TextView.class);
    target.textViewSchoolCount = Utils.findRequiredViewAsType(source, R.id.textViewSchoolCount, "field 'textViewSchoolCount'", TextView.class);
    target.textViewSchoolSeriol = Utils.findRequiredViewAsType(source, R.id.textViewSchoolSeriol, "field 'textViewSchoolSeriol'", TextView.class);
    // viewBottom is declared as a plain View, so findRequiredView is used and no type check is
    // needed.
    target.viewBottom = Utils.findRequiredView(source, R.id.viewBottom, "field 'viewBottom'");
    target.relativeSchool = Utils.findRequiredViewAsType(source, R.id.relativeSchool, "field 'relativeSchool'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnivercityLevelEngagementListAdapter.MyViewHolder target = this.target;
    // Calling unbind twice throws, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeaderTitle = null;
    target.textViewSchoolName = null;
    target.textViewSchoolCount = null;
    target.textViewSchoolSeriol = null;
    target.viewBottom = null;
    target.relativeSchool = null;
  }
}
