package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.UserTempleteReportListAdapter;
import com.ralvotra.android.rest.Response.Progress.DpReportConfigValue;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.TempStorage;

/**
 * One option of a multiple-choice report question. Board admins and the board owner can tick it;
 * everyone else sees it read-only.
 */
public class ReportCheckboxViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textViewCheckBox)
    public TextView textViewCheckBox;

    @BindView(R.id.reportCheckButton)
    public CheckBox reportCheckButton;

    @BindView(R.id.relativeCheckbox)
    public RelativeLayout relativeCheckbox;

    private Context context;

    public ReportCheckboxViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().setRobotoRegularTypeFace(context, textViewCheckBox);
    }

    /**
     * A tick is written into the model's selected flag and then reported with the row position
     * and the question type, so the caller can keep its copy of the answers in step.
     */
    public void bind(final DpReportConfigValue model, BoardModel boardModel, final String type, final UserTempleteReportListAdapter.ItemClickListener<DpReportConfigValue> onItemClickListener) {
        if (model == null) {
            return;
        }
        textViewCheckBox.setText(model.getName());
        // The old listener is removed first, so setting the bound state is not taken as a tick.
        reportCheckButton.setOnCheckedChangeListener(null);
        reportCheckButton.setChecked(model.isSelected());

        boolean canEdit = boardModel != null && (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId());
        reportCheckButton.setEnabled(canEdit);
        if (!canEdit) {
            relativeCheckbox.setOnClickListener(null);
            return;
        }

        reportCheckButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                model.setSelected(isChecked);
                onItemClickListener.onItemClick(itemView, getAdapterPosition(), type, model);
            }
        });

        // A tap anywhere on the row toggles the box.
        relativeCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportCheckButton.toggle();
            }
        });
    }
}
