/*
 * Shows one report reason as a title and a checkbox whose checked state follows the model's
 * selected flag. A click on either the checkbox or the title calls the same listener method with
 * the root view, the checkbox and the model, and the listener decides how the selection changes.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.ReportModel;

public class ReportReasonViewHolder extends RecyclerView.ViewHolder {

    public View viewRoot;

	public TextView title;
	public TextView subtitle;
	public CheckBox checkBox;

	public ReportReasonViewHolder(View view) {
		super(view);
		viewRoot = view;
		// Views are looked up once per holder, not on every bind.
		title = (TextView) itemView.findViewById(R.id.textViewTitle);
		subtitle = (TextView) itemView.findViewById(R.id.textViewSubtitle);
		checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
	}

	/**
	 * The checked state is set in both branches because a recycled holder may still show the
	 * previous reason's state. Click listeners are replaced on each bind so they capture the
	 * current model.
	 */
	public void bind(final ReportModel reportModel, final ReportReasonOnItemClickListener reportReasonOnItemClickListener) {
		title.setText(reportModel.getTextReason());
		if(reportModel.isSelected) {
		    checkBox.setChecked(true);
        }
		else{
		    checkBox.setChecked(false);
        }
	    checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportReasonOnItemClickListener.onItemClickReportReason(viewRoot,checkBox,  reportModel);
            }
        });

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportReasonOnItemClickListener.onItemClickReportReason(viewRoot,checkBox,  reportModel);
            }
        });
	}

    /**
     * Callback contract for reason rows. bind only calls the click method.
     */
    public interface ReportReasonOnItemClickListener {
        public void onItemClickReportReason(View parent,View itemView, ReportModel entry);
        public void onItemLongClickReportReason(View parent,View itemView, ReportModel entry);
    }

}
