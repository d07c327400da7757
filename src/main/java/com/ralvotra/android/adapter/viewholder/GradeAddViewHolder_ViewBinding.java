/*
 * Connects a GradeAddViewHolder to its layout. The heading is found by id and cast to TextView,
 * and the add control is stored as a plain View. unbind clears both fields and the stored holder,
 * and a second call is refused.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class GradeAddViewHolder_ViewBinding implements Unbinder {

    private GradeAddViewHolder target;

    public GradeAddViewHolder_ViewBinding(GradeAddViewHolder target, View source) {
        this.target = target;

        target.textViewHeading = Utils.findRequiredViewAsType(source, R.id.textViewHeading, "field 'textViewHeading'", TextView.class);
        // textViewAdd is declared as a View, so it is looked up without a type cast, but it still
        // fails if the id is missing.
        target.textViewAdd = Utils.findRequiredView(source, R.id.textViewAdd, "field 'textViewAdd'");
    }

    @Override
    public void unbind() {
        GradeAddViewHolder target = this.target;
        // After the first unbind, target is null, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewHeading = null;
        target.textViewAdd = null;
    }

}
