/*
 * Looks up the name text, more button and top layout of an ItemBoardCategoryHeaderViewHolder by id
 * and assigns them to its fields. Lookup fails on a missing or mistyped view. unbind drops the
 * holder, nulls those fields and may succeed only once.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ItemBoardCategoryHeaderViewHolder_ViewBinding implements Unbinder {
  private ItemBoardCategoryHeaderViewHolder target;

  public ItemBoardCategoryHeaderViewHolder_ViewBinding(
      ItemBoardCategoryHeaderViewHolder target, View source) {
    this.target = target;

    target.textViewCategoryName = Utils.findRequiredViewAsType(source, R.id.textViewCategoryName, "field 'textViewCategoryName'", TextView.class);
    target.imageViewMore = Utils.findRequiredViewAsType(source, R.id.imageViewMore, "field 'imageViewMore'", ImageView.class);
    target.relative_top = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relative_top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ItemBoardCategoryHeaderViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCategoryName = null;
    target.imageViewMore = null;
    target.relative_top = null;
  }
}
