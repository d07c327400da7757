/*
 * Butter Knife binding for the user row holder: the constructor fills its six view fields from the
 * row layout, and unbind sets target and each of those fields to null so the holder keeps no
 * views.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ChatlistFirstAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ChatlistFirstAdapter.MyViewHolder target;

    @UiThread
    public ChatlistFirstAdapter$MyViewHolder_ViewBinding(ChatlistFirstAdapter.MyViewHolder target,
                                                         View source) {
        this.target = target;

        // The ids differ from the field names, for example tv_name fills textViewTitle and
        // textViewAction fills textViewFollow; the layout must hold all six ids or the lookup
        // throws.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textViewTitle'", TextView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.textViewFollow = Utils.findRequiredViewAsType(source, R.id.textViewAction, "field 'textViewFollow'", TextView.class);
        // layoutAction is a plain View, so it is looked up without a type check.
        target.layoutAction = Utils.findRequiredView(source, R.id.layoutAction, "field 'layoutAction'");
        target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
        target.cellBackgroundClick = Utils.findRequiredViewAsType(source, R.id.ll_cellClick, "field 'cellBackgroundClick'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatlistFirstAdapter.MyViewHolder target = this.target;
        // Clearing target first makes any later unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewTitle = null;
        target.tvUsername = null;
        target.textViewFollow = null;
        target.layoutAction = null;
        target.imageViewUserImage = null;
        target.cellBackgroundClick = null;
    }
}
