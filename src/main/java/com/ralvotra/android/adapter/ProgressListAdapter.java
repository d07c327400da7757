/*
 * Backs a RecyclerView list of ProgressDetailListing rows with a single view type. Callers manage
 * its contents through clearList, addData and the live getData list, and notify the adapter
 * themselves afterward. Each bind passes the listing and the click listener to a
 * ProgressViewHolder. Binding the last position also calls the show-last-item listener.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.ProgressViewHolder;
import com.ralvotra.android.rest.Response.ProgressDetailListing;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress report list of a board: one row per report with its name and the number of reports
 * submitted. A row tap is reported to the listener, which opens the report.
 */
public class ProgressListAdapter extends RecyclerView.Adapter<ProgressViewHolder> {

    private List<ProgressDetailListing> data = new ArrayList<>();
    private Context context;
    private String categoryTitle;
    private OnShowLastItemListener onShowLastItemListener;
    private ViewClickListener<ProgressDetailListing> onItemClickListener;

    public ProgressListAdapter(Context context, String categoryTitle, OnShowLastItemListener onShowLastItemListener, ViewClickListener<ProgressDetailListing> onItemClickListener) {
        this.context = context;
        this.categoryTitle = categoryTitle;
        this.onShowLastItemListener = onShowLastItemListener;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does not notify.
     */
    public void clearList() {
        data.clear();
    }

    public List<ProgressDetailListing> getData() {
        return data;
    }

    /**
     * Appends after the reports already listed. Does not notify.
     */
    public void addData(List<ProgressDetailListing> progressDetailListings) {
        data.addAll(progressDetailListings);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Progress rows reuse the grade row layout item_grade rather than a layout of their own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade, parent, false);
        return new ProgressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProgressViewHolder holder, int position) {
        try {
            // This runs before the row is bound and on every bind of the last position, including
            // a rebind after scrolling back; a thrown exception is printed so the row is still
            // bound.
            if (position == getItemCount() - 1 && onShowLastItemListener != null) {
                onShowLastItemListener.onShowLastItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Position indexes data directly, because this list has no header row offset, unlike the
        // grade editor lists.
        holder.bind(data.get(position), onItemClickListener);
    }
}
