/*
 * Binds EditGroupChat to its layout. It looks up six views from the decor view or a given root,
 * fills the target's fields, and wires debounced click listeners on the photo area and the back
 * button to the target's layoutPhoto and imageViewBack methods. unbind clears the fields and
 * detaches both listeners, and it can run only once.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class EditGroupChat_ViewBinding implements Unbinder {
  private EditGroupChat target;

  /**
   * Kept so that unbind can remove the listener set on this view.
   */
  private View layoutPhotoClickView;

  private View imageViewBackClickView;

  public EditGroupChat_ViewBinding(EditGroupChat target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditGroupChat_ViewBinding(final EditGroupChat target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layoutPhoto, "field 'layoutPhoto' and method 'layoutPhoto'");
    target.layoutPhoto = view;
    layoutPhotoClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one is handled,
    // so a double tap does not run layoutPhoto twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutPhoto(p0);
      }
    });
    target.imageViewPhoto = Utils.findRequiredViewAsType(source, R.id.imageViewPhoto, "field 'imageViewPhoto'", ImageView.class);
    // Looked up as a plain View first because the same view also receives the click listener, then
    // cast for the typed field.
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'imageViewBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    imageViewBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewBack(p0);
      }
    });
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
    target.progressBarSave = Utils.findRequiredViewAsType(source, R.id.progressBarSave, "field 'progressBarSave'", ProgressBar.class);
    target.textViewSave = Utils.findRequiredViewAsType(source, R.id.textViewSave, "field 'textViewSave'", TextView.class);
  }

  @Override
  public void unbind() {
    EditGroupChat target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPhoto = null;
    target.imageViewPhoto = null;
    target.imageViewBack = null;
    target.editTextName = null;
    target.progressBarSave = null;
    target.textViewSave = null;

    // Removing the listeners stops the click handlers from calling into the target after it is
    // released.
    layoutPhotoClickView.setOnClickListener(null);
    layoutPhotoClickView = null;
    imageViewBackClickView.setOnClickListener(null);
    imageViewBackClickView = null;
  }
}
