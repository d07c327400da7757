/*
 * Shows CategoryTerm items as a single row type with CategoryViewHolder. Each row is bound with
 * its item, its position and the shared click listener. The constructor's list is used directly,
 * and clearList, addData and getData all work on that same list. None of them notifies the view,
 * so callers must refresh it after changing the data.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.CategoryViewHolder;
import com.ralvotra.android.rest.model.CategoryTerm;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_ADD_ITEM = 1;
    private List<CategoryTerm> data;
    private Context context;
    private ViewClickListener<CategoryTerm> onItemClickListener;

    public CategoryListAdapter(Context context, ArrayList<CategoryTerm> data, ViewClickListener<CategoryTerm> onItemClickListener) {
        this.data = data;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    public void clearList() {
        data.clear();
    }

    /**
     * Returns the live list, not a copy; edits made through it change what the adapter shows.
     */
    public List<CategoryTerm> getData() {
        return data;
    }

    public void addData(List<CategoryTerm> grades) {
        data.addAll(grades);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false);
            return new CategoryViewHolder(view);
        }
        // Never reached in practice, since getItemViewType always returns VIEW_TYPE_ITEM.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        boolean isCategoryTerm = data.get(position) instanceof CategoryTerm;
        // Every position gets the single item row type, whatever the element is.
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            getItemCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (viewHolder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) viewHolder).bind(getItem(position), position, onItemClickListener);
        }
    }

    /**
     * An out-of-range position prints the stack trace and returns null instead of throwing.
     */
    private CategoryTerm getItem(int position) {
        try {
            return data.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
