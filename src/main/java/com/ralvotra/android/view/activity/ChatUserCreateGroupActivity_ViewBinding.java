/*
 * Connects a ChatUserCreateGroupActivity to the views of its layout. The constructor finds seven
 * views by resource id under a source view and stores each in an activity field, and unbind sets
 * those fields back to null. The one-argument constructor searches the activity window's decor
 * view, so the content view must already be set. Each instance can be unbound only once.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ChatUserCreateGroupActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private ChatUserCreateGroupActivity target;

  public ChatUserCreateGroupActivity_ViewBinding(ChatUserCreateGroupActivity target) {
    // Searches from the window's decor view, so the layout must already be inflated or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ChatUserCreateGroupActivity_ViewBinding(ChatUserCreateGroupActivity target, View source) {
    this.target = target;

    // Each lookup throws if no view has the id or the view is not of the requested class; the
    // quoted field name appears in that error.
    target.imageUser = Utils.findRequiredViewAsType(source, R.id.imageUser, "field 'imageUser'", ImageView.class);
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.textViewRelation = Utils.findRequiredViewAsType(source, R.id.textViewRelation, "field 'textViewRelation'", TextView.class);
    target.textViewAddmemberToConversation = Utils.findRequiredViewAsType(source, R.id.textViewAddmemberToConversation, "field 'textViewAddmemberToConversation'", TextView.class);
    target.imageViewOption = Utils.findRequiredViewAsType(source, R.id.imageViewOption, "field 'imageViewOption'", ImageView.class);
    target.imageViewAddConversation = Utils.findRequiredViewAsType(source, R.id.imageViewAddConversation, "field 'imageViewAddConversation'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatUserCreateGroupActivity target = this.target;
    // Reading and clearing target before the fields makes a repeated unbind fail loudly instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageUser = null;
    target.imageViewBack = null;
    target.textViewHeader = null;
    target.textViewRelation = null;
    target.textViewAddmemberToConversation = null;
    target.imageViewOption = null;
    target.imageViewAddConversation = null;
  }
}
