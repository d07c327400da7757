/*
 * Displays one term detail row: its name, total marks and weighted marks with a percent sign. Row
 * taps go to a listener with the model and the holder's current position. The options icon and
 * image root are hidden on every bind, even when the model is null.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.rest.Response.TermDetailResponse;

import java.text.NumberFormat;

public class TermDetailViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imageViewRoot)
    public LinearLayout imageViewRoot;
    @BindView(R.id.layoutRootTermItem)
    public View layoutRootTermItem;

    @BindView(R.id.imageViewOptions)
    public View imageViewOptions;

    @BindView(R.id.textViewTitle)
    public TextView textViewTitle;
    @BindView(R.id.textViewCategoryCount)
    public TextView textViewCategoryCount;
    @BindView(R.id.textViewAvgGrade)
    public TextView textViewAvgGrade;
    @BindView(R.id.textViewCount)
    public TextView textViewCount;

    private Context context;

    public TermDetailViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        ButterKnife.bind(TermDetailViewHolder.this, view);
    }


    /**
     * The click reports getAdapterPosition at tap time, not a position fixed at bind.
     */
    public void bind(final TermDetailResponse model, int pos, final ViewClickListener<TermDetailResponse> onItemClickListener) {
        imageViewOptions.setVisibility(View.GONE);
        imageViewRoot.setVisibility(View.GONE);

        // With a null model, the texts and click listener keep whatever a previous bind set.
        if (model != null) {
            textViewTitle.setText(model.getName());

            // Numbers go through the default-locale NumberFormat, so a total of 1234.5 shows as
            // 1,234.5 in an English locale before it is substituted into the total_marks format
            // string.
            textViewCategoryCount.setText(String.format(context.getString(R.string.total_marks), NumberFormat.getInstance().format(model.getTotalMarks())));
            // For a weightage of 25, this gives the weighted_marks text followed by (25%).
            textViewAvgGrade.setText(context.getString(R.string.weighted_marks) + "(" + NumberFormat.getInstance().format(model.getWeightage()) + "%)");

            layoutRootTermItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(itemView, layoutRootTermItem, model, getAdapterPosition());
                }
            });


        }
    }

}
