/*
 * Shows report configuration entries in a RecyclerView and gives an add-grade row to any entry
 * that is an AddGrade marker. getItemViewType picks the type from each entry's class, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder passes ordinary entries to
 * ReportParentViewHolder.bind, together with the board, both listeners and the holder itself.
 * addData appends entries and refreshes the whole list, while clearList empties it without
 * notifying.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.GradeAddViewHolder;
import com.ralvotra.android.adapter.viewholder.ReportParentViewHolder;
import com.ralvotra.android.rest.Response.Progress.DpReportConfig;
import com.ralvotra.android.rest.Response.Progress.DpReportConfigValue;
import com.ralvotra.android.rest.model.BoardModel;

import java.util.ArrayList;
import java.util.List;

public class ReportListParentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_ADD_ITEM = 1;

    /**
     * Created once and changed only in place by clearList and addData. getData returns this same
     * list.
     */
    private List<DpReportConfig> data = new ArrayList<>();
    private Context context;
    private ViewClickListener<DpReportConfig> onItemClickListener;
    /**
     * Listener for clicks on individual values inside a report entry, passed through to every
     * bound row.
     */
    private UserTempleteReportListAdapter.ItemClickListener<DpReportConfigValue> dpReportConfigValueItemClickListener;
    private BoardModel boardModel;

    public ReportListParentListAdapter(Context mContext, BoardModel boardModel,
                                       ViewClickListener<DpReportConfig> mOnItemClickListener, UserTempleteReportListAdapter.ItemClickListener<DpReportConfigValue> optionClickListener) {
        this.onItemClickListener = mOnItemClickListener;
        this.dpReportConfigValueItemClickListener = optionClickListener;
        this.context = mContext;
        this.boardModel = boardModel;
    }

    public void clearList() {
        data.clear();
    }

    public List<DpReportConfig> getData() {
        return data;
    }

    /**
     * Appends rather than replaces, so callers wanting fresh data call clearList first. The full
     * refresh redraws every row.
     */
    public void addData(List<DpReportConfig> datas) {
        data.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_radio_report, parent, false);

            ReportParentViewHolder rcv = new ReportParentViewHolder(itemLayoutView);
            return rcv;
        } else if (viewType == VIEW_TYPE_ADD_ITEM) {
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_add_grade, parent, false);

            GradeAddViewHolder rcv = new GradeAddViewHolder(itemLayoutView);
            return rcv;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // The AddGrade test must come first: an AddGrade is also a DpReportConfig and would
        // otherwise get the ordinary layout.
        if (data.get(position) instanceof AddGrade) {
            return VIEW_TYPE_ADD_ITEM;
        } else if (data.get(position) instanceof DpReportConfig) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (position == getItemCount() - 1) {

            }
            // Rows of this list are not recycled.
            holder.setIsRecyclable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Add-grade rows are given no data and are shown as inflated.
        if (holder instanceof ReportParentViewHolder) {
            ((ReportParentViewHolder) holder).bind(getItem(position), boardModel, onItemClickListener, dpReportConfigValueItemClickListener, holder);
        } else if (holder instanceof GradeAddViewHolder) {
        }
    }

    /**
     * For a position outside the list this prints the stack trace and returns null.
     */
    private DpReportConfig getItem(int position) {
        try {
            return data.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Marker item shown with the add-grade layout.
     */
    class AddGrade extends DpReportConfig {

    }

}
