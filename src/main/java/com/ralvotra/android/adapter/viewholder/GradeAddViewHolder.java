/*
 * Shows a heading and an add control at the top of a grading category. The constructor binds both
 * views and gives them the Roboto Medium font. bind fills the heading from a string template with
 * the category title and routes taps on the add control to a ViewClickListener.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.ViewClickListener;

public class GradeAddViewHolder extends RecyclerView.ViewHolder {

    private Context         context;
    private RefrenceWrapper refrenceWrapper;

    @BindView(R.id.textViewHeading)
    public TextView textViewHeading;
    @BindView(R.id.textViewAdd)
    public View     textViewAdd;

    public GradeAddViewHolder(View itemView) {

        super(itemView);

        context = itemView.getContext();
        ButterKnife.bind(this, itemView);

        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);
        // The font is set here once rather than on each bind.
        refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewHeading, textViewAdd);

    }

    public void bind(String categoryTitle, final ViewClickListener onItemClickListener) {

        // categoryTitle is substituted into the grading_something template.
        textViewHeading.setText(String.format(context.getString(R.string.grading_something), categoryTitle));

        textViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both view arguments are the add control, and the item and position are always
                // null and 0.
                onItemClickListener.onItemClick(textViewAdd, view, null, 0);
            }
        });

    }

}
