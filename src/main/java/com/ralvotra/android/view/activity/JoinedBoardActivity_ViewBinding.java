/*
 * Connects JoinedBoardActivity to its layout: the constructor finds the list, back button and
 * content spinner under a root view and stores them in the activity's fields, and unbind clears
 * them again. A tap on the back button is forwarded to the activity's imageViewBack method through
 * a debouncing listener. The one-argument constructor uses the window's decor view as the root, so
 * the content view must already be set.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class JoinedBoardActivity_ViewBinding implements Unbinder {
  private JoinedBoardActivity target;

  private View imageViewBackView;

  public JoinedBoardActivity_ViewBinding(JoinedBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinedBoardActivity_ViewBinding(final JoinedBoardActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    imageViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    JoinedBoardActivity target = this.target;
    // A second unbind finds target already null and throws, so unbinding happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewUsers = null;
    target.imageViewBack = null;
    target.progressBarContent = null;

    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
