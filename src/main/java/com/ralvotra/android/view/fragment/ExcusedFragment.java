/*
 * Shows the members marked excused for one attendance item in a list, with an empty-state layout
 * whenever the adapter reports no rows. Its data arrives through the fragment arguments. Event bus
 * handlers, registered in onActivityCreated and unregistered in onDestroyView, then add, remove,
 * clear or re-note entries in that list and refresh the adapter. A "mark as all" dialog passes the
 * chosen status label to the adapter. Turning on the auto-attendance switch opens the QR scan
 * screen with request code 107, asking for confirmation first when the member counts differ, and a
 * successful result closes the host activity.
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
import com.ralvotra.android.adapter.AttendanceExcusedAdapter;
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

public class ExcusedFragment extends Fragment implements AttendanceExcusedAdapter.OnItemClickListener, AttendanceExcusedAdapter.OnShowLastItemListener {

    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;

    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;

    //Layout Empty State
    @BindView(R.id.layoutNoData)
    public View layoutNoData;

    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;
    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;
    /**
     * Board, attendance item and the origin flag all come from the arguments; the board and item
     * are forwarded unchanged to the scan screen.
     */
    private BoardModel boardModel;
    private AttendanceExcusedAdapter attendanceExcusedAdapter;
    private String isFromTakeAttendance;

    @BindView(R.id.switch_autoattendance)
    public Switch switchAutoAttendance;
    @BindView(R.id.ll_auto_attendance)
    public LinearLayout linearAutoAttendancelayout;

    private AttendanceItem attendanceItem;

    /**
     * Starts empty but is replaced by the "Excused" argument list; the event handlers below edit
     * this list in place before each adapter refresh.
     */
    private List<AttendanceUserList> attendanceUserExcusedLists = new ArrayList<>();

    @BindView(R.id.textview_askmember)
    public TextView textview_askmember;
    @BindView(R.id.textviewAcceptAttendance)
    public TextView textviewAcceptAttendance;
    @BindView(R.id.textViewMarkAsAll)
    public TextView texttViewMarkAsAll;

    private View viewRoot;
    boolean isFirstTime = false;
    private Context context;
    private Activity activity;
    /**
     * Both counts default to 0 when the arguments lack them, so two missing values compare equal
     * and the scan starts without confirmation.
     */
    private int totalUser=0;
    private int linkedUser=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.fragment_all_attendance, container, false);
        ButterKnife.bind(this, viewRoot);
        if (getArguments() != null) {
            // Argument keys must match the ones the caller used when building the bundle; a
            // missing key leaves the matching field null or 0.
            boardModel = (BoardModel) getArguments().getSerializable("board_model_object");
            isFromTakeAttendance = getArguments().getString("isFromTakeAttendance");
            attendanceItem = (AttendanceItem) getArguments().getSerializable("attendanceitem_model_object");
            attendanceUserExcusedLists = getArguments().getParcelableArrayList("Excused");
            totalUser=getArguments().getInt("totalUser");
            linkedUser=getArguments().getInt("linkedUser");
        }

        RefrenceWrapper.getRefrenceWrapper(getActivity()).getFontTypeFace().setRobotoRegularTypeFace(getActivity(),
                textview_askmember);
        RefrenceWrapper.getRefrenceWrapper(getActivity()).getFontTypeFace().setRobotoMediumTypeFace(getActivity(),
                textviewAcceptAttendance);
        return viewRoot;
    }

    /**
     * Setup runs here rather than in onCreateView, after the arguments have been read, so
     * attendanceItem must have been supplied in the arguments before this dereferences it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = getActivity();
        // Registration is paired with the unregister in onDestroyView; each event handler below
        // depends on it.
        GlobalBus.getBus().register(this);

        // The row is only ever made visible here; when auto attendance is off it keeps the
        // layout's own visibility.
        if (attendanceItem.isEnableAutoAttendance())
            linearAutoAttendancelayout.setVisibility(View.VISIBLE);

        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        attendanceExcusedAdapter = new AttendanceExcusedAdapter(context, boardModel, attendanceUserExcusedLists, this, this);
        recyclerViewUsers.setAdapter(attendanceExcusedAdapter);

        // Sets the initial empty state, which also hides the mark-as-all button when there is
        // nothing to mark.
        if (attendanceExcusedAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
        // Only a switch to checked does anything. The switch is reset to unchecked after a cancel
        // and after the scan returns, so each check works as a one-shot trigger.
        switchAutoAttendance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Example: totalUser 12 and linkedUser 12 start the scan at once, while 12 and
                    // 9 first show a dialog built from both formatted counts.
                    if(totalUser==linkedUser) {
                        Intent intent = new Intent(context, ScanQRCodeActivity.class);
                        intent.putExtra("board_model_object", boardModel);
                        intent.putExtra("attendanceitem_model_object", attendanceItem);
                        // Request code 107 is the one onActivityResult checks.
                        startActivityForResult(intent, 107);
                    }
                    else
                    {
                        // not every member is linked yet, ask before starting the scan
                        DialogUtils.showOptionsDialogWithoutTitle(context,String.format(context.getString(R.string.auto_attendance_switch_dilog),AppConstants.formatNumber(context,totalUser),AppConstants.formatNumber(context,linkedUser)), getString(R.string.proceed), getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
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
                                // Unchecking fires the listener again with isChecked false, which
                                // does nothing, so this reset does not reopen the dialog.
                                switchAutoAttendance.setChecked(false);

                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
        // click listener to present mark as All button
        texttViewMarkAsAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels are the same string resources the selection callback compares
                // against, so the match below holds whatever order they are listed in.
                final List<String> items = new ArrayList<>();
                items.add(getString(R.string.present_attendance));
                items.add(getString(R.string.absent_attendance));
                items.add(getString(R.string.late_attendance));


                DialogUtils.showBasicList(context, context.getString(R.string.please_choose_your_option), items, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(final MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Matching goes by label text, not position. Whichever branch matches
                        // passes that label to the adapter, and a label that matched none would
                        // leave the dialog open.
                        String applyAs = items.get(position);
                        if (context.getString(R.string.present_attendance).equals(applyAs)) {
                            attendanceExcusedAdapter.markAsAll(applyAs);
                            dialog.dismiss();
                        } else if (context.getString(R.string.late_attendance).equals(applyAs)) {
                            attendanceExcusedAdapter.markAsAll(applyAs);
                            dialog.dismiss();
                        } else if (context.getString(R.string.absent_attendance).equals(applyAs)) {
                            attendanceExcusedAdapter.markAsAll(applyAs);
                            dialog.dismiss();

                        }
                    }
                });

            }
        });
    }



    /**
     * Item clicks, long clicks and reaching the last item are required by the adapter's listener
     * interfaces but do nothing in this screen.
     */
    @Override
    public void onItemClick(View viewRoot, View view, final BoardMemberModel boardMemberModel, int position) {


    }

    @Override
    public void onItemLongClick(View viewRoot, View view, BoardMemberModel boardMemberModel, int position) {

    }

    @Override
    public void onShowLastItem() {

    }

    // update the attendance on present and absent button click action in adapter
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceExcusedUpdate(final Events.AttendanceExcusedUpdate attendanceExcusedUpdate) {
        // The list cannot be empty once this handler finishes, so the empty state is hidden first,
        // even when the entry turns out to be already present.
        hideNoData();
        // An entry the list already contains is skipped, and no refresh is triggered for it.
        if (!attendanceUserExcusedLists.contains(attendanceExcusedUpdate.attendanceItem)) {
            this.attendanceUserExcusedLists.add(attendanceExcusedUpdate.attendanceItem);
            this.attendanceExcusedAdapter.notifyDataSetChanged();
        }
    }

//remove the attendance on present and absent button click action in adapter
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceExcusedRemoveUpdate(final Events.AttendanceExcusedRemoveUpdate attendanceExcusedRemoveUpdate) {
        // Removing an entry that is not present changes nothing but still refreshes; the empty
        // state is then recomputed from the adapter's count.
        this.attendanceUserExcusedLists.remove(attendanceExcusedRemoveUpdate.attendanceItem);
        this.attendanceExcusedAdapter.notifyDataSetChanged();

        if (attendanceExcusedAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

//  remove all data on present and absent button click action in adapter
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceRemoveALLExcusedkData(final Events.RemoveAllExcused removeAllExcused) {

        // Clears every excused entry at once, then recomputes the empty state the same way as
        // single removal.
        this.attendanceUserExcusedLists.clear();
        this.attendanceExcusedAdapter.notifyDataSetChanged();
        if (attendanceExcusedAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

// update new note when we note for any member on present and absent button click action in adapter
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceupdateAllData(final Events.AttendanceUpdateAllData attendanceupdateAllData) {
        // Every entry whose id matches gets the new note, and a single refresh after the loop
        // covers all of them.
        for(int i=0;i< attendanceUserExcusedLists.size();i++)
        {
            if( attendanceUserExcusedLists.get(i).getId()==attendanceupdateAllData.getAttendanceItem().getId())
            {
                attendanceUserExcusedLists.get(i).setNote(attendanceupdateAllData.getAttendanceItem().getNote());
            }
        }
        this.attendanceExcusedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down stops bus events from touching views that no
        // longer exist.
        GlobalBus.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 107) {
            // The switch is reset for any result, including cancel, so it can be turned on again
            // later.
            switchAutoAttendance.setChecked(false);
            if (resultCode == Activity.RESULT_OK) {
                // A successful scan closes the whole host activity, not just this fragment.
                activity.finish();
            }
        }
    }

    /**
     * The mark-as-all button is hidden together with the empty state and shown again with the
     * list, since it acts on the listed entries.
     */
    private void showNoData() {
        texttViewMarkAsAll.setVisibility(View.GONE);
        layoutNoData.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        texttViewMarkAsAll.setVisibility(View.VISIBLE);
        layoutNoData.setVisibility(View.GONE);
    }
}
