/*
 * Shows a list of TermModel rows. For non-students the list ends with an "add term" row,
 * represented by an AddTerm placeholder object. addData appends a batch and then the placeholder.
 * getItemViewType picks the add layout or the term layout by the item's class. Binding the last
 * position calls onShowLastItemListener, so the caller can load more data. The adapter never
 * notifies itself after data changes; the caller must do that.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.TermAddViewHolder;
import com.ralvotra.android.adapter.viewholder.TermViewHolder;
import com.ralvotra.android.rest.model.GradePerm;
import com.ralvotra.android.rest.model.TermModel;
import com.ralvotra.android.xmpp.DataBase;

import java.util.ArrayList;
import java.util.List;

public class TermListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ViewClickListener<TermModel> onItemClickListener;
    private List<TermModel> data = new ArrayList<>();
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_ADD_ITEM = 1;
    private OnShowLastItemListener onShowLastItemListener;
    private DataBase dataBase;
    private Context context;
    private GradePerm gradePerm;
    private Gson gson;
    boolean isStudent;
    /**
     * One instance serves as the placeholder. Each addData or addDataTerm call appends another
     * reference to it, so it ends the list alone only when earlier copies were removed first, for
     * example by clearList.
     */
    private AddTerm addGrade = new AddTerm();

    public TermListAdapter(Context context, GradePerm gradePerm, boolean isStudent, OnShowLastItemListener onShowLastItemListener, ViewClickListener<TermModel> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.isStudent = isStudent;
        this.onShowLastItemListener = onShowLastItemListener;
        dataBase = DataBase.getInstance(context);
        this.gradePerm = gradePerm;
        gson = new Gson();
    }


    public void clearList() {
        data.clear();
    }

    public List<TermModel> getData() {
        return data;
    }

    public void addData(List<TermModel> grades) {
        data.addAll(grades);
        // Students get no add row, so their list holds only real terms.
        if (!isStudent) {
            data.add(data.size(), addGrade);
        }
    }

    /**
     * Appends only the placeholder, so a non-student can still see the add row when no terms are
     * loaded.
     */
    public void addDataTerm() {
        if (!isStudent) {
            data.add(data.size(), addGrade);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_term, parent, false);
            return new TermViewHolder(v1);
        } else if (viewType == VIEW_TYPE_ADD_ITEM) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_term, parent, false);
            return new TermAddViewHolder(v1);
        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // AddTerm extends TermModel, so this check must come first; in the reverse order the
        // placeholder would match TermModel and render as an ordinary term.
        if (data.get(position) instanceof AddTerm) {
            return VIEW_TYPE_ADD_ITEM;
        } else if (data.get(position) instanceof TermModel) {
            return VIEW_TYPE_ITEM;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            int totalItemCount = getItemCount();
            // With 5 rows, binding position 4 fires the listener. Binding the last row again, for
            // example after scrolling back, fires it again.
            if (position == totalItemCount - 1) {
                if (onShowLastItemListener != null) {
                    onShowLastItemListener.onShowLastItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The add row binds only the click listener, because the placeholder carries no term data
        // to show.
        if (holder instanceof TermViewHolder) {
            ((TermViewHolder) holder).bind(getItem(position), isStudent, position, onItemClickListener);
        } else if (holder instanceof TermAddViewHolder) {
            ((TermAddViewHolder) holder).bind(onItemClickListener);
        }
    }


    /**
     * Returns null for an out-of-range position, after printing the stack trace.
     */
    private TermModel getItem(int position) {
        try {
            return data.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    // Placeholder item that renders as the "add term" row
    class AddTerm extends TermModel {
    }


}
