/*
 * Backs a flat RecyclerView list of Grade rows with a single view type. Callers fill the live list
 * through clearList, addData or getData and must then notify the adapter themselves, since none of
 * these methods does. Each bind hands the grade and the shared click listener to the row holder.
 * Binding the final position also calls the show-last-item listener, which gives the caller a hook
 * when the end of the list is reached.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.GradeForStudentViewHolder;
import com.ralvotra.android.rest.model.Grade;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only grade list for members: each row shows the member's own mark, the full points and the
 * class average.
 */
public class GradeListForStudentAdapter extends RecyclerView.Adapter<GradeForStudentViewHolder> {

    /**
     * The adapter owns this list and getData hands it out live, so edits made through it show only
     * after the caller notifies.
     */
    private List<Grade> data = new ArrayList<>();
    private Context context;
    private OnShowLastItemListener onShowLastItemListener;
    private ViewClickListener<Grade> onItemClickListener;

    public GradeListForStudentAdapter(Context context, OnShowLastItemListener onShowLastItemListener, ViewClickListener<Grade> onItemClickListener) {
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does not notify.
     */
    public void clearList() {
        data.clear();
    }

    public List<Grade> getData() {
        return data;
    }

    /**
     * Appends after the grades already listed. Does not notify.
     */
    public void addData(List<Grade> grades) {
        data.addAll(grades);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public GradeForStudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade_student, parent, false);
        return new GradeForStudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GradeForStudentViewHolder holder, int position) {
        // This fires each time the last row is bound, including a rebind after scrolling back, so
        // the listener may be called more than once per page; an exception it throws is printed
        // and the row still binds.
        try {
            if (position == getItemCount() - 1 && onShowLastItemListener != null) {
                onShowLastItemListener.onShowLastItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.bind(data.get(position), onItemClickListener);
    }
}
