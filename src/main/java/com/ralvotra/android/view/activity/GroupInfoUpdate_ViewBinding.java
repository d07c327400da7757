/*
 * Connects GroupInfoUpdate's six view fields to the views with matching ids under a root view, and
 * clears them again. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup is required, so a missing id or a wrong view type fails during binding. unbind
 * nulls every field and the stored target.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class GroupInfoUpdate_ViewBinding implements Unbinder {
  private GroupInfoUpdate target;

  /**
   * For an activity target, where the whole window holds the views.
   */
  public GroupInfoUpdate_ViewBinding(GroupInfoUpdate target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupInfoUpdate_ViewBinding(GroupInfoUpdate target, View source) {
    this.target = target;

    target.textViewGroupName = Utils.findRequiredViewAsType(source, R.id.textViewGroupName, "field 'textViewGroupName'", TextView.class);
    target.textViewEdit = Utils.findRequiredViewAsType(source, R.id.textViewEdit, "field 'textViewEdit'", TextView.class);
    target.textViewExit = Utils.findRequiredViewAsType(source, R.id.textViewExit, "field 'textViewExit'", TextView.class);
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    target.imageUser = Utils.findRequiredViewAsType(source, R.id.imageUser, "field 'imageUser'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupInfoUpdate target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewGroupName = null;
    target.textViewEdit = null;
    target.textViewExit = null;
    target.recyclerViewUsers = null;
    target.imageViewBack = null;
    target.imageUser = null;
  }
}
