/*
 * Shows a user's boards grouped by category inside a nested two-column grid. On the user's own
 * profile, boards can also be reordered by dragging. bind fills one AdapterBoardWithCategory with
 * a header and then either the category's boards or a blank entry per category, and sizes headers
 * to both columns and boards to one. The drag callback records the first source and last target
 * positions of a drag, forwards each step to onItemMove, and calls reallyMove once on drop. While
 * a drag is active, the home screen pager swipe and pull-to-refresh are disabled.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.AdapterBoardWithCategory;
import com.ralvotra.android.adapter.ProfilePageAdapter;
import com.ralvotra.android.helper.OnStartDragListener;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.BoardWithCategory;
import com.ralvotra.android.rest.model.BoardWithCategoryModel;
import com.ralvotra.android.rest.model.CategoryHeaderModel;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.view.activity.HomeScreenActivity;

import java.util.ArrayList;
import java.util.List;

public class BoardWithCategoryViewHolder extends RecyclerView.ViewHolder implements OnStartDragListener {

  @BindView(R.id.recyclerViewBoards)
  public RecyclerView recyclerViewBoards;

  public View viewRoot;
  public boolean isMyProfile;
  public boolean isArchive;
  private AdapterBoardWithCategory adapterBoardWithCategory;
  private GridLayoutManager gridLayoutManager;
  private SwipeRefreshLayout swipeRefreshLayout;
  private Context context;
  /**
   * Pixel size of the padding dimension, truncated to an int by the cast.
   */
  public int padding;
  private final RefrenceWrapper referenceWrapper;

  public BoardWithCategoryViewHolder(Context context, SwipeRefreshLayout swipeRefreshLayout, View view, boolean isMyProfile, boolean isArchive) {
    super(view);
    viewRoot = view;
    this.isMyProfile = isMyProfile;
    this.isArchive = isArchive;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.context = context;
    ButterKnife.bind(this, view);
    padding = (int) context.getResources().getDimension(R.dimen.board_item_padding_adjustment);
    referenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);
  }

  public void bind(final ProfilePageAdapter profilePageAdapter, final BoardWithCategoryModel boardModel, final int position, final BoardViewHolder.BroadsOnItemClickListener broadsOnItemClickListener,
                   final BoardAddViewHolder.BroadAddOnItemClickListener onItemClickListener, ProfilePageAdapter.OnShowLastItemListener onShowLastItemListener, UserDetailModel userDetailModel,
                   final boolean fromExploreSearch) {
    // The first bind creates the nested adapter and registers it with the profile adapter. Later
    // binds take it back from the profile adapter, so both keep pointing at the same instance. The
    // drag helper is created and attached only on that first bind, and only for the user's own
    // profile.
    if (adapterBoardWithCategory == null) {
      adapterBoardWithCategory = new AdapterBoardWithCategory(context, onShowLastItemListener, broadsOnItemClickListener, onItemClickListener, userDetailModel, isMyProfile,this);
      if (isMyProfile) {
        mItemTouchHelper = new ItemTouchHelper(reorderingHelper);
        mItemTouchHelper.attachToRecyclerView(recyclerViewBoards);
      }
      profilePageAdapter.setAdapterBoardWithCategory(adapterBoardWithCategory);
    } else {
      adapterBoardWithCategory = profilePageAdapter.getEAdapterBoardWithCategory();
    }
    // Emptying the adapter before refilling keeps repeated binds from duplicating items.
    adapterBoardWithCategory.clearAll();
    for (BoardWithCategory category : boardModel.getBoardWithCategory()) {
      // A category gets a header only when it has a board list, and a null name is shown as
      // "Default". For example, a category with a null name and two boards yields a "Default"
      // header followed by its boards. A category with no board list gets no header, only a blank
      // entry.
      if(category.getCategoryName()!=null&&category.getBoard()!=null){
        adapterBoardWithCategory.addItem(new CategoryHeaderModel(category.getCategoryId(), category.getCategoryName(), category.isArchive()));
      }else if(category.getBoard()!=null){
        adapterBoardWithCategory.addItem(new CategoryHeaderModel(category.getCategoryId(), "Default", category.isArchive()));
      }
      if (category.getBoard() != null) {
        adapterBoardWithCategory.addBoardItem(category.getCategoryName(), category.getCategoryId(), category.getBoard());
      }else{
        adapterBoardWithCategory.addBoardItemBlank(new CategoryHeaderModel(category.getCategoryId(), category.getCategoryName(), category.isArchive()));
      }

    }

    // A fresh two-column grid manager is installed on every bind.
    gridLayoutManager = new GridLayoutManager(context, 2);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

      @Override
      public int getSpanSize(int position) {
        // Headers span both columns and boards take one column, so a header followed by two boards
        // fills two rows. Any other item type returns 0.
        if (adapterBoardWithCategory == null)
          return 0;
        Object item = adapterBoardWithCategory.getItem(position);
        if (item instanceof CategoryHeaderModel)
          return 2;
        else if (item instanceof BoardModel)
          return 1;
        else
          return 0;
      }
    });
    recyclerViewBoards.setLayoutManager(gridLayoutManager);
    recyclerViewBoards.setHasFixedSize(false);
    recyclerViewBoards.setNestedScrollingEnabled(true);
    recyclerViewBoards.setAdapter(adapterBoardWithCategory);
  }

  public List<Object> objects = new ArrayList<>();
  ItemTouchHelper.Callback reorderingHelper = new ItemTouchHelper.Callback() {

    // Adapter positions where the current drag started and where it last moved to, with -1 meaning
    // no drag is in progress. They persist across the many onMove calls of one drag and are reset
    // in clearView.
    int dragFrom = -1;
    int dragTo = -1;

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target) {
      // Only board and add-board holders may swap places, so headers never move and nothing is
      // dropped onto a header.
      if (dragged instanceof BoardViewHolder || dragged instanceof BoardAddViewHolder) {
        if (target instanceof BoardViewHolder || target instanceof BoardAddViewHolder) {
          int fromPosition = dragged.getAdapterPosition();
          int toPosition = target.getAdapterPosition();
          // Only the first onMove of a drag fixes the start. For example, dragging from 3 past 4
          // to 5 leaves dragFrom 3 and dragTo 5.
          if (dragFrom == -1) {
            dragFrom = fromPosition;
          }
          dragTo = toPosition;

          // move item in `fromPosition` to `toPosition` in adapter.
          adapterBoardWithCategory.onItemMove(dragged.getAdapterPosition(), target.getAdapterPosition());
          return true;// true if moved, false otherwise
        }
      }
      return false;
    }

    private void reallyMoved(int from, int to) {
      adapterBoardWithCategory.reallyMove(from, to);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      // Only boards can be picked up, in all four directions. Add-board and other holders return
      // 0, but add-board items can still be move targets in onMove.
      if (viewHolder instanceof BoardViewHolder) {
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
      } else if (viewHolder instanceof BoardAddViewHolder) {
        return 0;
      } else {
        return 0;
      }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      super.onSelectedChanged(viewHolder, actionState);


      boolean isActionStateDrag = actionState == ItemTouchHelper.ACTION_STATE_DRAG;

      // Block paging and pull-to-refresh while a board is being dragged
      if (context instanceof HomeScreenActivity) {
        ((HomeScreenActivity) context).viewPager.enableSwipeGesture(!isActionStateDrag);
        // Both are re-enabled when the action state leaves drag, for example back to idle on
        // release.
        swipeRefreshLayout.setEnabled(!isActionStateDrag);
      }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      super.clearView(recyclerView, viewHolder);
      // The committed move runs once per drop, from the drag's first position to its last. A drag
      // that never moved, or that ended where it began, commits nothing.
      if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {
        reallyMoved(dragFrom, dragTo);
      }
      // Resetting to -1 lets the next drag record a fresh start position.
      dragTo = -1;
      dragFrom = -1;
    }
  };


  private ItemTouchHelper mItemTouchHelper;


  @Override
  public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    // mItemTouchHelper exists only when this holder was first bound for the user's own profile, so
    // drags can be started only in that case.
    mItemTouchHelper.startDrag(viewHolder);
  }
}
