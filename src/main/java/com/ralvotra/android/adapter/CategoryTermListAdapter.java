/*
 * Shows CategoryTerm items as a single row type with CategoryTermViewHolder, binding each row with
 * its item and position only. The list passed to the constructor is kept by reference. clearList,
 * addData and getData all act on that list without notifying the view, so callers must refresh it
 * themselves.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.CategoryTermViewHolder;
import com.ralvotra.android.rest.model.CategoryTerm;

import java.util.ArrayList;
import java.util.List;

public class CategoryTermListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_ADD_ITEM = 1;
    private List<CategoryTerm> data;
    private Context context;

    public CategoryTermListAdapter(Context context, ArrayList<CategoryTerm> data) {
        this.data = data;
        this.context = context;
    }

    public void clearList() {
        data.clear();
    }

    /**
     * Returns the live list, so changes made through it show up in the adapter.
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
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_term, viewGroup, false);
            return new CategoryTermViewHolder(view);
        }
        // Not reached in practice, since getItemViewType always yields VIEW_TYPE_ITEM.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        boolean isCategoryTerm = data.get(position) instanceof CategoryTerm;
        // Every position gets the single item row type.
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            getItemCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (viewHolder instanceof CategoryTermViewHolder) {
            ((CategoryTermViewHolder) viewHolder).bind(getItem(position), position);
        }
    }

    /**
     * Positions outside the list print the stack trace and yield null instead of throwing.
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
