/*
 * Renders one CSV column in the picker for mandatory headers. bind shows the column name, copies
 * the model's selected and grey flags onto the checkbox and background, and wires three click
 * targets (checkbox, whole row and title). Each target toggles HeaderModel.selected and reports
 * the change through CsvHeaderOnItemClickListener. A toggle is refused when isCheck finds the same
 * column id already selected as a HeaderOptionalModel in the shared selectedFiles list, so one
 * column cannot be picked as both kinds. The list is read at click time, so later changes the
 * owner makes to that same list are honoured.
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

public class CsvHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public TextView textViewheader;
    public CheckBox checkBox;
    /**
     * Same object as itemView; it is passed as the last argument of every callback.
     */
    public View viewRoot;
    public RelativeLayout root;
    private Context context;
    private LinearLayout layoutGreyed;

    public CsvHeaderViewHolder(View itemView, Context context) {
        super(itemView);
        this.viewRoot = itemView;
        this.context = context;

        title = (TextView) itemView.findViewById(R.id.textViewTitle);
        textViewheader = (TextView) itemView.findViewById(R.id.textViewheader);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        root = (RelativeLayout) itemView.findViewById(R.id.root);
        layoutGreyed = (LinearLayout) itemView.findViewById(R.id.layout_greyed);

    }

    boolean isBoolean = false;

    /**
     * isRequired shows the mandatory hint above this row. Every listener is set again on each
     * call, so a recycled holder only ever acts on the model it was last bound to.
     */
    public void bind(final HeaderModel headerModel, final CsvHeaderOnItemClickListener csvHeaderOnItemClickListener, boolean isRequired, List<Object> selectedFiles) {

        if (isRequired) {

            textViewheader.setVisibility(View.VISIBLE);
            textViewheader.setText(context.getString(R.string.select_the_column_for_student_names_mandatory));
        } else {

            textViewheader.setVisibility(View.GONE);

        }


        // A null name would throw here. setMovementMethod makes the title tappable for any links
        // it contains, and it also makes the title clickable on its own.
        title.setText(headerModel.getName().toString());
        title.setMovementMethod(LinkMovementMethod.getInstance());

        // The checkbox is set from the model on every bind, so a recycled row never shows the
        // previous column's state.
        if (headerModel.isSelected()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // Grey rows get the translucent background, and all others are reset to white.
        if (headerModel.isGrey()) {
            layoutGreyed.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent_11));
        } else {
            layoutGreyed.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        }
        // By the time this runs the CheckBox has already flipped itself, so isChecked is the new
        // state, and the model and callback just follow it. Example: column 3 is already selected
        // as optional, and a tap ticks the box. isCheck returns true, so the box is forced back to
        // unchecked, the model stays unselected and no callback fires.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (!isCheck(selectedFiles, headerModel)) {

                    if (checkBox.isChecked()) {

                        checkBox.setChecked(true);
                        headerModel.setSelected(true);
                        csvHeaderOnItemClickListener.onSelected(headerModel, checkBox, viewRoot);

                    } else {

                        checkBox.setChecked(false);
                        headerModel.setSelected(false);
                        csvHeaderOnItemClickListener.onUnSelected(headerModel, checkBox, viewRoot);

                    }
                }else{

                    checkBox.setChecked(false);

                }
            }
        });

        // A row tap does not flip the checkbox, so isChecked here is the old state and the code
        // inverts it. When isCheck refuses the toggle, nothing changes.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isCheck(selectedFiles, headerModel)) {
                    if (checkBox.isChecked()) {

                        checkBox.setChecked(false);
                        headerModel.setSelected(false);
                        csvHeaderOnItemClickListener.onUnSelected(headerModel, itemView, viewRoot);


                    } else {

                        checkBox.setChecked(true);
                        headerModel.setSelected(true);
                        csvHeaderOnItemClickListener.onSelected(headerModel, itemView, viewRoot);

                    }

                }
            }
        });


        // The movement method makes the title consume its own taps, so they would not reach the
        // row listener. This listener repeats the row's toggle and reports title as the clicked
        // view.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isCheck(selectedFiles, headerModel)) {

                    if (checkBox.isChecked()) {

                        checkBox.setChecked(false);
                        headerModel.setSelected(false);
                        csvHeaderOnItemClickListener.onUnSelected(headerModel, title, viewRoot);


                    } else {

                        checkBox.setChecked(true);
                        headerModel.setSelected(true);
                        csvHeaderOnItemClickListener.onSelected(headerModel, title, viewRoot);

                    }
                }
            }
        });


    }

    /**
     * Implemented by the owner of the list. viewClicked is the control that was tapped, and view
     * is the row root.
     */
    public interface CsvHeaderOnItemClickListener {

        void onSelected(HeaderModel headerModel, View viewClicked, View view);

        void onUnSelected(HeaderModel headerModel, View viewClicked, View view);

    }

    // True when the same column is already selected as an optional header.
    public boolean isCheck(List<Object> selectedFiles, HeaderModel headerModel) {

        // A null or empty list means there is no conflict.
        if (selectedFiles != null && selectedFiles.size() > 0) {
            for (int i = 0; i < selectedFiles.size(); i++) {

                // Entries that are null or not HeaderOptionalModel are skipped. A match needs both
                // an equal id and isSelected, so an optional entry for the same column that has
                // been deselected does not block the toggle.
                if (selectedFiles.get(i) != null && selectedFiles.get(i) instanceof HeaderOptionalModel) {
                    if (((HeaderOptionalModel) selectedFiles.get(i)).getId() == headerModel.getId() && ((HeaderOptionalModel) selectedFiles.get(i)).isSelected()) {
                        return true;
                    }
                }

            }
        }


        return false;
    }
}
