/*
 * Flattens the sections once, in the constructor, into the parallel rows and childPositions lists,
 * and the RecyclerView callbacks read only those lists. The class of each row picks the view type
 * and layout, and binding casts the row back to a SectionHeader or a Subject. buildRows runs only
 * from the constructor, so later changes to the passed list or to its child lists are not
 * reflected. A click reports the subject together with its index in its section's child list.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.ChildViewHolder;
import com.ralvotra.android.adapter.viewholder.ExploreTitleViewHolder;
import com.ralvotra.android.rest.Response.Subject.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sectioned list of subjects: each SectionHeader becomes a title row followed by one row per
 * subject in it. A tap on a subject row reports that subject with its position inside its
 * section.
 */
public class AdapterSectionRecycler extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_CHILD = 1;

    private Context context;
    private List<SectionHeader> sectionHeaders;
    private OnItemClickListener onItemClickListener;

    /**
     * Flattened rows: a SectionHeader for each title row and a Subject for each child row.
     */
    private final List<Object> rows = new ArrayList<>();

    /**
     * For each row, its position inside its own section (0 for title rows).
     */
    private final List<Integer> childPositions = new ArrayList<>();

    /**
     * A null sectionHeaders gives an empty list.
     */
    public AdapterSectionRecycler(Context context, List<SectionHeader> sectionHeaders, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.sectionHeaders = sectionHeaders;
        this.onItemClickListener = onItemClickListener;
        buildRows();
    }

    /**
     * Sections with no child list still show their title; null subjects are skipped.
     */
    private void buildRows() {
        rows.clear();
        childPositions.clear();
        if (sectionHeaders == null) {
            return;
        }
        for (SectionHeader sectionHeader : sectionHeaders) {
            rows.add(sectionHeader);
            // Title rows also get an entry so both lists stay the same length and one adapter
            // position indexes both.
            childPositions.add(0);
            List<Subject> children = sectionHeader.getChildItems();
            if (children == null) {
                continue;
            }
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i) != null) {
                    rows.add(children.get(i));
                    // The index comes from the child list itself, so skipped nulls leave gaps. For
                    // example, children [a, null, b] give positions 0 and 2.
                    childPositions.add(i);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof SectionHeader ? VIEW_TYPE_SECTION : VIEW_TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SECTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_titles, parent, false);
            return new ExploreTitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child, parent, false);
            return new ChildViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast of each row depends on onCreateViewHolder pairing each view type with one
        // holder class.
        if (holder instanceof ExploreTitleViewHolder) {
            ((ExploreTitleViewHolder) holder).bind(((SectionHeader) rows.get(position)).getSectionText());
        } else if (holder instanceof ChildViewHolder) {
            final ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            final Subject subject = (Subject) rows.get(position);
            final int childPosition = childPositions.get(position);
            childViewHolder.name.setText(subject.getName());
            // A new listener is set at each bind and captures this row's subject and position. A
            // recycled view therefore never reports the row it showed before.
            childViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener is set on itemView, so both view arguments are the same
                        // view here.
                        onItemClickListener.onItemClick(childViewHolder.itemView, v, subject, childPosition);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, View viewRoot, Subject subject, int position);
    }
}
