/*
 * Fills one grade row for a student view with the grade's title, the marks obtained, the full
 * grade and the average. The constructor keeps the view's context for string resources and lets
 * ButterKnife inject the annotated views. bind then formats each number with the default locale's
 * NumberFormat and writes it into those views.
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
import com.ralvotra.android.rest.model.Grade;

import java.text.NumberFormat;

public class GradeForStudentViewHolder extends RecyclerView.ViewHolder {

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

    @BindView(R.id.layoutStudent)
    public LinearLayout layoutStudent;

    private Context context;

    public GradeForStudentViewHolder(View view) {
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);
    }

    public void bind(final Grade model, final ViewClickListener<Grade> onItemClickListener) {

        // This is done on every bind, so a recycled row shows the student layout whatever state an
        // earlier use left it in.
        layoutStudent.setVisibility(View.VISIBLE);

        // With a null model the text views keep whatever a previous bind wrote into them.
        if (model != null) {
            textViewTitle.setText(model.getName());
            // A missing obtained mark shows as "--". A value such as 7.5 is formatted by the
            // default locale, so it shows as "7.5" under a US locale.
            textViewAverage.setText(model.getObtainedMakrs() == null ? "--" : NumberFormat.getInstance().format(model.getObtainedMakrs()));
            // The full_grade and average_grade resources are format strings, and the formatted
            // number fills their placeholder.
            textViewFullGrade.setText(String.format(context.getString(R.string.full_grade), NumberFormat.getInstance().format(model.getTotalMarks())));
            textViewGradedStudent.setText(String.format(context.getString(R.string.average_grade), NumberFormat.getInstance().format(model.getAvgMarks())));
        }
    }

}
