/*
 * Renders one CSV column in the picker for optional headers and mirrors the mandatory row holder
 * with the roles swapped. bind shows the column name and the optional hint, copies the selected
 * and grey flags onto the view, and wires the checkbox, row and title to toggle
 * HeaderOptionalModel.selected and report the change through CsvHeaderOptionalOnItemClickListener.
 * isCheck refuses any toggle while the same column id is selected as a HeaderModel in the shared
 * selectedFiles list, which keeps a column from being both mandatory and optional.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.HeaderModel;
import com.ralvotra.android.rest.model.HeaderOptionalModel;

import java.util.List;

public class CsvHeaderViewOptionalHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public TextView textViewheader;
    public CheckBox checkBox;
    /**
     * The same view as itemView, handed to each callback as the row root.
     */
    public View viewRoot;
    public RelativeLayout root;
    private Context context;
    private LinearLayout layoutGreyed;

    public CsvHeaderViewOptionalHolder(View itemView, Context context) {
        super(itemView);
        viewRoot = itemView;
        this.context = context;
        title = (TextView) itemView.findViewById(R.id.textViewTitle);
        textViewheader = (TextView) itemView.findViewById(R.id.textViewheader);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        root = (RelativeLayout) itemView.findViewById(R.id.root);
        layoutGreyed = (LinearLayout) itemView.findViewById(R.id.layout_greyed);

    }

    boolean isBoolean = false;

    /**
     * isShowHint decides whether the optional hint text appears above this row. All three
     * listeners are replaced on each bind, so a recycled holder acts only on its current model.
     */
    public void bind(final HeaderOptionalModel headerModel, final CsvHeaderOptionalOnItemClickListener csvHeaderViewOptionalHolder, boolean isShowHint, List<Object> selectedFiles) {


        title.setText(headerModel.getName());
        title.setMovementMethod(LinkMovementMethod.getInstance());

        if (isShowHint) {
            textViewheader.setVisibility(View.VISIBLE);
            textViewheader.setText(context.getString(R.string.extract_string_for_optional));
        } else {
            textViewheader.setVisibility(View.GONE);

        }

        // Restored from the model on every bind, because the holder's checkbox may still show
        // another column's state.
        if (headerModel.isSelected()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }


        // Grey rows use the translucent colour, and the rest are set back to white.
        if (headerModel.isGrey()) {
            layoutGreyed.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent_11));
        } else {
            layoutGreyed.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        }
        // The CheckBox toggles itself before onClick, so isChecked already holds the new value.
        // When the column is taken as mandatory, the box is pushed back to unchecked and neither
        // the model nor the listener is touched.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isCheck(selectedFiles, headerModel)) {
                    if (checkBox.isChecked()) {

                        checkBox.setChecked(true);
                        headerModel.setSelected(true);
                        csvHeaderViewOptionalHolder.onSelected(headerModel, checkBox, viewRoot);

                    } else {

                        checkBox.setChecked(false);
                        headerModel.setSelected(false);
                        csvHeaderViewOptionalHolder.onUnSelected(headerModel, checkBox, viewRoot);

                    }
                } else {
                    checkBox.setChecked(false);

                }
            }
        });

        // Here the checkbox has not moved yet, so the code flips it from its current state.
        // Example: an unchecked row is tapped, and the box is set checked, selected becomes true
        // and onSelected fires with itemView.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isCheck(selectedFiles, headerModel)) {

                    if (checkBox.isChecked()) {

                        checkBox.setChecked(false);
                        headerModel.setSelected(false);
                        csvHeaderViewOptionalHolder.onUnSelected(headerModel, itemView, viewRoot);

                    } else {

                        checkBox.setChecked(true);
                        headerModel.setSelected(true);
                        csvHeaderViewOptionalHolder.onSelected(headerModel, itemView, viewRoot);


                    }
                }
            }
        });


        // The title consumes taps once it has a movement method, so this listener gives it the
        // same toggle as the row, with title reported as the clicked view.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isCheck(selectedFiles, headerModel)) {

                    if (checkBox.isChecked()) {

                        checkBox.setChecked(false);
                        headerModel.setSelected(false);
                        csvHeaderViewOptionalHolder.onUnSelected(headerModel, title, viewRoot);

                    } else {

                        checkBox.setChecked(true);
                        headerModel.setSelected(true);
                        csvHeaderViewOptionalHolder.onSelected(headerModel, title, viewRoot);

                    }
                }
            }
        });

    }

    /**
     * Callbacks to the list owner carrying the model, the tapped control and the row root.
     */
    public interface CsvHeaderOptionalOnItemClickListener {

        void onSelected(HeaderOptionalModel headerModel, View viewClicked, View view);

        void onUnSelected(HeaderOptionalModel headerModel, View viewClicked, View view);

    }

    // True when the same column is already selected as a mandatory header.
    public boolean isCheck(List<Object> selectedFiles, HeaderOptionalModel headerModel) {

        // No list, or an empty list, never blocks a selection.
        if (selectedFiles != null && selectedFiles.size() > 0) {
            for (int i = 0; i < selectedFiles.size(); i++) {

                // Only selected HeaderModel entries with the same id count. Nulls, optional models
                // and deselected mandatory entries are passed over.
                if (selectedFiles.get(i) != null && selectedFiles.get(i) instanceof HeaderModel) {
                    if (((HeaderModel) selectedFiles.get(i)).getId() == headerModel.getId() && ((HeaderModel) selectedFiles.get(i)).isSelected()) {
                        return true;
                    }
                }

            }
        }


        return false;
    }

}
