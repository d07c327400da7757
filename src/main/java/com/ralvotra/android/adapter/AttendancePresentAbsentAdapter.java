/*
 * Drives a RecyclerView of attendance rows, each with four status buttons (present, late, excused,
 * absent), plus a progress entry that the list methods keep or expect at the end. A row's status
 * is held both in the item's attended code and in four static id lists that every adapter instance
 * shares. Taps on a row's buttons and the bulk markAsAll move ids between these lists and set the
 * code. They then broadcast each change through EventBroadcastHelper and restyle the buttons.
 * onBindViewHolder picks the row or progress holder by view type and tells a listener when the
 * last position is bound. addItems and addItem make no notify call, so callers must refresh the
 * view themselves.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.Response.AttendanceUserList;
import com.ralvotra.android.rest.model.BoardMemberModel;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.view.activity.AddNoteActivity;

import java.util.ArrayList;
import java.util.List;

public class AttendancePresentAbsentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the font helper used to set Roboto typefaces on the title and the status buttons.
     * It is fetched once from the context in the constructor.
     */
    private final RefrenceWrapper refrenceWrapper;
    private boolean isOwner;
    private BoardModel boardModel;
    /**
     * The caller's list, with a progress entry expected last (see isEmpty, addItems and listEnd).
     * getItemCount is its size, progress entry included.
     */
    private List<AttendanceUserList> attendanceUserLists;
    private OnItemClickListener onItemClickListener;
    private OnShowLastItemListener onShowLastItemListener;
    /**
     * Used for the string lookups in markAsAll, for color and drawable lookups, for Glide, and for
     * starting AddNoteActivity.
     */
    private Context context;

    /**
     * Row ids per status, kept in static lists that every adapter instance shares and that outlive
     * any single adapter. Every add to one of these lists in this class is paired with removals of
     * the same id from the other three. bind reads only mlistPresnt when choosing a row's style.
     */
    public static ArrayList<Integer> mlistPresnt = new ArrayList<>();
    public static ArrayList<Integer> mlistAbsent = new ArrayList<>();
    public static ArrayList<Integer> mlistLate = new ArrayList<>();
    public static ArrayList<Integer> mlistExcused = new ArrayList<>();


    /**
     * One entry counts as empty because the code keeps a trailing progress entry last, so a single
     * entry means there are no attendance rows.
     */
    public boolean isEmpty() {
        return attendanceUserLists.size() <= 1;
    }

    /**
     * Returns true when every entry's id, the progress entry's included, appears in ids. An empty
     * adapter list gives true. Each contains call scans ids, so the cost grows with rows times
     * ids.
     */
    private boolean containsAllIds(List<Integer> ids) {
        for (AttendanceUserList item : attendanceUserLists) {
            if (!ids.contains(item.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the caller's list object itself rather than a copy, so later adds and clears made
     * here change that list too.
     */
    public AttendancePresentAbsentAdapter(Context context, BoardModel boardModel, List<AttendanceUserList> itemModels, OnShowLastItemListener onShowLastItemListener,
                                          OnItemClickListener onItemClickListener) {

        this.attendanceUserLists = itemModels;
        this.boardModel = boardModel;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);
    }

    /**
     * Inserts the new rows just before the last entry so the progress entry stays at the end; on
     * an empty list they are simply appended. For example, [A, B, P] with [C, D] becomes [A, B, C,
     * D, P]. No notify call is made, and any exception, such as one from a null items list, is
     * printed and swallowed.
     */
    public void addItems(List<AttendanceUserList> items) {
        try {
            if (!attendanceUserLists.isEmpty()) {
                attendanceUserLists.addAll(attendanceUserLists.size() - 1, items);
            } else {
                attendanceUserLists.addAll(items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends after whatever entry is currently last, and does nothing at all when the list is
     * empty. Unlike addItems, it does not keep the new entry ahead of a trailing progress entry.
     * No notify call is made.
     */
    public void addItem(AttendanceUserList attendanceUserList) {
        try {
            if (!attendanceUserLists.isEmpty()) {
                attendanceUserLists.add(attendanceUserList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the caller's list and redraws. The static status lists keep their ids.
     */
    public void clearList() {
        this.attendanceUserLists.clear();
        notifyDataSetChanged();
    }

    /**
     * Flags the last entry so that MyViewHolderProgress.bind hides its spinner, then redraws. An
     * empty list is left alone.
     */
    public void listEnd() {
        if (!attendanceUserLists.isEmpty()) {
            try {
                attendanceUserLists.get(attendanceUserLists.size() - 1).isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null instead of throwing when position is out of range; the exception is only
     * printed.
     */
    public AttendanceUserList getItem(int position) {
        try {
            return attendanceUserLists.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // The progress entry counts as an item, so n attendance rows plus the progress entry give
        // n + 1.
        return attendanceUserLists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // View type 0 inflates an attendance row and any other type inflates the progress layout.
        // getItemViewType returns only 0 or 1.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_absent_present_constraint, viewGroup, false);
            return new MyViewHolder(view);

        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_news_post_progress, viewGroup, false);
            return new MyViewHolderProgress(view);
        }
    }

    @Override
    public int getItemViewType(int position) {

        super.getItemViewType(position);

        // Type 1 is the trailing progress item and 0 an attendance row, as onCreateViewHolder
        // expects.
        return getItem(position).isProgressItem ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        try {
            // Binding the last position notifies the listener every time, including rebinds caused
            // by notifyDataSetChanged while the last row is on screen. The try keeps a failing
            // listener from stopping the bind below.
            if ((position == getItemCount() - 1)) {
                if (onShowLastItemListener != null) {
                    onShowLastItemListener.onShowLastItem();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The holder's class, not the item, decides which bind runs. The row holder also receives
        // the item click listener and the context.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(getItem(position), position, onItemClickListener, context);

        } else if (holder instanceof MyViewHolderProgress) {

            ((MyViewHolderProgress) holder).bind(getItem(position), position);

        }
    }

    /**
     * Gives every entry one status, chosen by matching title against four string resources; a
     * title matching none of them does nothing. Each branch moves each id into that status list
     * and out of the other three, and sets the attended code (present 1, absent 0, late 3, excused
     * 4), which bind styles by. It broadcasts a full update with the row index and a status update
     * for each row. It then broadcasts removal of the unmarked group and the other three status
     * groups, a tab count update and a save button check, and redraws.
     */
    public void markAsAll(String title) {
        if (context.getString(R.string.present_attendance).equals(title)) {
            // If mlistPresnt already holds as many ids as there are rows and every row's id is
            // among them, the loop is skipped, but the remove-all broadcasts below still go out.
            if (mlistPresnt.size() == attendanceUserLists.size() && containsAllIds(mlistPresnt)) {
                //  doNothing
            } else {
                // With rows of ids 5, 6 and 7, mlistPresnt [5] and mlistAbsent [6], the loop
                // leaves mlistPresnt [5, 6, 7], mlistAbsent empty and each row's attended code at
                // 1.
                for (int i = 0; i < attendanceUserLists.size(); i++) {
                    if (!mlistPresnt.contains(attendanceUserLists.get(i).getId())) {
                        mlistPresnt.add(attendanceUserLists.get(i).getId());
                    }
                    // Integer.valueOf makes remove take an object, not an index.
                    // remove(Integer.valueOf(2)) drops the value 2, while remove(2) would drop
                    // whatever sits at index 2.
                    mlistAbsent.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    mlistLate.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    mlistExcused.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    attendanceUserLists.get(i).setAttended(1);
                    // The index i is the row's adapter position, the same kind of value the click
                    // handlers send for a single row.
                    EventBroadcastHelper.sendAttendanceUpdateAllData(((attendanceUserLists.get(i))), i);
                    EventBroadcastHelper.sendAttendancePresentUpdate(((attendanceUserLists.get(i))));
                }
                EventBroadcastHelper.sendRemoveAllAbsent();
            }

            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllExcused();
            EventBroadcastHelper.sendRemoveAllLate();
            EventBroadcastHelper.sendRemoveAllUnmarked();

            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();
            // notifyDataSetChanged rebinds the visible rows, and their bind reads the new attended
            // codes.
            notifyDataSetChanged();
        } else if (context.getString(R.string.absent_attendance).equals(title)) {
            // This branch has no skip check, so it always walks every entry and always sends every
            // remove-all broadcast below.
            for (int i = 0; i < attendanceUserLists.size(); i++) {
                if (!mlistAbsent.contains(attendanceUserLists.get(i).getId())) {
                    mlistAbsent.add(attendanceUserLists.get(i).getId());
                }
                mlistPresnt.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                mlistLate.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                mlistExcused.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                attendanceUserLists.get(i).setAttended(0);
                EventBroadcastHelper.sendAttendanceUpdateAllData(((attendanceUserLists.get(i))), i);
                EventBroadcastHelper.sendAttendanceAbsentUpdate(((attendanceUserLists.get(i))));
            }
            EventBroadcastHelper.sendRemoveAllPresent();
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllExcused();
            EventBroadcastHelper.sendRemoveAllLate();

            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();
            notifyDataSetChanged();
        } else if (context.getString(R.string.late_attendance).equals(title)) {
            // A size-only check; ids are not compared.
            if (mlistLate.size() == attendanceUserLists.size()) {
                //  doNothing
            } else {
                for (int i = 0; i < attendanceUserLists.size(); i++) {
                    mlistLate.add(attendanceUserLists.get(i).getId());
                    mlistAbsent.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    mlistPresnt.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    mlistExcused.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    attendanceUserLists.get(i).setAttended(3);
                    EventBroadcastHelper.sendAttendanceUpdateAllData(((attendanceUserLists.get(i))), i);
                    EventBroadcastHelper.sendAttendanceLateUpdate(((attendanceUserLists.get(i))));
                }
                EventBroadcastHelper.sendRemoveAllAbsent();
            }

            // These broadcasts go out whether or not the loop ran; sendRemoveAllAbsent above runs
            // only when it did.
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllExcused();
            EventBroadcastHelper.sendRemoveAllPresent();
            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();

            notifyDataSetChanged();
        } else if (context.getString(R.string.excused_attendance).equals(title)) {
            // As in the late branch, only sizes are compared. For example, with 3 rows and 3 ids
            // in mlistExcused, the loop is skipped and only the broadcasts below and the redraw
            // run.
            if (mlistExcused.size() == attendanceUserLists.size()) {
                //  doNothing
            } else {
                for (int i = 0; i < attendanceUserLists.size(); i++) {
                    mlistExcused.add(attendanceUserLists.get(i).getId());
                    mlistAbsent.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    mlistPresnt.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    mlistLate.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    attendanceUserLists.get(i).setAttended(4);
                    EventBroadcastHelper.sendAttendanceUpdateAllData(((attendanceUserLists.get(i))), i);
                    EventBroadcastHelper.sendAttendanceExcusedUpdate(((attendanceUserLists.get(i))));
                }
                EventBroadcastHelper.sendRemoveAllPresent();
            }

            // These go out either way; sendRemoveAllPresent above runs only together with the
            // loop.
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllAbsent();
            EventBroadcastHelper.sendRemoveAllLate();
            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for the trailing progress entry. Its spinner shows whether listEnd has flagged that
     * entry.
     */
    class MyViewHolderProgress extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;

        public MyViewHolderProgress(View view) {
            super(view);
            this.rootView = view;
            // ButterKnife.bind fills progressBar and textViewProgress from itemView; they are null
            // until this runs.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the spinner until isProgressItemListEnd is set and hides it afterwards. The text
         * view is hidden in both cases.
         */
        public void bind(AttendanceUserList progressItem, int position) {
            if (!progressItem.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for one attendance row. As an inner class it reads the adapter's refrenceWrapper and
     * context directly. The four radio TextViews inside radioOutline serve as the status buttons.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public View viewRoot;
        @BindView(R.id.view_line)
        public View view_line;
        @BindView(R.id.view_line2)
        public View view_line2;
        @BindView(R.id.view_line3)
        public View view_line3;
        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;
        @BindView(R.id.textViewNote)
        public TextView textViewNote;
        @BindView(R.id.textViewStudentId)
        public TextView textViewStudentId;
        @BindView(R.id.imageViewUserImage)
        public ImageView imageViewUserImage;
        @BindView(R.id.radio_toggle)
        public LinearLayout radioOutline;
        @BindView(R.id.radio_present)
        public TextView radioPresent;
        @BindView(R.id.radio_late)
        public TextView radioLate;
        @BindView(R.id.radio_excuse)
        public TextView radioExcused;
        @BindView(R.id.radio_absent)
        public TextView radioAbsent;

        public MyViewHolder(View view) {
            super(view);
            viewRoot = view;
            ButterKnife.bind(this, itemView);
            // Setting the font needs textViewTitle to be bound already, so this must come after
            // ButterKnife.bind.
            refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewTitle);
        }

        /**
         * Fills the row from the item and attaches fresh click listeners each time, since a
         * recycled holder still carries the listeners and colors of an earlier row. The listeners
         * capture this item and the bind-time position.
         */
        public void bind(final AttendanceUserList attendanceUserListItem, final int position,
                         final OnItemClickListener onItemClickListener, final Context context) {
            textViewTitle.setText(attendanceUserListItem.getUser().getFullName());
            // A null note sets the text to empty and shows the add_note hint instead, which also
            // clears note text left by an earlier row.
            if (attendanceUserListItem.getNote() != null) {
                textViewNote.setText(attendanceUserListItem.getNote());
            } else {
                textViewNote.setText("");
                textViewNote.setHint(R.string.add_note);
            }
            // Both branches leave the student id view INVISIBLE; they differ only in whether its
            // text is set.
            if (attendanceUserListItem.getUser().getStudentId() != null) {
                textViewStudentId.setVisibility(View.INVISIBLE);
                textViewStudentId.setText(attendanceUserListItem.getUser().getStudentId());
            } else {
                textViewStudentId.setVisibility(View.INVISIBLE);
            }

            // Loads the thumbnail as a center-cropped bitmap, with the default profile picture as
            // placeholder and on error. The custom target wraps the loaded bitmap in a circular
            // RoundedBitmapDrawable before showing it.
            Glide.with(context).asBitmap().load(attendanceUserListItem.getUser().getProfileImageThumbnail())
                    .placeholder(R.drawable.user_default_profile_pic).centerCrop().error(R.drawable.user_default_profile_pic).into(new BitmapImageViewTarget(imageViewUserImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                }
            });
            // The style follows the attended code (1 present, 0 absent, 3 late, 4 excused,
            // anything else unmarked). Because this test comes first, an id in mlistPresnt shows
            // as present whatever its code. Each branch sets all four buttons' text color and
            // background and all three divider lines' visibility, so a recycled row keeps none of
            // the earlier row's style.
            if (attendanceUserListItem.getAttended() == 1 || mlistPresnt.contains(attendanceUserListItem.getId())) {
                view_line.setVisibility(View.GONE);
                view_line2.setVisibility(View.VISIBLE);
                view_line2.setBackgroundColor(ContextCompat.getColor(context, R.color.present_text));
                view_line3.setVisibility(View.VISIBLE);
                view_line3.setBackgroundColor(ContextCompat.getColor(context, R.color.present_text));
                radioPresent.setTextColor(ContextCompat.getColor(context, R.color.player_button));
                radioPresent.setBackgroundColor(ContextCompat.getColor(context, R.color.present_text));
                radioAbsent.setTextColor(ContextCompat.getColor(context, R.color.present_text));
                radioLate.setTextColor(ContextCompat.getColor(context, R.color.present_text));
                radioExcused.setTextColor(ContextCompat.getColor(context, R.color.present_text));
                radioOutline.setBackground(ContextCompat.getDrawable(context, R.drawable.present_out_line));
                radioAbsent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                radioLate.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                radioExcused.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, radioPresent);
                refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(context, radioAbsent, radioLate, radioExcused);

            }else if (attendanceUserListItem.getAttended() == 0) {
                view_line.setVisibility(View.VISIBLE);
                view_line2.setVisibility(View.VISIBLE);
                view_line3.setVisibility(View.VISIBLE);
                view_line.setBackgroundColor(ContextCompat.getColor(context, R.color.absent_text));
                view_line2.setBackgroundColor(ContextCompat.getColor(context, R.color.absent_text));
                view_line3.setBackgroundColor(ContextCompat.getColor(context, R.color.absent_text));
                radioOutline.setBackground(ContextCompat.getDrawable(context, R.drawable.absent_out_line));
                radioPresent.setTextColor(ContextCompat.getColor(context, R.color.absent_text));
                radioExcused.setTextColor(ContextCompat.getColor(context, R.color.absent_text));
                radioExcused.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                radioLate.setTextColor(ContextCompat.getColor(context, R.color.absent_text));
                radioAbsent.setBackgroundColor(ContextCompat.getColor(context, R.color.absent_text));
                radioAbsent.setTextColor(ContextCompat.getColor(context, R.color.absent_text_color));
                radioPresent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                radioLate.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, radioAbsent);
                refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(context, radioPresent, radioLate, radioExcused);

            }else if (attendanceUserListItem.getAttended() == 3) {
                view_line.setVisibility(View.GONE);
                view_line2.setVisibility(View.GONE);
                view_line3.setVisibility(View.VISIBLE);
                view_line3.setBackgroundColor(ContextCompat.getColor(context, R.color.late_light));
                radioOutline.setBackground(ContextCompat.getDrawable(context, R.drawable.late_out_line));
                radioPresent.setTextColor(ContextCompat.getColor(context, R.color.late_light));
                radioAbsent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                radioAbsent.setTextColor(ContextCompat.getColor(context, R.color.late_light));
                radioPresent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                radioLate.setBackgroundColor(ContextCompat.getColor(context, R.color.late_light));
                radioExcused.setTextColor(ContextCompat.getColor(context, R.color.late_light));
                radioExcused.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                radioLate.setTextColor(ContextCompat.getColor(context, R.color.late_dark));
                refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, radioLate);
                refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(context, radioPresent, radioAbsent, radioExcused);

            }  else if (attendanceUserListItem.getAttended() == 4) {
                view_line.setVisibility(View.VISIBLE);
                view_line2.setVisibility(View.GONE);
                view_line3.setVisibility(View.VISIBLE);
                view_line.setBackgroundColor(ContextCompat.getColor(context, R.color.excused_text));
                view_line2.setBackgroundColor(ContextCompat.getColor(context, R.color.excused_text));
                view_line3.setBackgroundColor(ContextCompat.getColor(context, R.color.excused_text));
                radioOutline.setBackground(ContextCompat.getDrawable(context, R.drawable.excused_out_line));
                radioPresent.setTextColor(ContextCompat.getColor(context, R.color.excused_text));
                radioAbsent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                radioAbsent.setTextColor(ContextCompat.getColor(context, R.color.excused_text));
                radioPresent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                radioLate.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                radioLate.setTextColor(ContextCompat.getColor(context, R.color.excused_text));
                radioExcused.setTextColor(ContextCompat.getColor(context, R.color.excused_text_color));
                radioExcused.setBackgroundColor(ContextCompat.getColor(context, R.color.excused_text));
                refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, radioExcused);
                refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(context, radioPresent, radioAbsent, radioLate);

            } else {
                view_line.setVisibility(View.VISIBLE);
                view_line2.setVisibility(View.VISIBLE);
                view_line3.setVisibility(View.VISIBLE);
                view_line.setBackgroundColor(ContextCompat.getColor(context, R.color.audio_record));
                view_line2.setBackgroundColor(ContextCompat.getColor(context, R.color.audio_record));
                view_line3.setBackgroundColor(ContextCompat.getColor(context, R.color.audio_record));
                radioOutline.setBackground(ContextCompat.getDrawable(context, R.drawable.none_out_line));
                radioPresent.setTextColor(ContextCompat.getColor(context, R.color.audio_record));
                radioAbsent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                radioAbsent.setTextColor(ContextCompat.getColor(context, R.color.audio_record));
                radioPresent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                radioLate.setTextColor(ContextCompat.getColor(context, R.color.audio_record));
                radioLate.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                radioExcused.setTextColor(ContextCompat.getColor(context, R.color.audio_record));
                radioExcused.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_corners));
                refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(context, radioPresent, radioAbsent, radioLate, radioExcused);
            }

            // When the id is not yet in mlistPresnt, the tap moves it there from the other three
            // lists. It then broadcasts the add, the removals from unmarked and the other groups,
            // and a tab count update. Setting the code, the save button check, the full-row
            // broadcast and the restyle run on every tap, repeated ones included.
            radioPresent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mlistPresnt.contains(attendanceUserListItem.getId())) {
                        //doNothing
                    } else {
                        mlistPresnt.add(attendanceUserListItem.getId());
                        mlistAbsent.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistLate.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistExcused.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        EventBroadcastHelper.sendAttendanceUnmarkedRemoveUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendancePresentUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendanceAbsentRemoveUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendanceLateRemoveUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendanceExcusedRemoveUpdate((attendanceUserListItem));

                        EventBroadcastHelper.sendAttendaceTabCountUpdate();
                    }
                    // The code is set before the full-row broadcast, so that broadcast carries an
                    // item whose attended code is already 1.
                    attendanceUserListItem.setAttended(1);
                   EventBroadcastHelper.sendSaveButtonShowHide();
                    EventBroadcastHelper.sendAttendanceUpdateAllData(((attendanceUserListItem)), position);
                    // This restyle touches only the four buttons and the outline, using plain
                    // white backgrounds. The divider lines keep what bind set until the row is
                    // bound again.
                    radioPresent.setTextColor(ContextCompat.getColor(context, R.color.player_button));
                    radioPresent.setBackgroundColor(ContextCompat.getColor(context, R.color.present_text));
                    radioAbsent.setTextColor(ContextCompat.getColor(context, R.color.present_text));
                    radioAbsent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    radioExcused.setTextColor(ContextCompat.getColor(context, R.color.present_text));
                    radioExcused.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    radioLate.setTextColor(ContextCompat.getColor(context, R.color.present_text));
                    radioLate.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    radioOutline.setBackground(ContextCompat.getDrawable(context, R.drawable.present_out_line));
                    refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, radioPresent);
                    refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(context, radioAbsent, radioLate, radioExcused);
                }
            });
            // Same pattern as present, using code 0 and mlistAbsent.
            radioAbsent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mlistAbsent.contains(attendanceUserListItem.getId())) {
                        //  doNothing
                    } else {
                        mlistAbsent.add(attendanceUserListItem.getId());
                        mlistPresnt.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistLate.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistExcused.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        EventBroadcastHelper.sendAttendanceUnmarkedRemoveUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendanceAbsentUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendancePresentRemoveUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendanceLateRemoveUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendanceExcusedRemoveUpdate((attendanceUserListItem));

                        EventBroadcastHelper.sendAttendaceTabCountUpdate();
                    }
                    attendanceUserListItem.setAttended(0);
                    EventBroadcastHelper.sendSaveButtonShowHide();
                    EventBroadcastHelper.sendAttendanceUpdateAllData(((attendanceUserListItem)), position);
                    radioOutline.setBackground(ContextCompat.getDrawable(context, R.drawable.absent_out_line));
                    radioPresent.setTextColor(ContextCompat.getColor(context, R.color.absent_text));
                    radioAbsent.setBackgroundColor(ContextCompat.getColor(context, R.color.absent_text));
                    radioAbsent.setTextColor(ContextCompat.getColor(context, R.color.absent_text_color));
                    radioExcused.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    radioExcused.setTextColor(ContextCompat.getColor(context, R.color.absent_text));
                    radioLate.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    radioLate.setTextColor(ContextCompat.getColor(context, R.color.absent_text));
                    radioPresent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, radioAbsent);
                    refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(context, radioPresent, radioLate, radioExcused);

                }
            });
            // Same pattern using code 3 and mlistLate; here the removals come before the add.
            radioLate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mlistLate.contains(attendanceUserListItem.getId())) {
                        //  doNothing
                    } else {
                        mlistPresnt.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistAbsent.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistExcused.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistLate.add(attendanceUserListItem.getId());
                        EventBroadcastHelper.sendAttendanceLateUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendanceUnmarkedRemoveUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendanceAbsentRemoveUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendancePresentRemoveUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendanceExcusedRemoveUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendaceTabCountUpdate();
                    }
                    attendanceUserListItem.setAttended(3);

                    EventBroadcastHelper.sendSaveButtonShowHide();
                    EventBroadcastHelper.sendAttendanceUpdateAllData(((attendanceUserListItem)), position);
                    radioOutline.setBackground(ContextCompat.getDrawable(context, R.drawable.late_out_line));
                    radioPresent.setTextColor(ContextCompat.getColor(context, R.color.late_light));
                    radioAbsent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    radioAbsent.setTextColor(ContextCompat.getColor(context, R.color.late_light));
                    radioExcused.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    radioExcused.setTextColor(ContextCompat.getColor(context, R.color.late_light));
                    radioPresent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    radioLate.setTextColor(ContextCompat.getColor(context, R.color.late_dark));
                    radioLate.setBackgroundColor(ContextCompat.getColor(context, R.color.late_light));
                    refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, radioLate);
                    refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(context, radioPresent, radioAbsent, radioExcused);
                }
            });

            // Same pattern using code 4 and mlistExcused, with the removals before the add.
            radioExcused.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mlistExcused.contains(attendanceUserListItem.getId())) {
                        //  doNothing
                    } else {
                        mlistPresnt.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistAbsent.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistLate.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistExcused.add(attendanceUserListItem.getId());
                        EventBroadcastHelper.sendAttendanceExcusedUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendanceUnmarkedRemoveUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendanceAbsentRemoveUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendancePresentRemoveUpdate((attendanceUserListItem));
                        EventBroadcastHelper.sendAttendanceLateRemoveUpdate((attendanceUserListItem));

                        EventBroadcastHelper.sendAttendaceTabCountUpdate();
                    }
                    attendanceUserListItem.setAttended(4);
                    EventBroadcastHelper.sendSaveButtonShowHide();
                    EventBroadcastHelper.sendAttendanceUpdateAllData(((attendanceUserListItem)), position);

                    radioOutline.setBackground(ContextCompat.getDrawable(context, R.drawable.excused_out_line));
                    radioPresent.setTextColor(ContextCompat.getColor(context, R.color.excused_text));
                    radioAbsent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    radioAbsent.setTextColor(ContextCompat.getColor(context, R.color.excused_text));
                    radioPresent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    radioLate.setTextColor(ContextCompat.getColor(context, R.color.excused_text));
                    radioLate.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    radioExcused.setTextColor(ContextCompat.getColor(context, R.color.excused_text_color));
                    radioExcused.setBackgroundColor(ContextCompat.getColor(context, R.color.excused_text));
                    refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, radioExcused);
                    refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(context, radioPresent, radioAbsent, radioLate);
                }
            });
            // Opens AddNoteActivity with the row id as cellId, the bind-time position, and the
            // current note text as latetext. The hint is not part of getText, so a row without a
            // note sends an empty string.
            textViewNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AddNoteActivity.class);
                    intent.putExtra("cellId", attendanceUserListItem.getId());
                    intent.putExtra("position", position);
                    intent.putExtra("latetext", textViewNote.getText().toString());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * The adapter passes this listener to every row's bind. Its callbacks take the tapped view,
     * the row root, a BoardMemberModel and the position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, View viewRoot, BoardMemberModel subGroupModel, int position);

        void onItemLongClick(View view, View viewRoot, BoardMemberModel subGroupModel, int position);
    }

    /**
     * Called from onBindViewHolder each time the last position is bound.
     */
    public interface OnShowLastItemListener {
        void onShowLastItem();
    }

}
