/*
 * Binds the title and subtitle TextViews and the user-image ImageView of a
 * TaggingSearchResultAdapter.MyViewHolder to views found by id in the row, and nulls all three on
 * unbind. Each lookup throws if its id is missing or the view has the wrong type, and names the
 * field from its description string. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class TaggingSearchResultAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TaggingSearchResultAdapter.MyViewHolder target;

  public TaggingSearchResultAdapter$MyViewHolder_ViewBinding(TaggingSearchResultAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewSubtitle = Utils.findRequiredViewAsType(source, R.id.textViewSubtitle, "field 'textViewSubtitle'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaggingSearchResultAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewSubtitle = null;
    target.imageViewUserImage = null;
  }
}
