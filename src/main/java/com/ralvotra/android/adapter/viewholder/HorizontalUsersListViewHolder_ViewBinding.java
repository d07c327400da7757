/*
 * Looks up the inner RecyclerView, progress bar and title of a HorizontalUsersListViewHolder by id
 * and assigns them to its fields. Lookup fails on a missing or mistyped view. unbind drops the
 * holder and nulls the fields, and may succeed only once.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class HorizontalUsersListViewHolder_ViewBinding implements Unbinder {
  private HorizontalUsersListViewHolder target;

  public HorizontalUsersListViewHolder_ViewBinding(HorizontalUsersListViewHolder target,
      View source) {
    this.target = target;

    target.recyclerViewUser = Utils.findRequiredViewAsType(source, R.id.recyclerViewUser, "field 'recyclerViewUser'", RecyclerView.class);
    target.progressBarUser = Utils.findRequiredViewAsType(source, R.id.progressBarUser, "field 'progressBarUser'", ProgressBar.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HorizontalUsersListViewHolder target = this.target;
    // Calling unbind a second time throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewUser = null;
    target.progressBarUser = null;
    target.textViewTitle = null;
  }
}
