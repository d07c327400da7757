/*
 * Lists CSV header entries of two kinds in one RecyclerView. HeaderModel items use
 * CsvHeaderViewHolder and HeaderOptionalModel items use CsvHeaderViewOptionalHolder, both built
 * from the same layout. Each bind receives the model, its listener, a flag and the whole list. The
 * adapter keeps the list it is given and remembers its RecyclerView at attach time. The selection
 * methods post to that view, reset selectedFiles and then redraw every row, so they work only
 * after the adapter has been attached.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.CsvHeaderViewHolder;
import com.ralvotra.android.adapter.viewholder.CsvHeaderViewOptionalHolder;
import com.ralvotra.android.rest.model.HeaderModel;
import com.ralvotra.android.rest.model.HeaderOptionalModel;

import java.util.ArrayList;
import java.util.List;

public class CSVHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The initial list is replaced by the constructor argument, which is stored by reference and
     * shared with the caller.
     */
    private List<Object> headerModels = new ArrayList<>();
    /**
     * Holds at most one model, because every selection method clears it before any add.
     */
    private List<Object> selectedFiles = new ArrayList<>();
    private RecyclerView recyclerView;
    private CsvHeaderViewHolder.CsvHeaderOnItemClickListener csvHeaderOnItemClickListener;
    private CsvHeaderViewOptionalHolder.CsvHeaderOptionalOnItemClickListener csvHeaderOptionalClickListner;
    private Context context;


    public CSVHeaderAdapter(Context context, List<Object> headerModel, CsvHeaderViewHolder.CsvHeaderOnItemClickListener csvHeaderOnItemClickListener, CsvHeaderViewOptionalHolder.CsvHeaderOptionalOnItemClickListener csvHeaderOptionalClickListner) {
        headerModels = headerModel;
        this.csvHeaderOnItemClickListener = csvHeaderOnItemClickListener;
        this.csvHeaderOptionalClickListner = csvHeaderOptionalClickListner;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            // Inflated against the parent without attaching, so the layout_* attributes on the XML
            // root are applied.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_csv_header, viewGroup, false);
            return new CsvHeaderViewHolder(view, context);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_csv_header, viewGroup, false);
            return new CsvHeaderViewOptionalHolder(view, context);
        }
        // No other type is produced, since getItemViewType returns only 0 or 1.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CsvHeaderViewHolder) {
            // Only the first row gets true as its flag.
            if (position == 0) {
                ((CsvHeaderViewHolder) holder).bind((HeaderModel) headerModels.get(position), csvHeaderOnItemClickListener, true, headerModels);
            } else {
                ((CsvHeaderViewHolder) holder).bind((HeaderModel) headerModels.get(position), csvHeaderOnItemClickListener, false, headerModels);
            }
        } else {
            // Integer division picks the middle position; for example, 7 items give position 3 and
            // 8 items give position 4.
            if (headerModels.size() / 2 == position) {
                ((CsvHeaderViewOptionalHolder) holder).bind((HeaderOptionalModel) headerModels.get(position), csvHeaderOptionalClickListner, true, headerModels);
            } else {
                ((CsvHeaderViewOptionalHolder) holder).bind((HeaderOptionalModel) headerModels.get(position), csvHeaderOptionalClickListner, false, headerModels);
            }
        }
    }

    /**
     * Neither clearAll nor addItems notifies the view, so the caller must refresh it.
     */
    public void clearAll() {
        headerModels.clear();
    }

    public void addItems(List<Object> data) {
        try {
            headerModels.addAll(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return headerModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        Object item = getItem(position);
        // Items of any other class fall back to type 0 and then reach the HeaderModel cast in
        // onBindViewHolder. The list must therefore hold only these two model types.
        if (item instanceof HeaderModel) {
            return 0;
        } else if (item instanceof HeaderOptionalModel) {
            return 1;
        }
        return 0;
    }

    private Object getItem(int position) {
        return headerModels.get(position);
    }

    public void addSelected(final HeaderOptionalModel headerOptionalModel) {
        // Posting defers the change to the view's message queue, so notifyDataSetChanged runs
        // outside any layout pass in progress.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                selectedFiles.clear();
                selectedFiles.add(headerOptionalModel);
                notifyDataSetChanged();
            }
        });
    }

    public void removeSelection(final HeaderOptionalModel headerOptionalModel) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The remove is followed by a clear, so the selection ends up empty whichever
                // model is passed. The same holds in removeSelectionRequired.
                selectedFiles.remove(headerOptionalModel);
                selectedFiles.clear();
                notifyDataSetChanged();
            }
        });
    }

    public void addSelectedRequired(final HeaderModel headerModel) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                selectedFiles.clear();
                selectedFiles.add(headerModel);
                notifyDataSetChanged();
            }
        });
    }

    public void removeSelectionRequired(final HeaderModel headerModel) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                selectedFiles.remove(headerModel);
                selectedFiles.clear();
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for the selection methods, which post through this view. They need attachment to
        // have happened first.
        this.recyclerView = recyclerView;
    }
}
