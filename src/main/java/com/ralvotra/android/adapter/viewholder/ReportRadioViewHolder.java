/*
 * Binds one option row of a question, showing the option name and checked state from the model.
 * For board admins or the board owner, taps on the button and on the whole row mark the option
 * selected and report it with its position and question type. For other users the button is
 * disabled and both click listeners are cleared, so a recycled holder does not keep taps from an
 * earlier editable bind.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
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
 * One option of a single-choice report question. Choosing it is reported to the listener, which
 * clears the other options of the same question. Only board admins and the owner can choose.
 */
public class ReportRadioViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.radioButtonReport)
    public RadioButton radioButtonReport;

    @BindView(R.id.relativeRadio)
    public RelativeLayout relativeRadio;

    @BindView(R.id.textViewRadio)
    public TextView textViewRadio;

    private Context context;

    public ReportRadioViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().setRobotoRegularTypeFace(context, textViewRadio);
    }

    public void bind(final DpReportConfigValue model, BoardModel boardModel, final String type, final UserTempleteReportListAdapter.ItemClickListener<DpReportConfigValue> onItemClickListener) {
        if (model == null) {
            return;
        }
        textViewRadio.setText(model.getName());
        radioButtonReport.setChecked(model.isSelected());

        // Editing is allowed for a board admin, or when the board owner's id equals the stored
        // user's id; a null board model means read-only.
        boolean canEdit = boardModel != null && (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId());
        radioButtonReport.setEnabled(canEdit);
        if (!canEdit) {
            radioButtonReport.setOnClickListener(null);
            relativeRadio.setOnClickListener(null);
            return;
        }

        // One listener serves both the button and the row. It only ever sets selected to true,
        // never false, so a second tap on a chosen option reports it again rather than unchoosing
        // it.
        View.OnClickListener choose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setSelected(true);
                radioButtonReport.setChecked(true);
                onItemClickListener.onItemClick(itemView, getAdapterPosition(), type, model);
            }
        };
        radioButtonReport.setOnClickListener(choose);
        relativeRadio.setOnClickListener(choose);
    }
}
