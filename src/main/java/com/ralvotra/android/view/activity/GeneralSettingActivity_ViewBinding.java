/*
 * Connects GeneralSettingActivity's annotated fields to the views in its layout and routes
 * back-arrow taps to its imageViewBack method; unbind undoes both. The one-argument constructor
 * looks views up from the activity window's decor view, so setContentView must already have run.
 * Each lookup is required and throws if the id is absent from the layout.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class GeneralSettingActivity_ViewBinding implements Unbinder {
  private GeneralSettingActivity target;

  /**
   * Kept so unbind can still remove the click listener after the target's fields have been
   * cleared.
   */
  private View imageViewBackView;

  @UiThread
  public GeneralSettingActivity_ViewBinding(GeneralSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralSettingActivity_ViewBinding(final GeneralSettingActivity target, View source) {
    this.target = target;

    View view;
    target.aboutus = Utils.findRequiredViewAsType(source, R.id.aboutus, "field 'aboutus'", TextView.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.privacy_policy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacy_policy'", TextView.class);
    target.twittername = Utils.findRequiredViewAsType(source, R.id.twittername, "field 'twittername'", TextView.class);
    // One lookup serves both the field and the click method, hence the combined description in the
    // error text.
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    imageViewBackView = view;
    // The debouncing listener drops further taps until the main thread's next pass, so a quick
    // double tap calls imageViewBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSettingActivity target = this.target;
    // A second call fails here because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutus = null;
    target.language = null;
    target.account = null;
    target.privacy_policy = null;
    target.twittername = null;
    target.imageViewBack = null;

    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
