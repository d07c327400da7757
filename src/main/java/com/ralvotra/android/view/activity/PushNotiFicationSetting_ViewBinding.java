/*
 * Looks up the five notification switches and the back image by id, stores them in the activity's
 * fields, and sends clicks on the back image to the activity's imageViewBack method. unbind clears
 * the fields, removes the click listener from the view it was set on, and can run only once per
 * binding.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class PushNotiFicationSetting_ViewBinding implements Unbinder {
  private PushNotiFicationSetting target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View imageViewBackClickView;

  public PushNotiFicationSetting_ViewBinding(PushNotiFicationSetting target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PushNotiFicationSetting_ViewBinding(final PushNotiFicationSetting target, View source) {
    this.target = target;

    // Throws if a switch id is missing from the layout or the view is not a SwitchCompat.
    target.toggleMesseges = Utils.findRequiredViewAsType(source, R.id.toggle_messages, "field 'toggleMesseges'", SwitchCompat.class);
    target.toggleNewpost = Utils.findRequiredViewAsType(source, R.id.toggle_newpost, "field 'toggleNewpost'", SwitchCompat.class);
    target.toggleLikes = Utils.findRequiredViewAsType(source, R.id.toggle_likes, "field 'toggleLikes'", SwitchCompat.class);
    target.toggleComments = Utils.findRequiredViewAsType(source, R.id.toggle_comments, "field 'toggleComments'", SwitchCompat.class);
    target.toggleFollowing = Utils.findRequiredViewAsType(source, R.id.toggle_following, "field 'toggleFollowing'", SwitchCompat.class);
    // The view is found first and then cast in a separate step, because the uncast view is also
    // needed to attach the click listener.
    View view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    imageViewBackClickView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still waiting
    // to be handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PushNotiFicationSetting target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleMesseges = null;
    target.toggleNewpost = null;
    target.toggleLikes = null;
    target.toggleComments = null;
    target.toggleFollowing = null;
    target.imageViewBack = null;

    // Detaches the click listener so the view no longer calls into the activity after unbind.
    imageViewBackClickView.setOnClickListener(null);
    imageViewBackClickView = null;
  }
}
