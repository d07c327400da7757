/*
 * Connects MyViewHolderTop to its row layout. The constructor finds five views by id in the given
 * row view and stores them in the holder's fields; unbind sets those fields back to null.
 * ButterKnife.bind in the holder's constructor finds this class by its name, so the class name has
 * to match the holder.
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

public class UnivercityLevelEngagementListAdapter$MyViewHolderTop_ViewBinding implements Unbinder {
  private UnivercityLevelEngagementListAdapter.MyViewHolderTop target;

  @UiThread
  public UnivercityLevelEngagementListAdapter$MyViewHolderTop_ViewBinding(
      UnivercityLevelEngagementListAdapter.MyViewHolderTop target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the row or the view is not of the
    // given type. The quoted text names the field in that error.
    target.textViewHeaderTitle = Utils.findRequiredViewAsType(source, R.id.textViewHeaderTitle, "field 'textViewHeaderTitle'", TextView.class);
    target.textViewSchoolName = Utils.findRequiredViewAsType(source, R.id.textViewSchoolName, "field 'textViewSchoolName'", TextView.class);
    target.textViewSchoolCount = Utils.findRequiredViewAsType(source, R.id.textViewSchoolCount, "field 'textViewSchoolCount'", TextView.class);
    target.textViewSchoolSeriol = Utils.findRequiredViewAsType(source, R.id.textViewSchoolSeriol, "field 'textViewSchoolSeriol'", TextView.class);
    target.relativeSchool = Utils.findRequiredViewAsType(source, R.id.relativeSchool, "field 'relativeSchool'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnivercityLevelEngagementListAdapter.MyViewHolderTop target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds on to
    // the holder.
    this.target = null;

    target.textViewHeaderTitle = null;
    target.textViewSchoolName = null;
    target.textViewSchoolCount = null;
    target.textViewSchoolSeriol = null;
    target.relativeSchool = null;
  }
}
