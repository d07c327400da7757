/*
 * Shows students who still await an attendance mark as RecyclerView rows. Each row has present,
 * absent, late and excused toggles, a note field and a round profile image. A mark is kept in two
 * places: the item's attended code (1 present, 0 absent, 3 late, 4 excused) and four static id
 * lists imported from AttendancePresentAbsentAdapter, which every adapter instance shares. A
 * toggle tap or markAsAll updates those lists and the item, then sends EventBroadcastHelper events
 * announcing the move, the tab count change and the save-button state. Binding the last row calls
 * onShowLastItem so the host can append the next page through addItems, and listEnd flags that no
 * more pages follow.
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

public class AttendanceUnmarkedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Obtained once from the context in the constructor; it supplies the font helper that switches
     * toggles between the medium and regular Roboto faces.
     */
    private final RefrenceWrapper refrenceWrapper;
    /**
     * Used for colors, drawables, fonts, Glide loads and starting AddNoteActivity, and kept for
     * the adapter's whole life.
     */
    private Context context;
    private BoardModel boardModel;
    private boolean isOwner;

    /**
     * The caller's list is held by reference, not copied, so changes made through either reference
     * are seen by both. addItems and listEnd treat its last element as the pagination marker.
     */
    private List<AttendanceUserList> attendanceUserLists;

    private OnItemClickListener onItemClickListener;

    /**
     * Called from onBindViewHolder whenever the last position is bound; it may be null.
     */
    private OnShowLastItemListener onShowLastItemListener;

    /**
     * Returns true for size 0 or 1 and false from size 2 upward, so a list with a single item
     * counts as empty.
     */
    public boolean isEmpty() {
        if (attendanceUserLists.size() > 1) {
            return false;
        } else {
            return true;
        }
    }
    public AttendanceUnmarkedAdapter(Context context, BoardModel boardModel,
                                     List<AttendanceUserList> attendanceUserLists,
                                     OnShowLastItemListener onShowLastItemListener,
                                     OnItemClickListener onItemClickListener) {

        this.attendanceUserLists = attendanceUserLists;
        this.boardModel = boardModel;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
        this.refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);
    }

    /**
     * Inserts a page of items just before the current last element, so that element stays at the
     * end; for example, [a, b, m] plus [c, d] gives [a, b, c, d, m]. An empty list simply receives
     * the items. No notify call is made here, so the rows refresh only after the caller notifies
     * the adapter.
     */
    public void addItems(List<AttendanceUserList> list) {
        try {
            if (!attendanceUserLists.isEmpty()) {
                attendanceUserLists.addAll(attendanceUserLists.size() - 1, list);
            } else {
                attendanceUserLists.addAll(list);
            }
        } catch (Exception e) {
            // Any exception from addAll is printed and swallowed, so the caller gets no signal
            // that the page was not added.
            e.printStackTrace();
        }
    }

    /**
     * Appends one item after the last element, but only when the list already has items; on an
     * empty list the item is dropped. Like addItems, it does not notify the adapter.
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
     * Clears the shared list reference, so the caller's list is emptied too, then redraws every
     * row.
     */
    public void clearList() {
        attendanceUserLists.clear();
        notifyDataSetChanged();
    }

    /**
     * For Handling Endless pagination
     **/
    public void listEnd() {
        // End of the list reached
        if (!attendanceUserLists.isEmpty()) {
            try {
                // Flags the last element so MyViewHolderProgress.bind hides its progress bar; the
                // full redraw makes the flag take effect at once.
                attendanceUserLists.get(attendanceUserLists.size() - 1).isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null instead of throwing when position is out of range, because the index exception
     * is caught; the bind methods then receive that null.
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
        // Counts every element, including the last one that listEnd flags.
        return attendanceUserLists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the attendance row; any other type inflates the pagination progress row.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_absent_present_constraint, parent, false);
            return new MyViewHolder(v);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_post_progress, parent, false);

            // The progress holder is built for every non-zero type.
            return new MyViewHolderProgress(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        getItem(position);

        // Every position reports type 0, so onCreateViewHolder inflates the attendance row layout
        // for all of them.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Runs before the row is bound, so the host hears about the last row even if binding
        // fails; for example, with 20 items, binding position 19 calls onShowLastItem.
        // RecyclerView may bind the same position again, so the callback can fire more than once.
        try {
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null) {
                    onShowLastItemListener.onShowLastItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The holder's runtime class decides which bind runs; the item comes from getItem and can
        // be null for an out-of-range position.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(getItem(position), position, onItemClickListener, context);
        } else if (holder instanceof MyViewHolderProgress) {
            ((MyViewHolderProgress) holder).bind(getItem(position), position);
        }

    }

    /**
     * Row for one student: name, note, student id, round photo, and four attendance toggles framed
     * by radioOutline. The three divider views change visibility and color with the selected
     * status.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewTitle) public TextView textViewTitle;
        @BindView(R.id.textViewNote) public TextView textViewNote;
        @BindView(R.id.view_line) public View view_line;
        @BindView(R.id.view_line2) public View view_line2;
        @BindView(R.id.view_line3) public View view_line3;
        @BindView(R.id.imageViewUserImage) public ImageView imageViewUserImage;
        @BindView(R.id.radio_toggle) public LinearLayout radioOutline;
        @BindView(R.id.radio_present) public TextView radioPresent;
        @BindView(R.id.radio_late) public TextView radioLate;
        @BindView(R.id.radio_excuse) public TextView radioExcused;
        @BindView(R.id.radio_absent) public TextView radioAbsent;
        @BindView(R.id.textViewStudentId) public TextView textViewStudentId;


        public View viewRoot;

        public MyViewHolder(final View v) {
            super(v);

            viewRoot = v;
            // Fills the @BindView fields through the generated binding class; this must happen
            // before the font call below, which reads textViewTitle.
            ButterKnife.bind(this, v);
            refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(AttendanceUnmarkedAdapter.this.context, textViewTitle);

        }

        /**
         * Redraws the whole row from the item on each call, because holders are reused and styles
         * left by a previous student must be overwritten. The click listeners are replaced on
         * every bind and capture this item and position.
         */
        public void bind(final AttendanceUserList attendanceUserListItem, final int position,
                         final OnItemClickListener onItemClickListener, final Context context) {
            // getUser is read without a null check, here and below, so every item needs a user.
            textViewTitle.setText(attendanceUserListItem.getUser().getFullName());
            // A null note clears any old text and shows the add-note hint, so a reused row never
            // keeps a previous student's note.
            if (attendanceUserListItem.getNote() != null) {
                textViewNote.setText(attendanceUserListItem.getNote());
            } else {
                textViewNote.setText("");
                textViewNote.setHint(R.string.add_note);
            }
            if (attendanceUserListItem.getUser().getStudentId() != null) {
                textViewStudentId.setVisibility(View.INVISIBLE);
                textViewStudentId.setText(attendanceUserListItem.getUser().getStudentId());
            }else {
                textViewStudentId.setVisibility(View.INVISIBLE);
            }

            // Loads the profile thumbnail as a bitmap, shows the default picture while loading and
            // on error, and hands the result to the target below.
            Glide.with(context)
                    .asBitmap()
                    .load(attendanceUserListItem.getUser().getProfileImageThumbnail())
                    .placeholder(R.drawable.user_default_profile_pic)
                    .centerCrop()
                    .error(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(imageViewUserImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the bitmap in a circular drawable so the center-cropped photo
                            // is shown as a round avatar.
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                // Item is not marked present.
                if (attendanceUserListItem.getAttended() != 1 && !mlistPresnt.contains(attendanceUserListItem.getId())) {
                    // Reached when attended is not 1 and the id is not in mlistPresnt. The code
                    // then picks the style: 0 absent, 3 late, 4 excused, anything else the
                    // unmarked look. For example, attended 3 with the id missing from mlistPresnt
                    // draws the late style.
                    if (attendanceUserListItem.getAttended() == 0) {

                        // Absent style: all three dividers are visible in the absent color, the
                        // absent toggle is filled, and the other three toggles sit on white
                        // corners.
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


                        // The selected toggle gets the medium face and the rest get the regular
                        // face; every branch follows this pattern.
                        refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, radioAbsent);
                        refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(context, radioPresent, radioLate, radioExcused);

                    } else if (attendanceUserListItem.getAttended() == 3) {

                        // The late style hides the first two dividers and colors only the third.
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
                        // The excused style hides only the middle divider.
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
                        // Any other attended code, for example 2 or a negative number, draws all
                        // four toggles unselected, on white, with the regular face.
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
                } else {
                    // Present style, chosen when attended is 1 or the id is already in
                    // mlistPresnt; an id in mlistPresnt therefore draws as present even if the
                    // stored code is 0.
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
                }

            // On a present tap, the list updates and broadcasts run only when the id is not yet in
            // mlistPresnt, so a repeated tap sends no second move. The attended code, save-button
            // event, full-data event and restyle happen on every tap.
            radioPresent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!mlistPresnt.contains(attendanceUserListItem.getId())) {
                        mlistPresnt.add(attendanceUserListItem.getId());
                        // The Integer cast makes List.remove(Object) run, so the id is removed by
                        // value rather than taken as an index.
                        mlistAbsent.remove((Integer) attendanceUserListItem.getId());
                        mlistLate.remove((Integer) attendanceUserListItem.getId());
                        mlistExcused.remove((Integer) attendanceUserListItem.getId());

                        // move the item to the present list
                        EventBroadcastHelper.sendAttendanceUnmarkedRemoveUpdate(attendanceUserListItem);
                        // Announces the move out of the unmarked list and into present, then
                        // removals from the other three status lists.
                        EventBroadcastHelper.sendAttendancePresentUpdate(attendanceUserListItem);

                        EventBroadcastHelper.sendAttendanceAbsentRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceLateRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceExcusedRemoveUpdate(attendanceUserListItem);

                        // updating the tab/menu count
                        EventBroadcastHelper.sendAttendaceTabCountUpdate();
                    }

                    // Sets the item's code to 1, so later rebinds of this row draw the present
                    // style.
                    attendanceUserListItem.setAttended(1);
                    EventBroadcastHelper.sendSaveButtonShowHide();
                    // Sends the changed item with the position captured when this row was bound.
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserListItem, position);
                    // Restyles the toggles in place instead of rebinding; keep these colors in
                    // step with the present branch of bind when changing either.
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

            // An absent tap follows the same pattern as a present tap, with code 0 and mlistAbsent
            // as the target list.
            radioAbsent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!mlistAbsent.contains(attendanceUserListItem.getId())) {
                        mlistAbsent.add(attendanceUserListItem.getId());
                        mlistPresnt.remove((Integer) attendanceUserListItem.getId());
                        mlistLate.remove((Integer) attendanceUserListItem.getId());
                        mlistExcused.remove((Integer) attendanceUserListItem.getId());

                        EventBroadcastHelper.sendAttendanceUnmarkedRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceAbsentUpdate(attendanceUserListItem);

                        EventBroadcastHelper.sendAttendancePresentRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceLateRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceExcusedRemoveUpdate(attendanceUserListItem);

                        // updating the tab/menu count
                        EventBroadcastHelper.sendAttendaceTabCountUpdate();
                    }

                    attendanceUserListItem.setAttended(0);
                    EventBroadcastHelper.sendSaveButtonShowHide();
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserListItem, position);

                    // The dividers are not touched here, so they keep the state from the last bind
                    // until the row is redrawn.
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


            // A late tap uses code 3 and mlistLate. The id is removed from the other lists before
            // it is added, the reverse of the present and absent handlers, but the end state of
            // the four lists is the same.
            radioLate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!mlistLate.contains((Integer) attendanceUserListItem.getId())) {
                        mlistAbsent.remove((Integer) attendanceUserListItem.getId());
                        mlistPresnt.remove((Integer) attendanceUserListItem.getId());
                        mlistExcused.remove((Integer) attendanceUserListItem.getId());

                        mlistLate.add(attendanceUserListItem.getId());

                        // Here the late event is sent before the unmarked removal, the reverse of
                        // the present and absent handlers.
                        EventBroadcastHelper.sendAttendanceLateUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceUnmarkedRemoveUpdate(attendanceUserListItem);

                        EventBroadcastHelper.sendAttendanceAbsentRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendancePresentRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceExcusedRemoveUpdate(attendanceUserListItem);


                        // updating the tab/menu count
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


            // An excused tap uses code 4 and mlistExcused, with the same step order as the late
            // handler.
            radioExcused.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!mlistExcused.contains(attendanceUserListItem.getId())) {
                        mlistAbsent.remove((Integer) attendanceUserListItem.getId());
                        mlistPresnt.remove((Integer) attendanceUserListItem.getId());
                        mlistLate.remove((Integer) attendanceUserListItem.getId());

                        mlistExcused.add(attendanceUserListItem.getId());

                        EventBroadcastHelper.sendAttendanceExcusedUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendanceUnmarkedRemoveUpdate(attendanceUserListItem);

                        EventBroadcastHelper.sendAttendanceAbsentRemoveUpdate(attendanceUserListItem);
                        EventBroadcastHelper.sendAttendancePresentRemoveUpdate(attendanceUserListItem);

                        EventBroadcastHelper.sendAttendanceLateRemoveUpdate(attendanceUserListItem);

                        // updating the tab/menu count
                        EventBroadcastHelper.sendAttendaceTabCountUpdate();
                    }

                    // Code 4 is what the excused branch of bind checks for on later rebinds.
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


            textViewNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddNoteActivity.class);
                    // Extras passed to AddNoteActivity: the item id under cellId, the bound
                    // position, and the note's current text under latetext.
                    intent.putExtra("cellId", attendanceUserListItem.getId());
                    intent.putExtra("position", position);
                    intent.putExtra("latetext", textViewNote.getText().toString());
                    context.startActivity(intent);
                }
            });
        }


    }

    /**
     * Pagination row: it shows a spinner until listEnd flags the item, and nothing after that.
     */
    class MyViewHolderProgress extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;

        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;

        public View rootView;

        public MyViewHolderProgress(View v) {
            super(v);

            rootView = v;
            ButterKnife.bind(this, rootView);
        }

        /**
         * item must not be null, since its flag is read without a check.
         */
        public void bind(AttendanceUserList item, int position) {

            // textViewProgress stays hidden in both cases; only the progress bar's visibility
            // follows isProgressItemListEnd.
            if (!item.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by onBindViewHolder each time the last position is bound.
     */
    public interface OnShowLastItemListener {
        void onShowLastItem();
    }

    public interface OnItemClickListener {
        void onItemLongClick(View view, View v, BoardMemberModel boardMemberModel, int pos);

        void onItemClick(View view, View v, BoardMemberModel boardMemberModel, int pos);
    }

    /**
     * Gives every student in this list one status, chosen by comparing selectedItem with the
     * localized labels; for example, the text of R.string.late_attendance gives code 3. Each
     * branch moves ids into one static list, sets the code, and sends a per-item update and move
     * event. It then sends remove-all events for the other lists, updates counts and the save
     * button, and redraws. A string that matches no label changes nothing.
     */
    public void markAsAll(String selectedItem) {
        if (context.getString(R.string.present_attendance).equals(selectedItem)) {
            // Skips the per-item loop when mlistPresnt already holds as many ids as this list has
            // rows; for example, 8 rows and 8 present ids skip it, although only the counts are
            // compared. The remove-all, count and save events below are sent either way.
            if (mlistPresnt.size() != attendanceUserLists.size()) {
                for (int i = 0; i < attendanceUserLists.size(); i++) {
                    // The contains check keeps each id once in mlistPresnt, even when some were
                    // already present.
                    if (!mlistPresnt.contains(attendanceUserLists.get(i).getId())) {
                        mlistPresnt.add(attendanceUserLists.get(i).getId());
                    }
                    // The cast forces removal by value, as in the click handlers.
                    mlistAbsent.remove((Integer) attendanceUserLists.get(i).getId());
                    mlistLate.remove((Integer) attendanceUserLists.get(i).getId());
                    mlistExcused.remove((Integer) attendanceUserLists.get(i).getId());
                    attendanceUserLists.get(i).setAttended(1);
                    // i is the row index in this adapter's list, matching what the click handlers
                    // pass as position.
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserLists.get(i), i);
                    EventBroadcastHelper.sendAttendancePresentUpdate(attendanceUserLists.get(i));
                }

                // Sent only when the loop ran.
                EventBroadcastHelper.sendRemoveAllAbsent();
            }

            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllExcused();
            EventBroadcastHelper.sendRemoveAllLate();
            EventBroadcastHelper.sendRemoveAllUnmarked();

            // updating the tab/menu count
            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();
            // Redraws every row so bind applies the new codes; the in-place restyling used by the
            // click handlers is not repeated here.
            notifyDataSetChanged();
        } else if (context.getString(R.string.absent_attendance).equals(selectedItem)) {

            // The absent branch has no count guard, so it always walks every row.
            for (int i = 0; i < attendanceUserLists.size(); i++) {
                if (!mlistAbsent.contains(attendanceUserLists.get(i).getId())) {
                    mlistAbsent.add(attendanceUserLists.get(i).getId());
                }
                mlistPresnt.remove((Integer) attendanceUserLists.get(i).getId());
                mlistLate.remove((Integer) attendanceUserLists.get(i).getId());
                mlistExcused.remove((Integer) attendanceUserLists.get(i).getId());
                attendanceUserLists.get(i).setAttended(0);
                EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserLists.get(i), i);
                EventBroadcastHelper.sendAttendanceAbsentUpdate(attendanceUserLists.get(i));
            }
            // Unlike the present branch, every remove-all event here is sent unconditionally,
            // including the one for present.
            EventBroadcastHelper.sendRemoveAllPresent();
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllExcused();
            EventBroadcastHelper.sendRemoveAllLate();

            // updating the tab/menu count
            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();
            notifyDataSetChanged();


        } else if (context.getString(R.string.late_attendance).equals(selectedItem)) {

            // Same count guard as the present branch, but ids are added to mlistLate without a
            // contains check, unlike the present and absent branches.
            if (mlistLate.size() != attendanceUserLists.size()) {
                for (int i = 0; i < attendanceUserLists.size(); i++) {
                    mlistLate.add(attendanceUserLists.get(i).getId());
                    mlistAbsent.remove((Integer) attendanceUserLists.get(i).getId());
                    mlistPresnt.remove((Integer) attendanceUserLists.get(i).getId());
                    mlistExcused.remove((Integer) attendanceUserLists.get(i).getId());
                    attendanceUserLists.get(i).setAttended(3);
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserLists.get(i), i);
                    EventBroadcastHelper.sendAttendanceLateUpdate(attendanceUserLists.get(i));
                }
                EventBroadcastHelper.sendRemoveAllAbsent();
            }

            // Sent whether or not the loop ran; the absent removal above is sent only when it did.
            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllExcused();
            EventBroadcastHelper.sendRemoveAllPresent();

            // updating the tab/menu count
            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            EventBroadcastHelper.sendSaveButtonShowHide();
            notifyDataSetChanged();


        } else if (context.getString(R.string.excused_attendance).equals(selectedItem)) {

            // The excused branch mirrors the late branch: a count guard, no contains check, and
            // mlistExcused as the target list.
            if (mlistExcused.size() != attendanceUserLists.size()) {
                for (int i = 0; i < attendanceUserLists.size(); i++) {
                    mlistExcused.add(attendanceUserLists.get(i).getId());
                    mlistAbsent.remove((Integer) attendanceUserLists.get(i).getId());
                    mlistPresnt.remove((Integer) attendanceUserLists.get(i).getId());
                    mlistLate.remove((Integer) attendanceUserLists.get(i).getId());
                    attendanceUserLists.get(i).setAttended(4);
                    EventBroadcastHelper.sendAttendanceUpdateAllData(attendanceUserLists.get(i), i);
                    EventBroadcastHelper.sendAttendanceExcusedUpdate(attendanceUserLists.get(i));
                }

                // The present list is cleared only inside the guard; the unmarked, absent and late
                // removals below follow unconditionally.
                EventBroadcastHelper.sendRemoveAllPresent();
            }

            EventBroadcastHelper.sendRemoveAllUnmarked();
            EventBroadcastHelper.sendRemoveAllAbsent();
            EventBroadcastHelper.sendRemoveAllLate();

            // updating the tab/menu count
            EventBroadcastHelper.sendAttendaceTabCountUpdate();
            // Refreshes the save button after the count update, in the same order every branch
            // uses.
            EventBroadcastHelper.sendSaveButtonShowHide();
            notifyDataSetChanged();

        }
    }

}
