/*
 * Holds the add-category row of a list. The constructor binds the views, hides the row for users
 * whose type id is 5, and hands the label to the font helper's Roboto medium setter. bind routes
 * taps on the row to a listener along with the item and its position.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.rest.model.CategoryModel;
import com.ralvotra.android.utils.TempStorage;

public class CategoryAddViewHolder extends RecyclerView.ViewHolder {

  public View viewRoot;
  @BindView(R.id.add_board)
  public TextView add_board;
  @BindView(R.id.layoutAddCategory)
  public LinearLayout layoutAddCategory;
  private Context context;
  private int padding;
  private final RefrenceWrapper referenceWrapper;

  public CategoryAddViewHolder(View view) {
    super(view);
    viewRoot = view;
    context = view.getContext();
    ButterKnife.bind(this, view);
    padding = (int) context.getResources().getDimension(R.dimen.board_item_padding_adjustment);
    // Checked once at construction from the stored user details, so the row stays hidden on every
    // later bind of this holder. The stored user detail model must be present when the holder is
    // created.
    if (TempStorage.getUserDetailModel().getUserTypeId() == 5)
      layoutAddCategory.setVisibility(View.GONE);
    referenceWrapper = RefrenceWrapper.getRefrenceWrapper(view.getContext());
    referenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(view.getContext(), add_board);
  }

  public void bind(final CategoryModel boardModel, final int position, final CategoryAddOnItemClickListener onItemClickListener, RecyclerView.Adapter adapter) {

    // Each bind replaces the previous click listener, so a recycled holder reports the current
    // item and position rather than those it was first bound with.
    layoutAddCategory.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        onItemClickListener.onItemClickCategoryAdd(viewRoot, layoutAddCategory, boardModel, position);
      }
    });

  }

  /**
   * Receives the root view, the tapped row, the bound item and its position.
   */
  public interface CategoryAddOnItemClickListener {
    void onItemClickCategoryAdd(View viewRoot, View layoutShare, CategoryModel boardModel, int position);
  }
}
