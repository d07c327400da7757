/*
 * Shows the members marked late for one attendance session and keeps that list current through
 * add, remove, clear and note-update events on the global bus. onCreateView reads the board, the
 * attendance item, the late list and the member counts from the arguments. onActivityCreated then
 * registers on the bus, builds the adapter over that same list, and wires the auto-attendance
 * switch and the mark-all option. Event handlers change the list in place, notify the adapter and
 * switch between the list and the empty layout. Turning the switch on opens the QR-scan screen,
 * whose result resets the switch and may close the host activity.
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
import com.ralvotra.android.adapter.AttendanceLateAdapter;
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

// late tab fragment class
public class LateFragment extends Fragment implements AttendanceLateAdapter.OnItemClickListener,AttendanceLateAdapter.OnShowLastItemListener
{

    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;
    /**
     * Opens the mark-all dialog; hidden together with the list whenever the empty layout is shown.
     */
    @BindView(R.id.textViewMarkAsAll)
    public TextView texttViewMarkAsAll;
    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;
    @BindView(R.id.textviewAcceptAttendance)

    public TextView textviewAcceptAttendance;
    @BindView(R.id.layoutNoData)
    public View layoutNoData;
    @BindView(R.id.textview_askmember)
    public TextView textview_askmember;
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
    @BindView(R.id.switch_autoattendance)
    public Switch switchAutoAttendance;
    @BindView(R.id.ll_auto_attendance)
    public LinearLayout linearAutoAttendancelayout;
    private View viewRoot;
    private Activity activity;
    private String isFromTakeAttendance;
    private BoardModel boardModel;
    private AttendanceItem attendanceItem;
    /**
     * Replaced in onCreateView by the "Late" argument and then handed to the adapter; the bus
     * handlers below edit this object in place and then notify the adapter.
     */
    private List<AttendanceUserList> attendanceUserLateLists=new ArrayList<>();
    private Context context;
    private AttendanceLateAdapter attendanceLateAdapter;
    boolean isFirstTime=false;
    /**
     * Member counts from the arguments. The auto-attendance switch goes straight to scanning only
     * when they are equal; otherwise it first shows both numbers in a confirmation dialog.
     */
    private int totalUser=0;
    private int linkedUser=0;


    public LateFragment()
    {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        viewRoot = inflater.inflate(R.layout.fragment_all_attendance, container, false);
        ButterKnife.bind(this, viewRoot);

        if (getArguments() != null)
        {
            boardModel = (BoardModel) getArguments().getSerializable("board_model_object");
            isFromTakeAttendance=getArguments().getString("isFromTakeAttendance");
            attendanceItem= (AttendanceItem) getArguments().getSerializable("attendanceitem_model_object");
            attendanceUserLateLists=getArguments().getParcelableArrayList("Late");
            totalUser=getArguments().getInt("totalUser");
            linkedUser=getArguments().getInt("linkedUser");

        }
        RefrenceWrapper.getRefrenceWrapper(getActivity()).getFontTypeFace().setRobotoRegularTypeFace(getActivity(),textview_askmember);
        RefrenceWrapper.getRefrenceWrapper(getActivity()).getFontTypeFace().setRobotoMediumTypeFace(getActivity(),textviewAcceptAttendance);

        return viewRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
        this.context = getActivity();
        // Registered here and unregistered in onDestroyView, so events arrive only while the bound
        // views and the adapter exist.
        GlobalBus.getBus().register(this);

        // attendanceItem must have been supplied in the arguments. The auto-attendance row is made
        // visible only when that option is enabled; otherwise it keeps the visibility the layout
        // gives it.
        if(attendanceItem.isEnableAutoAttendance())
        {
            linearAutoAttendancelayout.setVisibility(View.VISIBLE);
        }
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        // This fragment is passed twice, once as the item-click listener and once as the last-item
        // listener.
        attendanceLateAdapter = new AttendanceLateAdapter(context,boardModel,attendanceUserLateLists,this,this);
        recyclerViewUsers.setAdapter(attendanceLateAdapter);
        if (attendanceLateAdapter.getItemCount() == 0)
        {
            showNoData();
        } else
        {
            hideNoData();
        }

        switchAutoAttendance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only switching on has an effect; switching off, including the resets below and
                // in onActivityResult, does nothing here.
                if(isChecked)
                {
                    // Example: 30 members with 30 linked go straight to scanning; 30 with 25
                    // linked show a dialog with both numbers first.
                    if(totalUser==linkedUser)
                    {
                        Intent intent = new Intent(context,ScanQRCodeActivity.class);
                        intent.putExtra("board_model_object", boardModel);
                        intent.putExtra("attendanceitem_model_object", attendanceItem);
                        // Request code 107 is matched in onActivityResult.
                        startActivityForResult(intent, 107);
                    }
                    else {

                        DialogUtils.showOptionsDialogWithoutTitle(context,  String.format(context.getString(R.string.auto_attendance_switch_dilog), AppConstants.formatNumber(context,totalUser), AppConstants.formatNumber(context,linkedUser)),getString(R.string.proceed),getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(context,ScanQRCodeActivity.class);
                                intent.putExtra("board_model_object", boardModel);
                                intent.putExtra("attendanceitem_model_object", attendanceItem);
                                startActivityForResult(intent, 107);
                                dialog.dismiss();
                            }

                        }, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Cancelling turns the switch back off so it does not stay on
                                // without a scan having started.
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
                // The three labels come from resources, and the chosen label itself is passed to
                // markAsAll, so the adapter receives the localized text rather than an index.
                final List<String> items = new ArrayList<>();
                items.add(getString(R.string.present_attendance));
                items.add(getString(R.string.absent_attendance));
                items.add(getString(R.string.late_attendance));
                DialogUtils.showBasicList(context, context.getString(R.string.please_choose_your_option), items, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(final MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Every recognized label leads to the same markAsAll call followed by
                        // closing the dialog.
                        String selected = items.get(position);
                        if (context.getString(R.string.present_attendance).equals(selected)) {
                            attendanceLateAdapter.markAsAll(selected);
                            dialog.dismiss();
                        } else if (context.getString(R.string.late_attendance).equals(selected)) {
                            attendanceLateAdapter.markAsAll(selected);
                            dialog.dismiss();
                        } else if (context.getString(R.string.absent_attendance).equals(selected)) {
                            attendanceLateAdapter.markAsAll(selected);
                            dialog.dismiss();

                        }

                    }
                });

            }
        });

    }

    //listener to update late list
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceLateUpdate(final Events.AttendanceLateUpdate attendanceLateUpdate) {
        // The empty view is hidden first because after this event the list holds at least one
        // entry. The contains check, which relies on AttendanceUserList equality, keeps a member
        // from being added twice.
        hideNoData();
        if(!attendanceUserLateLists.contains(attendanceLateUpdate.attendanceItem))
        {
            attendanceUserLateLists.add(attendanceLateUpdate.attendanceItem);
            attendanceLateAdapter.notifyDataSetChanged();
        }

    }

    //listener to remove late list
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceLateRemoveUpdate(final Events.AttendanceLateRemoveUpdate attendanceLateRemoveUpdate) {

        // Removes the first entry equal to the event's item; if none matches, the list is
        // unchanged.
        attendanceUserLateLists.remove(attendanceLateRemoveUpdate.attendanceItem);
        attendanceLateAdapter.notifyDataSetChanged();
        if (attendanceLateAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    //listener to clear late list
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceRemoveAllLateData(final Events.RemoveAllLate removeAllLate)
    {
        attendanceUserLateLists.clear();
        attendanceLateAdapter.notifyDataSetChanged();
        if (attendanceLateAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    //listener to update note
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceupdateAllData(final Events.AttendanceUpdateAllData attendanceUpdateAllData)
    {
        // Copies the new note onto every entry whose id matches the edited item; other fields stay
        // as they are.
        for(int i=0;i<attendanceUserLateLists.size();i++)
        {
            if (attendanceUserLateLists.get(i).getId()==attendanceUpdateAllData.getAttendanceItem().getId())
            {
                attendanceUserLateLists.get(i).setNote(attendanceUpdateAllData.getAttendanceItem().getNote());
            }
        }
        attendanceLateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, View sharedView, BoardMemberModel boardMemberModel, int position)
    {

    }

    @Override
    public void onItemLongClick(View view, View sharedView, BoardMemberModel boardMemberModel, int position)
    {

    }

    @Override
    public void onShowLastItem() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 107 turns the switch back off; only RESULT_OK also closes the
        // host activity.
        if(requestCode==107)
        {
            switchAutoAttendance.setChecked(false);
            if(resultCode== Activity.RESULT_OK)
            {
                activity.finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes away mirrors the registration in onActivityCreated.
        GlobalBus.getBus().unregister(this);
        super.onDestroyView();
    }

    private void showNoData() {
        // The mark-all button is hidden with the list so it cannot act on an empty list;
        // hideNoData shows both again.
        texttViewMarkAsAll.setVisibility(View.GONE);
        layoutNoData.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        texttViewMarkAsAll.setVisibility(View.VISIBLE);
        layoutNoData.setVisibility(View.GONE);
    }


}
