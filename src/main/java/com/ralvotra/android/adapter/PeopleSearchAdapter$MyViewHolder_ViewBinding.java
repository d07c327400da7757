/*
 * Fills the eight view fields of a PeopleSearchAdapter.MyViewHolder from its inflated row layout,
 * and clears them again on unbind. These are the name and username text, the relation label, the
 * follow text, the action area, the avatar, the premium badge and the clickable cell. Each lookup
 * is required, so a layout without one of these ids fails while the holder is being built, not
 * later in bind.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class PeopleSearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PeopleSearchAdapter.MyViewHolder target;

  public PeopleSearchAdapter$MyViewHolder_ViewBinding(PeopleSearchAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textViewTitle'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    target.textViewFollow = Utils.findRequiredViewAsType(source, R.id.textViewAction, "field 'textViewFollow'", TextView.class);
    // layoutAction is fetched as a plain View, so no type check is applied to it.
    target.layoutAction = Utils.findRequiredView(source, R.id.layoutAction, "field 'layoutAction'");
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.imageViewuserprime = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'imageViewuserprime'", ImageView.class);
    target.cellBackgroundClick = Utils.findRequiredViewAsType(source, R.id.ll_cellClick, "field 'cellBackgroundClick'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PeopleSearchAdapter.MyViewHolder target = this.target;
    // Clearing this.target first makes any second unbind call throw instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.tvUsername = null;
    target.tvRelation = null;
    target.textViewFollow = null;
    target.layoutAction = null;
    target.imageViewUserImage = null;
    target.imageViewuserprime = null;
    target.cellBackgroundClick = null;
  }
}
