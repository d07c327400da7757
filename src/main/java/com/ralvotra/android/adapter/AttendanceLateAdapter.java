/*
 * Shows an attendance roster in which each row lets the user mark one person present, absent, late
 * or excused. Binding styles each row's four status buttons from the entry's attended code (1
 * present, 0 absent, 3 late, 4 excused, any other value unmarked) and from shared static id lists
 * held on AttendancePresentAbsentAdapter. A tap on one row, or markAsAll for every row, moves ids
 * between those shared lists, stores the code on the entry and fires EventBroadcastHelper events
 * that carry tab counts and save-button state. The last entry carries an end-of-list flag that
 * listEnd sets and the progress holder reads.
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

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.Response.AttendanceUserList;
import com.ralvotra.android.rest.model.BoardMemberModel;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.view.activity.AddNoteActivity;

import java.util.List;

public class AttendanceLateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so every add and clear made through this adapter also changes
     * the caller's list.
     */
    private List<AttendanceUserList> attendanceUserLists;
    private Context context;
    private BoardModel boardModel;
    private OnItemClickListener onItemClickListener;
    private OnShowLastItemListener onShowLastItemListener;
    private boolean isOwner;
    /**
     * Fetched once in the constructor and used only to apply Roboto typefaces to row text.
     */
    private final RefrenceWrapper refrenceWrapper;

    /**
     * Reports empty for zero or one entries, not just zero, so a list whose only entry is the
     * trailing one that listEnd flags counts as empty.
     */
    public boolean isEmpty() {
        return attendanceUserLists.size() <= 1;
    }


    /**
     * The shared static status lists on AttendancePresentAbsentAdapter are read by bind and
     * markAsAll, so they must be initialised before any row binds or any bulk mark runs.
     */
    public AttendanceLateAdapter(Context mContext, BoardModel boardModel, List<AttendanceUserList> attendanceUserLists, OnShowLastItemListener onShowLastItemListener, OnItemClickListener newOnItemClickListener) {
        this.attendanceUserLists = attendanceUserLists;
        this.boardModel = boardModel;
        onItemClickListener = newOnItemClickListener;
        context = mContext;
        this.onShowLastItemListener = onShowLastItemListener;
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(mContext);

    }

    /**
     * Inserts the batch just before the current last entry, so that entry stays at the tail. For
     * example, [A, X] plus [B, C] becomes [A, B, C, X]. On an empty list the batch is simply
     * appended. No notify call is made here, so the view shows the new rows only after a later
     * refresh. Any exception, such as a null batch, is printed and swallowed.
     */
    public void addItems(List<AttendanceUserList> data) {
        try {
            if (!attendanceUserLists.isEmpty()) {
                attendanceUserLists.addAll(attendanceUserLists.size() - 1, data);
            } else {
                attendanceUserLists.addAll(data);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Unlike addItems, this appends after the last entry, and it does nothing at all when the list
     * is empty. It also sends no change notification.
     */
    public void addItem(AttendanceUserList data) {
        try {
            if (!attendanceUserLists.isEmpty()) {
                attendanceUserLists.add(data);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Clears the backing list itself, so the caller's list is emptied too, then redraws every row.
     */
    public void clearList() {
        attendanceUserLists.clear();
        notifyDataSetChanged();
    }

    /**
     * Does nothing on an empty list.
     */
    public void listEnd() {
        if (!attendanceUserLists.isEmpty()) {
            try {
                // The flag lives on the entry itself, so it survives later addItems calls, because
                // those insert before this entry.
                attendanceUserLists.get(attendanceUserLists.size() - 1).isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null instead of throwing for an out-of-range position, for example 5 on a list of 3,
     * after printing the stack trace.
     */
    public AttendanceUserList getItem(int position) {

        try {
            return attendanceUserLists.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return attendanceUserLists.size();
    }

    /**
     * The second parameter is the view type returned by getItemViewType, not an adapter position
     * despite its name. Type 0 inflates the attendance row, and any other value inflates the
     * progress row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        if (position == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_absent_present_constraint, parent, false);
            return new MyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_post_progress, parent, false);
            return new MyViewHolderProgress(itemView);
        }
    }

    /**
     * Returns 0 for every position, so every row, including the last, is created as a MyViewHolder
     * attendance row.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        AttendanceUserList attendanceUserList = getItem(position);
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Fires each time the final position is bound. That can happen more than once, for
            // example when the row scrolls back into view or after notifyDataSetChanged.
            // Exceptions from the listener are printed and do not stop the binding below.
            if (position == getItemCount() - 1 && onShowLastItemListener != null) {
                onShowLastItemListener.onShowLastItem();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Dispatches on the holder's runtime class, because the two holder types take different
        // bind arguments.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(getItem(position), position, onItemClickListener, context);
        } else if (holder instanceof MyViewHolderProgress) {
            ((MyViewHolderProgress) holder).bind(getItem(position), position);
        }
    }

    /**
     * Applies one status to every entry. stringForAll is compared with the localized present,
     * absent, late and excused strings from resources, so only those exact texts act and any other
     * value changes nothing. Each branch moves every id into the chosen shared list, removes it
     * from the other three, writes the status code and broadcasts per-entry updates. It then sends
     * bulk remove events for the other tabs, a tab-count update and a save-button update, and
     * redraws.
     */
    public void markAsAll(String stringForAll) {

        if (context.getString(R.string.present_attendance).equals(stringForAll)) {
            // The loop runs only when the present list's size differs from this list's size, so it
            // compares counts, not contents. Example: with 5 entries and 5 ids already present,
            // the per-entry updates and sendRemoveAllAbsent are skipped, but the events after the
            // block and the redraw still run.
            if (AttendancePresentAbsentAdapter.mlistPresnt.size() != attendanceUserLists.size()) {
                for (int i = 0; i < attendanceUserLists.size(); i++) {
                    // The contains check keeps a second copy of an already-present id out of the
                    // list.
                    if (!AttendancePresentAbsentAdapter.mlistPresnt.contains(attendanceUserLists.get(i).getId())) AttendancePresentAbsentAdapter.mlistPresnt.add(attendanceUserLists.get(i).getId());
                    // Boxing the id with Integer.valueOf selects List.remove(Object), which
                    // removes that id value. An int argument would instead remove the element at
                    // that index.
                    AttendancePresentAbsentAdapter.mlistAbsent.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    AttendancePresentAbsentAdapter.mlistLate.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    AttendancePresentAbsentAdapter.mlistExcused.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    // Code 1 is the present status that MyViewHolder.bind checks first.
                    attendanceUserLists.get(i).setAttended(1);
                    // Per-entry broadcasts carry the entry together with its index i in this list.
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserLists.get(i), i);
                    EventBroadcastHelper.sendAttendancePresentUpdate(attendanceUserLists.get(i));
                }
                EventBroadcastHelper.sendRemoveAllAbsent();
            }
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllExcused();
            EventBroadcastHelper.sendRemoveAllLate();
            EventBroadcastHelper.sendRemoveAllUnmarked();
            // After the per-entry work, the count and save-button events go out once for the whole
            // batch, followed by a single full redraw.
            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();
            notifyDataSetChanged();
        } else if (context.getString(R.string.absent_attendance).equals(stringForAll)) {
            // This absent branch has no count guard, so it always walks every entry.
            for (int i = 0; i < attendanceUserLists.size(); i++) {
                if (!AttendancePresentAbsentAdapter.mlistAbsent.contains(attendanceUserLists.get(i).getId())) AttendancePresentAbsentAdapter.mlistAbsent.add(attendanceUserLists.get(i).getId());
                AttendancePresentAbsentAdapter.mlistPresnt.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                AttendancePresentAbsentAdapter.mlistLate.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                AttendancePresentAbsentAdapter.mlistExcused.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                // Code 0 is the absent status.
                attendanceUserLists.get(i).setAttended(0);
                EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserLists.get(i), i);
                EventBroadcastHelper.sendAttendanceAbsentUpdate(attendanceUserLists.get(i));
            }
            EventBroadcastHelper.sendRemoveAllPresent();
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllExcused();
            EventBroadcastHelper.sendRemoveAllLate();
            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();
            notifyDataSetChanged();
        } else if (context.getString(R.string.late_attendance).equals(stringForAll)) {
            // Same count-only guard as the present branch, checked against the late list.
            if (AttendancePresentAbsentAdapter.mlistLate.size() != attendanceUserLists.size()) {
                for (int i = 0; i < attendanceUserLists.size(); i++) {
                    AttendancePresentAbsentAdapter.mlistLate.add(attendanceUserLists.get(i).getId());
                    AttendancePresentAbsentAdapter.mlistAbsent.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    AttendancePresentAbsentAdapter.mlistPresnt.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    AttendancePresentAbsentAdapter.mlistExcused.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    // Code 3 is the late status.
                    attendanceUserLists.get(i).setAttended(3);
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserLists.get(i), i);
                    EventBroadcastHelper.sendAttendanceLateUpdate(attendanceUserLists.get(i));
                }
                EventBroadcastHelper.sendRemoveAllAbsent();
            }
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllExcused();
            EventBroadcastHelper.sendRemoveAllPresent();
            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();
            notifyDataSetChanged();
        } else if (context.getString(R.string.excused_attendance).equals(stringForAll)) {
            // Count guard against the excused list. Inside it the bulk remove goes to the present
            // tab, while the absent, late and unmarked removes after the block are sent in every
            // case.
            if (AttendancePresentAbsentAdapter.mlistExcused.size() != attendanceUserLists.size()) {
                for (int i = 0; i < attendanceUserLists.size(); i++) {
                    AttendancePresentAbsentAdapter.mlistExcused.add(attendanceUserLists.get(i).getId());
                    AttendancePresentAbsentAdapter.mlistAbsent.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    AttendancePresentAbsentAdapter.mlistPresnt.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    AttendancePresentAbsentAdapter.mlistLate.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    // Code 4 is the excused status.
                    attendanceUserLists.get(i).setAttended(4);
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserLists.get(i), i);
                    EventBroadcastHelper.sendAttendanceExcusedUpdate(attendanceUserLists.get(i));
                }
                EventBroadcastHelper.sendRemoveAllPresent();
            }
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllAbsent();
            EventBroadcastHelper.sendRemoveAllLate();
            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();
            notifyDataSetChanged();
        }


    }


    //region FOR PROGRESS
    class MyViewHolderProgress extends RecyclerView.ViewHolder {
        /**
         * Both fields are filled by ButterKnife.bind in the constructor. They are null before that
         * and after unbind.
         */
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;
        public View rootView;

        public MyViewHolderProgress(View view) {
            super(view);
            rootView = view;
            // Binding here fills both widget fields, which bind() then uses without null checks.
            ButterKnife.bind(this, view);
        }

        /**
         * Shows the spinner until listEnd sets the entry's end flag, then hides it. The text view
         * is hidden in both states. The entry must be non-null, yet getItem returns null for a bad
         * position.
         */
        public void bind(AttendanceUserList attendanceUserListItem, final int position) {
            if (!attendanceUserListItem.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }


    //endregion

    //region VIEW HOLDER CLASS
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;
        @BindView(R.id.textViewNote)
        public TextView textViewNote;

        @BindView(R.id.imageViewUserImage)
        public ImageView imageViewUserImage;

        /**
         * The four tappable TextViews sit inside radioOutline as a segmented control. The selected
         * one gets a filled background and the medium typeface, and the others get the regular
         * typeface.
         */
        @BindView(R.id.radio_present)
        public TextView radioPresent;

        @BindView(R.id.radio_toggle)
        public LinearLayout radioOutline;

        @BindView(R.id.radio_late)
        public TextView radioLate;

        @BindView(R.id.radio_excuse)
        public TextView radioExcused;

        @BindView(R.id.radio_absent)
        public TextView radioAbsent;

        /**
         * Divider lines between the segments. Only bind() changes their visibility and colour; the
         * tap handlers leave them alone until the next bind.
         */
        @BindView(R.id.view_line)
        public View view_line;
        @BindView(R.id.view_line2)
        public View view_line2;
        @BindView(R.id.view_line3)
        public View view_line3;



        @BindView(R.id.textViewStudentId)
        public TextView textViewStudentId;

        public View viewRoot;

        /**
         * Being a non-static inner class lets the holder reach the adapter's refrenceWrapper and
         * context. ButterKnife.bind must run before the font call, because textViewTitle is null
         * until it is bound.
         */
        public MyViewHolder(View view) {
            super(view);
            viewRoot = view;
            ButterKnife.bind(this, view);
            refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewTitle);
        }

        /**
         * Fills name, note, student id, photo and status styling. It then installs fresh click
         * listeners that capture this entry and position, replacing those left by the holder's
         * previous entry.
         */
        public void bind(final AttendanceUserList attendanceUserListItem, final int position,
                         final OnItemClickListener onItemClickListener, final Context context) {
            // getUser() is dereferenced without a check, so each entry must carry a user.
            textViewTitle.setText(attendanceUserListItem.getUser().getFullName());

            // The text is cleared as well as hinted because a recycled holder still shows the
            // previous entry's note, and the hint appears only while the text is empty.
            if (attendanceUserListItem.getNote() != null) {
                textViewNote.setText(attendanceUserListItem.getNote());
            } else {
                textViewNote.setText("");
                textViewNote.setHint(R.string.add_note);
            }

            // The id text is set when present, but both branches leave the view INVISIBLE, so it
            // keeps its layout space without showing.
            if (attendanceUserListItem.getUser().getStudentId() != null) {
                textViewStudentId.setVisibility(View.INVISIBLE);
                textViewStudentId.setText(attendanceUserListItem.getUser().getStudentId());
            } else {
                textViewStudentId.setVisibility(View.INVISIBLE);
            }


            // Loads the thumbnail as a centre-cropped bitmap, with the default profile image as
            // placeholder and on error. The custom target wraps the bitmap in a
            // RoundedBitmapDrawable instead of setting it directly.
            Glide.with(context)
                    .asBitmap()
                    .load(attendanceUserListItem.getUser().getProfileImageThumbnail())
                    .placeholder(R.drawable.user_default_profile_pic)
                    .centerCrop()
                    .error(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(imageViewUserImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            // setCircular clips the drawable to a circle before it replaces the
                            // image view's content.
                            circularBitmapDrawable.setCircular(true);
                            imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            // Present wins when the entry's code is 1 or its id is in the shared present list, so
            // an id marked present elsewhere shows as present whatever its code is. The other
            // statuses are read from the code alone. Every branch sets all four buttons and the
            // visibility of all three lines, because a recycled holder keeps whatever styling its
            // previous entry left.
            if (attendanceUserListItem.getAttended() == 1 || AttendancePresentAbsentAdapter.mlistPresnt.contains(attendanceUserListItem.getId())) {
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
            } else {
                // Code 0 gives the absent styling, with all three divider lines shown in the
                // absent colour.
                if (attendanceUserListItem.getAttended() == 0) {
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
                } else if (attendanceUserListItem.getAttended() == 3) {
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
                } else if (attendanceUserListItem.getAttended() == 4) {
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
            }

            // The shared lists and most broadcasts change only when the id is not already in the
            // present list, so a repeated tap does not resend them. The code, the save-button
            // event and the full-data event are sent on every tap. The button styling is then
            // applied in place, without a notify call.
            radioPresent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AttendancePresentAbsentAdapter.mlistPresnt.contains(attendanceUserListItem.getId())) {
                        AttendancePresentAbsentAdapter.mlistPresnt.add(attendanceUserListItem.getId());
                        AttendancePresentAbsentAdapter.mlistAbsent.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        AttendancePresentAbsentAdapter.mlistLate.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        AttendancePresentAbsentAdapter.mlistExcused.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        // Remove events go to the unmarked tab and to every other status tab, so
                        // each of those lists drops this entry.
                        EventBroadcastHelper.sendAttendanceUnmarkedRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendancePresentUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceAbsentRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceLateRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceExcusedRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendaceTabCountUpdate();
                    }
                    // Stored on the entry so that a later bind, for example after
                    // notifyDataSetChanged, takes the present branch.
                    attendanceUserListItem.setAttended(1);
                    EventBroadcastHelper.sendSaveButtonShowHide();
                    // position is the value captured at bind time. If rows are inserted before
                    // this one without a rebind, it can differ from the row's current adapter
                    // position.
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserListItem, position);
                    // For unselected buttons the in-place styling uses a plain white background
                    // colour instead of the bg_white_corners drawable that bind uses. The next
                    // bind puts that drawable back.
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

            // Same pattern for absent: the list moves and events are guarded, then code 0 and the
            // save and data events follow on every tap.
            radioAbsent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AttendancePresentAbsentAdapter.mlistAbsent.contains(attendanceUserListItem.getId())) {
                        AttendancePresentAbsentAdapter.mlistAbsent.add(attendanceUserListItem.getId());
                        AttendancePresentAbsentAdapter.mlistPresnt.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        AttendancePresentAbsentAdapter.mlistLate.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        AttendancePresentAbsentAdapter.mlistExcused.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        EventBroadcastHelper.sendAttendanceUnmarkedRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceAbsentUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendancePresentRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceLateRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceExcusedRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendaceTabCountUpdate();
                    }
                    attendanceUserListItem.setAttended(0);
                    EventBroadcastHelper.sendSaveButtonShowHide();
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserListItem, position);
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

            // Same pattern for late, storing code 3. The selected late button uses the dark late
            // text on the light late background.
            radioLate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AttendancePresentAbsentAdapter.mlistLate.contains(attendanceUserListItem.getId())) {
                        AttendancePresentAbsentAdapter.mlistPresnt.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        AttendancePresentAbsentAdapter.mlistAbsent.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        AttendancePresentAbsentAdapter.mlistExcused.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        AttendancePresentAbsentAdapter.mlistLate.add(attendanceUserListItem.getId());
                        EventBroadcastHelper.sendAttendanceLateUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceUnmarkedRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceAbsentRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendancePresentRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceExcusedRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendaceTabCountUpdate();
                    }
                    attendanceUserListItem.setAttended(3);
                    EventBroadcastHelper.sendSaveButtonShowHide();
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserListItem, position);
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


            // Same pattern for excused, storing code 4, with the excused text colour on the
            // excused background for the selected button.
            radioExcused.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!AttendancePresentAbsentAdapter.mlistExcused.contains(attendanceUserListItem.getId())) {
                        AttendancePresentAbsentAdapter.mlistPresnt.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        AttendancePresentAbsentAdapter.mlistAbsent.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        AttendancePresentAbsentAdapter.mlistLate.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        AttendancePresentAbsentAdapter.mlistExcused.add(Integer.valueOf(attendanceUserListItem.getId()));
                        EventBroadcastHelper.sendAttendanceExcusedUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceUnmarkedRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceAbsentRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendancePresentRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceLateRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendaceTabCountUpdate();
                    }

                    attendanceUserListItem.setAttended(4);
                    EventBroadcastHelper.sendSaveButtonShowHide();
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserListItem, position);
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

            // Opens AddNoteActivity for this entry and passes its id as cellId, the bound
            // position, and the current note text as latetext. When no note is set, that text is
            // an empty string, because getText does not return the hint.
            textViewNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddNoteActivity.class);
                    intent.putExtra("cellId", attendanceUserListItem.getId());
                    intent.putExtra("position", position);
                    intent.putExtra("latetext", textViewNote.getText().toString());
                    context.startActivity(intent);
                }
            });
        }
    }
    //endregion

    public interface OnItemClickListener {
        /**
         * Callback signatures for a click or long click, carrying the tapped view, an action view,
         * a BoardMemberModel and a position.
         */
        void onItemClick(View view, View actionView, BoardMemberModel worksModelItem, int position);

        void onItemLongClick(View view, View actionView, BoardMemberModel worksModelItem, int position);
    }

    public interface OnShowLastItemListener {
        /**
         * Called from onBindViewHolder each time the final position binds. A null listener is
         * skipped.
         */
        void onShowLastItem();
    }

}
