/*
 * Finds each widget the fragment uses in the inflated layout by its id and stores it in the
 * fragment's public fields, checking that each is the expected widget type. unbind later sets
 * those same fields to null. The constructor must get the root view after the layout is inflated,
 * and unbind may run only once per binding.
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

public class AllFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind call is detected.
     */
    private AllFragment target;

    public AllFragment_ViewBinding(AllFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is absent from the
        // layout or the view is not of the given class.
        target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
        target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
        // The plain lookup is used because this field is declared only as View, so no cast is
        // needed.
        target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
        target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
        target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
        // The layout id is ll_auto_attendance, which differs from the field name.
        target.linearAutoAttendancelayout     = Utils.findRequiredViewAsType(source, R.id.ll_auto_attendance, "field 'linearAutoAttendancelayout'", LinearLayout.class);
        target.switchAutoAttendance = Utils.findRequiredViewAsType(source,R.id.switch_autoattendance,"field 'switchAutoAttendance'", Switch.class);
        target.textview_askmember = Utils.findRequiredViewAsType(source, R.id.textview_askmember,"field 'textview_askmember'",TextView.class);
        target.texttViewMarkAsAll = Utils.findRequiredViewAsType(source, R.id.textViewMarkAsAll,"field 'texttViewMarkAsAll'",TextView.class);
        target.textviewAcceptAttendance = Utils.findRequiredViewAsType(source,R.id.textviewAcceptAttendance,"field 'textviewAcceptAttendance'",TextView.class);

    }

    @Override
    public void unbind() {
        AllFragment target = this.target;
        // A second unbind fails at once instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field drops the fragment's references to the old view hierarchy.
        target.recyclerViewUsers = null;
        target.progressBarContent = null;
        target.layoutNoData = null;
        target.imageViewEmptyLayoutImage = null;
        target.textViewEmptyLayoutText = null;
        target.linearAutoAttendancelayout=null;
        target.switchAutoAttendance=null;
        target.textview_askmember=null;
        target.texttViewMarkAsAll=null;
        target.textviewAcceptAttendance=null;
    }
}
