/*
 * Looks up the activity's views by id in a source view and assigns them to its fields. Each
 * required lookup throws if the view is absent or has the wrong type. It also attaches a debounced
 * click listener that sends back-image taps to imageViewBack. unbind reverses this by nulling the
 * fields and removing the listener, and it may run only once.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class CategoryListActivity_ViewBinding implements Unbinder {
  private CategoryListActivity target;

  private View imageViewBackView;

  public CategoryListActivity_ViewBinding(CategoryListActivity target) {
    // When no view is given, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryListActivity_ViewBinding(final CategoryListActivity target, View source) {
    this.target = target;

    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    View view;
    // The description string only appears in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    // Kept so unbind can remove the click listener it attaches.
    imageViewBackView = view;
    // The debouncing listener drops a repeat click that follows too quickly, so a double tap does
    // not call imageViewBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.textViewSave = Utils.findRequiredViewAsType(source, R.id.textViewSave, "field 'textViewSave'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryListActivity target = this.target;
    // A second unbind fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewUsers = null;
    target.imageViewBack = null;
    target.progressBarContent = null;
    target.textViewHeader = null;
    target.textViewSave = null;

    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
