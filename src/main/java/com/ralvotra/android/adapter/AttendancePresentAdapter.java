/*
 * Shows one row per attendee with a four-way status toggle (present, absent, late, excused), a
 * note field and a round profile picture. Attendance choices are kept in four id lists that are
 * static members of AttendancePresentAbsentAdapter, so every adapter importing them shares the
 * same state. bind() styles a row from its attended code and the present list; each toggle click
 * moves the id between the lists, sets the code on the row object and sends EventBroadcastHelper
 * messages named for list, tab-count and save-button updates. markAsAll applies one status to all
 * rows the same way and then calls notifyDataSetChanged so rebinding restyles them. listEnd flags
 * the last entry so a progress row hides its spinner.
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

import static com.ralvotra.android.adapter.AttendancePresentAbsentAdapter.mlistAbsent;
import static com.ralvotra.android.adapter.AttendancePresentAbsentAdapter.mlistExcused;
import static com.ralvotra.android.adapter.AttendancePresentAbsentAdapter.mlistLate;
import static com.ralvotra.android.adapter.AttendancePresentAbsentAdapter.mlistPresnt;

public class AttendancePresentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean isOwner;
    /**
     * The caller's list is stored by reference, not copied, so items added here show up in the
     * caller's list and changes there show up here.
     */
    private List<AttendanceUserList> attendanceUserLists;
    private OnItemClickListener onItemClickListener;
    /**
     * Used for colours, drawables, typefaces, Glide and starting the note activity; inflation in
     * onCreateViewHolder uses the parent's context instead.
     */
    private Context context;
    /**
     * Supplies the typeface helper for the title and the toggle labels; fetched once in the
     * constructor.
     */
    private final RefrenceWrapper refrenceWrapper;
    private BoardModel boardModel;
    /**
     * May be null; onBindViewHolder checks it before calling.
     */
    private OnShowLastItemListener onShowLastItemListener;

    /**
     * Treats a list of zero or one entries as empty: size 1 returns true, size 2 returns false.
     */
    public boolean isEmpty() {
        return attendanceUserLists.size() <= 1;
    }

    /**
     * Implemented by the owner to hear when the final position is bound.
     */
    public interface OnShowLastItemListener {
        public void onShowLastItem();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, View viewRoot, BoardMemberModel item, int position);
        void onItemLongClick(View view, View viewRoot, BoardMemberModel item, int position);
    }

    /**
     * listNewsFeed becomes the backing list and items is the listener handed to each
     * MyViewHolder.bind call.
     */
    public AttendancePresentAdapter(Context context, BoardModel boardModel, List<AttendanceUserList> listNewsFeed, OnShowLastItemListener onShowLastItemListener, OnItemClickListener items) {
        this.attendanceUserLists = listNewsFeed;
        this.boardModel = boardModel;
        this.onItemClickListener = items;
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);
    }

    /**
     * Inserting at size()-1 keeps the current last entry last: with [a, b, p] and items [c, d] the
     * list becomes [a, b, c, d, p]. On an empty list the items are simply appended. No notify call
     * is made here, so the RecyclerView sees the new rows only after a later notify.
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
     * Appends after the current last entry, unlike addItems; on an empty list the item is dropped
     * because the add runs only when the list already has entries. Like addItems it does not
     * notify.
     */
    public void addItem(AttendanceUserList item) {
        try {
            if (!attendanceUserLists.isEmpty()) {
                attendanceUserLists.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the shared backing list and refreshes at once, unlike the add methods.
     */
    public void clearList() {
        this.attendanceUserLists.clear();
        notifyDataSetChanged();
    }

    /**
     * Sets isProgressItemListEnd on the final entry, which MyViewHolderProgress.bind reads to hide
     * its progress bar; an empty list is left alone.
     */
    public void listEnd() {
        if (!attendanceUserLists.isEmpty()) {
            try {
                AttendanceUserList pendingBoardMember = attendanceUserLists.get(attendanceUserLists.size() - 1);
                pendingBoardMember.isProgressItemListEnd = true;
                // notifyDataSetChanged rebinds every row, so the holder showing the flagged entry
                // picks up the new state.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Returns null instead of throwing when position is outside the list, after printing the stack
     * trace.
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 inflates the attendance row; any other value inflates the progress layout.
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
        // The super result and the getItem lookup are discarded; every position reports type 0,
        // which onCreateViewHolder maps to the attendance row.
        super.getItemViewType(position);
        getItem(position);
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Binding the last index calls onShowLastItem; rows are rebound on scrolling and on
            // notifyDataSetChanged, so the listener can fire more than once for the same last row.
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null) {
                    onShowLastItemListener.onShowLastItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dispatch is by holder class rather than by view type; only the attendance row gets the
        // click listener and context.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(getItem(position), position, onItemClickListener, context);
        } else if (holder instanceof MyViewHolderProgress) {
            ((MyViewHolderProgress) holder).bind(getItem(position), position);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;

        @BindView(R.id.textViewNote)
        public TextView textViewNote;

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

        @BindView(R.id.view_line)
        public View view_line;

        @BindView(R.id.view_line2)
        public View view_line2;

        @BindView(R.id.view_line3)
        public View view_line3;

        @BindView(R.id.textViewStudentId)
        public TextView textViewStudentId;

        public View viewRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewRoot = itemView;
            // Views must be bound before the typeface call below, which uses textViewTitle.
            ButterKnife.bind(this, itemView);


            // Only the title gets its typeface at creation; the toggle labels get theirs in bind
            // because their weight changes with the status.
            refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewTitle);
        }


        /**
         * Holders are recycled, so each status branch below sets text colour, background and
         * typeface for all four labels plus the outline; a property left unset would keep the
         * previous row's look. The click listeners are replaced on each bind and capture this item
         * and the position passed now.
         */
        public void bind(final AttendanceUserList attendanceUserListItem, final int position, final OnItemClickListener onItemClickListener, final Context context) {
            textViewTitle.setText(attendanceUserListItem.getUser().getFullName());

            // With no note the text is cleared and the add_note hint shown instead.
            if (attendanceUserListItem.getNote() != null) {
                textViewNote.setText(attendanceUserListItem.getNote());
            } else {
                textViewNote.setText("");
                textViewNote.setHint(R.string.add_note);
            }
            // The student id text is filled when present, but the view is INVISIBLE in both
            // branches, so it keeps its layout space without being shown.
            if (attendanceUserListItem.getUser().getStudentId() != null) {
                textViewStudentId.setVisibility(View.INVISIBLE);
                textViewStudentId.setText(attendanceUserListItem.getUser().getStudentId());
            } else {
                textViewStudentId.setVisibility(View.INVISIBLE);
            }
            // Glide decodes the thumbnail to a Bitmap, centre-crops it and shows the default
            // profile picture while loading and on error.
            Glide.with(context).asBitmap().load(attendanceUserListItem.getUser().getProfileImageThumbnail()).placeholder(R.drawable.user_default_profile_pic)
                    .centerCrop().error(R.drawable.user_default_profile_pic).into(new BitmapImageViewTarget(imageViewUserImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Overriding setResource wraps the loaded bitmap in a circular
                    // RoundedBitmapDrawable so the avatar is drawn round.
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                }
            });
            // Attended codes: 0 absent, 1 present, 3 late, 4 excused, anything else unmarked
            if (attendanceUserListItem.getAttended() == 1 || mlistPresnt.contains(attendanceUserListItem.getId())) {
                // Reached when the stored code is 1 or the id is already in the shared present
                // list, so an earlier present mark wins: attended 0 with the id in mlistPresnt
                // still shows as present.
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

                // Absent: all three dividers shown in the absent colour and the absent label
                // filled.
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

                // Late: only the third divider is shown; the late label gets the light fill and
                // dark text.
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

                // Excused: the second divider is hidden and the excused label is filled.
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

                // Any other code, such as an unmarked row, gets the neutral colour on all dividers
                // and labels, no filled label and the regular typeface throughout.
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

            // The shared lists and their broadcasts change only when the id is not already
            // present, but the code, the row broadcast and the restyle happen on every tap, so a
            // repeat tap refreshes without adding the id twice.
            radioPresent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!mlistPresnt.contains(attendanceUserListItem.getId())) {

                        mlistPresnt.add(attendanceUserListItem.getId());
                        // Integer.valueOf makes List.remove match the id by value; a bare int
                        // would select remove(int index) and delete whatever entry sits at that
                        // index.
                        mlistAbsent.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistLate.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistExcused.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        // Removal broadcasts go out for every other status, unmarked included,
                        // whichever list held the id before.
                        EventBroadcastHelper.sendAttendanceUnmarkedRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendancePresentUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceAbsentRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceLateRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceExcusedRemoveUpdate(attendanceUserListItem);
                        // The tab-count broadcast is sent only when the lists actually changed.
                        EventBroadcastHelper.sendAttendaceTabCountUpdate();
                    }

                    // Setting the code on the row object keeps a later rebind consistent with this
                    // choice; the row broadcast carries the bind-time position.
                    attendanceUserListItem.setAttended(1);
                    EventBroadcastHelper.sendSaveButtonShowHide();
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserListItem, position);
                    // The row is restyled in place rather than through a notify; unselected labels
                    // get a plain white background colour here instead of the rounded drawable
                    // used in bind.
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

            // Absent follows the same pattern as Present: list moves and broadcasts only on a
            // change, then code 0 and the restyle on every tap.
            radioAbsent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!mlistAbsent.contains(attendanceUserListItem.getId())) {
                        mlistAbsent.add(attendanceUserListItem.getId());
                        mlistPresnt.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistLate.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistExcused.remove(Integer.valueOf(attendanceUserListItem.getId()));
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

            // Late follows the same pattern with code 3; the id leaves the other lists before
            // joining the late list, which gives the same end state.
            radioLate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!mlistLate.contains(attendanceUserListItem.getId())) {
                        mlistPresnt.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistAbsent.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistExcused.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistLate.add(attendanceUserListItem.getId());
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

            // Excused follows the same pattern with code 4.
            radioExcused.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!mlistExcused.contains(attendanceUserListItem.getId())) {
                        mlistPresnt.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistAbsent.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistLate.remove(Integer.valueOf(attendanceUserListItem.getId()));
                        mlistExcused.add(attendanceUserListItem.getId());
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


            // Opens AddNoteActivity for this row, passing the row id, the bind-time position and
            // the current note text as extras.
            textViewNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AddNoteActivity.class);
                    intent.putExtra("cellId", attendanceUserListItem.getId());
                    intent.putExtra("position", position);
                    // getText() does not include the hint, so a row without a note sends an empty
                    // string.
                    intent.putExtra("latetext", textViewNote.getText().toString());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holder for the progress layout; its two views are filled by the generated
     * AttendancePresentAdapter$MyViewHolderProgress_ViewBinding.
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
         * The progress bar shows until listEnd has flagged this entry and hides afterwards; the
         * text view stays hidden in both states.
         */
        public void bind(AttendanceUserList pendingBoardMember, int position) {
            if (!pendingBoardMember.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * message is compared with four string resources, and a message matching none of them does
     * nothing. When a branch runs its loop, it puts every row's id into one list, removes it from
     * the other three, sets the code and broadcasts per row. Each branch then sends remove-all
     * messages for the other statuses and ends with notifyDataSetChanged.
     */
    public void markAsAll(String message) {
        if (context.getString(R.string.present_attendance).equals(message)) {
            // The loop is skipped when the present list already has as many entries as there are
            // rows, for example 5 rows and 5 ids; only sizes are compared. The remove-all
            // broadcasts and the refresh after this block run either way.
            if (mlistPresnt.size() != attendanceUserLists.size()) {
                for (int i = 0; i < attendanceUserLists.size(); i++) {
                    // The contains check keeps an id from being added twice when some rows were
                    // already present.
                    if (!mlistPresnt.contains(attendanceUserLists.get(i).getId())) {
                        mlistPresnt.add(attendanceUserLists.get(i).getId());
                    }
                    // After the loop the other three lists hold no id of any row here; ids from
                    // elsewhere stay in them.
                    mlistAbsent.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    mlistLate.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    mlistExcused.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    // Code 1 lets bind() style the row as present after the refresh below.
                    attendanceUserLists.get(i).setAttended(1);
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserLists.get(i), i);
                    EventBroadcastHelper.sendAttendancePresentUpdate(attendanceUserLists.get(i));
                }
                // Sent only when the loop ran.
                EventBroadcastHelper.sendRemoveAllAbsent();
            }
            // These broadcasts and the refresh below run even when the loop was skipped.
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllExcused();
            EventBroadcastHelper.sendRemoveAllLate();
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();
            notifyDataSetChanged();
        } else if (context.getString(R.string.absent_attendance).equals(message)) {

            // Unlike the other three branches, Absent has no size check and always walks every
            // row.
            for (int i = 0; i < attendanceUserLists.size(); i++) {
                if (!mlistAbsent.contains(attendanceUserLists.get(i).getId())) {
                    mlistAbsent.add(attendanceUserLists.get(i).getId());
                }
                mlistPresnt.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                mlistLate.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                mlistExcused.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                attendanceUserLists.get(i).setAttended(0);
                EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserLists.get(i), i);
                EventBroadcastHelper.sendAttendanceAbsentUpdate(attendanceUserLists.get(i));
            }
            // Remove-all for present is sent on every Absent call, with no guard.
            EventBroadcastHelper.sendRemoveAllPresent();
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllExcused();
            EventBroadcastHelper.sendRemoveAllLate();
            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();
            notifyDataSetChanged();
        } else if (context.getString(R.string.late_attendance).equals(message)) {
            // Same size guard as the present branch, here against the late list: 4 rows and 4 late
            // ids skip the loop.
            if (mlistLate.size() != attendanceUserLists.size()) {
                for (int i = 0; i < attendanceUserLists.size(); i++) {
                    // Each id is added without a contains check, unlike the present and absent
                    // branches.
                    mlistLate.add(attendanceUserLists.get(i).getId());
                    mlistAbsent.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    mlistPresnt.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    mlistExcused.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    // Code 3 makes bind() style the row as late after the refresh.
                    attendanceUserLists.get(i).setAttended(3);
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserLists.get(i), i);
                    EventBroadcastHelper.sendAttendanceLateUpdate(attendanceUserLists.get(i));
                }
                // Sent only when the loop ran; the other remove-all messages below go out either
                // way.
                EventBroadcastHelper.sendRemoveAllAbsent();
            }
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllExcused();
            EventBroadcastHelper.sendRemoveAllPresent();
            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();
            notifyDataSetChanged();
        } else if (context.getString(R.string.excused_attendance).equals(message)) {
            // Same guard and loop as the late branch, using the excused list and code 4.
            if (mlistExcused.size() != attendanceUserLists.size()) {
                for (int i = 0; i < attendanceUserLists.size(); i++) {
                    mlistExcused.add(attendanceUserLists.get(i).getId());
                    mlistAbsent.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    mlistPresnt.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    mlistLate.remove(Integer.valueOf(attendanceUserLists.get(i).getId()));
                    attendanceUserLists.get(i).setAttended(4);
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserLists.get(i), i);
                    EventBroadcastHelper.sendAttendanceExcusedUpdate(attendanceUserLists.get(i));
                }
                // Sent only when the loop ran; the absent and late remove-all messages below go
                // out either way.
                EventBroadcastHelper.sendRemoveAllPresent();
            }
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllAbsent();
            EventBroadcastHelper.sendRemoveAllLate();
            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();
            // Rebinding here restyles every row from its new code, whereas the click handlers
            // restyle a single row in place.
            notifyDataSetChanged();
        }
    }

}
