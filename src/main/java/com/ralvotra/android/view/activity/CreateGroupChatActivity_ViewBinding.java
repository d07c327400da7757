/*
 * Binds the group chat screen's views to its fields and routes taps on the photo area, back arrow
 * and save button to its handler methods. The constructor finds each view under the root and
 * assigns it. It keeps the three clickable views so unbind can drop their listeners and null every
 * field; unbind can run only once.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class CreateGroupChatActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings are already cleared.
   */
  private CreateGroupChatActivity target;

  /**
   * This and the next two views are kept only so unbind can remove the click listeners set on
   * them.
   */
  private View layoutPhotoView;

  private View imageViewBackView;

  private View textViewSaveView;

  public CreateGroupChatActivity_ViewBinding(CreateGroupChatActivity target) {
    // The decor view is the search root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CreateGroupChatActivity_ViewBinding(final CreateGroupChatActivity target, View source) {
    this.target = target;

    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    View view;
    // Required lookups throw if the id is absent; the description names both the field and the
    // click method for that message.
    view = Utils.findRequiredView(source, R.id.layoutPhoto, "field 'layoutPhoto' and method 'layoutPhoto'");
    target.layoutPhoto = view;
    layoutPhotoView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap calls layoutPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutPhoto(p0);
      }
    });
    target.imageViewPhoto = Utils.findRequiredViewAsType(source, R.id.imageViewPhoto, "field 'imageViewPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    // castView checks the type of the view already found, because the same view also serves as the
    // click source.
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    imageViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
    target.progressBarSave = Utils.findRequiredViewAsType(source, R.id.progressBarSave, "field 'progressBarSave'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.textViewSave, "field 'textViewSave' and method 'textViewSave'");
    target.textViewSave = Utils.castView(view, R.id.textViewSave, "field 'textViewSave'", TextView.class);
    textViewSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textViewSave(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateGroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewUsers = null;
    target.layoutPhoto = null;
    target.imageViewPhoto = null;
    target.imageViewBack = null;
    target.editTextName = null;
    target.progressBarSave = null;
    target.textViewSave = null;

    // Listeners are removed so the views no longer hold references to the target.
    layoutPhotoView.setOnClickListener(null);
    layoutPhotoView = null;
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
    textViewSaveView.setOnClickListener(null);
    textViewSaveView = null;
  }
}
