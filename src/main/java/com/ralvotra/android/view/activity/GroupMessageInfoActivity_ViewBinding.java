/*
 * Binds a GroupMessageInfoActivity to its layout. The constructor finds the two RecyclerViews by
 * id and stores them in the activity's fields, then gives the back image a debounced click
 * listener that calls the activity's imageViewBack. unbind clears those fields and the listener,
 * and a second call throws.
 */
package com.ralvotra.android.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class GroupMessageInfoActivity_ViewBinding implements Unbinder {
  private GroupMessageInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same back image view.
   */
  private View view7f0a01de;

  public GroupMessageInfoActivity_ViewBinding(GroupMessageInfoActivity target) {
    // Searches from the window's decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMessageInfoActivity_ViewBinding(final GroupMessageInfoActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewReadBy = Utils.findRequiredViewAsType(source, R.id.recyclerViewReadBy, "field 'recyclerViewReadBy'", RecyclerView.class);
    target.recyclerViewMessages = Utils.findRequiredViewAsType(source, R.id.recyclerViewMessages, "field 'recyclerViewMessages'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'imageViewBack'");
    view7f0a01de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupMessageInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewReadBy = null;
    target.recyclerViewMessages = null;

    view7f0a01de.setOnClickListener(null);
    view7f0a01de = null;
  }
}
