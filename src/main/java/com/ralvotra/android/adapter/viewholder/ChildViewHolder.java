/*
 * Row holder for a child entry. It finds its single TextView by id once, so binding code can set
 * the text without repeating the lookup.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public TextView name;

    public ChildViewHolder(View itemView) {
        super(itemView);

        name = (TextView) itemView.findViewById(R.id.child);
    }
}
