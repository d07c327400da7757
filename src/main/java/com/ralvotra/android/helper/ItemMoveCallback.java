package com.ralvotra.android.helper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.adapter.NameListAdapter;

/**
 * ItemTouchHelper callback for sorting the name list by drag: rows move up and down, nothing is
 * swiped away. The drag starts from the row's handle (the adapter calls startDrag), not from a
 * long press; only name rows can be dragged, not the header. Each step of the drag and its start
 * and end go to the adapter through {@link ItemTouchHelperContract}.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract adapter;

    public ItemMoveCallback(ItemTouchHelperContract adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof NameListAdapter.MyViewHolder)) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The header row is never a drop target.
        if (!(target instanceof NameListAdapter.MyViewHolder)) {
            return false;
        }
        adapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof NameListAdapter.MyViewHolder) {
            adapter.onRowSelected((NameListAdapter.MyViewHolder) viewHolder, viewHolder.getAdapterPosition());
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof NameListAdapter.MyViewHolder) {
            adapter.onRowClear((NameListAdapter.MyViewHolder) viewHolder, viewHolder.getAdapterPosition());
        }
    }

    /**
     * Implemented by the name list adapter to move its rows and mark the dragged one.
     */
    public interface ItemTouchHelperContract {

        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(NameListAdapter.MyViewHolder myViewHolder, int position);

        void onRowClear(NameListAdapter.MyViewHolder myViewHolder, int position);
    }
}
