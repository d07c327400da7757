/*
 * Lists report reasons from a list the caller supplies, inflating one selection row per reason and
 * binding each with the shared click listener. The list is used as given, not copied, so changes
 * made to it later show only after the caller notifies the adapter.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.ReportReasonViewHolder;
import com.ralvotra.android.rest.model.ReportModel;

import java.util.ArrayList;
import java.util.List;

public class ReportReasonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ReportModel> reportModels = new ArrayList<>();
    private ReportReasonViewHolder.ReportReasonOnItemClickListener reportReasonOnItemClickListener;
    private Context context;

    public ReportReasonsAdapter(Context context, List<ReportModel> reportModels, ReportReasonViewHolder.ReportReasonOnItemClickListener reportReasonOnItemClickListener) {
        this.reportModels = reportModels;
        this.reportReasonOnItemClickListener = reportReasonOnItemClickListener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the XML root's layout_* attributes are not turned into
        // layout params for the row.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_selection, null);
        ReportReasonViewHolder rcv = new ReportReasonViewHolder(itemLayoutView);
        return rcv;
    }

    /**
     * The cast below needs no type check, because onCreateViewHolder only ever creates
     * ReportReasonViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ReportReasonViewHolder) holder).bind(reportModels.get(position), reportReasonOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return reportModels.size();
    }
}
