/*
 * Feeds a RecyclerView with attendance entries, followed by a trailing row that shows either a
 * loading spinner or an end-of-results message. The owner changes the shared list through the
 * adapter's mutators; most of them refresh with notifyDataSetChanged, but addItems leaves the
 * refresh to the caller. getItemViewType splits rows on isProgressItem, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then hands each item to its holder and reports
 * when the last position is bound. Row taps go to OnItemClickListener, except on an active
 * session's row body, which opens ScanQRCodeActivity for a result.
 */
package com.ralvotra.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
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
import com.ralvotra.android.rest.Response.AttendanceItem;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.view.activity.ScanQRCodeActivity;

import java.util.List;

public class AttendanceHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference, so the caller and this adapter see the same entries; addItems
     * keeps its trailing row as the last element.
     */
    private List<AttendanceItem> attendanceItemsList;
    private OnItemClickListener onItemClickListener;
    private OnShowLastItemListener onShowLastItemListener;
    /**
     * Used by both holders for strings, drawables, colours and fonts, while activity is the one
     * that receives startActivityForResult.
     */
    private Context context;
    private final RefrenceWrapper refrenceWrapper;
    /**
     * Passed unchanged to ScanQRCodeActivity as an extra when an active row is tapped.
     */
    private BoardModel boardModel;
    private Activity activity;

    /**
     * A list holding only the trailing row counts as empty, so a size of 1 or 0 returns true.
     */
    public boolean isEmpty() {
        return (attendanceItemsList.size() <= 1);
    }

    public AttendanceHistoryAdapter(Context context, Activity activity, List<AttendanceItem> attendanceItemsList, BoardModel boardModel, OnShowLastItemListener onShowLastItemListener, OnItemClickListener onItemClickListener) {
        this.attendanceItemsList = attendanceItemsList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.activity = activity;
        this.boardModel = boardModel;
        this.onShowLastItemListener = onShowLastItemListener;
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);
    }

    /**
     * New entries go just before the last element so the trailing row stays at the end, e.g. [a,
     * b, tail] plus [c] gives [a, b, c, tail]. On an empty list, an AttendanceItem(true, false) is
     * appended after the entries as the trailing row. Exceptions are printed and swallowed, and
     * nothing is notified here.
     */
    public void addItems(List<AttendanceItem> postLists) {
        try {
            if (!attendanceItemsList.isEmpty()) {
                attendanceItemsList.addAll(attendanceItemsList.size() - 1, postLists);
            } else {
                attendanceItemsList.addAll(postLists);
                attendanceItemsList.add(new AttendanceItem(true, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the whole list and swaps in the new object at every index whose id matches, keeping
     * positions. With no match the list is unchanged but still refreshed.
     */
    public void replaceItem(AttendanceItem attendanceItem) {
        for (int i = 0; i < attendanceItemsList.size(); i++) {
            if (attendanceItemsList.get(i).getId() == attendanceItem.getId()) {
                attendanceItemsList.remove(i);
                attendanceItemsList.add(i, attendanceItem);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * An active item drops the row at index 0. Otherwise, a fresh item stamped with the current
     * time is inserted at index 0. On an empty list, remove(0) throws IndexOutOfBoundsException.
     */
    public void removetakeAttendance(AttendanceItem attendanceItem) {

        if (attendanceItem.isIsActive()) {
            attendanceItemsList.remove(0);
        } else {
            AttendanceItem takeAttendanceModels = new AttendanceItem();
            takeAttendanceModels.setCreatedAt(System.currentTimeMillis());
            attendanceItemsList.add(0, takeAttendanceModels);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts at index 1, so row 0 stays first and the new item follows it. The list must already
     * hold an element, or add(1, …) throws.
     */
    public void addItemAtZero(AttendanceItem attendanceItem) {
        attendanceItemsList.add(1, attendanceItem);
        notifyDataSetChanged();
    }

    public void clearList() {
        attendanceItemsList.clear();
        notifyDataSetChanged();
    }

    /**
     * Flags the last element, normally the trailing row, so its holder swaps the spinner for the
     * no-more-results text. An empty list is left alone.
     */
    public void listEnd() {
        if (!attendanceItemsList.isEmpty()) {
            try {
                attendanceItemsList.get(attendanceItemsList.size() - 1).isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null instead of throwing for an out-of-range position.
     */
    public AttendanceItem getItem(int position) {

        try {
            return attendanceItemsList.get(position);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return attendanceItemsList.size();
    }

    /**
     * View type 0 inflates a full attendance row, and any other type gets the progress layout,
     * matching getItemViewType's 0/1 split.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == 0) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_attendance_list, viewGroup, false);

            return new MyViewHolder(itemView);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_post_progress, viewGroup, false);
        return new MyViewHolderProgress(view);
    }


    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // Items with isProgressItem set, such as the trailing row appended by addItems, map to
        // type 1.
        if (getItem(position).isProgressItem == false)
            return 0;
        else
            return 1;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            // Fires each time the last position is bound, including rebinds after
            // notifyDataSetChanged, so the listener can be called more than once for the same end
            // of list.
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null) {
                    onShowLastItemListener.onShowLastItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The holder's class, not the view type, decides which bind runs; only row holders receive
        // the click listener.
        if (viewHolder instanceof AttendanceHistoryAdapter.MyViewHolder) {
            ((AttendanceHistoryAdapter.MyViewHolder) viewHolder).bind(getItem(position), position, onItemClickListener);
        } else if (viewHolder instanceof AttendanceHistoryAdapter.MyViewHolderProgress) {
            ((AttendanceHistoryAdapter.MyViewHolderProgress) viewHolder).bind(getItem(position), position);
        }

    }


    /**
     * Holder for the trailing row, whose bind keeps exactly one of the spinner or the message
     * visible.
     */
    class MyViewHolderProgress extends RecyclerView.ViewHolder {

        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;
        public View rootView;

        public MyViewHolderProgress(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(AttendanceItem messageRoom, int position) {

            // A row not yet flagged by listEnd shows only the spinner; once flagged, it shows only
            // the no_more_result text.
            if (!messageRoom.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.VISIBLE);
                textViewProgress.setText(context.getString(R.string.no_more_result));
                progressBar.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Callbacks receive the row's root view, the view actually tapped and the bound position, so
     * one handler can tell the take-attendance label, row body and options icon apart.
     */
    public interface OnItemClickListener {
        void onItemClick(View rootView, View view, AttendanceItem attendanceItem, int pos);

        void onItemLongClick(View rootView, View view, AttendanceItem attendanceItem, int pos);
    }

    public interface OnShowLastItemListener {
        void onShowLastItem();
    }

    /**
     * Row holder with two looks: a take-attendance prompt when the item's id is 0, and otherwise a
     * session summary with a percentage ring and present, absent and unmarked counts.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        public TextView textViewDate;
        @BindView(R.id.tv_all)
        public TextView textViewAll;
        @BindView(R.id.tv_takeattendance)
        public TextView textViewTakeAttendance;
        @BindView(R.id.tv_present)
        public TextView textViewPresent;
        @BindView(R.id.tv_absent)
        public TextView testViewAbsent;
        @BindView(R.id.relative_present_absent)
        public LinearLayout relativeAllPresent;
        @BindView(R.id.donut_progress)
        public DonutProgress donut_progress;
        @BindView(R.id.iv_takeattendance)
        public ImageView imageviewTakeAttendance;
        @BindView(R.id.relative_hollow_box)
        public RelativeLayout relative_hollow_box;
        @BindView(R.id.attendance_ll)
        public RelativeLayout llmain;
        @BindView(R.id.imageviewBlink)
        public ImageView imageviewBlink;
        @BindView(R.id.imageViewOptions)
        public ImageView imageViewOptions;
        public View viewRoot;

        public MyViewHolder(View view) {
            super(view);
            viewRoot = itemView;

            // Fonts are applied after ButterKnife.bind because the view fields stay null until
            // binding fills them.
            ButterKnife.bind(this, view);
            refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewDate, textViewTakeAttendance, donut_progress);
            refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(context, textViewAll, textViewPresent, testViewAbsent);
        }

        /**
         * Every visibility, background and listener is set on each call because holders are
         * recycled between items; any view a branch left untouched would keep the previous item's
         * state.
         */
        public void bind(final AttendanceItem attendanceItem, final int position, final OnItemClickListener onItemClickListener) {

            // Id 0 renders the prompt layout, showing only the date of createdAt and hiding the
            // options icon.
            if (attendanceItem.getId() == 0) {
                imageviewBlink.setVisibility(View.GONE);
                relativeAllPresent.setVisibility(View.GONE);
                textViewTakeAttendance.setVisibility(View.VISIBLE);
                donut_progress.setVisibility(View.GONE);
                imageviewTakeAttendance.setVisibility(View.VISIBLE);
                imageviewTakeAttendance.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.take_attendance_iocn));
                relative_hollow_box.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_hollow_attandance));
                String date = AppConstants.getDateOnlyFromMilli(attendanceItem.getCreatedAt());
                textViewDate.setText(date);
                imageViewOptions.setVisibility(View.GONE);


            } else {

                // Active sessions get a blinking dot: alpha fades from 1 to 0 over 700 ms and then
                // reverses indefinitely, so one full blink takes 1400 ms.
                if (attendanceItem.isIsActive()) {
                    imageviewBlink.setVisibility(View.VISIBLE);
                    Animation anim = new AlphaAnimation(1.0f, 0.0f);
                    anim.setDuration(700); //You can manage the blinking time with this parameter
                    anim.setInterpolator(new LinearInterpolator());
                    anim.setRepeatCount(Animation.INFINITE);
                    anim.setRepeatMode(Animation.REVERSE);
                    imageviewBlink.startAnimation(anim);
                } else {
                    imageviewBlink.setVisibility(View.GONE);

                }


                imageViewOptions.setVisibility(View.VISIBLE);
                relative_hollow_box.setBackground(null);
                relativeAllPresent.setVisibility(View.VISIBLE);
                textViewTakeAttendance.setVisibility(View.GONE);
                donut_progress.setVisibility(View.VISIBLE);
                imageviewTakeAttendance.setVisibility(View.GONE);
                donut_progress.setShowText(true);


                // The ring shows present / (present + absent) * 100, e.g. 3 present and 1 absent
                // gives 75. When the sum is 0, the divisor becomes 1, so with both counts at 0 the
                // ring shows 0.
                if ((attendanceItem.getPresent() + attendanceItem.getAbsent()) > 0) {
                    donut_progress.setProgress((((float) attendanceItem.getPresent() / (float) (attendanceItem.getPresent() + attendanceItem.getAbsent()) * 100)));
                } else {
                    donut_progress.setProgress((((float) attendanceItem.getPresent() / (float) (1) * 100)));
                }
                // Math.round turns the float progress into a whole-percent label, e.g. 66.67
                // becomes "67%".
                donut_progress.setText(Math.round(donut_progress.getProgress()) + "%");
                textViewAll.setText(context.getString(R.string.unmarked_attendance) + " (" + AppConstants.formatNumber(context,attendanceItem.getUnmark()) + ")");


                // The text carries two bracketed counts, present and then late; the span ranges
                // below rely on the late count being in the last bracket.
                String present = context.getString(R.string.present_attendance) + " (" + AppConstants.formatNumber(context,attendanceItem.getPresent()) + ") (" + AppConstants.formatNumber(context,attendanceItem.getLate()) + ")";
                if (attendanceItem.getLate() > 0) {
                    // For a text ending in " (5) (2)", lastIndexOf finds the final "(" and ")", so
                    // the colour covers "(2)" while the bold span starts one past the "(" and
                    // covers "2)". The ClickableSpan's onClick is empty, and its updateDrawState
                    // turns off the underline such spans would draw.
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(present);

                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                        }

                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, present.lastIndexOf("("), present.lastIndexOf(")") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.late_dark)), present.lastIndexOf("("), present.lastIndexOf(")") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), present.lastIndexOf("(") + 1, present.lastIndexOf(")") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textViewPresent.setText(spannable);
                } else {
                    // With no late marks, only the present count appears, without a second
                    // bracket.
                    textViewPresent.setText(context.getString(R.string.present_attendance) + " (" + AppConstants.formatNumber(context,attendanceItem.getPresent()) + ")");
                }


                // Absences follow the same pattern: the last bracket holds the excused count and
                // gets the same colour, bold and no-underline treatment when it is above 0.
                String absent = context.getString(R.string.absent_attendance) + " (" + AppConstants.formatNumber(context,attendanceItem.getAbsent()) + ") (" + AppConstants.formatNumber(context,attendanceItem.getExcused()) + ")";
                if (attendanceItem.getExcused() > 0) {
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(absent);
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                        }

                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, absent.lastIndexOf("("), absent.lastIndexOf(")") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.late_dark)), absent.lastIndexOf("("), absent.lastIndexOf(")") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), absent.lastIndexOf("(") + 1, absent.lastIndexOf(")") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    testViewAbsent.setText(spannable);
                } else {
                    testViewAbsent.setText(context.getString(R.string.absent_attendance) + " (" + AppConstants.formatNumber(context,attendanceItem.getAbsent()) + ")");

                }

                // Summary rows format the date with getDateAttendance, while prompt rows use
                // getDateOnlyFromMilli.
                String date = AppConstants.getDateAttendance(attendanceItem.getCreatedAt());
                textViewDate.setText(date);
            }

            // Attached on every row, but on summary rows the label is GONE and so cannot receive
            // taps.
            textViewTakeAttendance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, textViewTakeAttendance, attendanceItem, position);
                }
            });


            llmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An active row opens ScanQRCodeActivity with the board and item as extras and
                    // request code 107, so the result returns to the activity. An inactive row
                    // with a visible prompt label passes the outer check but does nothing, so the
                    // prompt row reacts only through its label. Other rows forward the tap to
                    // onItemClick.
                    if (attendanceItem.isIsActive() || textViewTakeAttendance.getVisibility() != View.GONE) {
                        if (attendanceItem.isIsActive()) {
                            Intent intent = new Intent(context, ScanQRCodeActivity.class);
                            intent.putExtra("board_model_object", boardModel);
                            intent.putExtra("attendanceitem_model_object", attendanceItem);
                            activity.startActivityForResult(intent, 107);
                        }

                    } else {
                        onItemClickListener.onItemClick(viewRoot, llmain, attendanceItem, position);
                    }
                }
            });

            imageViewOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onItemClickListener.onItemClick(viewRoot, imageViewOptions, attendanceItem, position);
                }
            });

            llmain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Long press is reported only for summary rows whose session is inactive.
                    // Returning false for prompt rows and active sessions leaves the event
                    // unconsumed.
                    if (!(attendanceItem.getId() == 0) && !(attendanceItem.isIsActive())) {

                        onItemClickListener.onItemLongClick(viewRoot, llmain, attendanceItem, position);
                    } else {
                        return false;
                    }

                    return true;
                }
            });
        }


    }

}
