/*
 * Binds TroubleShootingActivity's views for ButterKnife. The constructor finds the four views
 * under the source view, and it fails if any one is missing or has the wrong type. It also routes
 * clicks on the back image to imageViewBack through a debouncing listener. unbind clears all of
 * these again.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class TroubleShootingActivity_ViewBinding implements Unbinder {
  private TroubleShootingActivity target;

  /**
   * Keeps the back image so that unbind can remove its click listener.
   */
  private View view7f0a01de;

  public TroubleShootingActivity_ViewBinding(TroubleShootingActivity target) {
    // When only the activity is given, the views are searched under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TroubleShootingActivity_ViewBinding(final TroubleShootingActivity target,
      View source) {
    this.target = target;

    View view;
    target.textViewIssueNotification = Utils.findRequiredViewAsType(source, R.id.textViewIssueNotification, "field 'textViewIssueNotification'", TextView.class);
    target.textViewIssueChat = Utils.findRequiredViewAsType(source, R.id.textViewIssueChat, "field 'textViewIssueChat'", TextView.class);
    target.textViewIssueReset = Utils.findRequiredViewAsType(source, R.id.textViewIssueReset, "field 'textViewIssueReset'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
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
    TroubleShootingActivity target = this.target;
    // Bindings can be cleared once; a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.textViewIssueNotification = null;
    target.textViewIssueChat = null;
    target.textViewIssueReset = null;
    target.imageViewBack = null;

    view7f0a01de.setOnClickListener(null);
    view7f0a01de = null;
  }
}
