/*
 * Looks up the five views of a member row by id when the holder is built and stores them on the
 * holder for its bind code; unbind sets them back to null. Each lookup is required and typed, so a
 * missing id or a view of another class fails when the holder is built rather than on first use.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class GetMemberListAdapter$MyViewHolder_ViewBinding implements Unbinder {

    private GetMemberListAdapter.MyViewHolder target;

    public GetMemberListAdapter$MyViewHolder_ViewBinding(GetMemberListAdapter.MyViewHolder target,
                                                          View source) {
        this.target = target;

        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
        target.iv_primeuser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'iv_primeuser'", ImageView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GetMemberListAdapter.MyViewHolder target = this.target;
        // Unbind can run once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewTitle = null;
        target.checkBox = null;
        target.imageViewUserImage = null;
        target.iv_primeuser = null;
        target.layoutContent = null;
    }

}
