/*
 * Shows tab labels in a RecyclerView and tracks the selected tab by its text. Each TabsViewHolder
 * reads the selected text from the adapter to set its TextView's selected state. A click on a
 * label calls the adapter's setSelectedTab(int). setTab records the new text and fires
 * onTabSelectedCallback only when the text changes. Both setSelectedTab overloads then call
 * notifyDataSetChanged, so every row redraws its selected state.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.ReportModel;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabsViewHolder> {

    private Context context;
    private List<String> list = new ArrayList<>();
    private TabsOnItemClickListener tabsOnItemClickListener;
    /**
     * Starts empty, so no tab shows as selected until one is set. Selection is by text, so tabs
     * with equal labels show as selected together.
     */
    private String tabSelected = "";

    public TabAdapter(Context context, List<String> list, TabsOnItemClickListener tabsOnItemClickListener) {
        this.list = list;
        this.tabsOnItemClickListener = tabsOnItemClickListener;
        this.context = context;
    }

    @Override
    public TabsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout params are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_files_tab, null);
        // The two-argument constructor lets the holder read the adapter's selected text in bind.
        TabsViewHolder vh = new TabsViewHolder(view, this);
        return vh;
    }


    @Override
    public void onBindViewHolder(TabsViewHolder holder, int position) {
        holder.bind(list.get(position), tabsOnItemClickListener, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * lastIndexOf picks the last tab with matching text; text not in the list gives -1, and
     * the call then does nothing.
     */
    public void setSelectedTab(String text) {
        int index = list.lastIndexOf(text);
        if (index < 0) return;
        setTab(index);
        notifyDataSetChanged();
    }

    /**
     * position must be inside the list, or list.get in setTab throws.
     */
    public void setSelectedTab(int position) {
        setTab(position);
        notifyDataSetChanged();
    }

    private void setTab(int position) {
        String text = list.get(position);
        // Re-selecting the current tab skips the callback, but the caller still refreshes the
        // whole list.
        if (!tabSelected.equals(text)) {
            tabSelected = text;
            tabsOnItemClickListener.onTabSelectedCallback(position);
        }
    }

    public String getTabSelected() {
        return tabSelected;
    }

    public interface TabsOnItemClickListener {
        void onItemClickTabs(View view, View viewRoot, String mReportModel);

        void onItemLongClickTabs(View view, View viewRoot, ReportModel mReportModel);

        void onTabSelectedCallback(int position);
    }

    public class TabsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewName)
        public TextView textViewName;


        public View viewRoot;

        /**
         * This constructor leaves tabAdapter unset; onCreateViewHolder uses the two-argument one.
         */
        public TabsViewHolder(View itemView) {
            super(itemView);

            viewRoot = itemView;
            ButterKnife.bind(this, itemView);
        }

        private TabAdapter tabAdapter;

        public TabsViewHolder(View itemView, TabAdapter tabAdapter) {
            super(itemView);

            viewRoot = itemView;
            this.tabAdapter = tabAdapter;
            ButterKnife.bind(this, itemView);
        }

        public void bind(final String mReportModel, final TabsOnItemClickListener onItemClickListener, final int position) {
            textViewName.setText(mReportModel);

            if (tabAdapter.getTabSelected().equals(mReportModel))
                textViewName.setSelected(true);
            else
                textViewName.setSelected(false);

            textViewName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resolves to the enclosing adapter's setSelectedTab through the inner class's
                    // outer instance, not through tabAdapter. For holders made by
                    // onCreateViewHolder these are the same object. position is the one captured
                    // at bind time.
                    setSelectedTab(position);
                }
            });
        }


    }
}
