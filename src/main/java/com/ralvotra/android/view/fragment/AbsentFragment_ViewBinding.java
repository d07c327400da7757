/*
 * Binds each @BindView field of AbsentFragment to its view inside a given root and clears those
 * fields again on unbind. The constructor fills all ten fields, each field's view found by its id
 * in the source view. Each lookup goes through ButterKnife's required-view helpers, which throw
 * when the id is absent or, for typed fields, the view has another class; the quoted field name
 * appears in that error. unbind may run once per binding: it drops the target first, so a second
 * call throws IllegalStateException.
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

public class AbsentFragment_ViewBinding implements Unbinder {
  private AbsentFragment target;

  @UiThread
  public AbsentFragment_ViewBinding(AbsentFragment target, View source) {
    this.target = target;

    // layoutNoData is looked up without a type check because the field is declared as plain View.
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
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
  @CallSuper
  public void unbind() {
    AbsentFragment target = this.target;
    // A cleared binding has no target, so repeated unbinding is rejected here rather than silently
    // repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field back to null releases the fragment's references to the old view
    // hierarchy.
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
