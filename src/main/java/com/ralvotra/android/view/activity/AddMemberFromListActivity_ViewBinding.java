/*
 * Connects AddMemberFromListActivity's fields to the views in its layout and sends clicks on the
 * back image to the activity's imageViewBack method. The one-argument constructor searches the
 * window's decor view; the two-argument one accepts any root view. unbind undoes this: it nulls
 * every field and removes the back-image click listener. It can run only once, because a second
 * call throws IllegalStateException.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AddMemberFromListActivity_ViewBinding implements Unbinder {
  private AddMemberFromListActivity target;

  /**
   * Keeps a reference to the back image so unbind can remove its click listener.
   */
  private View view7f0a01de;

  public AddMemberFromListActivity_ViewBinding(AddMemberFromListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMemberFromListActivity_ViewBinding(final AddMemberFromListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    // The back image is needed both as a field and as a click source, so it is looked up once and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    view7f0a01de = view;
    // DebouncingOnClickListener drops rapid repeated clicks and forwards the rest to the
    // activity's imageViewBack method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.tv_selecteduser = Utils.findRequiredViewAsType(source, R.id.tv_selecteduser, "field 'tv_selecteduser'", Button.class);
    target.textViewSelectAll = Utils.findRequiredViewAsType(source, R.id.textViewSelectAll, "field 'textViewSelectAll'", TextView.class);
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
  }

  @Override
  public void unbind() {
    AddMemberFromListActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewUsers = null;
    target.imageViewBack = null;
    target.progressBarContent = null;
    target.textViewHeader = null;
    target.tv_selecteduser = null;
    target.textViewSelectAll = null;
    target.layoutNoData = null;
    target.imageViewEmptyLayoutImage = null;
    target.textViewEmptyLayoutText = null;

    // The listener is removed before the reference is dropped, so the view can no longer call back
    // into the activity.
    view7f0a01de.setOnClickListener(null);
    view7f0a01de = null;
  }
}
