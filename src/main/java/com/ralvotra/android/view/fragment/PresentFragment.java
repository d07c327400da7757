/*
 * Shows the attendance rows marked present or late for one attendance item, read from the fragment
 * arguments and kept in step through event-bus messages. onCreateView builds the row list and
 * reads the member counts. onActivityCreated, which relies on those fields already being set,
 * wires the adapter, the auto-attendance switch and the mark-all menu, then registers for events.
 * Each subscriber edits the same list the adapter was given, asks the adapter to redraw, and where
 * it checks the count switches between the list and the empty layout. Turning the switch on opens
 * the QR scanner screen with request code 107, and a successful result closes the host activity.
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
import com.ralvotra.android.adapter.AttendancePresentAdapter;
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

public class PresentFragment extends Fragment implements AttendancePresentAdapter.OnItemClickListener, AttendancePresentAdapter.OnShowLastItemListener {
    private View viewRoot;
    private BoardModel boardModel;
    private Activity activity;
    private Context context;

    /**
     * Row source shared with the adapter: every event handler mutates this list in place and then
     * notifies the adapter, so replacing the reference after the adapter is built would leave the
     * adapter showing the old list.
     */
    private List<AttendanceUserList> attendanceUserPresentLists = new ArrayList<>();

    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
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
    private AttendancePresentAdapter attendancePresentAdapter;
    private AttendanceItem attendanceItem;
    private String isFromTakeAttendance;
    boolean isFirstTime = false;

    /**
     * Member counts from the arguments, 0 when a key is absent; the switch listener compares them
     * to decide whether a confirmation dialog is needed before scanning.
     */
    private int totalUser = 0;
    private int linkedUser = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.fragment_all_attendance, container, false);
        // Binding fills the annotated view fields from viewRoot, so it must come before the font
        // calls below and before onActivityCreated touches any bound view.
        ButterKnife.bind(this, viewRoot);

        if (getArguments() != null) {
            // These keys must match the ones put into this fragment's arguments; a missing key
            // yields null, or 0 for the two counts read further down.
            boardModel = (BoardModel) getArguments().getSerializable("board_model_object");
            isFromTakeAttendance = getArguments().getString("isFromTakeAttendance");
            attendanceItem = ((AttendanceItem) getArguments().getSerializable("attendanceitem_model_object"));
            ArrayList<AttendanceUserList> attendanceUserOnlyPresentLists = getArguments().getParcelableArrayList("Present");
            // The host's own list is kept (not copied): its tab count reads the same list.
            attendanceUserPresentLists = attendanceUserOnlyPresentLists != null ? attendanceUserOnlyPresentLists : new ArrayList<AttendanceUserList>();
            ArrayList<AttendanceUserList> attendanceUserLatePresentLists = getArguments().getParcelableArrayList("Late");


            // Late members are appended after the present ones, so the list holds all present rows
            // first and then all late rows. One already listed (the view recreated) is not added again.
            if (attendanceUserLatePresentLists != null && attendanceUserLatePresentLists.size() > 0) {
                for (AttendanceUserList late : attendanceUserLatePresentLists) {
                    // Duplicate detection relies on the row type's equals method.
                    if (!attendanceUserPresentLists.contains(late))
                        attendanceUserPresentLists.add(late);
                }
            }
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

        // activity and context hold the same host object and are cached here for use inside the
        // listeners below.
        activity = getActivity();
        context = getActivity();
        // Registration pairs with the unregister in onDestroyView, so the subscribers below run
        // only while the view and adapter exist; ThreadMode.MAIN lets them change views directly.
        GlobalBus.getBus().register(this);


        // The auto-attendance row is only ever made visible here; nothing in this class hides it
        // again.
        if (attendanceItem.isEnableAutoAttendance()) {
            linearAutoAttendancelayout.setVisibility(View.VISIBLE);
        }
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        // The adapter receives the same list object the event handlers later edit.
        attendancePresentAdapter = new AttendancePresentAdapter(context, boardModel, attendanceUserPresentLists, this, this);
        recyclerViewUsers.setAdapter(attendancePresentAdapter);
        // The empty layout and the mark-all control are chosen from the initial row count.
        if (attendancePresentAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }

        switchAutoAttendance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only turning the switch on acts; unchecking, including the setChecked(false)
                // calls from the cancel button and onActivityResult, passes through without
                // effect.
                if (isChecked) {
                    // When every member is linked the scanner opens at once; otherwise, for
                    // example totalUser 10 and linkedUser 7, a dialog shows both formatted numbers
                    // and asks before proceeding.
                    if (totalUser == linkedUser) {
                        Intent intent = new Intent(context, ScanQRCodeActivity.class);
                        intent.putExtra("board_model_object", boardModel);
                        intent.putExtra("attendanceitem_model_object", attendanceItem);
                        // Request code 107 is the one matched in onActivityResult.
                        startActivityForResult(intent, 107);
                    } else {
                        DialogUtils.showOptionsDialogWithoutTitle(context, String.format(context.getString(R.string.auto_attendance_switch_dilog), AppConstants.formatNumber(context, totalUser), AppConstants.formatNumber(context, linkedUser)), getString(R.string.proceed), getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Intent intent = new Intent(context, ScanQRCodeActivity.class);
                                intent.putExtra("board_model_object", boardModel);
                                intent.putExtra("attendanceitem_model_object", attendanceItem);
                                startActivityForResult(intent, 107);
                                dialog.dismiss();
                            }
                        }, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Cancel turns the switch back off so it does not stay on with no
                                // scan under way.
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
                // The labels are resolved from resources at click time, and the chosen label
                // itself, not a code, is what markAsAll receives.
                final List<String> items = new ArrayList<>();
                items.add(getString(R.string.present_attendance));
                items.add(getString(R.string.absent_attendance));
                items.add(getString(R.string.late_attendance));
                DialogUtils.showBasicList(context, context.getString(R.string.please_choose_your_option), items, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(final MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        String select = items.get(position);

                        // All three branches make the same call with the chosen label; a selection
                        // matching none of them leaves the dialog open.
                        if (context.getString(R.string.absent_attendance).equals(select)) {
                            attendancePresentAdapter.markAsAll(select);
                            dialog.dismiss();
                        } else if (context.getString(R.string.late_attendance).equals(select)) {
                            attendancePresentAdapter.markAsAll(select);
                            dialog.dismiss();
                        } else if (context.getString(R.string.present_attendance).equals(select)) {
                            attendancePresentAdapter.markAsAll(select);
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops events from reaching handlers whose views are being torn down.
        GlobalBus.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 107:
                // The switch is reset whatever the result; its listener ignores the unchecked
                // state, so this does not reopen the scanner. RESULT_OK closes the host activity
                // and this screen with it.
                switchAutoAttendance.setChecked(false);
                if (resultCode == Activity.RESULT_OK) {
                    activity.finish();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendancePresentUpdate(final Events.AttendancePresentUpdate attendancePresentUpdate) {
        // The empty layout is hidden first, even when the row is already listed and nothing is
        // added.
        hideNoData();
        // Duplicates are skipped by equals, so a repeated event leaves the list and adapter
        // unchanged.
        if (!attendanceUserPresentLists.contains(attendancePresentUpdate.attendanceItem)) {
            attendanceUserPresentLists.add(attendancePresentUpdate.attendanceItem);
            attendancePresentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Required by the adapter's listener interfaces; this screen does nothing on a row click, a
     * long click or reaching the last row.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendancePresentRemoveUpdate(final Events.AttendancePresentRemoveUpdate attendancePresentUpdate) {
        // remove drops the first row equal to the event's item; if none matches, the list is
        // untouched but the adapter still redraws and the empty state is rechecked.
        attendanceUserPresentLists.remove(attendancePresentUpdate.attendanceItem);
        attendancePresentAdapter.notifyDataSetChanged();
        if (attendancePresentAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceupdateAllData(final Events.AttendanceUpdateAllData attendanceUpdateAllData) {

        // Only the note is copied, onto every row whose id matches; the loop does not stop at the
        // first match.
        for (int i = 0; i < attendanceUserPresentLists.size(); i++) {
            if (attendanceUserPresentLists.get(i).getId() == attendanceUpdateAllData.getAttendanceItem().getId()) {
                attendanceUserPresentLists.get(i).setNote(attendanceUpdateAllData.getAttendanceItem().getNote());
            }
        }
        attendancePresentAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceRemoveALLPresentData(final Events.RemoveAllPresent removeAllPresent) {
        // The list is cleared in place, so any other holder of this same list object sees it empty
        // too.
        attendanceUserPresentLists.clear();
        attendancePresentAdapter.notifyDataSetChanged();
        if (attendancePresentAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }


    /**
     * With no rows there is nothing to mark, so the mark-all control is hidden along with showing
     * the empty layout.
     */
    private void showNoData() {
        texttViewMarkAsAll.setVisibility(View.GONE);
        layoutNoData.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of showNoData: restores the mark-all control and hides the empty layout.
     */
    private void hideNoData() {
        texttViewMarkAsAll.setVisibility(View.VISIBLE);
        layoutNoData.setVisibility(View.GONE);
    }
}
