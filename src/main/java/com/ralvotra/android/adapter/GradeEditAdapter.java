package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.GradeEditHeaderViewHolder;
import com.ralvotra.android.adapter.viewholder.GradeNameListMarksObtainedViewHolder;
import com.ralvotra.android.rest.model.Grade;
import com.ralvotra.android.rest.model.NameListMarksObtained;

import java.util.ArrayList;
import java.util.List;

/**
 * Grade editor list: the grade being edited is the first row (title and total points), followed
 * by one marks row per student of the name list. The rows edit the grade and the students' marks
 * in place and raise the public flags below.
 */
public class GradeEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_HEADER = 0;
    private final int VIEW_TYPE_ITEM = 1;

    /**
     * Set by the marks rows when a mark or a note is typed or cleared.
     */
    public boolean isAnyChangesMadeToExistingGrades;

    /**
     * Set once any student has a mark, either loaded or typed.
     */
    public boolean isAnyStudentGradedYet;

    /**
     * Set when a loaded mark is above the total; the marks rows then recolour while typing.
     */
    public boolean isGradeIssueFound;

    private Context context;
    private Grade grade;
    private OnShowLastItemListener onShowLastItemListener;
    private ViewClickListener<Grade> onItemClickListener;
    private List<Object> data = new ArrayList<>();

    public GradeEditAdapter(Context context, Grade grade, OnShowLastItemListener onShowLastItemListener, ViewClickListener<Grade> onItemClickListener) {
        this.context = context;
        this.grade = grade;
        this.onShowLastItemListener = onShowLastItemListener;
        this.onItemClickListener = onItemClickListener;
        data.add(grade);
    }

    public Grade getGrade() {
        return grade;
    }

    /**
     * The live list: the grade first, then the NameListMarksObtained rows.
     */
    public List<Object> getData() {
        return data;
    }

    /**
     * Removes the student rows; the grade row stays first. Does not notify.
     */
    public void clearList() {
        data.clear();
        data.add(grade);
    }

    /**
     * Appends student rows after the current ones. Does not notify.
     */
    public void addData(List<NameListMarksObtained> nameListMarksObtained) {
        data.addAll(nameListMarksObtained);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position) instanceof Grade ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade_edit_header, parent, false);
            return new GradeEditHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade_marks_obtained, parent, false);
            return new GradeNameListMarksObtainedViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (position == getItemCount() - 1 && onShowLastItemListener != null) {
                onShowLastItemListener.onShowLastItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (holder instanceof GradeEditHeaderViewHolder) {
            ((GradeEditHeaderViewHolder) holder).bind((Grade) data.get(position), this, onItemClickListener);
        } else if (holder instanceof GradeNameListMarksObtainedViewHolder) {
            ((GradeNameListMarksObtainedViewHolder) holder).bind((NameListMarksObtained) data.get(position), this, onItemClickListener);
        }
    }
}
