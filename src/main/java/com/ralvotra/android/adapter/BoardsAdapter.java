/*
 * Lists boards in a RecyclerView with a single row type, each row drawn by BoardViewHolder and
 * wired to the click listener taken from the helper at construction. Add, delete and update
 * methods edit the list and refresh the whole view, while clearAll changes the list without
 * notifying.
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

import java.util.ArrayList;
import java.util.List;

public class BoardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BoardModel> boardModels = new ArrayList<>();
    private Context context;
    private BoardViewHolder.BroadsOnItemClickListener broadsOnItemClickListener;
    private boolean isArchive;

    public BoardsAdapter(Context context, List<BoardModel> boardModels, boolean isArchive, BoardsListenerHelper boardsListenerHelper) {
        this.context = context;
        // The empty list from the field initializer is replaced by the caller's list, which is
        // then shared and edited in place.
        this.boardModels = boardModels;
        this.isArchive = isArchive;
        // The helper is read once; a null helper throws here.
        this.broadsOnItemClickListener = boardsListenerHelper.getBroadsOnItemClickListener();
    }

    @Override
    public int getItemCount() {
        return boardModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only type 0 builds a holder, which matches getItemViewType always returning 0; any other
        // type would return null.
        switch (viewType) {
            case 0:
                View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_boards, viewGroup, false);
                viewHolder = new BoardViewHolder(convertView, false, isArchive);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof BoardViewHolder) {
            ((BoardViewHolder) viewHolder).bind(getItem(position), position, broadsOnItemClickListener, false);
        }
    }

    public BoardModel getItem(int position) {
        try {
            return boardModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void addBoardItems(List<BoardModel> boardModelList) {
        if (boardModelList != null) {
            this.boardModels.addAll(boardModelList);
        }
        notifyDataSetChanged();
    }

    public void addBoardItem(BoardModel boardModel) {
        // New boards go to the top at index 0.
        this.boardModels.add(0, boardModel);
        notifyDataSetChanged();
    }

    public void deleteBoardItem(BoardModel boardModel){
        // Removal uses BoardModel equals; without a match nothing changes but the view still
        // refreshes.
        this.boardModels.remove(boardModel);
        notifyDataSetChanged();
    }

    public void updateBoardItem(BoardModel boardModel) {
        // Every entry with a matching id is replaced, not just the first.
        for (int i = 0; i < boardModels.size(); i++) {
            if (boardModels.get(i).getId() == boardModel.getId()) {
                boardModels.set(i, boardModel);
            }
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        // Unlike the other edits, no notify call follows, so the caller must refresh the view.
        this.boardModels.clear();
    }


}
