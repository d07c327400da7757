/*
 * Shows one row per attendee in a RecyclerView and lets the user mark each one present, absent,
 * late or excused. A status is kept in two places at once: the attended code on each
 * AttendanceUserList item, and the static id lists on AttendancePresentAbsentAdapter. Row styling,
 * the click handlers and markAsAll all read and write both. Every change is also sent through
 * EventBroadcastHelper as per-status add and remove events, tab-count updates and save-button
 * events. The list is paged: binding the last position asks the owner for more, addItems inserts
 * new rows before the final entry, and listEnd flags that entry so its spinner stops.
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

/**
 * Typed on the base ViewHolder because onCreateViewHolder hands out two holder kinds, and
 * onBindViewHolder tells them apart with instanceof.
 */
public class AttendanceAbsentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Stored as the caller's own list, not a copy, so addItems, clearList and the mark-all loops
     * change the caller's data directly. addItems, listEnd and isEmpty all treat its last entry as
     * the paging footer.
     */
    private List<AttendanceUserList> attendanceUserLists;
    private BoardModel boardModel;
    private Context context;
    private boolean isOwner;
    /**
     * Supplies the font helper that switches labels between medium and regular Roboto weight.
     */
    private final RefrenceWrapper refrenceWrapper;
    /**
     * Called from onBindViewHolder when the final position is bound. It may be null, in which case
     * no paging request is made.
     */
    private OnShowLastItemListener onShowLastItemListener;

    /**
     * The context is kept for resolving colours, drawables and strings, and for launching the note
     * screen from a row.
     */
    public AttendanceAbsentAdapter(Context context, BoardModel boardModel, List<AttendanceUserList> attendanceUserLists, OnShowLastItemListener onShowLastItemListener, OnItemClickListener onItemClickListener) {
        this.attendanceUserLists = attendanceUserLists;
        this.boardModel = boardModel;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
        // Obtained once per adapter from the context and shared by every holder for font changes.
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);
    }

    /**
     * New rows go in at index size - 1 so the footer entry stays last. For example, [A, B, footer]
     * plus [C, D] becomes [A, B, C, D, footer]. On an empty list the rows are simply appended. Any
     * exception is printed and swallowed. No notify call is made here, so the caller must refresh
     * the RecyclerView itself.
     */
    public void addItems(List<AttendanceUserList> notificationsList) {
        try {
            if (!attendanceUserLists.isEmpty()) {
                attendanceUserLists.addAll(attendanceUserLists.size() - 1, notificationsList);
            } else {
                attendanceUserLists.addAll(notificationsList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addItem(AttendanceUserList attendanceUserListObj) {
        try {
            if (!attendanceUserLists.isEmpty()) {
                attendanceUserLists.add(attendanceUserListObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike addItems, this notifies the RecyclerView itself, so the rows disappear at once.
     */
    public void clearList() {
        attendanceUserLists.clear();
        notifyDataSetChanged();
    }

    /**
     * Flags the last entry so that MyViewHolderProgress.bind hides its spinner. The full notify
     * rebinds every visible row. On an empty list nothing happens.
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
     * The footer counts as no content: a size of 0 or 1 reports empty, and a size of 2 or more
     * does not.
     */
    public boolean isEmpty() {
        return (attendanceUserLists.size() > 1) ? false : true;
    }

    /**
     * For an out-of-range position this prints the stack trace and returns null instead of
     * throwing, so callers must handle a null item.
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
        return attendanceUserLists.size();
    }

    /**
     * Implemented by the owner to fetch the next page; it fires from onBindViewHolder.
     */
    public interface OnShowLastItemListener {
        void onShowLastItem();
    }

    /**
     * Type 0 inflates the attendance row layout and returns a MyViewHolder. Any other type
     * inflates the progress footer layout and returns a MyViewHolderProgress.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_absent_present_constraint, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post_progress, parent, false);
            return new MyViewHolderProgress(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        getItem(position);
        return 0;
    }

    /**
     * Binding position itemCount - 1 first fires onShowLastItem; with 20 entries this happens when
     * position 19 is bound. An exception thrown by the listener is printed and does not stop the
     * bind. The holder is then bound according to its concrete type, since the row and the footer
     * take different bind arguments.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            int itemCount = getItemCount();
            if (position == itemCount - 1) {
                if (onShowLastItemListener != null)
                    onShowLastItemListener.onShowLastItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (holder instanceof com.ralvotra.android.adapter.AttendanceAbsentAdapter.MyViewHolder) {
            ((com.ralvotra.android.adapter.AttendanceAbsentAdapter.MyViewHolder) holder).bind(getItem(position), position, onItemClickListener, context);
        } else if (holder instanceof com.ralvotra.android.adapter.AttendanceAbsentAdapter.MyViewHolderProgress) {
            ((com.ralvotra.android.adapter.AttendanceAbsentAdapter.MyViewHolderProgress) holder).bind(getItem(position), position);
        }
    }

    /**
     * Declared non-static so it can use the outer refrenceWrapper and context. Its annotated
     * fields are filled by the generated binding during ButterKnife.bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;
        @BindView(R.id.textViewNote)
        public TextView textViewNote;
        @BindView(R.id.imageViewUserImage)
        public ImageView imageViewUserImage;
        @BindView(R.id.textViewStudentId)
        public TextView textViewStudentId;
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
        @BindView(R.id.view_line)
        public View view_line;
        @BindView(R.id.view_line2)
        public View view_line2;
        @BindView(R.id.view_line3)
        public View view_line3;

        /**
         * The inflated row root, kept alongside the bound child views.
         */
        public View viewRoot;

        public MyViewHolder(View view) {
            super(view);
            viewRoot = view;
            // Must run before the font call below, because textViewTitle stays null until the
            // binding assigns it.
            ButterKnife.bind(this, view);
            // The title weight is set once per holder because it does not depend on which row is
            // shown.
            refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewTitle);

        }

        /**
         * Fills the row from one item and installs new click handlers on every call. This replaces
         * the listeners a recycled holder still carries, which captured the item and position of
         * its previous row.
         */
        public void bind(final com.ralvotra.android.rest.Response.AttendanceUserList attendanceUserListItem, final int position, final OnItemClickListener onItemClickListener, final Context context) {
            textViewTitle.setText(attendanceUserListItem.getUser().getFullName());
            // A null note clears any text left by a recycled row and shows the add-note hint
            // instead.
            if (attendanceUserListItem.getNote() != null) {
                textViewNote.setText(attendanceUserListItem.getNote());
            } else {
                textViewNote.setText("");
                textViewNote.setHint(R.string.add_note);
            }

            if (attendanceUserListItem.getUser().getStudentId() != null) {
                textViewStudentId.setVisibility(View.INVISIBLE);
                textViewStudentId.setText(attendanceUserListItem.getUser().getStudentId());
            } else {
                textViewStudentId.setVisibility(View.INVISIBLE);
            }

            // Loads the thumbnail as a Bitmap so it can be wrapped below. The default profile
            // picture is shown while loading and when the load fails.
            Glide.with(context)
                    .asBitmap()
                    .load(attendanceUserListItem.getUser().getProfileImageThumbnail())
                    .placeholder(R.drawable.user_default_profile_pic)
                    .centerCrop()
                    .error(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(imageViewUserImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Overriding setResource turns the square bitmap into a circular
                            // drawable before it reaches the ImageView.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            // The status codes match the click handlers below: 1 present, 0 absent, 3 late, 4
            // excused, and any other value unmarked. Present is tested first and also wins when
            // the id is in the shared present list. So an item whose code is still 0 but whose id
            // is in that list draws as present. Every branch sets the text colour, background and
            // font of all four labels and the outline, because a recycled holder keeps whatever
            // the previous row left.
            if (attendanceUserListItem.getAttended() == 1 || AttendancePresentAbsentAdapter.mlistPresnt.contains(attendanceUserListItem.getId())) {
                // Dividers depend on status: present hides the first, late hides the first two,
                // excused hides the middle one, and absent and unmarked show all three.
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
            } else if (attendanceUserListItem.getAttended() == 0) {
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

            // On a present tap, the guard means a repeat tap sends no list-change broadcasts. The
            // code update, the save-button event and the full-data broadcast still happen on every
            // tap. Inside the guard the id moves into the present list and out of the absent, late
            // and excused lists.
            radioPresent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AttendancePresentAbsentAdapter.mlistPresnt.contains(attendanceUserListItem.getId())) {
                        AttendancePresentAbsentAdapter.mlistPresnt.add(attendanceUserListItem.getId());
                        // Integer.valueOf makes this call List.remove(Object). Passing the int
                        // would call remove(int index) instead, so for id 5 in a list [3, 5] it
                        // would try index 5 and throw rather than removing the 5.
                        AttendancePresentAbsentAdapter.mlistAbsent.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        AttendancePresentAbsentAdapter.mlistLate.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        AttendancePresentAbsentAdapter.mlistExcused.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        // Sends the present add event and remove events for the unmarked, absent,
                        // late and excused statuses, then a tab-count update.
                        EventBroadcastHelper.sendAttendanceUnmarkedRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendancePresentUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceAbsentRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceLateRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceExcusedRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendaceTabCountUpdate();
                    }
                    // The code is written on the item itself, so a later rebind of this row draws
                    // the new status even before anything is saved.
                    attendanceUserListItem.setAttended(1);
                    EventBroadcastHelper.sendSaveButtonShowHide();
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserListItem, position);
                    // The labels and outline are restyled in place without notifying the adapter.
                    // The divider views are not touched here and only change on the next bind.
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
            // On an absent tap, the same steps as present run, with code 0 and the absent list as
            // the target.
            radioAbsent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AttendancePresentAbsentAdapter.mlistAbsent.contains(attendanceUserListItem.getId())) {
                        AttendancePresentAbsentAdapter.mlistAbsent.add((attendanceUserListItem.getId()));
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
            // On a late tap, the same steps run, with code 3 and the late list as the target.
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
            // On an excused tap, the same steps run, with code 4 and the excused list as the
            // target.
            radioExcused.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AttendancePresentAbsentAdapter.mlistExcused.contains(attendanceUserListItem.getId())) {
                        AttendancePresentAbsentAdapter.mlistPresnt.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        AttendancePresentAbsentAdapter.mlistAbsent.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        AttendancePresentAbsentAdapter.mlistLate.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        AttendancePresentAbsentAdapter.mlistExcused.add(attendanceUserListItem.getId());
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

            // Opens AddNoteActivity with the item id, the adapter position and the note currently
            // shown. Launching from the adapter's context requires a context that is able to start
            // an activity.
            textViewNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddNoteActivity.class);
                    intent.putExtra("cellId", attendanceUserListItem.getId());
                    intent.putExtra("position", position);
                    // getText returns only real text, not the hint, so an empty string is sent
                    // when only the add-note hint is showing.
                    intent.putExtra("latetext", textViewNote.getText().toString());
                    context.startActivity(intent);
                }
            });


        }

    }

    /**
     * The footer holder placed at the end of the paged list.
     */
    class MyViewHolderProgress extends RecyclerView.ViewHolder {

        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;
        public View rootView;

        public MyViewHolderProgress(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }

        /**
         * The spinner shows until listEnd flags this entry, and then it is hidden too. The
         * progress text stays hidden in both cases.
         */
        public void bind(AttendanceUserList attendanceUserList, int position) {
            if (!attendanceUserList.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives every loaded row one status, chosen by comparing the argument with the localized
     * status strings; a string matching none of the four does nothing. Each branch updates the
     * shared id lists, each item's code and the per-item broadcasts. It then sends bulk remove
     * events for other statuses, a tab-count update and a save-button event, and refreshes every
     * row.
     */
    public void markAsAll(String attendence) {
        if (context.getString(R.string.present_attendance).equals(attendence)) {
            // Equal sizes are treated as everyone already present, and the per-item loop is
            // skipped. For 4 rows and 4 ids in the present list, no item is rewritten, but the
            // bulk broadcasts below still go out. The test compares counts, not which ids are
            // held.
            if (!(AttendancePresentAbsentAdapter.mlistPresnt.size() == attendanceUserLists.size())) {
                for (int i = 0; i < attendanceUserLists.size(); i++) {

                    // The contains check keeps each id only once in the present list when this
                    // runs again.
                    if (!AttendancePresentAbsentAdapter.mlistPresnt.contains(attendanceUserLists.get(i).getId())) {
                        AttendancePresentAbsentAdapter.mlistPresnt.add((attendanceUserLists.get(i).getId()));
                    }
                    AttendancePresentAbsentAdapter.mlistAbsent.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    AttendancePresentAbsentAdapter.mlistLate.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    AttendancePresentAbsentAdapter.mlistExcused.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    // Each item is broadcast together with its index i in this list.
                    attendanceUserLists.get(i).setAttended(1);
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserLists.get(i), i);
                    EventBroadcastHelper.sendAttendancePresentUpdate(attendanceUserLists.get(i));
                }
                EventBroadcastHelper.sendRemoveAllAbsent();
            }
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllExcused();
            EventBroadcastHelper.sendRemoveAllLate();
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();
            // A full refresh is needed because every item's code changed, and bind reads that code
            // to style each row.
            notifyDataSetChanged();
        } else if (context.getString(R.string.absent_attendance).equals(attendence)) {
            for (int i = 0; i < attendanceUserLists.size(); i++) {
                if (!AttendancePresentAbsentAdapter.mlistAbsent.contains(attendanceUserLists.get(i).getId())) {
                    AttendancePresentAbsentAdapter.mlistAbsent.add(attendanceUserLists.get(i).getId());
                }
                AttendancePresentAbsentAdapter.mlistPresnt.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                AttendancePresentAbsentAdapter.mlistLate.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                AttendancePresentAbsentAdapter.mlistExcused.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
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
        } else if (context.getString(R.string.late_attendance).equals(attendence)) {
            // The same size shortcut as present, applied to the late list.
            if (!(AttendancePresentAbsentAdapter.mlistLate.size() == attendanceUserLists.size())) {
                for (int i = 0; i < attendanceUserLists.size(); i++) {
                    AttendancePresentAbsentAdapter.mlistLate.add((attendanceUserLists.get(i).getId()));
                    AttendancePresentAbsentAdapter.mlistAbsent.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    AttendancePresentAbsentAdapter.mlistPresnt.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    AttendancePresentAbsentAdapter.mlistExcused.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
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
        } else if (context.getString(R.string.excused_attendance).equals(attendence)) {
            // The same size shortcut, applied to the excused list.
            if (!(AttendancePresentAbsentAdapter.mlistExcused.size() == attendanceUserLists.size())) {
                for (int i = 0; i < attendanceUserLists.size(); i++) {
                    AttendancePresentAbsentAdapter.mlistExcused.add(attendanceUserLists.get(i).getId());
                    AttendancePresentAbsentAdapter.mlistAbsent.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    AttendancePresentAbsentAdapter.mlistPresnt.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    AttendancePresentAbsentAdapter.mlistLate.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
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

    /*
    * Callbacks to recycler view item.
    * */
    public interface OnItemClickListener {
        /**
         * Both callbacks take a BoardMemberModel, not the AttendanceUserList items this adapter
         * holds.
         */
        void onItemClick(View view, View transitionView, BoardMemberModel attendanceUserListItem, int position);

        void onItemLongClick(View view, View transitionView, BoardMemberModel attendanceUserListItem, int position);
    }
}
