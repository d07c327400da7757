/*
 * Shows every member's attendance for one attendance item and offers bulk marking and QR-code auto
 * attendance, sharing its layout with AbsentFragment. onCreateView inflates the layout and reads
 * the board, attendance item, full user list and the total and linked member counts from the
 * arguments. onActivityCreated registers on the global event bus, builds the present/absent
 * adapter and wires the switch and mark-all listeners. Only note-update events are handled here;
 * the list is never added to or removed from, and the empty-state layout is not managed by this
 * fragment.
 */
package com.ralvotra.android.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.AttendancePresentAbsentAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.rest.Response.AttendanceItem;
import com.ralvotra.android.rest.Response.AttendanceUserList;
import com.ralvotra.android.rest.model.BoardMemberModel;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.view.activity.ScanQRCodeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passed to its adapter as both click and last-item listener; all three callbacks do nothing.
 */
public class AllFragment extends Fragment implements AttendancePresentAbsentAdapter.OnItemClickListener, AttendancePresentAbsentAdapter.OnShowLastItemListener {
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
    @BindView(R.id.layoutNoData)
    public View layoutNoData;
    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;
    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;
    @BindView(R.id.switch_autoattendance)
    public Switch switchAutoAttendance;
    @BindView(R.id.ll_auto_attendance)
    public LinearLayout linearAutoAttendancelayout;
    @BindView(R.id.textview_askmember)
    public TextView textview_askmember;
    @BindView(R.id.textviewAcceptAttendance)
    public TextView textviewAcceptAttendance;
    @BindView(R.id.textViewMarkAsAll)
    public TextView texttViewMarkAsAll;

    /**
     * Both are set to the host activity in onActivityCreated and used by the listeners and
     * onActivityResult afterwards.
     */
    private Activity activity;
    private Context context;
    private BoardModel boardModel;
    private AttendancePresentAbsentAdapter attendancePresentAbsentAdapter;
    private AttendanceItem attendanceItem;
    private List<AttendanceUserList> attendanceUserLists = new ArrayList<>();
    private View viewRoot;
    /**
     * Compared when the switch is turned on: equal counts go straight to the scanner, unequal ones
     * show a warning first.
     */
    private int totalUser = 0, linkedUser = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.fragment_all_attendance, container, false);
        ButterKnife.bind(this, viewRoot);
        if (getArguments() != null) {
            boardModel = (BoardModel) getArguments().getSerializable("board_model_object");
            attendanceItem = (AttendanceItem) getArguments().getSerializable("attendanceitem_model_object");
            // Reads the full list under "AllUser"; a missing key gives null from Bundle, replacing
            // the empty default.
            attendanceUserLists = getArguments().getParcelableArrayList("AllUser");
            totalUser = getArguments().getInt("totalUser");
            linkedUser = getArguments().getInt("linkedUser");
        }
        RefrenceWrapper.getRefrenceWrapper(getActivity()).getFontTypeFace().setRobotoRegularTypeFace(getActivity(), textview_askmember);
        RefrenceWrapper.getRefrenceWrapper(getActivity()).getFontTypeFace().setRobotoMediumTypeFace(getActivity(), textviewAcceptAttendance);
        return viewRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = getActivity();
        // Subscribes attendanceupdateAllData; onDestroyView unregisters, pairing one registration
        // with each created view.
        GlobalBus.getBus().register(this);
        // The auto-attendance row is made visible only when the item enables it.
        if (attendanceItem.isEnableAutoAttendance())
            linearAutoAttendancelayout.setVisibility(View.VISIBLE);

        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        // No empty-state check follows, unlike AbsentFragment, so the empty layout keeps whatever
        // visibility it has in the layout.
        recyclerViewUsers.setHasFixedSize(false);
        attendancePresentAbsentAdapter = new AttendancePresentAbsentAdapter(context, boardModel, attendanceUserLists, this, this);
        recyclerViewUsers.setAdapter(attendancePresentAbsentAdapter);

        switchAutoAttendance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked state acts; unchecking, including the resets in the cancel
                // button and onActivityResult, is ignored.
                if (isChecked) {
                    // For example, 12 total and 9 linked users show the dialog with both numbers
                    // before the scanner can open.
                    if (totalUser == linkedUser) {
                        Intent intent = new Intent(context, ScanQRCodeActivity.class);
                        intent.putExtra("board_model_object", boardModel);
                        intent.putExtra("attendanceitem_model_object", attendanceItem);
                        // Request code 107 ties this launch to the check in onActivityResult.
                        startActivityForResult(intent, 107);
                    } else {
                        DialogUtils.showOptionsDialogWithoutTitle(context, String.format(context.getString(R.string.auto_attendance_switch_dilog), AppConstants.formatNumber(context, totalUser), AppConstants.formatNumber(context, linkedUser)), getString(R.string.proceed), getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(context, ScanQRCodeActivity.class);
                                intent.putExtra("board_model_object", boardModel);
                                intent.putExtra("attendanceitem_model_object", attendanceItem);
                                startActivityForResult(intent, 107);
                                dialog.dismiss();
                            }
                        }, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Cancel puts the switch back off, which re-enters this listener
                                // with false and does nothing.
                                switchAutoAttendance.setChecked(false);
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
        texttViewMarkAsAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback indexes this list by position, so the labels must stay in the same
                // order as the dialog items.
                final List<String> items = new ArrayList<String>();
                items.add(getString(R.string.present_attendance));
                items.add(getString(R.string.absent_attendance));
                items.add(getString(R.string.late_attendance));
                DialogUtils.showBasicList(context, context.getString(R.string.please_choose_your_option), items, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        String attendanceValue = items.get(position);
                        // All three labels lead to markAsAll with the chosen label, so the adapter
                        // receives the localized text itself.
                        if (context.getString(R.string.present_attendance).equals(attendanceValue)) {
                            attendancePresentAbsentAdapter.markAsAll(attendanceValue);
                            dialog.dismiss();
                        } else if (context.getString(R.string.absent_attendance).equals(attendanceValue)) {
                            attendancePresentAbsentAdapter.markAsAll(attendanceValue);
                            dialog.dismiss();
                        } else if (context.getString(R.string.late_attendance).equals(attendanceValue)) {
                            attendancePresentAbsentAdapter.markAsAll(attendanceValue);
                            dialog.dismiss();
                        }
                    }
                });
            }
        });

    }

    /**
     * Row taps and long presses from the adapter are ignored on this screen.
     */
    @Override
    public void onItemClick(View viewRoot, View view, BoardMemberModel boardMemberModel, int position) {
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, BoardMemberModel boardMemberModel, int position) {
    }

    @Override
    public void onShowLastItem() {
    }

    /**
     * Runs on the main thread; every entry with the event's id gets the new note, then the adapter
     * refreshes once, even when no id matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceupdateAllData(final Events.AttendanceUpdateAllData attendanceUpdateAllData) {
        for (int i = 0; i < attendanceUserLists.size(); i++) {
            if (attendanceUserLists.get(i).getId() == attendanceUpdateAllData.getAttendanceItem().getId()) {

                attendanceUserLists.get(i).setNote(attendanceUpdateAllData.getAttendanceItem().getNote());
            }
        }
        attendancePresentAbsentAdapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 107) {
            // The switch is reset on any result for request 107, so cancelling the scan also
            // leaves it off.
            switchAutoAttendance.setChecked(false);
            if (resultCode == Activity.RESULT_OK) {
                // On success the host activity is finished, closing the attendance screen.
                activity.finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is destroyed so no event reaches the adapter or views after
        // teardown.
        GlobalBus.getBus().unregister(this);
        super.onDestroyView();
    }
}
