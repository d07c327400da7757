/*
 * Binds seven fields of a TaggingSearchResultBaseAdapter.MyViewHolder. Three TextViews hold the
 * title, subtitle and hashtag, two ImageViews hold the user picture and premium badge, and two
 * plain container views hold the user and hashtag sections. The containers use findRequiredView
 * because they need no cast. unbind nulls every field and the target, so a second call throws
 * IllegalStateException.
 */
package com.ralvotra.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class TaggingSearchResultBaseAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TaggingSearchResultBaseAdapter.MyViewHolder target;

  public TaggingSearchResultBaseAdapter$MyViewHolder_ViewBinding(
      TaggingSearchResultBaseAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewSubtitle = Utils.findRequiredViewAsType(source, R.id.textViewSubtitle, "field 'textViewSubtitle'", TextView.class);
    target.textViewHashTag = Utils.findRequiredViewAsType(source, R.id.textViewHashTag, "field 'textViewHashTag'", TextView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);
    // The imageViewPrimeUser field is bound to the view with id iv_primeuser, so the field name
    // and the layout id differ.
    target.imageViewPrimeUser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'imageViewPrimeUser'", ImageView.class);
    target.layoutUser = Utils.findRequiredView(source, R.id.layoutUser, "field 'layoutUser'");
    target.layoutHashTag = Utils.findRequiredView(source, R.id.layoutHashTag, "field 'layoutHashTag'");
  }

  @Override
  public void unbind() {
    TaggingSearchResultBaseAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewSubtitle = null;
    target.textViewHashTag = null;
    target.imageViewUserImage = null;
    target.imageViewPrimeUser = null;
    target.layoutUser = null;
    target.layoutHashTag = null;
  }
}
