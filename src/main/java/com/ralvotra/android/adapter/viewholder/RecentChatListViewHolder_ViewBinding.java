/*
 * Assigns the seven @BindView fields of RecentChatListViewHolder from the row layout, and clears
 * them on unbind. Several field names differ from their ids, such as textViewTitle for tv_name and
 * textViewFollow for textViewAction, so the id decides which view each field gets, not the field
 * name.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class RecentChatListViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind.
   */
  private RecentChatListViewHolder target;

  public RecentChatListViewHolder_ViewBinding(RecentChatListViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of a different class, throws here, so layout changes show up when
    // the holder is created.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textViewTitle'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.textViewFollow = Utils.findRequiredViewAsType(source, R.id.textViewAction, "field 'textViewFollow'", TextView.class);
    target.layoutAction = Utils.findRequiredView(source, R.id.layoutAction, "field 'layoutAction'");
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    target.imagePrimeUser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'imagePrimeUser'", ImageView.class);
    target.cellBackgroundClick = Utils.findRequiredViewAsType(source, R.id.ll_cellClick, "field 'cellBackgroundClick'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecentChatListViewHolder target = this.target;
    // Guards against a second unbind, because target is cleared on the first call.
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
