/*
 * Binds AddTermActivity's view fields and its back-button click to IDs in the layout, and can undo
 * that binding. The constructor looks up each required view under the given root and assigns the
 * matching field, then sets a debouncing listener on imageViewBack that calls back(). unbind()
 * nulls those fields, removes the listener, and may run only once.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class AddTermActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target means the bindings were already released.
   */
  private AddTermActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View imageViewBackView;

  public AddTermActivity_ViewBinding(AddTermActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddTermActivity_ViewBinding(final AddTermActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is missing or of another type; the string names the
    // field in that error.
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.imageViewDone = Utils.findRequiredViewAsType(source, R.id.imageViewDone, "field 'imageViewDone'", ImageView.class);
    target.termYearSpinner = Utils.findRequiredViewAsType(source, R.id.termYearSpinner, "field 'termYearSpinner'", Spinner.class);
    target.editTextTermTitle = Utils.findRequiredViewAsType(source, R.id.editTextTermTitle, "field 'editTextTermTitle'", AppCompatEditText.class);
    target.addCategory = Utils.findRequiredViewAsType(source, R.id.addCategory, "field 'addCategory'", LinearLayout.class);
    target.textAddEditCategory = Utils.findRequiredViewAsType(source, R.id.textAddEditCategory, "field 'textAddEditCategory'", TextView.class);
    target.recyclerViewCategoryTerm = Utils.findRequiredViewAsType(source, R.id.recyclerViewCategoryTerm, "field 'recyclerViewCategoryTerm'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'back'");
    imageViewBackView = view;
    // The debouncing listener ignores quick repeat taps, so one double tap does not call back
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddTermActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeader = null;
    target.imageViewDone = null;
    target.termYearSpinner = null;
    target.editTextTermTitle = null;
    target.addCategory = null;
    target.textAddEditCategory = null;
    target.recyclerViewCategoryTerm = null;

    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
