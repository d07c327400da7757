/*
 * Binds the icon, the text views and both buttons of DocOpenerNotFound to views found by id. It
 * attaches debouncing click listeners that call buttonGoClick and buttonCancelClick. unbind clears
 * every field and both listeners, and a second unbind throws because the first one clears the
 * target.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class DocOpenerNotFound_ViewBinding implements Unbinder {
  private DocOpenerNotFound target;

  private View buttonGoView;

  private View buttonCancelView;

  /**
   * Uses the window's decor view as the root searched for each id.
   */
  public DocOpenerNotFound_ViewBinding(DocOpenerNotFound target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocOpenerNotFound_ViewBinding(final DocOpenerNotFound target, View source) {
    this.target = target;

    View view;
    target.imageViewDocType = Utils.findRequiredViewAsType(source, R.id.imageViewDocType, "field 'imageViewDocType'", ImageView.class);
    target.textViewDesc = Utils.findRequiredViewAsType(source, R.id.textViewDesc, "field 'textViewDesc'", TextView.class);
    target.textViewDocType = Utils.findRequiredViewAsType(source, R.id.textViewDocType, "field 'textViewDocType'", TextView.class);
    // The view is looked up once and kept both as the typed field and in buttonGoView, so unbind
    // can later remove its listener.
    view = Utils.findRequiredView(source, R.id.buttonGo, "field 'buttonGo' and method 'buttonGoClick'");
    target.buttonGo = Utils.castView(view, R.id.buttonGo, "field 'buttonGo'", Button.class);
    buttonGoView = view;
    // The debouncing listener ignores a click that follows right after another, so a quick double
    // tap does not call buttonGoClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonGoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'buttonCancelClick'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonCancelClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DocOpenerNotFound target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewDocType = null;
    target.textViewDesc = null;
    target.textViewDocType = null;
    target.buttonGo = null;
    target.buttonCancel = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    buttonGoView.setOnClickListener(null);
    buttonGoView = null;
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
  }
}
