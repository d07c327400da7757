/*
 * Shows one user row in a progress detail list: the user's full name and whether their response
 * was submitted. bind() fills the text and attaches two click listeners. Both report to the same
 * listener, passing the row or its options button along with the model and the holder's current
 * position.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.rest.Response.ProgressListUserDetail;

public class ProgressDetailUserViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textViewTitle)
    public TextView textViewTitle;
    @BindView(R.id.textViewFullGrade)
    public TextView textViewFullGrade;
    @BindView(R.id.layoutRootGradeItem)
    public View layoutRootGradeItem;
    @BindView(R.id.imageViewOptions)
    public View imageViewOptions;

    private Context context;

    public ProgressDetailUserViewHolder(View view) {
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);
    }

    public void bind(final ProgressListUserDetail model, final ViewClickListener<ProgressListUserDetail> onItemClickListener) {
        // A null model returns before anything is set, leaving the text and listeners from any
        // earlier bind of this recycled holder in place.
        if (model == null) return;
        textViewTitle.setText(model.getFullname());
        // The status text is a fixed string resource: submitted when isResponseSubmitted() is
        // true, incomplete otherwise.
        if (model.isResponseSubmitted()) {
            textViewFullGrade.setText(R.string.submitted);
        } else {
            textViewFullGrade.setText(R.string.incomplete);
        }

        layoutRootGradeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition() is read at click time, so it reflects moves made since
                // binding, and it can be RecyclerView.NO_POSITION (-1) while the adapter has
                // pending updates.
                onItemClickListener.onItemClick(itemView, layoutRootGradeItem, model, getAdapterPosition());
            }
        });

        imageViewOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument lets the shared listener tell a tap on the options button
                // from a tap on the row.
                onItemClickListener.onItemClick(itemView, imageViewOptions, model, getAdapterPosition());
            }
        });
    }

}
