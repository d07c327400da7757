/*
 * Connects the activity's annotated view fields and its click handler to views looked up by id,
 * and undoes that on unbind. The constructor fills toolbar, both recycler views and
 * textViewContinue. It routes clicks on the continue view to textViewContinue through a debouncing
 * listener. unbind nulls those fields and removes the listener.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class CreateGroupChatSelectUserActivity_ViewBinding implements Unbinder {
  private CreateGroupChatSelectUserActivity target;

  private View textViewContinueView;

  /**
   * Uses the window's decor view, which contains the whole content layout, as the root for every
   * lookup.
   */
  public CreateGroupChatSelectUserActivity_ViewBinding(CreateGroupChatSelectUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateGroupChatSelectUserActivity_ViewBinding(final CreateGroupChatSelectUserActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name when the id is missing or the view has another
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    target.recyclerViewSelectedUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewSelectedUsers, "field 'recyclerViewSelectedUsers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.textViewContinue, "field 'textViewContinue' and method 'textViewContinue'");
    target.textViewContinue = Utils.castView(view, R.id.textViewContinue, "field 'textViewContinue'", TextView.class);
    textViewContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textViewContinue(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateGroupChatSelectUserActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerViewUsers = null;
    target.recyclerViewSelectedUsers = null;
    target.textViewContinue = null;

    textViewContinueView.setOnClickListener(null);
    textViewContinueView = null;
  }
}
