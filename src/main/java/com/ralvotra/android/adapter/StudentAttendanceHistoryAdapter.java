/*
 * Shows attendance records in a RecyclerView, one card per record, followed by one trailing
 * progress row. That row shows a spinner while more pages may come, and a no-more-results message
 * once listEnd is called. Binding the last position calls OnShowLastItemListener, so a listener
 * can fetch the next page and pass it to addItems, which inserts it before the progress row.
 * Active records show a take-attendance prompt whose tap goes to OnItemClickListener; closed
 * records show P, A or L with a matching message and background. The list object is shared with
 * the caller, and the progress row is expected to stay last.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.helper.DonutProgress;
import com.ralvotra.android.rest.Response.StudentAttendanceItem;

import java.util.List;

public class StudentAttendanceHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list object itself, including the trailing progress item once addItems
     * has run. Every method reads and edits it in place.
     */
    private List<StudentAttendanceItem> studentAttendenceItemlist;
    private OnItemClickListener onItemClickListener;
    private OnShowLastItemListener onShowLastItemListener;
    private Context context;
    private final RefrenceWrapper refrenceWrapper;

    /**
     * A list holding only the progress row counts as empty. Size 0 or 1 gives true; [record,
     * progress] gives false.
     */
    public boolean isEmpty() {
        return this.studentAttendenceItemlist.size() <= 1;
    }

    public StudentAttendanceHistoryAdapter(Context context, List<StudentAttendanceItem> list, OnShowLastItemListener onShowLastItemListener, OnItemClickListener onItemClickListener) {
        this.studentAttendenceItemlist = list;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);
    }

    /**
     * New records go before the last item: [a, b, progress] plus [c, d] gives [a, b, c, d,
     * progress]. On an empty list the records are added and a fresh trailing item is appended, so
     * [] plus [c] gives [c, progress]. No notify call is made here.
     */
    public void addItems(List<StudentAttendanceItem> list) {
        try {
            if (!this.studentAttendenceItemlist.isEmpty()) {
                // insert before the trailing progress item
                this.studentAttendenceItemlist.addAll(this.studentAttendenceItemlist.size() - 1, list);
            } else {
                this.studentAttendenceItemlist.addAll(list);
                // Appends the trailing item named in the comment above. clearList removes that
                // item, so the next addItems comes through this branch again.
                this.studentAttendenceItemlist.add(new StudentAttendanceItem(true, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the whole list and swaps each item whose id matches, keeping it at the same index so
     * order is unchanged. If several items share the id, every match is replaced; if none matches,
     * the list is unchanged but still fully redrawn.
     */
    public void replaceItem(StudentAttendanceItem studentAttendanceItem) {
        for (int i = 0; i < this.studentAttendenceItemlist.size(); i++) {
            if (this.studentAttendenceItemlist.get(i).getId() == studentAttendanceItem.getId()) {
                this.studentAttendenceItemlist.remove(i);
                this.studentAttendenceItemlist.add(i, studentAttendanceItem);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * This also drops the trailing progress item, so afterwards isEmpty is true and the next
     * addItems recreates the progress row.
     */
    public void clearList() {
        this.studentAttendenceItemlist.clear();
        notifyDataSetChanged();
    }

    /**
     * Flags the last item, taken to be the progress row, so its holder replaces the spinner with
     * the no-more-results text. On an empty list nothing happens.
     */
    public void listEnd() {
        if (!this.studentAttendenceItemlist.isEmpty()) {
            try {
                this.studentAttendenceItemlist.get(this.studentAttendenceItemlist.size() - 1).isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null instead of throwing when the position is out of range.
     */
    public StudentAttendanceItem getItem(int position) {
        try {
            return this.studentAttendenceItemlist.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getItemCount() {
        return this.studentAttendenceItemlist.size();
    }

    /**
     * Type 0 gets an attendance card; any other type gets the progress row, and getItemViewType
     * only ever returns 1 as the other type.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_list, parent, false));
        }
        return new MyViewHolderProgress(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post_progress, parent, false));
    }

    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Progress items map to 1 and records to 0, matching the types onCreateViewHolder expects.
        return !getItem(position).isProgressItem ? 0 : 1;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            // Binding the last position, normally the progress row, is the signal to load more. It
            // fires again each time that row is rebound, so it can fire more than once for the
            // same page.
            if (position == getItemCount() - 1 && this.onShowLastItemListener != null) {
                this.onShowLastItemListener.onShowLastItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Chooses how to bind by the holder's class rather than the view type; both holder classes
        // read the same list item.
        if (viewHolder instanceof MyViewHolder) {
            ((MyViewHolder) viewHolder).bind(getItem(position), position, this.onItemClickListener);
        } else if (viewHolder instanceof MyViewHolderProgress) {
            ((MyViewHolderProgress) viewHolder).bind(getItem(position), position);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.donut_progress)
        public DonutProgress donut_progress;
        @BindView(R.id.iv_takeattendance)
        public ImageView imageviewTakeAttendance;
        @BindView(R.id.relative_present_absent)
        public LinearLayout relativeAllPresent;
        @BindView(R.id.relative_hollow_box)
        public RelativeLayout relative_hollow_box;
        @BindView(R.id.tv_absent)
        public TextView testViewAbsent;
        @BindView(R.id.tv_present_absent)
        public TextView textViewAbsentPresent;
        @BindView(R.id.tv_all)
        public TextView textViewAll;
        @BindView(R.id.tv_date)
        public TextView textViewDate;
        @BindView(R.id.tv_present)
        public TextView textViewPresent;
        @BindView(R.id.tv_student_marked_present)
        public TextView textViewStudentMarkedPresent;
        @BindView(R.id.tv_takeattendance)
        public TextView textViewTakeAttendance;
        public View viewRoot;

        /**
         * Fonts are applied once per holder here rather than in bind, because they do not depend
         * on the item.
         */
        public MyViewHolder(View view) {
            super(view);
            this.viewRoot = view;
            ButterKnife.bind(this, view);
            StudentAttendanceHistoryAdapter.this.refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(StudentAttendanceHistoryAdapter.this.context, this.textViewDate, this.textViewTakeAttendance);
            StudentAttendanceHistoryAdapter.this.refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(StudentAttendanceHistoryAdapter.this.context, this.textViewStudentMarkedPresent);
        }

        public void bind(final StudentAttendanceItem studentAttendanceItem, final int position, final OnItemClickListener onItemClickListener) {
            // Reset on every bind because holders are recycled: in both states the box is shown
            // and the all-present block is hidden.
            this.relative_hollow_box.setVisibility(View.VISIBLE);
            this.relativeAllPresent.setVisibility(View.GONE);
            // Active records show the take-attendance text and icon on the hollow background, with
            // a date-only label. The status letter and message are hidden.
            if (studentAttendanceItem.isIsActive()) {
                this.textViewTakeAttendance.setVisibility(View.VISIBLE);
                this.textViewTakeAttendance.setText(R.string.accept_attendance);
                this.imageviewTakeAttendance.setVisibility(View.VISIBLE);
                this.imageviewTakeAttendance.setImageDrawable(ContextCompat.getDrawable(StudentAttendanceHistoryAdapter.this.context, R.drawable.accept_attendance));
                this.relative_hollow_box.setBackground(ContextCompat.getDrawable(StudentAttendanceHistoryAdapter.this.context, R.drawable.bg_hollow_attandance));
                this.textViewStudentMarkedPresent.setVisibility(View.GONE);
                this.textViewAbsentPresent.setVisibility(View.GONE);
                this.textViewDate.setText(AppConstants.getDateOnlyFromMilli(studentAttendanceItem.getCreatedAt()));
            } else {
                this.textViewAbsentPresent.setVisibility(View.VISIBLE);
                this.imageviewTakeAttendance.setVisibility(View.GONE);
                this.textViewStudentMarkedPresent.setVisibility(View.VISIBLE);
                this.textViewTakeAttendance.setVisibility(View.GONE);
                // isattended 1 shows as P, 0 as A and 3 as L, each with its own colour, message
                // and background. The date then uses getDateAttendance instead of the date-only
                // format.
                if (studentAttendanceItem.isattended() == 1) {
                    this.textViewAbsentPresent.setText("P");
                    this.textViewAbsentPresent.setTextColor(ContextCompat.getColor(StudentAttendanceHistoryAdapter.this.context, R.color.player_button));
                    this.textViewStudentMarkedPresent.setText(R.string.you_are_marked_present);
                    this.relative_hollow_box.setBackground(ContextCompat.getDrawable(StudentAttendanceHistoryAdapter.this.context, R.drawable.bg_present));
                } else if (studentAttendanceItem.isattended() == 0) {
                    this.textViewAbsentPresent.setText("A");
                    this.textViewAbsentPresent.setTextColor(ContextCompat.getColor(StudentAttendanceHistoryAdapter.this.context, R.color.absent_text_color));
                    this.textViewStudentMarkedPresent.setText(R.string.you_were_marked_absent);
                    this.relative_hollow_box.setBackground(ContextCompat.getDrawable(StudentAttendanceHistoryAdapter.this.context, R.drawable.bg_absent));
                } else if (studentAttendanceItem.isattended() == 3) {
                    this.textViewAbsentPresent.setText("L");
                    this.textViewAbsentPresent.setTextColor(ContextCompat.getColor(StudentAttendanceHistoryAdapter.this.context, R.color.late_dark));
                    this.textViewStudentMarkedPresent.setText(R.string.you_were_marked_late);
                    this.relative_hollow_box.setBackground(ContextCompat.getDrawable(StudentAttendanceHistoryAdapter.this.context, R.drawable.bg_late));
                }
                this.textViewDate.setText(AppConstants.getDateAttendance(studentAttendanceItem.getCreatedAt()));
            }
            // The listener is set in both states, but the text view is GONE for inactive records,
            // so only active ones can be tapped.
            this.textViewTakeAttendance.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onItemClickListener.onItemClick(MyViewHolder.this.viewRoot, MyViewHolder.this.textViewTakeAttendance, studentAttendanceItem, position);
                }
            });
        }
    }

    class MyViewHolderProgress extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        public View rootView;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;

        public MyViewHolderProgress(View view) {
            super(view);
            this.rootView = view;
            ButterKnife.bind(this, this.rootView);
        }

        /**
         * Shows the spinner until listEnd flags this item, then hides the spinner and shows the
         * no-more-results string.
         */
        public void bind(StudentAttendanceItem item, int position) {
            if (!item.isProgressItemListEnd) {
                this.textViewProgress.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                return;
            }
            this.textViewProgress.setVisibility(View.VISIBLE);
            this.textViewProgress.setText(StudentAttendanceHistoryAdapter.this.context.getString(R.string.no_more_result));
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onBindViewHolder each time the last position is bound.
     */
    public interface OnShowLastItemListener {
        void onShowLastItem();
    }

    public interface OnItemClickListener {
        /**
         * Receives the row root, the tapped take-attendance text view, the bound item, and the
         * adapter position as it was at bind time.
         */
        void onItemClick(View root, View textTakeAttendance, StudentAttendanceItem studentAttendanceItem, int position);

        void onItemLongClick(View root, View clickedView, StudentAttendanceItem studentAttendanceItem, int position);
    }
}
