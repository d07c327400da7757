/*
 * Lists a board's progress entries in a RecyclerView, with an optional leading add row. The add
 * row is an AddGrade placeholder put into data when the board is marked admin or its owner id
 * matches the current user from TempStorage, so it is then at position 0. getItemViewType tells
 * the placeholder from real entries by checking instanceof AddGrade. The data methods do not
 * notify, so callers must refresh the adapter themselves. Binding the last position calls
 * onShowLastItemListener.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.ProgressDetailAddViewHolder;
import com.ralvotra.android.adapter.viewholder.ProgressDetailViewHolder;
import com.ralvotra.android.rest.Response.ProgressDetailResponse;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.xmpp.DataBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgressListDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_ADD_ITEM = 1;
    /**
     * One placeholder instance is kept so clearList can put the same object back.
     */
    private AddGrade addGrade = new AddGrade();
    private ViewClickListener<ProgressDetailResponse> onItemClickListener;
    private List<ProgressDetailResponse> data = new ArrayList<>();
    private Context context;
    private BoardModel boardModel;
    private String categoryTitle;
    private OnShowLastItemListener onShowLastItemListener;
    private DataBase dataBase;
    private Gson gson;

    public ProgressListDetailAdapter(Context context,
                                     BoardModel boardModel,
                                     String categoryTitle,
                                     OnShowLastItemListener onShowLastItemListener, ViewClickListener<ProgressDetailResponse> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.boardModel = boardModel;
        this.categoryTitle = categoryTitle;
        this.onShowLastItemListener = onShowLastItemListener;
        this.dataBase = DataBase.getInstance(context);
        this.gson = new Gson();
        // When the board is not admin, getBoardOwnerInfo() must be non-null for the owner
        // comparison.
        if (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId())
            data.add(addGrade);
    }

    /**
     * Restores only the add row (when permitted) and does not notify.
     */
    public void clearList() {
        data.clear();
        if (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId())
            data.add(addGrade);
    }

    /**
     * Returns the live list, including the add placeholder when present.
     */
    public List<ProgressDetailResponse> getData() {
        return data;
    }

    public void addData(List<ProgressDetailResponse> grades) {
        data.addAll(grades);
    }

    /**
     * Removes the first element equal to the argument.
     */
    public void deleteData(ProgressDetailResponse grades) {
        data.remove(grades);
    }

    public void addData(ProgressDetailResponse grades) {
        data.add(grades);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than the two constants returns null.
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress_detail, parent, false);
            return new ProgressDetailViewHolder(v);
        } else if (viewType == VIEW_TYPE_ADD_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_progress, parent, false);
            return new ProgressDetailAddViewHolder(v);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // AddGrade is a subclass of ProgressDetailResponse, so it must be tested first. Every
        // other element falls through to the ordinary item type.
        if (data.get(position) instanceof AddGrade) {
            return VIEW_TYPE_ADD_ITEM;
        } else if (data.get(position) instanceof ProgressDetailResponse) {
            return VIEW_TYPE_ITEM;
        }

        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Binding the final position notifies the listener. Exceptions are only printed.
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null)
                    onShowLastItemListener.onShowLastItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The add row gets only the category title and the click listener, not a data item.
        if (holder instanceof ProgressDetailViewHolder) {
            ((ProgressDetailViewHolder) holder).bind(getItem(position), boardModel, onItemClickListener);
        } else if (holder instanceof ProgressDetailAddViewHolder) {
            ((ProgressDetailAddViewHolder) holder).bind(categoryTitle, onItemClickListener);
        }

    }

    /**
     * Returns null instead of throwing for an out-of-range position.
     */
    private ProgressDetailResponse getItem(int position) {
        try {
            return data.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An empty marker subtype, so the add row can live in the same typed list as real entries.
     */
    class AddGrade extends ProgressDetailResponse implements Serializable {
    }
}
