/*
 * Wires the eleven view fields of an attendance row holder to the views with matching ids inside
 * the row, and unbind undoes this. All lookups happen during construction, so a layout missing any
 * id fails when the holder is created, not when the row is drawn. unbind may run only once.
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

public class StudentAttendanceHistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind; null means the bindings are already
     * cleared.
     */
    private  StudentAttendanceHistoryAdapter.MyViewHolder target;

    public StudentAttendanceHistoryAdapter$MyViewHolder_ViewBinding( StudentAttendanceHistoryAdapter.MyViewHolder myViewHolder, View view) {
        this.target = myViewHolder;
        // findRequiredViewAsType looks up the id and checks the view's type. If either check
        // fails, it throws with the quoted field name in the message.
        myViewHolder.textViewDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'textViewDate'", TextView.class);
        myViewHolder.textViewAll = Utils.findRequiredViewAsType(view, R.id.tv_all, "field 'textViewAll'", TextView.class);
        myViewHolder.textViewTakeAttendance = Utils.findRequiredViewAsType(view, R.id.tv_takeattendance, "field 'textViewTakeAttendance'", TextView.class);
        myViewHolder.textViewPresent = Utils.findRequiredViewAsType(view, R.id.tv_present, "field 'textViewPresent'", TextView.class);
        myViewHolder.testViewAbsent = Utils.findRequiredViewAsType(view, R.id.tv_absent, "field 'testViewAbsent'", TextView.class);
        // The id relative_present_absent is bound as a LinearLayout, so the layout must use that
        // type for it.
        myViewHolder.relativeAllPresent = Utils.findRequiredViewAsType(view, R.id.relative_present_absent, "field 'relativeAllPresent'", LinearLayout.class);
        myViewHolder.donut_progress = Utils.findRequiredViewAsType(view, R.id.donut_progress, "field 'donut_progress'", DonutProgress.class);
        myViewHolder.imageviewTakeAttendance = Utils.findRequiredViewAsType(view, R.id.iv_takeattendance, "field 'imageviewTakeAttendance'", ImageView.class);
        myViewHolder.relative_hollow_box = Utils.findRequiredViewAsType(view, R.id.relative_hollow_box, "field 'relative_hollow_box'", RelativeLayout.class);
        myViewHolder.textViewAbsentPresent = Utils.findRequiredViewAsType(view, R.id.tv_present_absent, "field 'textViewAbsentPresent'", TextView.class);
        myViewHolder.textViewStudentMarkedPresent = Utils.findRequiredViewAsType(view, R.id.tv_student_marked_present, "field 'textViewStudentMarkedPresent'", TextView.class);
    }

    @Override
    public void unbind() {
        StudentAttendanceHistoryAdapter.MyViewHolder myViewHolder = this.target;
        // Rejects a second unbind instead of letting it pass unnoticed.
        if (myViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears target and then every field, so this binding drops the holder and the holder
        // drops its views.
        this.target = null;
        myViewHolder.textViewDate = null;
        myViewHolder.textViewAll = null;
        myViewHolder.textViewTakeAttendance = null;
        myViewHolder.textViewPresent = null;
        myViewHolder.testViewAbsent = null;
        myViewHolder.relativeAllPresent = null;
        myViewHolder.donut_progress = null;
        myViewHolder.imageviewTakeAttendance = null;
        myViewHolder.relative_hollow_box = null;
        myViewHolder.textViewAbsentPresent = null;
        myViewHolder.textViewStudentMarkedPresent = null;
    }
}
