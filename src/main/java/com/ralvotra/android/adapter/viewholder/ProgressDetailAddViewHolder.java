/*
 * Renders a header row in a progress detail list, showing today's date and an add control. The
 * constructor injects the two views and applies a Roboto medium typeface to both through the
 * shared RefrenceWrapper. bind() then sets the date text and sends taps on the add control to the
 * supplied listener.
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
import com.ralvotra.android.constants.AppConstants;

public class ProgressDetailAddViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textViewHeading)
    public TextView textViewHeading;
    @BindView(R.id.textViewAdd)
    public View textViewAdd;
    private RefrenceWrapper refrenceWrapper;

    private Context context;

    public ProgressDetailAddViewHolder(View view) {
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);
        // Runs after ButterKnife.bind because it needs textViewHeading and textViewAdd to be
        // non-null.
        refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewHeading, textViewAdd);
    }

    public void bind(String username, final ViewClickListener onItemClickListener) {
        // The date comes from the clock at bind time, so a row that is bound again after midnight
        // shows the new day.
        String date = AppConstants.getDateOnlyFromMilli(System.currentTimeMillis());
        textViewHeading.setText(date);

        /**
         * set click listener to add
         */
        textViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets textViewAdd, then the clicked view (the same view here), a
                // null item and position 0, since this row carries no model.
                onItemClickListener.onItemClick(textViewAdd, v, null, 0);
            }
        });


    }

}
