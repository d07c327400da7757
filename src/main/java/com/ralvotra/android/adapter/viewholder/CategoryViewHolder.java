/*
 * Shows one selectable category term. bind writes the term's name, shows the check mark only when
 * the term is checked, and forwards taps on the row to a ViewClickListener with the term and its
 * position.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.rest.model.CategoryTerm;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.textViewTitle)
  public TextView textViewTitle;
  @BindView(R.id.relativeCategory)
  public RelativeLayout relativeCategory;
  @BindView(R.id.imageViewChecked)
  public ImageView imageViewChecked;

  public View viewRoot;

  public CategoryViewHolder(View view) {
    super(view);
    viewRoot = view;
    ButterKnife.bind(this, view);
  }

  public void bind(final CategoryTerm model, int pos, ViewClickListener onItemClickListener) {
    // With a null model, a recycled holder keeps its previous text and check state. The click
    // listener is still installed and passes the null model along.
    if (model != null) {
      textViewTitle.setText(model.getName());
      if (model.isChecked()) {
        imageViewChecked.setVisibility(View.VISIBLE);
      } else {
        // GONE rather than INVISIBLE, so the check mark takes no space when the term is unchecked.
        imageViewChecked.setVisibility(View.GONE);
      }
    }

    relativeCategory.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        onItemClickListener.onItemClick(relativeCategory, v, model, pos);
      }
    });
  }
}
