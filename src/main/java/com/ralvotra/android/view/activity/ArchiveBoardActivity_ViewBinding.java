/*
 * Binds the five views of ArchiveBoardActivity by id into its public fields and clears them on
 * unbind. Each lookup fails with an exception if the view is missing or has the wrong type, and
 * the field-name string goes into that message.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class ArchiveBoardActivity_ViewBinding implements Unbinder {
  private ArchiveBoardActivity target;

  public ArchiveBoardActivity_ViewBinding(ArchiveBoardActivity target) {
    // Searches the whole window's decor view, so it must run after setContentView has filled the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ArchiveBoardActivity_ViewBinding(ArchiveBoardActivity target, View source) {
    this.target = target;

    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'", LinearLayout.class);
    target.imageViewEmptyLayoutImage = Utils.findRequiredViewAsType(source, R.id.imageViewEmptyLayoutImage, "field 'imageViewEmptyLayoutImage'", ImageView.class);
    target.textViewEmptyLayoutText = Utils.findRequiredViewAsType(source, R.id.textViewEmptyLayoutText, "field 'textViewEmptyLayoutText'", TextView.class);
    target.recyclerViewArchivedBoards = Utils.findRequiredViewAsType(source, R.id.recyclerViewArchivedBoards, "field 'recyclerViewArchivedBoards'", RecyclerView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ArchiveBoardActivity target = this.target;
    // unbind works only once: the target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNoData = null;
    target.imageViewEmptyLayoutImage = null;
    target.textViewEmptyLayoutText = null;
    target.recyclerViewArchivedBoards = null;
    target.progressBarContent = null;
  }
}
