/*
 * Shows a list of TermDetailResponse items in a RecyclerView, each row inflated from item_term and
 * filled by TermDetailViewHolder with the item, its position and the click listener. The list
 * given to the constructor becomes the backing list itself, so clearList and addData change the
 * caller's list too. Neither method notifies the adapter, so the caller must call a notify method
 * after changing the data.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.TermDetailViewHolder;
import com.ralvotra.android.rest.Response.TermDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class TermDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ViewClickListener<TermDetailResponse> onItemClickListener;
    private List<TermDetailResponse> data = new ArrayList<>();
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_ADD_ITEM = 1;
    private Context context;

    public TermDetailListAdapter(Context context, ArrayList<TermDetailResponse> gradeList, ViewClickListener<TermDetailResponse> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        // The empty list from the field initializer is replaced, so a null gradeList makes
        // getItemCount throw a NullPointerException.
        data = gradeList;
    }

    public void clearList() {
        data.clear();
    }

    public List<TermDetailResponse> getData() {
        return data;
    }

    public void addData(List<TermDetailResponse> grades) {
        data.addAll(grades);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns VIEW_TYPE_ITEM in every branch, so this branch is the one taken
        // and the null return is not reached.
        if (viewType == VIEW_TYPE_ITEM) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_term, parent, false);
            return new TermDetailViewHolder(v1);
        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // Both branches give the same type, so every row uses the term layout.
        if (data.get(position) instanceof TermDetailResponse) {
            return VIEW_TYPE_ITEM;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            int totalItemCount = getItemCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (holder instanceof TermDetailViewHolder) {
            ((TermDetailViewHolder) holder).bind(getItem(position), position, onItemClickListener);
        }
    }


    /**
     * An out-of-range position prints the stack trace and yields null instead of throwing, so the
     * holder receives null.
     */
    private TermDetailResponse getItem(int position) {
        try {
            return data.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
