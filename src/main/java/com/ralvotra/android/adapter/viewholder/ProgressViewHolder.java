/*
 * Shows one named progress entry with its count in a RecyclerView list and passes taps to a shared
 * ViewClickListener. The constructor binds the annotated views. bind writes the name and the
 * count, formatted for the device locale, into three text views, and connects both the row and the
 * options icon to the listener, which tells them apart by the view it receives.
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
import com.ralvotra.android.rest.Response.ProgressDetailListing;

import java.text.NumberFormat;

public class ProgressViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textViewTitle)
    public TextView textViewTitle;

    @BindView(R.id.textViewFullGrade)
    public TextView textViewFullGrade;

    @BindView(R.id.textViewAverage)
    public TextView textViewAverage;

    @BindView(R.id.layoutRootGradeItem)
    public View layoutRootGradeItem;

    @BindView(R.id.imageViewOptions)
    public View imageViewOptions;


    private Context context;


    public ProgressViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void bind(final ProgressDetailListing model, final ViewClickListener<ProgressDetailListing> onItemClickListener) {
        // A null model leaves the row unchanged, keeping the text and listeners from its last
        // bind.
        if (model != null) {

            textViewTitle.setText(model.getName());
            // NumberFormat.getInstance follows the default locale, so a count of 12345 shows as
            // 12,345 in an English locale.
            textViewAverage.setText(NumberFormat.getInstance().format(model.getCount()));
            // The same locale-formatted count fills the report_submitted format string.
            textViewFullGrade.setText(String.format(context.getString(R.string.report_submitted), NumberFormat.getInstance().format(model.getCount())));

            // The options icon is always hidden in this list, so a user's tap reaches the listener
            // through the row.
            imageViewOptions.setVisibility(View.GONE);

            layoutRootGradeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not at bind time, and it can be
                    // RecyclerView.NO_POSITION during removal.
                    onItemClickListener.onItemClick(itemView, layoutRootGradeItem, model, getAdapterPosition());
                }
            });

            imageViewOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(itemView, imageViewOptions, model, getAdapterPosition());
                }
            });

        }
    }
}
