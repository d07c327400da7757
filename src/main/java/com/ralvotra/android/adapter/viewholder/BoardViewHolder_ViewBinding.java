/*
 * Wires the views of a board list item into a BoardViewHolder and later releases them. The
 * constructor looks up each view by resource id in the source view and assigns it to the matching
 * holder field. ButterKnife's lookup fails if a view is missing or has the wrong type. unbind
 * clears the same fields and drops the holder reference, so a given binding can be unbound only
 * once.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class BoardViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private BoardViewHolder target;

  public BoardViewHolder_ViewBinding(BoardViewHolder target, View source) {
    this.target = target;

    target.textViewAction = Utils.findRequiredViewAsType(source, R.id.textViewAction, "field 'textViewAction'", TextView.class);
    target.textViewPostCount = Utils.findRequiredViewAsType(source, R.id.textViewPostCount, "field 'textViewPostCount'", TextView.class);
    target.textViewFollowerCount = Utils.findRequiredViewAsType(source, R.id.textViewFollowerCount, "field 'textViewFollowerCount'", TextView.class);
    target.textViewBoardName = Utils.findRequiredViewAsType(source, R.id.textViewBoardName, "field 'textViewBoardName'", TextView.class);
    target.imageViewOptions = Utils.findRequiredViewAsType(source, R.id.imageViewOptions, "field 'imageViewOptions'", ImageView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.imageViewPrivate = Utils.findRequiredViewAsType(source, R.id.imageViewPrivate, "field 'imageViewPrivate'", ImageView.class);
    target.progressBarAction = Utils.findRequiredViewAsType(source, R.id.progressBarAction, "field 'progressBarAction'", ProgressBar.class);
    target.layoutAction = Utils.findRequiredViewAsType(source, R.id.layoutAction, "field 'layoutAction'", FrameLayout.class);
    target.imageViewAdmin1 = Utils.findRequiredViewAsType(source, R.id.imageViewAdmin1, "field 'imageViewAdmin1'", ImageView.class);
    target.imageViewAdmin2 = Utils.findRequiredViewAsType(source, R.id.imageViewAdmin2, "field 'imageViewAdmin2'", ImageView.class);
    target.imageViewAdmin3 = Utils.findRequiredViewAsType(source, R.id.imageViewAdmin3, "field 'imageViewAdmin3'", ImageView.class);
    target.textViewAdminCount = Utils.findRequiredViewAsType(source, R.id.textViewAdminCount, "field 'textViewAdminCount'", TextView.class);
    // layoutAdmin is looked up without a type check, so it stays a plain View and any widget class
    // in the layout satisfies it.
    target.layoutAdmin = Utils.findRequiredView(source, R.id.layoutAdmin, "field 'layoutAdmin'");
  }

  @Override
  public void unbind() {
    BoardViewHolder target = this.target;
    // A repeated unbind finds the reference already cleared and throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be garbage collected even while the holder object itself
    // stays reachable.
    target.textViewAction = null;
    target.textViewPostCount = null;
    target.textViewFollowerCount = null;
    target.textViewBoardName = null;
    target.imageViewOptions = null;
    target.ll_top = null;
    target.imageViewPrivate = null;
    target.progressBarAction = null;
    target.layoutAction = null;
    target.imageViewAdmin1 = null;
    target.imageViewAdmin2 = null;
    target.imageViewAdmin3 = null;
    target.textViewAdminCount = null;
    target.layoutAdmin = null;
  }
}
