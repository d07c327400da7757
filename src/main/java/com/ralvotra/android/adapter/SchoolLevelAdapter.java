/*
 * Shows school levels as a checkable RecyclerView list and keeps the chosen levels in a selection
 * list shared with the caller. Each SchoolLevelModel carries its own selected flag, and every
 * click updates both that flag and the selection list. On the most-engaging screen only one level
 * can be chosen: each pick clears every other flag and redraws all rows. Otherwise rows toggle
 * independently. After each click the listener gets whether any row is flagged, plus the selection
 * list. addItems loads new rows and reselects those whose ids are already in the selection.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.SchoolLevelModel;

import java.util.ArrayList;
import java.util.List;

public class SchoolLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list, used in place: addItems and cleardata change its contents rather than
     * replacing it.
     */
    private List<SchoolLevelModel> schoolLevel;
    /**
     * Selected levels. The constructor takes the caller's list, getSelectedItem returns it, and
     * onItemClick receives it, so outside code sees every change.
     */
    private ArrayList<SchoolLevelModel> objSchoolModelList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Chooses single-choice mode with the engagement checkbox; otherwise the list is multi-choice
     * with the plain checkbox.
     */
    private boolean fromMostEngagingScreen;
    /**
     * Set by the first pick in single-choice mode. Until then, bind records preselected rows in
     * firstpostion.
     */
    private boolean firstTym;

    private int firstpostion, previouspostion;

    public SchoolLevelAdapter(Context context, ArrayList<SchoolLevelModel> mLevelList, ArrayList<SchoolLevelModel> objList, boolean enganelvl, OnItemClickListener mOnItemClickListener) {
        this.schoolLevel = mLevelList;
        this.objSchoolModelList = objList;
        this.onItemClickListener = mOnItemClickListener;
        this.context = context;
        this.fromMostEngagingScreen = enganelvl;
    }

    public void notifydataChange(List<SchoolLevelModel> values) {
        addItems(values);
        notifyDataSetChanged();
    }

    /**
     * Errors here are printed and swallowed, leaving whatever state the steps had reached.
     */
    public void addItems(List<SchoolLevelModel> post) {
        try {
            schoolLevel.clear();
            schoolLevel.addAll(post);
            // Ids are compared with ==. A matching selection entry is replaced by the new row
            // object, so the selection and the rows hold the same objects. Example: if the
            // selection holds id 7 and the new row 2 has id 7, row 2 is flagged and becomes that
            // selection entry.
            for (int i = 0; i < schoolLevel.size(); i++) {
                for (int j = 0; j < objSchoolModelList.size(); j++) {
                    if (objSchoolModelList.get(j).getId() == schoolLevel.get(i).getId()) {
                        schoolLevel.get(i).setSelected(true);
                        objSchoolModelList.set(j, schoolLevel.get(i));
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws all rows when the list has rows; on an empty list it does nothing.
     */
    public void listEnd() {
        if (!schoolLevel.isEmpty()) {
            try {
                SchoolLevelModel boardModel = schoolLevel.get(schoolLevel.size() - 1);
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public SchoolLevelModel getItem(int position) {
        try {
            return schoolLevel.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return schoolLevel.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_selection, parent, false);
        MyViewHolder rcv = new MyViewHolder(itemLayoutView);
        return rcv;
    }

    /**
     * Always returns 0. The getItem call only prints a stack trace when the position is bad.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        getItem(position);
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(getItem(position), position, onItemClickListener);
        }
    }

    /**
     * True as soon as any row's own flag is set, whatever the selection list holds.
     */
    public boolean isChecked() {
        for (int i = 0; i < schoolLevel.size(); i++) {
            if (schoolLevel.get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    public List getSelectedItem() {
        return objSchoolModelList;
    }

    /**
     * Empties the row list without notifying; the selection list keeps its entries.
     */
    public void cleardata() {
        schoolLevel.clear();
    }

    /**
     * Resets the flag on every row in the list, bound or not, which is how single-choice mode
     * unchecks rows that are off screen.
     */
    private void clearSelectedFlags() {
        for (SchoolLevelModel item : schoolLevel) {
            item.setSelected(false);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewTitle)
        TextView textViewTitle;
        @BindView(R.id.textViewSubtitle)
        TextView textViewSubtitle;
        @BindView(R.id.checkBox)
        CheckBox checkBox;
        @BindView(R.id.adapter_llout)
        LinearLayout layoutContent;
        @BindView(R.id.checkBoxEngagement)
        CheckBox checkBoxEngagement;
        public View viewRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewRoot = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(final SchoolLevelModel obj_model, final int position, final OnItemClickListener onItemClickListener) {
            textViewTitle.setText(obj_model.getNativeName());
            // The title is always hidden; only the name in the subtitle is shown.
            textViewTitle.setVisibility(View.GONE);
            textViewSubtitle.setText(obj_model.getName());
            textViewTitle.setTextColor(context.getResources().getColor(R.color.black));
            textViewSubtitle.setTextColor(context.getResources().getColor(R.color.black));

            if (fromMostEngagingScreen) {
                checkBox.setVisibility(View.GONE);
                checkBoxEngagement.setVisibility(View.VISIBLE);
                // Until the first click, records a preselected row so that click can unselect it.
                // The first pick clears every row's flag, whether or not this row was bound.
                if (!firstTym && obj_model.isSelected()) {
                    firstpostion = position;
                }
                checkBoxEngagement.setChecked(obj_model.isSelected());
                // Positions are stored as tags at bind time and read back in the click handlers to
                // find the row in schoolLevel.
                checkBoxEngagement.setTag(new Integer(position));
                layoutContent.setTag(new Integer(position));

                checkBoxEngagement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox chkbox = (CheckBox) v;
                        int position = (Integer) chkbox.getTag();

                        // The checkbox has already toggled when onClick runs, so isChecked gives
                        // its new state. Example: row 0 is selected and the user checks row 2. The
                        // selection is emptied, all flags are cleared, and row 2 is added and
                        // flagged. The listener gets true and [row 2], and the full redraw shows
                        // row 0 unchecked.
                        if (chkbox.isChecked()) {
                            objSchoolModelList.clear();
                            if (!firstTym) {
                                firstTym = true;
                                clearSelectedFlags();
                            } else {
                                clearSelectedFlags();
                            }
                            previouspostion = position;
                            objSchoolModelList.add(schoolLevel.get(position));
                            schoolLevel.get(position).setSelected(true);
                        } else {
                            objSchoolModelList.remove(schoolLevel.get(position));
                            objSchoolModelList.clear();
                            schoolLevel.get(position).setSelected(false);
                        }
                        onItemClickListener.onItemClick(isChecked(), objSchoolModelList);
                        notifyDataSetChanged();
                    }
                });
            } else {
                checkBox.setChecked(obj_model.isSelected());
                checkBox.setTag(new Integer(position));
                layoutContent.setTag(new Integer(position));

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox chkbox = (CheckBox) v;
                        int position = (Integer) chkbox.getTag();

                        // Multi-choice mode adds or removes only this row, without a full redraw.
                        // Setting the checkbox again from the flag keeps the two in step.
                        if (chkbox.isChecked()) {
                            objSchoolModelList.add(schoolLevel.get(position));
                            schoolLevel.get(position).setSelected(true);
                        } else {
                            objSchoolModelList.remove(schoolLevel.get(position));
                            schoolLevel.get(position).setSelected(false);
                        }
                        checkBox.setChecked(schoolLevel.get(position).isSelected());
                        onItemClickListener.onItemClick(isChecked(), objSchoolModelList);
                    }
                });
            }
            // Tapping the row body acts like tapping its checkbox, but decides from the row's
            // flag, because no checkbox has toggled.
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = (Integer) ((LinearLayout) v).getTag();
                    if (fromMostEngagingScreen) {
                        // Same single-choice handling as the engagement checkbox: picking an
                        // unselected row makes it the only selection.
                        if (!schoolLevel.get(position).isSelected()) {
                            objSchoolModelList.clear();
                            if (!firstTym) {
                                firstTym = true;
                                clearSelectedFlags();
                            } else {
                                clearSelectedFlags();
                            }
                            previouspostion = position;
                            objSchoolModelList.add(schoolLevel.get(position));
                            schoolLevel.get(position).setSelected(true);
                        } else {
                            objSchoolModelList.remove(schoolLevel.get(position));

                            objSchoolModelList.clear();
                            schoolLevel.get(position).setSelected(false);
                        }
                        onItemClickListener.onItemClick(isChecked(), objSchoolModelList);
                        notifyDataSetChanged();
                    } else {
                        if (schoolLevel.get(position).isSelected()) {
                            schoolLevel.get(position).setSelected(false);
                            objSchoolModelList.remove(schoolLevel.get(position));
                        } else {
                            schoolLevel.get(position).setSelected(true);
                            objSchoolModelList.add(schoolLevel.get(position));
                        }
                        // Sets this holder's plain checkbox from the flag, because tapping the row
                        // does not toggle it.
                        checkBox.setChecked(schoolLevel.get(position).isSelected());
                        onItemClickListener.onItemClick(isChecked(), objSchoolModelList);
                    }
                }
            });
        }
    }

    /**
     * onItemClick receives whether any row's flag is set, together with the selection list itself
     * rather than a copy.
     */
    public interface OnItemClickListener {
        void onItemClick(boolean isChecked, ArrayList<SchoolLevelModel> objSchoolModelList);

        void onItemLongClick(View v, View selectionView, SchoolLevelModel obj_model, int position);
    }

    public interface OnShowLastItemListenerSearch {
        void onShowLastItemSearch();
    }
}
