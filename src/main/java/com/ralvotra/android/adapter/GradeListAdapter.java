package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.GradeAddViewHolder;
import com.ralvotra.android.adapter.viewholder.GradeViewHolder;
import com.ralvotra.android.rest.model.Grade;

import java.util.ArrayList;
import java.util.List;

/**
 * Editable grade list for board admins and the owner. The first row is the add control with the
 * category heading; the grades follow it, so a new grade goes in at position 1.
 */
public class GradeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_ADD_ITEM = 1;

    private AddGrade addGrade = new AddGrade();
    private List<Object> data = new ArrayList<>();
    private Context context;
    private String categoryTitle;
    private OnShowLastItemListener onShowLastItemListener;
    private ViewClickListener<Grade> onItemClickListener;

    public GradeListAdapter(Context context, String categoryTitle, OnShowLastItemListener onShowLastItemListener, ViewClickListener<Grade> onItemClickListener) {
        this.context = context;
        this.categoryTitle = categoryTitle == null ? "" : categoryTitle;
        this.onShowLastItemListener = onShowLastItemListener;
        this.onItemClickListener = onItemClickListener;
        data.add(addGrade);
    }

    /**
     * Removes the grades; the add row stays first. Does not notify.
     */
    public void clearList() {
        data.clear();
        data.add(addGrade);
    }

    /**
     * The live list, add row included, so callers can insert, replace and remove grades in place.
     */
    public List<Object> getData() {
        return data;
    }

    /**
     * Appends grades after the ones already listed. Does not notify.
     */
    public void addData(List<Grade> grades) {
        data.addAll(grades);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position) instanceof AddGrade ? VIEW_TYPE_ADD_ITEM : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ADD_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_grade, parent, false);
            return new GradeAddViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade, parent, false);
            return new GradeViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (position == getItemCount() - 1 && onShowLastItemListener != null) {
                onShowLastItemListener.onShowLastItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (holder instanceof GradeViewHolder) {
            ((GradeViewHolder) holder).bind((Grade) data.get(position), onItemClickListener);
        } else if (holder instanceof GradeAddViewHolder) {
            ((GradeAddViewHolder) holder).bind(categoryTitle, onItemClickListener);
        }
    }

    /**
     * Placeholder for the add row, told apart from grades with instanceof.
     */
    private static class AddGrade {
    }
}
