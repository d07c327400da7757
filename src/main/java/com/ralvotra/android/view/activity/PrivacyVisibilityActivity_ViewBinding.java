/*
 * ButterKnife.bind(activity) builds this binder. It finds each @BindView control of
 * PrivacyVisibilityActivity by id in the window's decor view, stores it in the activity's field,
 * and wires the back image to imageViewBack through a debounced click listener. unbind reverses
 * this: it nulls those fields, removes the back click listener, and may run only once.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class PrivacyVisibilityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PrivacyVisibilityActivity target;

  /**
   * Kept only so that unbind can remove the click listener it set on the back image.
   */
  private View imageViewBackView;

  public PrivacyVisibilityActivity_ViewBinding(PrivacyVisibilityActivity target) {
    // Using the decor view as the source lets the lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyVisibilityActivity_ViewBinding(final PrivacyVisibilityActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception whose message names the field if the id is missing from
    // the layout or the view has another type.
    target.toggle_showon_explore_page = Utils.findRequiredViewAsType(source, R.id.toggle_showon_explore_page, "field 'toggle_showon_explore_page'", SwitchCompat.class);
    target.toggle_account_private = Utils.findRequiredViewAsType(source, R.id.toggle_account_private, "field 'toggle_account_private'", SwitchCompat.class);
    target.toggle_recieve_comments = Utils.findRequiredViewAsType(source, R.id.toggle_recieve_comments, "field 'toggle_recieve_comments'", SwitchCompat.class);
    target.linierAnyone = Utils.findRequiredViewAsType(source, R.id.linierAnyone, "field 'linierAnyone'", LinearLayout.class);
    target.linierWithInMySchool = Utils.findRequiredViewAsType(source, R.id.linierWithInMySchool, "field 'linierWithInMySchool'", LinearLayout.class);
    target.linierOnlyAccounts = Utils.findRequiredViewAsType(source, R.id.linierOnlyAccounts, "field 'linierOnlyAccounts'", LinearLayout.class);
    target.linierNoOne = Utils.findRequiredViewAsType(source, R.id.linierNoOne, "field 'linierNoOne'", LinearLayout.class);
    target.checkBoxAnyOneMyu = Utils.findRequiredViewAsType(source, R.id.checkBoxAnyOneMyu, "field 'checkBoxAnyOneMyu'", RadioButton.class);
    target.checkBoxNoone = Utils.findRequiredViewAsType(source, R.id.checkBoxNoone, "field 'checkBoxNoone'", RadioButton.class);
    target.checkBoxOnlyAccounts = Utils.findRequiredViewAsType(source, R.id.checkBoxOnlyAccounts, "field 'checkBoxOnlyAccounts'", RadioButton.class);
    target.checkBoxWithinMySchool = Utils.findRequiredViewAsType(source, R.id.checkBoxWithinMySchool, "field 'checkBoxWithinMySchool'", RadioButton.class);
    target.cardviewReciveComment = Utils.findRequiredViewAsType(source, R.id.cardviewReciveComment, "field 'cardviewReciveComment'", CardView.class);
    // The back image is looked up only to attach the click handler; it is not stored in the
    // activity's imageViewBack field.
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'imageViewBack'");
    imageViewBackView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls imageViewBack and
    // finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyVisibilityActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggle_showon_explore_page = null;
    target.toggle_account_private = null;
    target.toggle_recieve_comments = null;
    target.linierAnyone = null;
    target.linierWithInMySchool = null;
    target.linierOnlyAccounts = null;
    target.linierNoOne = null;
    target.checkBoxAnyOneMyu = null;
    target.checkBoxNoone = null;
    target.checkBoxOnlyAccounts = null;
    target.checkBoxWithinMySchool = null;
    target.cardviewReciveComment = null;

    // Removing the listener drops its reference to the activity held by the view before the view
    // reference is cleared.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
