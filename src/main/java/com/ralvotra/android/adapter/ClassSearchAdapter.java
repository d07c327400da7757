/*
 * Shows a list of BoardModel items with a single row type, each drawn by BoardViewHolder. addItems
 * replaces the held list's contents in place, and listEnd asks for a full redraw when the list is
 * not empty. Row clicks go to the listener taken from the BoardsListenerHelper passed in, which is
 * read once when the adapter is built.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.BoardViewHolder;
import com.ralvotra.android.helper.BoardsListenerHelper;
import com.ralvotra.android.rest.model.BoardModel;

import java.util.List;

public class ClassSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so addItems clears and refills the caller's own list.
     */
    private List<BoardModel> boardModels;

    private OnItemClickListener onItemClickListener;
    private BoardViewHolder.BroadsOnItemClickListener broadsOnItemClickListener;

    private Context mContext;

    public ClassSearchAdapter(Context context, List<BoardModel> boardModels, OnItemClickListener onItemClickListener, BoardsListenerHelper boardsListener) {
        this.boardModels = boardModels;
        this.onItemClickListener = onItemClickListener;
        this.broadsOnItemClickListener = boardsListener.getBroadsOnItemClickListener();
        mContext = context;
    }

    /**
     * Clears before copying, so passing the very list the adapter holds leaves it empty; a null
     * held list makes the call do nothing. No notify is sent here.
     */
    public void addItems(List<BoardModel> boardModels) {
        try {
            if (this.boardModels != null) {
                this.boardModels.clear();
                this.boardModels.addAll(boardModels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void listEnd() {
        if (!this.boardModels.isEmpty()) {
            try {
                BoardModel boardModel = this.boardModels.get(this.boardModels.size() - 1);
                this.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a position outside the list after printing the stack trace.
     */
    public BoardModel getItem(int position) {
        try {
            return this.boardModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return this.boardModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boards, parent, false);
        return new BoardViewHolder(v1, false, false);

    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        getItem(position);
        // Every item uses the same view type, so one holder class serves all rows.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            int totalItemCount = getItemCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Binding passes broadsOnItemClickListener from the helper to the holder, together with
        // the item and its position.
        if (holder instanceof BoardViewHolder)
            ((BoardViewHolder) holder).bind(getItem(position), position, broadsOnItemClickListener, true);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, View action, BoardModel boardModel, int pos);

        void onItemLongClick(View view, View action, BoardModel category, int pos);
    }
}
