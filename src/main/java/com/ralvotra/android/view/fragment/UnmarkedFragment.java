/*
 * Shows the members whose attendance is still unmarked for one attendance item, lets the user mark
 * all of them with one status, and can start QR-based auto attendance. onCreateView reads the
 * board, attendance item, member list and member counts from the arguments; onActivityCreated
 * builds the adapter over that same list, wires the switch and the mark-all button and registers
 * on the global event bus. Bus events remove, clear or update entries in the shared list, then
 * refresh the adapter and the empty state. The scanner result, request code 107, turns the switch
 * off.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.AttendanceUnmarkedAdapter;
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

public class UnmarkedFragment extends Fragment implements AttendanceUnmarkedAdapter.OnItemClickListener
        , AttendanceUnmarkedAdapter.OnShowLastItemListener {

    private Activity activity;
    private Context context;
    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
    @BindView(R.id.textview_askmember)
    public TextView textview_askmember;
    @BindView(R.id.switch_autoattendance)
    public Switch switchAutoAttendance;
    @BindView(R.id.ll_auto_attendance)
    public LinearLayout linearAutoAttendancelayout;
    @BindView(R.id.textViewMarkAsAll)
    public TextView texttViewMarkAsAll;

    @BindView(R.id.textviewAcceptAttendance)
    public TextView textviewAcceptAttendance;


    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;

    @BindView(R.id.layoutNoData)
    public View layoutNoData;
    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;
    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;
    private View viewRoot;
    private BoardModel boardModel;
    boolean isFirstTime=false;

    private String isFromTakeAttendance;

    private AttendanceUnmarkedAdapter attendanceUnmarkedAdapter;
    private AttendanceItem attendanceItem;

    /**
     * Counts of all members and of members already linked, from the arguments; both default to 0,
     * so 0 and 0 count as equal and send the switch straight to the scanner.
     */
    private int totalUser = 0, linkedUser = 0;


    /**
     * The adapter is built over this same list instance, so the bus handlers edit it in place and
     * then only need notifyDataSetChanged.
     */
    private List<AttendanceUserList> attendanceUserUnmarkedLists = new ArrayList<>();

    public UnmarkedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        viewRoot = inflater.inflate(R.layout.fragment_all_attendance, container, false);
        ButterKnife.bind(this, viewRoot);
        // Arguments must carry attendanceitem_model_object, since onActivityCreated calls a method
        // on attendanceItem without a null check.
        if (getArguments() != null) {
            boardModel= (BoardModel) getArguments().getSerializable("board_model_object");
            isFromTakeAttendance = getArguments().getString("isFromTakeAttendance");
            attendanceItem= (AttendanceItem) getArguments().getSerializable("attendanceitem_model_object");
            // The Absent list replaces the default empty list, so the adapter shows exactly the
            // members passed in by the caller.
            attendanceUserUnmarkedLists = getArguments().getParcelableArrayList("Absent");
            totalUser = getArguments().getInt("totalUser");
            linkedUser = getArguments().getInt("linkedUser");

        }
        RefrenceWrapper.getRefrenceWrapper(getActivity()).getFontTypeFace().
                setRobotoRegularTypeFace(getActivity(), textview_askmember);

        RefrenceWrapper.getRefrenceWrapper(getActivity()).getFontTypeFace().
                setRobotoMediumTypeFace(getActivity(), textviewAcceptAttendance);
        return viewRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
        this.context = getActivity();
        // Registered here and unregistered in onDestroyView, so the bus handlers only run while
        // this view and its adapter exist.
        GlobalBus.getBus().register(this);

        // The auto attendance row is only made visible here; when the item has auto attendance
        // off, it keeps the visibility set in the layout.
        if (attendanceItem.isEnableAutoAttendance()) {
            linearAutoAttendancelayout.setVisibility(View.VISIBLE);
        }
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        attendanceUnmarkedAdapter = new AttendanceUnmarkedAdapter(context, boardModel,
                attendanceUserUnmarkedLists, this, this);
        recyclerViewUsers.setAdapter(attendanceUnmarkedAdapter);
        // Checks the count right after the adapter is set, so a fragment opened with no unmarked
        // members shows the empty layout and hides mark-all at once.
        if(attendanceUnmarkedAdapter.getItemCount()==0) {
           showNoData();
        }
        else{
           hideNoData();
        }

        switchAutoAttendance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only turning the switch on acts; turning it off, including the programmatic
                // resets below and in onActivityResult, falls through with nothing to do.
                if (isChecked) {
                    // When every member is linked, the scanner opens at once; otherwise, for
                    // example with 30 members and 25 linked, a dialog shows both numbers and asks
                    // before opening it.
                    if (totalUser==linkedUser){
                        Intent intent=new Intent(context, ScanQRCodeActivity.class);
                        intent.putExtra("board_model_object", boardModel);
                        intent.putExtra("attendanceitem_model_object", attendanceItem);
                        startActivityForResult(intent,107);
                    }
                    else {
                        DialogUtils.showOptionsDialogWithoutTitle(context, String.format(context
                                        .getString(R.string.auto_attendance_switch_dilog), AppConstants.formatNumber(context, totalUser),
                                AppConstants.formatNumber(context, linkedUser)), getString(R.string.proceed),
                                getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {

                                        Intent intent = new Intent(context, ScanQRCodeActivity.class);
                                        intent.putExtra("board_model_object", boardModel);
                                        intent.putExtra("attendanceitem_model_object", attendanceItem);
                                        startActivityForResult(intent,107);

                                        dialog.dismiss();
                                    }
                                }, new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Cancel puts the switch back off, so its state matches
                                        // that no scan was started.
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


                List<String> items = new ArrayList<>();
                items.add(getString(R.string.present_attendance));
                items.add(getString(R.string.absent_attendance));
                items.add(getString(R.string.late_attendance));

                // Offers present, absent and late as a list; the chosen label text itself is what
                // markAsAll receives.
                DialogUtils.showBasicList(context, context.getString(R.string.please_choose_your_option),
                        items, new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(final MaterialDialog dialog, View itemView, int position, CharSequence text) {

                                final String strAttendance = items.get(position);

                                // All three branches pass the tapped, localized label to markAsAll
                                // and then close the dialog; the comparisons only confirm the text
                                // is one of the three labels.
                                if (context.getString(R.string.present_attendance).equals(strAttendance)) {
                                    attendanceUnmarkedAdapter.markAsAll(strAttendance);
                                    dialog.dismiss();
                                } else if (context.getString(R.string.late_attendance).equals(strAttendance)) {
                                    attendanceUnmarkedAdapter.markAsAll(strAttendance);
                                    dialog.dismiss();
                                } else if (context.getString(R.string.absent_attendance).equals(strAttendance)) {
                                    attendanceUnmarkedAdapter.markAsAll(strAttendance);
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        });

    }

    /**
     * Removes the event's item from the list by equals, then refreshes and rechecks the empty
     * state; an item not in the list leaves it unchanged but still triggers the refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceUnmarkedRemoveUpdate(final Events.AttendanceUnmarkRemoveUpdate attendanceAbsentUpdate) {
        attendanceUserUnmarkedLists.remove(attendanceAbsentUpdate.attendanceItem);
        attendanceUnmarkedAdapter.notifyDataSetChanged();
        if(attendanceUnmarkedAdapter.getItemCount()==0) {
           showNoData();
        }
        else{
            hideNoData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceRemoveALLUnmardkData(final Events.RemoveAllUnmark removeAllAbsent) {
        // Clears the shared list in place so the adapter, which holds the same instance, sees it
        // empty.
        attendanceUserUnmarkedLists.clear();
        attendanceUnmarkedAdapter.notifyDataSetChanged();
        if(attendanceUnmarkedAdapter.getItemCount()==0) {
           showNoData();
        }
        else{
           hideNoData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceupdateAllData(final Events.AttendanceUpdateAllData attendanceUpdateAllData) {

        // Matches entries by id against the event's item and copies only its note; no entry is
        // added or removed, so the empty state is not rechecked.
        for (int i = 0; i < attendanceUserUnmarkedLists.size(); i++) {
            if (attendanceUserUnmarkedLists.get(i).getId()==attendanceUpdateAllData.getAttendanceItem().getId()){
                attendanceUserUnmarkedLists.get(i).setNote(attendanceUpdateAllData.getAttendanceItem().getNote());
            }
        }

        attendanceUnmarkedAdapter.notifyDataSetChanged();
    }

    /**
     * Item clicks, long clicks and the last-item signal from the adapter are accepted but have no
     * effect in this fragment.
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

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away so a later event cannot reach the adapter or the
        // bound views.
        GlobalBus.getBus().unregister(this);
        super.onDestroyView();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 107 is the code used for both scanner launches. Any result turns the switch back off,
        // and the switch listener ignores that change; RESULT_OK also closes the host activity.
        if (requestCode == 107) {
            switchAutoAttendance.setChecked(false);
            if (resultCode == Activity.RESULT_OK) {
                activity.finish();
            }
        }

    }

    private void showNoData() {
        // Mark-all is hidden while the list is empty, since there is nothing to mark, and shown
        // again with the list.
        texttViewMarkAsAll.setVisibility(View.GONE);
        layoutNoData.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        texttViewMarkAsAll.setVisibility(View.VISIBLE);
        layoutNoData.setVisibility(View.GONE);
    }

}
