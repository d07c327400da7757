/*
 * Shows one text row per child name, from a list passed in at construction and kept by reference,
 * so later changes to that list appear only after the caller notifies the adapter.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.viewholder.ChildViewHolder;

import java.util.List;

/**
 * Lists the names of a parent's children on the parent's profile, one name per row.
 */
public class ParentChildListAdapter extends RecyclerView.Adapter<ChildViewHolder> {

    private Context context;
    private List<String> children;

    public ParentChildListAdapter(Context context, List<String> children) {
        this.context = context;
        this.children = children;
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child, parent, false);
        ChildViewHolder childViewHolder = new ChildViewHolder(view);
        // The font is applied once when the holder is created, not on every bind, because recycled
        // holders keep their typeface.
        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().setRobotoRegularTypeFace(context, childViewHolder.name);
        return childViewHolder;
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, int position) {
        holder.name.setText(children.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return children == null ? 0 : children.size();
    }
}
