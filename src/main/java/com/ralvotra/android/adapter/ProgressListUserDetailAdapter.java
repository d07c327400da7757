package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.ProgressDetailUserViewHolder;
import com.ralvotra.android.rest.Response.ProgressListUserDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Users of one progress report, each with whether their report was submitted. Row positions are
 * the positions in getData, which the report pager relies on.
 */
public class ProgressListUserDetailAdapter extends RecyclerView.Adapter<ProgressDetailUserViewHolder> {

    /**
     * An ArrayList, so getData can travel in a Bundle as a Serializable list.
     */
    private ArrayList<ProgressListUserDetail> data = new ArrayList<>();
    private Context context;
    private String categoryTitle;
    private OnShowLastItemListener onShowLastItemListener;
    private ViewClickListener<ProgressListUserDetail> onItemClickListener;

    public ProgressListUserDetailAdapter(Context context, String categoryTitle, OnShowLastItemListener onShowLastItemListener, ViewClickListener<ProgressListUserDetail> onItemClickListener) {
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

    /**
     * The live list (an ArrayList).
     */
    public List<ProgressListUserDetail> getData() {
        return data;
    }

    /**
     * Appends after the users already listed. Does not notify.
     */
    public void addData(List<ProgressListUserDetail> progressListUserDetails) {
        data.addAll(progressListUserDetails);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ProgressDetailUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress_detail, parent, false);
        return new ProgressDetailUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProgressDetailUserViewHolder holder, int position) {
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
