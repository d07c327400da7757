/*
 * Attaches the search result row's seven view fields to the views with matching ids in the
 * inflated row, and detaches them on unbind. Any missing id, or a view of another class, makes
 * construction fail, so the row layout has to keep every id listed here.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ExploreSearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ExploreSearchAdapter.MyViewHolder target;

    public ExploreSearchAdapter$MyViewHolder_ViewBinding(ExploreSearchAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Field names and view ids differ here: textViewTitle is tv_name and textViewFollow is
        // textViewAction, so renaming either side means updating both this lookup and the holder's
        // BindView annotation.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textViewTitle'", TextView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.textViewFollow = Utils.findRequiredViewAsType(source, R.id.textViewAction, "field 'textViewFollow'", TextView.class);
        // layoutAction is looked up as a plain View, so no type check applies to it.
        target.layoutAction = Utils.findRequiredView(source, R.id.layoutAction, "field 'layoutAction'");
        target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
        target.imagePrimeUser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'imagePrimeUser'", ImageView.class);
        target.cellBackgroundClick = Utils.findRequiredViewAsType(source, R.id.ll_cellClick, "field 'cellBackgroundClick'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExploreSearchAdapter.MyViewHolder target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewTitle = null;
        target.tvUsername = null;
        target.textViewFollow = null;
        target.layoutAction = null;
        target.imageViewUserImage = null;
        target.imagePrimeUser = null;
        target.cellBackgroundClick = null;
    }
}
