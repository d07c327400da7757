/*
 * Links SchoolLevelList's public view fields to views in a layout and detaches them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any given root. ButterKnife's findRequiredViewAsType throws when an id is missing or
 * has another type, so the layout must contain all nine views. unbind nulls each field and works
 * once per binding.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class SchoolLevelList_ViewBinding implements Unbinder {
  private SchoolLevelList target;

  public SchoolLevelList_ViewBinding(SchoolLevelList target) {
    // The decor view only holds the content after setContentView, so binding must come after it.
    this(target, target.getWindow().getDecorView());
  }

  public SchoolLevelList_ViewBinding(SchoolLevelList target, View source) {
    this.target = target;

    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.textViewSave = Utils.findRequiredViewAsType(source, R.id.textViewSave, "field 'textViewSave'", TextView.class);
    target.imageViewSearchCancel = Utils.findRequiredViewAsType(source, R.id.imageViewSearchCancel, "field 'imageViewSearchCancel'", ImageView.class);
    target.autoEditTextSearch = Utils.findRequiredViewAsType(source, R.id.autoEditTextSearch, "field 'autoEditTextSearch'", EditText.class);
    target.cardviewsearch = Utils.findRequiredViewAsType(source, R.id.cardviewsearch, "field 'cardviewsearch'", CardView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SchoolLevelList target = this.target;
    // Nulling target right after this check makes a second unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity sees null.
    target.recyclerViewUsers = null;
    target.imageViewBack = null;
    target.progressBarContent = null;
    target.textViewHeader = null;
    target.textViewSave = null;
    target.imageViewSearchCancel = null;
    target.autoEditTextSearch = null;
    target.cardviewsearch = null;
    target.swipeRefreshLayout = null;
  }
}
