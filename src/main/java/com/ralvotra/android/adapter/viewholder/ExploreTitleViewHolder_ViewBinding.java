/*
 * Connects an ExploreTitleViewHolder to its layout by finding textViewTitle in the source view.
 * unbind clears that field and the stored holder, and it may be called only once.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ExploreTitleViewHolder_ViewBinding implements Unbinder {

    private ExploreTitleViewHolder target;

    public ExploreTitleViewHolder_ViewBinding(ExploreTitleViewHolder target, View source) {

        this.target = target;
        // Throws, naming the field, if the id is absent or the view is not a TextView.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    }

    @Override
    public void unbind() {

        ExploreTitleViewHolder target = this.target;
        // Calling unbind again throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.textViewTitle = null;

    }

}
