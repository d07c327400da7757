/*
 * Feeds a RecyclerView from a mixed list of section entries and picks one of two row layouts per
 * position. getItemViewType casts each item to SectionHeader and compares its section text to a
 * fixed label. A match gives type 0, a title row held by ExploreTitleViewHolder, and anything else
 * gives type 1, a row held by MyViewHolder. onBindViewHolder then gives the title row the section
 * text and the other row the entry's child items with the click listener. The list passed to the
 * constructor is held by reference, so addItems changes the caller's list in place.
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
import com.ralvotra.android.adapter.viewholder.ExploreTitleViewHolder;
import com.ralvotra.android.rest.Response.SectionHeader;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> followModels;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public SubjectAdapter(Context context, List<Object> followModels, OnItemClickListener onItemClickListener) {
        this.followModels = followModels;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    public void addItems(List<Object> models) {
        try {
            // On a non-empty list the new models go in before the current last element, so that
            // element stays last: with [A, B] and new [C, D] the list becomes [A, C, D, B]. On an
            // empty list they are appended. Exceptions are printed and swallowed, and no notify
            // call is made here.
            if (!(followModels.isEmpty()))
                this.followModels.addAll(followModels.size() - 1, models);
            else
                this.followModels.addAll(models);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An out-of-range position gives null with a printed stack trace instead of an exception.
     */
    public Object getItem(int position) {
        try {
            return followModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return followModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder vh = null;
        // Cases 0 and 1 match the two values getItemViewType returns.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_titles, parent, false);
                vh = new ExploreTitleViewHolder(view);
                break;

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
                vh = new MyViewHolder(view);
                break;
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Every item must be a SectionHeader for this cast. The label match ignores case, so any
        // casing of it gives type 0.
        if (((SectionHeader) getItem(position)).getSectionText().equalsIgnoreCase("Recent Subjects")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            int i = getItemCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The holder's class, fixed by onCreateViewHolder from the view type, decides which bind
        // runs. The title holder gets only the section text.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(((SectionHeader) getItem(position)).getChildItems(), position, onItemClickListener);

        } else {
            ((ExploreTitleViewHolder) holder).bind(((SectionHeader) getItem(position)).getSectionText());
        }
    }

    /**
     * Row holder for type-1 items. ButterKnife fills countryid and countrytext through the
     * generated binding class.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.countryid)
        public TextView countryid;
        @BindView(R.id.countrytext)
        public TextView countrytext;
        public View viewRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewRoot = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Object followModel, final int position, final OnItemClickListener onItemClickListener) {
        }
    }

    /**
     * Row click and long-click callbacks. The adapter stores this listener and passes it on to
     * MyViewHolder.bind.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, View viewRoot, Object model, int position);

        void onItemLongClick(View view, View viewRoot, Object model, int position);
    }
}
