/*
 * Shows one grade's summary row: title, average, full grade and number of graded students. It also
 * forwards taps to a shared ViewClickListener. The constructor keeps the context for string
 * resources and injects the views with ButterKnife. bind formats the values with the default
 * locale and attaches fresh click listeners for the item.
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
import com.ralvotra.android.rest.model.Grade;

import java.text.NumberFormat;

public class GradeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textViewTitle)
    public TextView textViewTitle;

    @BindView(R.id.textViewFullGrade)
    public TextView textViewFullGrade;

    @BindView(R.id.textViewGradedStudent)
    public TextView textViewGradedStudent;

    @BindView(R.id.textViewAverage)
    public TextView textViewAverage;

    @BindView(R.id.layoutRootGradeItem)
    public View layoutRootGradeItem;

    @BindView(R.id.imageViewOptions)
    public View imageViewOptions;

    private Context context;

    public GradeViewHolder(View view) {
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);
    }

    public void bind(final Grade model, final ViewClickListener<Grade> onItemClickListener) {

        // For a null model, the text and click listeners from the row's previous bind stay in
        // place.
        if (model != null) {
            textViewTitle.setText(model.getName());
            textViewAverage.setText(NumberFormat.getInstance().format(model.getAvgMarks()));
            textViewFullGrade.setText(String.format(context.getString(R.string.full_grade),
                    NumberFormat.getInstance().format(model.getTotalMarks())));
            textViewGradedStudent.setText(String.format(context.getString(R.string.graded_students),
                    NumberFormat.getInstance().format(model.getNoOfStudentMarked())));

            // The listeners are re-created on each bind and capture this bind's model, so a
            // recycled row reports its current item. The position is read only when the tap
            // happens.
            layoutRootGradeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second argument tells the listener which view was tapped. This lets one
                    // callback tell a row tap apart from an options tap.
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
