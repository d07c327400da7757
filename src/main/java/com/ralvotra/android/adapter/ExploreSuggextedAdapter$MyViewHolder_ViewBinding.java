/*
 * Wires the five views of an ExploreSuggextedAdapter user row into the holder's public fields and
 * clears them on unbind. Each lookup is required, so a missing id or a view of another type makes
 * the constructor throw rather than leave a field null.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ExploreSuggextedAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ExploreSuggextedAdapter.MyViewHolder target;

    public ExploreSuggextedAdapter$MyViewHolder_ViewBinding(ExploreSuggextedAdapter.MyViewHolder target, View source) {
        this.target = target;
        // Field names differ from the layout ids: textViewTitle comes from adapter_txtName,
        // textViewFollow from btn_follow, and cellBackGround from iv_cell_background, which must
        // be a RelativeLayout.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.adapter_txtName, "field 'textViewTitle'", TextView.class);
        target.textViewFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'textViewFollow'", TextView.class);
        target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.adapter_ItemImg, "field 'imageViewUserImage'", ImageView.class);
        target.ivmageview_primeuser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'ivmageview_primeuser'", ImageView.class);
        target.cellBackGround = Utils.findRequiredViewAsType(source, R.id.iv_cell_background, "field 'cellBackGround'", RelativeLayout.class);
    }

    public void unbind() {
        ExploreSuggextedAdapter.MyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind call fail the already-cleared
        // check.
        this.target = null;
        target.textViewTitle = null;
        target.textViewFollow = null;
        target.imageViewUserImage = null;
        target.ivmageview_primeuser = null;
        target.cellBackGround = null;
    }
}
