/*
 * Displays one term row: title and year, an ordinal position label, the grading category count and
 * the average grade. The row and its options icon both send taps to one listener, which tells them
 * apart by the view argument. Students do not see the options icon.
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
import com.ralvotra.android.rest.model.TermModel;

import java.text.NumberFormat;

public class TermViewHolder extends RecyclerView.ViewHolder {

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

    public TermViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        ButterKnife.bind(TermViewHolder.this, view);
    }


    public void bind(final TermModel model, boolean isStudent, int pos, final ViewClickListener<TermModel> onItemClickListener) {

        if (model != null) {

            // The icon is only ever hidden here and never shown again, so a holder keeps it hidden
            // after any bind with isStudent true.
            if (isStudent)
                imageViewOptions.setVisibility(View.GONE);

            // The label counts from 1 and puts a space before the suffix: position 0 shows "1 st",
            // position 11 shows "12 th" and position 21 shows "22 nd".
            int count = pos + 1;
            textViewTitle.setText(model.getTitle() + " (" + model.getYear() + ")");

            textViewCount.setText(count+" "+getDayNumberSuffix(count));
            textViewCategoryCount.setText(String.format(context.getString(R.string.grading_category_count), NumberFormat.getInstance().format(model.getCategoryCount())));
            // The average uses the default-locale NumberFormat, so 87.5 shows as 87.5 and is
            // followed by a percent sign in parentheses.
            textViewAvgGrade.setText(context.getString(R.string.avg_grade) + "(" + NumberFormat.getInstance().format(model.getGradeAvg()) + "%)");

            layoutRootTermItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(itemView, layoutRootTermItem, model, getAdapterPosition());
                }
            });

            imageViewOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(itemView, imageViewOptions, model, getAdapterPosition());
                }
            });
        }
    }
    /**
     * Returns the English ordinal suffix. The 11 to 13 check comes first because those numbers end
     * in 1 to 3 but take th; for example, 13 gives th while 23 gives rd.
     */
    private String getDayNumberSuffix(int day) {
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }
}
