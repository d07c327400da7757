/*
 * Shows a free-text paragraph field from a report template, and for users allowed to edit it,
 * reports each change back through the adapter's ItemClickListener. bind first detaches the
 * watcher left by the previous bind, then fills the field from the model. It then either disables
 * the field for read-only users or attaches a new watcher for admins and the board owner. The
 * watcher is kept in a field so the next bind on this recycled holder can remove it.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.UserTempleteReportListAdapter;
import com.ralvotra.android.rest.Response.Progress.DpReportConfigValue;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.TempStorage;

public class ReportParagraphHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.editTextParaNote)
    public EditText editTextParaNote;

    private Context context;

    private TextWatcher textWatcher;

    public ReportParagraphHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void bind(final DpReportConfigValue model, BoardModel boardModel, String type, UserTempleteReportListAdapter.ItemClickListener<DpReportConfigValue> onItemClickListener) {
        // Removed before the setText below, because otherwise filling the field for a new model
        // would fire the old watcher and write this text into the previous row's model.
        if (textWatcher != null) {
            editTextParaNote.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
        // Only a non-empty stored value is written, so with a null or empty value the field keeps
        // whatever it showed before.
        if (model != null && model.getSelectValue() != null && !model.getSelectValue().isEmpty()) {
            editTextParaNote.setText(model.getSelectValue());
        }

        // Read-only unless boardModel is present and the user is an admin or the board owner, so a
        // null boardModel disables editing.
        if (!(boardModel != null && (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()))) {
            editTextParaNote.setEnabled(false);
        } else {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every change stores the whole text on the model through setName, then
                    // notifies the listener with the holder's current adapter position and the
                    // type passed to bind.
                    model.setName(s.toString());
                    onItemClickListener.onItemClick(itemView, getAdapterPosition(), type, model);
                }
            };
            // Added after setText, so filling the field during bind does not trigger a callback.
            editTextParaNote.addTextChangedListener(textWatcher);
        }
    }
}
