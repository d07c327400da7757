/*
 * Shows and edits one board's attendance session. It pages member rows from the server, either by
 * starting a new session or by loading an existing one, and sorts each row by its attended code
 * into All, Present, Late, Excused, Absent and Unmarked lists. After each loaded page it rebuilds
 * a six-tab ViewPager whose adapter gets these live lists, and event-bus subscribers refresh the
 * tab counts and the Save button. The user's pending changes sit in static id lists on
 * AttendancePresentAbsentAdapter; before a save, ids whose loaded status already matches are
 * dropped, and the rest are posted as one SaveAttendanceModel. Those static lists outlive the
 * activity, so onDestroy and the exit paths clear them.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.AttendanceDetailPagerAdapter;
import com.ralvotra.android.adapter.AttendancePresentAbsentAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.SaveAttendanceModel;
import com.ralvotra.android.rest.Response.AttendanceItem;
import com.ralvotra.android.rest.Response.AttendanceUserList;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Status codes used throughout are 1 present, 0 absent, 3 late, 4 excused, and anything else
 * unmarked; other screens start it through openActivity.
 */
public class AttendanceAcitvity extends BaseActivity {

    /**
     * Required: onCreate finishes at once when this extra is missing.
     */
    private BoardModel boardModel;
    private Context context;
    private Toolbar toolbar;
    private TextView textViewSave, title;
    private View viewtoolbar;
    private ViewPager viewPager;
    private Activity activity;
    private TabLayout tabLayout;
    private String[] tabTitles;
    private ProgressBar progressBarContent, progressBarContentSave;
    private AttendanceItem attendanceItem;
    /**
     * Holds the "fromwhere" extra. The value "InitiateAttendance", in any letter case, starts a
     * new session; any other value loads the existing one.
     */
    private String isFromAttedanceInitiate;
    private AttendanceDetailPagerAdapter attendanceDetailPagerAdapter;
    /**
     * One page per tab. It is also the ViewPager offscreen limit, so all six fragments stay alive
     * while the user switches tabs.
     */
    private int pagerSize = 6;
    /**
     * Every loaded row in arrival order. The five lists below split the same row objects by
     * attended code, and all six are handed by reference to the pager adapter.
     */
    private ArrayList<AttendanceUserList> attendanceUserLists = new ArrayList<>();
    private ArrayList<AttendanceUserList> attendanceUserPresentLists = new ArrayList<>();
    private ArrayList<AttendanceUserList> attendanceUserLateLists = new ArrayList<>();
    private ArrayList<AttendanceUserList> attendanceUserUnmarkedLists = new ArrayList<>();
    private ArrayList<AttendanceUserList> attendanceUserAbsentLists = new ArrayList<>();
    private ArrayList<AttendanceUserList> attendanceUserExcusedLists = new ArrayList<>();

    // statuses as loaded from the server, used to drop unchanged selections
    private ArrayList<AttendanceUserList> attendanceUserPresentListsOld = new ArrayList<>();
    private ArrayList<AttendanceUserList> attendanceUserAbsentListsOld = new ArrayList<>();
    private ArrayList<AttendanceUserList> attendanceUserLateListsOld = new ArrayList<>();
    private ArrayList<AttendanceUserList> attendanceUserUnmarkedListsOld = new ArrayList<>();
    private ArrayList<AttendanceUserList> attendanceUserExcusedListsOld = new ArrayList<>();

    /**
     * pageCount is the next page index and starts at 0. totalUser is the size of the all-rows
     * list, and linkedUser counts rows whose user has a linked user id above zero; both go to the
     * adapter.
     */
    private int pageCount, totalUser = 0, linkedUser = 0;
    /**
     * totalCount starts at limit + 1 so that the first paging guard, 0 * 20 >= 21, is false and a
     * request goes out. After each page it takes the server's totalCount.
     */
    private int limit = 20, totalCount = limit + 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, so anything the base class does with it there already
        // sees false.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attandence_detail);
        context = this;
        activity = this;
        // Registered before the boardModel check. onDestroy unregisters it even when the activity
        // finishes straight away.
        GlobalBus.getBus().register(context);
        tabTitles = context.getResources().getStringArray(R.array.attedance_tab_detail);
        boardModel = (BoardModel) getIntent().getSerializableExtra("board_model_object");
        attendanceItem = (AttendanceItem) getIntent().getSerializableExtra("attendanceitem_model_object");
        isFromAttedanceInitiate = getIntent().getStringExtra("fromwhere");

        if (boardModel == null) {
            finish();
            return;
        }
        // Looked up before either request starts, because both request callbacks hide it.
        progressBarContent = findViewById(R.id.progressBarContent);
        // equalsIgnoreCase is called on the extra itself, so callers must pass a non-null mode
        // string.
        if (isFromAttedanceInitiate.equalsIgnoreCase("InitiateAttendance")) {
            hitApiToIniyiateAttendance();
        } else {
            hitApiToGetAllMemberData();
        }
        // Runs right after the first request is queued and before any response arrives. The date
        // it shows therefore comes from the attendanceItem passed in the intent, not from the item
        // rebuilt while initiating.
        setupToolBar();


    }

    /**
     * Rewrites all six tab labels as name(count), with each count formatted by
     * AppConstants.formatNumber. The index order All, Present, Late, Excused, Absent, Unmarked
     * matches setupTabs. It needs tabLayout, which exists only after the first page has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceCountUpdate(final Events.AttendanceCountUpdate attendanceCountUpdate) {

        tabLayout.getTabAt(0).setText(getString(R.string.all_attendace) + "(" + AppConstants.formatNumber(context, attendanceUserLists.size()) + ")");
        tabLayout.getTabAt(1).setText(getString(R.string.present_attendance) + "(" + AppConstants.formatNumber(context, attendanceUserPresentLists.size()) + ")");
        tabLayout.getTabAt(2).setText(getString(R.string.late_attendance) + "(" + AppConstants.formatNumber(context, attendanceUserLateLists.size()) + ")");
        tabLayout.getTabAt(3).setText(getString(R.string.excused_attendance) + "(" + AppConstants.formatNumber(context, attendanceUserExcusedLists.size()) + ")");
        tabLayout.getTabAt(4).setText(getString(R.string.absent_attendance) + "(" + AppConstants.formatNumber(context, attendanceUserAbsentLists.size()) + ")");
        tabLayout.getTabAt(5).setText(getString(R.string.unmarked_attendance) + "(" + AppConstants.formatNumber(context, attendanceUserUnmarkedLists.size()) + ")");

    }

    /**
     * Recomputes whether Save is shown after a selection changes. It first prunes the shared
     * static lists in place: an id is dropped when its row was loaded with that same status,
     * because marking it again changes nothing. Example: row id 7, loaded with attended 1, sits in
     * the present-old list; if mlistPresnt holds 7, the id is removed. Save is then shown only
     * when at least one of the four lists still holds an id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attendanceShowHideSaveButton(final Events.AttendanceSaveShowHide attendanceSaveShowHide) {

        for (int i = 0; i < attendanceUserPresentListsOld.size(); i++) {
            // The id is removed only while the stored row still carries the status that this list
            // stands for.
            if (AttendancePresentAbsentAdapter.mlistPresnt.contains(attendanceUserPresentListsOld.get(i).getId())) {
                if (attendanceUserPresentListsOld.get(i).getAttended() == 1) {
                    // Integer.valueOf makes this remove by value; a plain int would pick
                    // List.remove(int index) and remove by position.
                    AttendancePresentAbsentAdapter.mlistPresnt.remove(Integer.valueOf(attendanceUserPresentListsOld.get(i).getId()));
                }
            }
        }

        for (int i = 0; i < attendanceUserLateListsOld.size(); i++) {
            if (AttendancePresentAbsentAdapter.mlistLate.contains(attendanceUserLateListsOld.get(i).getId())) {
                if (attendanceUserLateListsOld.get(i).getAttended() == 3) {
                    AttendancePresentAbsentAdapter.mlistLate.remove(Integer.valueOf(attendanceUserLateListsOld.get(i).getId()));
                }
            }
        }

        for (int i = 0; i < attendanceUserAbsentListsOld.size(); i++) {
            if (AttendancePresentAbsentAdapter.mlistAbsent.contains(attendanceUserAbsentListsOld.get(i).getId())) {
                if (attendanceUserAbsentListsOld.get(i).getAttended() == 0) {
                    AttendancePresentAbsentAdapter.mlistAbsent.remove(Integer.valueOf(attendanceUserAbsentListsOld.get(i).getId()));
                }
            }
        }

        for (int i = 0; i < attendanceUserExcusedListsOld.size(); i++) {
            if (AttendancePresentAbsentAdapter.mlistExcused.contains(attendanceUserExcusedListsOld.get(i).getId())) {
                if (attendanceUserExcusedListsOld.get(i).getAttended() == 4) {
                    AttendancePresentAbsentAdapter.mlistExcused.remove(Integer.valueOf(attendanceUserExcusedListsOld.get(i).getId()));
                }
            }
        }
        int presentItemLength = AttendancePresentAbsentAdapter.mlistPresnt.size();
        Integer[] present = new Integer[presentItemLength];
        int absentItemLength = AttendancePresentAbsentAdapter.mlistAbsent.size();
        Integer[] absent = new Integer[absentItemLength];
        int lateItemLength = AttendancePresentAbsentAdapter.mlistLate.size();
        Integer[] lateAttot = new Integer[lateItemLength];
        int excuseItemLength = AttendancePresentAbsentAdapter.mlistExcused.size();
        Integer[] excuseAttot = new Integer[excuseItemLength];

        for (int i = 0; i < AttendancePresentAbsentAdapter.mlistPresnt.size(); i++) {
            present[i] = AttendancePresentAbsentAdapter.mlistPresnt.get(i);
        }

        for (int i = 0; i < AttendancePresentAbsentAdapter.mlistAbsent.size(); i++) {
            absent[i] = AttendancePresentAbsentAdapter.mlistAbsent.get(i);
        }
        for (int i = 0; i < AttendancePresentAbsentAdapter.mlistLate.size(); i++) {
            lateAttot[i] = AttendancePresentAbsentAdapter.mlistLate.get(i);
        }

        for (int i = 0; i < AttendancePresentAbsentAdapter.mlistExcused.size(); i++) {
            excuseAttot[i] = AttendancePresentAbsentAdapter.mlistExcused.get(i);
        }

        // Only these four selection lists count toward showing Save.
        if (presentItemLength > 0 || absentItemLength > 0 || lateItemLength > 0 || excuseItemLength > 0) {
            textViewSave.setVisibility(View.VISIBLE);
        } else {
            textViewSave.setVisibility(View.GONE);
        }
    }


    /**
     * Loads one page of an existing session's rows and, when the page is non-empty, calls itself
     * to fetch the next one, so pages arrive one after another. Paging stops once pageCount *
     * limit >= totalCount or a page comes back empty. Example with totalCount 45: pages 0, 1 and 2
     * are fetched (0, 20 and 40 are below 45); at pageCount 3, 60 >= 45 ends the loop.
     */
    private void hitApiToGetAllMemberData() {
        // When offline, it runs the no-internet handling and hides the spinner; no retry is
        // scheduled here.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            progressBarContent.setVisibility(View.GONE);
            return;
        }
        if (!(pageCount * limit >= totalCount)) {
            RestServiceFactory.createService().getAllMemberData(pageCount, attendanceItem.getId(), limit, "all").enqueue(new RestCallBack<ResponseModel<List<AttendanceUserList>>>() {
                @Override
                public void onFailure(Call<ResponseModel<List<AttendanceUserList>>> call, String message) {
                    // A failure keeps the pages already loaded and ends paging, because no further
                    // call is chained.
                    ToastUtils.showFailureResponse(context, message);
                    progressBarContent.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<ResponseModel<List<AttendanceUserList>>> call, Response<ResponseModel<List<AttendanceUserList>>> restResponse, ResponseModel<List<AttendanceUserList>> response) {
                    if (isSuccessFull(response)) {
                        if (!response.data.isEmpty()) {
                            // pageCount advances only on a successful, non-empty page, which is
                            // what lets the guard eventually stop the chain.
                            pageCount++;
                            totalCount = response.totalCount;
                            attendanceUserLists.addAll(response.data);
                            totalUser = attendanceUserLists.size();
                            // Each row goes to exactly one status list and to the matching old
                            // list. Both lists hold the same object, and the save-time pruning
                            // compares against it.
                            for (int i = 0; i < response.data.size(); i++) {
                                if (response.data.get(i).getAttended() == 1) {
                                    attendanceUserPresentLists.add(response.data.get(i));
                                    attendanceUserPresentListsOld.add(response.data.get(i));
                                } else if (response.data.get(i).getAttended() == 0) {
                                    attendanceUserAbsentLists.add(response.data.get(i));
                                    attendanceUserAbsentListsOld.add(response.data.get(i));
                                } else if (response.data.get(i).getAttended() == 4) {
                                    attendanceUserExcusedLists.add(response.data.get(i));
                                    attendanceUserExcusedListsOld.add(response.data.get(i));
                                } else if (response.data.get(i).getAttended() == 3) {
                                    attendanceUserLateLists.add(response.data.get(i));
                                    attendanceUserLateListsOld.add(response.data.get(i));
                                } else {
                                    attendanceUserUnmarkedLists.add(response.data.get(i));
                                    attendanceUserUnmarkedListsOld.add(response.data.get(i));
                                }
                                // getUser() must be non-null for every row.
                                if (response.data.get(i).getUser().getLinkedUserId() > 0) {
                                    linkedUser++;
                                }
                            }
                            // The pager, adapter and tab labels are rebuilt after every page so
                            // that the new rows and counts show.
                            setupTabs();
                            setTabListener();
                            // Chains the next page; the guard at the top of this method decides
                            // whether anything is sent.
                            hitApiToGetAllMemberData();
                        }
                    } else {
                        // An unsuccessful response shows the server's error message and ends
                        // paging.
                        ToastUtils.showFailureResponse(context, response.errorMessage);
                    }
                    // Hidden after every response, so the spinner goes away after the first page
                    // even while later pages are still loading.
                    progressBarContent.setVisibility(View.GONE);

                }
            });
        }


    }

    /**
     * Follows the same paging loop as hitApiToGetAllMemberData, but it pages by board id through
     * initiateAttendance, and any transport failure closes the activity. The loop ends when a page
     * is empty or pageCount * limit >= totalCount.
     */
    private void hitApiToIniyiateAttendance() {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            progressBarContent.setVisibility(View.GONE);
            return;
        }
        if (!(pageCount * limit >= totalCount)) {

            RestServiceFactory.createService().initiateAttendance(pageCount, boardModel.getId(), limit).enqueue(new RestCallBack<ResponseModel<List<AttendanceUserList>>>() {
                @Override
                public void onFailure(Call<ResponseModel<List<AttendanceUserList>>> call, String message) {
                    ToastUtils.showFailureResponse(context, message);
                    progressBarContent.setVisibility(View.GONE);
                    // Without a started session there is nothing to edit, so the screen closes.
                    finish();
                }

                @Override
                public void onResponse(Call<ResponseModel<List<AttendanceUserList>>> call, Response<ResponseModel<List<AttendanceUserList>>> restResponse, ResponseModel<List<AttendanceUserList>> response) {
                    if (isSuccessFull(response)) {
                        if (!response.data.isEmpty()) {
                            pageCount++;
                            totalCount = response.totalCount;
                            attendanceUserLists.addAll(response.data);
                            totalUser = attendanceUserLists.size();
                            for (int i = 0; i < response.data.size(); i++) {
                                if (response.data.get(i).getAttended() == 1) {
                                    attendanceUserPresentLists.add(response.data.get(i));
                                    attendanceUserPresentListsOld.add(response.data.get(i));
                                } else if (response.data.get(i).getAttended() == 0) { // absent
                                    attendanceUserAbsentLists.add(response.data.get(i));
                                    attendanceUserAbsentListsOld.add(response.data.get(i));
                                } else if (response.data.get(i).getAttended() == 3) { // late
                                    attendanceUserLateLists.add(response.data.get(i));
                                    attendanceUserLateListsOld.add(response.data.get(i));
                                } else if (response.data.get(i).getAttended() == 4) { // excused
                                    attendanceUserExcusedLists.add(response.data.get(i));
                                    attendanceUserExcusedListsOld.add(response.data.get(i));
                                } else { // unmarked
                                    attendanceUserUnmarkedLists.add(response.data.get(i));
                                    attendanceUserUnmarkedListsOld.add(response.data.get(i));
                                }
                                if (response.data.get(i).getUser().getLinkedUserId() > 0) {
                                    linkedUser++;
                                }
                            }
                            // Rebuilt on every page from that page's first-row board attendance
                            // config id and the running row count, with the current time for both
                            // timestamps. The later save posts against this field's getId().
                            attendanceItem = new AttendanceItem(response.data.get(0).getBoardAttendanceConfigId(), 0, 0, attendanceUserLists.size(), false, true, 0, "", System.currentTimeMillis(), System.currentTimeMillis());
                            // Broadcast once per loaded page, each time carrying the larger count.
                            EventBroadcastHelper.sendAttendanceInitiateItem(attendanceItem);
                            setupTabs();
                            setTabListener();
                            // Chains the next page under the same guard as the first call.
                            hitApiToIniyiateAttendance();
                        }
                    } else {
                        // An unsuccessful response shows the error and ends paging, but unlike a
                        // failure it leaves the screen open.
                        ToastUtils.showFailureResponse(context, response.errorMessage);
                    }
                    progressBarContent.setVisibility(View.GONE);

                }
            });
        }


    }

    /**
     * Finds the tab strip and pager, then installs a new AttendanceDetailPagerAdapter over the
     * fragment manager with the six live lists and the current totals. setupWithViewPager makes
     * the tabs follow the adapter's pages, and the labels are then overwritten with counts.
     */
    private void setupTabs() {
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabTextColors(ContextCompat.getColorStateList(context, R.color.tab_board_selector));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = findViewById(R.id.viewpager);
        // Keeping all six pages offscreen means each tab's fragment is not recreated when the user
        // moves between distant tabs.
        viewPager.setOffscreenPageLimit(pagerSize);
        attendanceDetailPagerAdapter = new AttendanceDetailPagerAdapter(getSupportFragmentManager(), boardModel, tabTitles, pagerSize, isFromAttedanceInitiate, attendanceItem, attendanceUserLists, attendanceUserAbsentLists, attendanceUserPresentLists, attendanceUserLateLists, attendanceUserUnmarkedLists, attendanceUserExcusedLists, totalUser, linkedUser);
        viewPager.setAdapter(attendanceDetailPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Uses the same label format and index order as attendanceCountUpdate, so the two must
        // change together.
        tabLayout.getTabAt(0).setText(getString(R.string.all_attendace) + "(" + AppConstants.formatNumber(context, attendanceUserLists.size()) + ")");
        tabLayout.getTabAt(1).setText(getString(R.string.present_attendance) + "(" + AppConstants.formatNumber(context, attendanceUserPresentLists.size()) + ")");
        tabLayout.getTabAt(2).setText(getString(R.string.late_attendance) + "(" + AppConstants.formatNumber(context, attendanceUserLateLists.size()) + ")");
        tabLayout.getTabAt(3).setText(getString(R.string.excused_attendance) + "(" + AppConstants.formatNumber(context, attendanceUserExcusedLists.size()) + ")");
        tabLayout.getTabAt(4).setText(getString(R.string.absent_attendance) + "(" + AppConstants.formatNumber(context, attendanceUserAbsentLists.size()) + ")");
        tabLayout.getTabAt(5).setText(getString(R.string.unmarked_attendance) + "(" + AppConstants.formatNumber(context, attendanceUserUnmarkedLists.size()) + ")");


    }

    private void setTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Installs the toolbar as the action bar with a custom view carrying the date, board name,
     * Save button and back arrow. textViewSave and progressBarContentSave are assigned only here,
     * so the save paths and the event handlers depend on onCreate having run this.
     */
    private void setupToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.header_bg_color)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // Inflated with no parent; its size comes from the MATCH_PARENT layout params passed to
        // setCustomView.
        viewtoolbar = LayoutInflater.from(context).
                inflate(R.layout.tool_bar_board_details, null);
        getSupportActionBar().setCustomView(viewtoolbar,
                new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((TextView) viewtoolbar.findViewById(R.id.textViewBoardCode)).setVisibility(View.VISIBLE);
        ((TextView) viewtoolbar.findViewById(R.id.textViewBoardCode)).setText(AppConstants.getDateOnlyFromMilli(attendanceItem.getCreatedAt()));
        ((TextView) viewtoolbar.findViewById(R.id.textViewTitle)).setText(boardModel.getName());
        // The tv_clearAll view is reused as the Save button.
        textViewSave = viewtoolbar.findViewById(R.id.tv_clearAll);
        progressBarContentSave = viewtoolbar.findViewById(R.id.progressBarContentSave);
        textViewSave.setText(getString(R.string.save));
        // A save starts only when isCheck finds a pending selection. The button stays hidden and
        // the small spinner shows until the request returns.
        textViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCheck()) {
                    textViewSave.setVisibility(View.GONE);
                    progressBarContentSave.setVisibility(View.VISIBLE);
                    hitApiToSaveData();
                }
            }
        });

        // The back arrow goes through onBackPressed so that the unsaved-changes dialog applies to
        // it too.
        viewtoolbar.findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    /**
     * Prunes unchanged selections the same way attendanceShowHideSaveButton does, copies the four
     * remaining id lists into arrays, and posts them as a SaveAttendanceModel for attendanceItem's
     * id. Unmarked rows are not sent. On success it clears the shared lists, broadcasts the
     * returned item and closes; on failure it restores the Save button so the user can try again.
     */
    private void hitApiToSaveData() {
        if (!NetworkUtil.isInternetAvailable) {
            // The click handler hid Save, so the offline path shows it again and hides the
            // spinner.
            ToastUtils.showInternetFailure(activity, activity.getResources().getString(R.string.no_internet));
            textViewSave.setVisibility(View.VISIBLE);
            progressBarContentSave.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < attendanceUserPresentListsOld.size(); i++) {
            if (AttendancePresentAbsentAdapter.mlistPresnt.contains(attendanceUserPresentListsOld.get(i).getId())) {
                if (attendanceUserPresentListsOld.get(i).getAttended() == 1) {
                    AttendancePresentAbsentAdapter.mlistPresnt.remove(Integer.valueOf(attendanceUserPresentListsOld.get(i).getId()));
                }
            }
        }
        for (int i = 0; i < attendanceUserAbsentListsOld.size(); i++) {
            if (AttendancePresentAbsentAdapter.mlistAbsent.contains(attendanceUserAbsentListsOld.get(i).getId())) {
                if (attendanceUserAbsentListsOld.get(i).getAttended() == 0) {
                    AttendancePresentAbsentAdapter.mlistAbsent.remove(Integer.valueOf(attendanceUserAbsentListsOld.get(i).getId()));
                }
            }
        }

        for (int i = 0; i < attendanceUserLateListsOld.size(); i++) {
            if (AttendancePresentAbsentAdapter.mlistLate.contains(attendanceUserLateListsOld.get(i).getId())) {
                if (attendanceUserLateListsOld.get(i).getAttended() == 3) {
                    AttendancePresentAbsentAdapter.mlistLate.remove(Integer.valueOf(attendanceUserLateListsOld.get(i).getId()));
                }
            }
        }

        for (int i = 0; i < attendanceUserExcusedListsOld.size(); i++) {
            if (AttendancePresentAbsentAdapter.mlistExcused.contains(attendanceUserExcusedListsOld.get(i).getId())) {
                if (attendanceUserExcusedListsOld.get(i).getAttended() == 4) {
                    AttendancePresentAbsentAdapter.mlistExcused.remove(Integer.valueOf(attendanceUserExcusedListsOld.get(i).getId()));
                }
            }
        }
        // The arrays are sized after pruning, so each one holds exactly the ids left to send.
        Integer[] present = new Integer[AttendancePresentAbsentAdapter.mlistPresnt.size()];
        Integer[] absent = new Integer[AttendancePresentAbsentAdapter.mlistAbsent.size()];
        Integer[] lateAttot = new Integer[AttendancePresentAbsentAdapter.mlistLate.size()];
        Integer[] excused = new Integer[AttendancePresentAbsentAdapter.mlistExcused.size()];

        for (int i = 0; i < AttendancePresentAbsentAdapter.mlistPresnt.size(); i++) {
            present[i] = AttendancePresentAbsentAdapter.mlistPresnt.get(i);
        }
        for (int i = 0; i < AttendancePresentAbsentAdapter.mlistAbsent.size(); i++) {
            absent[i] = AttendancePresentAbsentAdapter.mlistAbsent.get(i);
        }
        for (int i = 0; i < AttendancePresentAbsentAdapter.mlistLate.size(); i++) {
            lateAttot[i] = AttendancePresentAbsentAdapter.mlistLate.get(i);
        }

        for (int i = 0; i < AttendancePresentAbsentAdapter.mlistExcused.size(); i++) {
            excused[i] = AttendancePresentAbsentAdapter.mlistExcused.get(i);
        }
        LogUtils.debug("Present " + AttendancePresentAbsentAdapter.mlistPresnt.toString() + "  Absent  " + AttendancePresentAbsentAdapter.mlistAbsent.toString() + " Late " + AttendancePresentAbsentAdapter.mlistLate.toString() + " excused " + AttendancePresentAbsentAdapter.mlistExcused.toString());
        // Argument order is present, absent, late, excused.
        SaveAttendanceModel saveAttendanceModel = new SaveAttendanceModel(present, absent, lateAttot, excused);

        RestServiceFactory.createService().saveAttendance(attendanceItem.getId(), saveAttendanceModel).enqueue(new RestCallBack<ResponseModel<AttendanceItem>>() {
            @Override
            public void onFailure(Call<ResponseModel<AttendanceItem>> call, String message) {
                // Selections are kept on failure, so a retry sends the same ids.
                ToastUtils.show(context, message);
                textViewSave.setVisibility(View.VISIBLE);
                progressBarContentSave.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<AttendanceItem>> call, Response<ResponseModel<AttendanceItem>> restResponse, ResponseModel<AttendanceItem> response) {
                if (isSuccessFull(response)) {
                    textViewSave.setVisibility(View.VISIBLE);
                    progressBarContentSave.setVisibility(View.GONE);
                    // Cleared before finish, so the next use of the adapter starts with empty
                    // static selections.
                    clearListData();
                    EventBroadcastHelper.sendAttendanceSubmitUpdate(response.data);
                    finish();
                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                    textViewSave.setVisibility(View.VISIBLE);
                    progressBarContentSave.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Empties the four static selection lists on AttendancePresentAbsentAdapter. Because they are
     * static, skipping this would carry selections into the next time this screen or the adapter
     * is used.
     */
    private void clearListData() {
        AttendancePresentAbsentAdapter.mlistAbsent.clear();
        AttendancePresentAbsentAdapter.mlistPresnt.clear();
        AttendancePresentAbsentAdapter.mlistLate.clear();
        AttendancePresentAbsentAdapter.mlistExcused.clear();
    }


    /**
     * Leaves at once when no selection is pending; otherwise it asks whether to discard or save.
     * The check counts raw selections, without the pruning done before a save.
     */
    @Override
    public void onBackPressed() {

        if (!(AttendancePresentAbsentAdapter.mlistAbsent.size() > 0) && !(AttendancePresentAbsentAdapter.mlistPresnt.size() > 0) && !(AttendancePresentAbsentAdapter.mlistLate.size() > 0) && !(AttendancePresentAbsentAdapter.mlistExcused.size() > 0)) {
            super.onBackPressed();
            clearListData();
            finish();
        } else {
            // The first callback discards the selections and closes. The second starts the save,
            // which closes the screen only on success.
            DialogUtils.show2OptionsDialog(context, context.getString(R.string.do_you_want_to_exit_attendance), context.getString(R.string.no_thanks), context.getString(R.string.Save_Changes), true, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    clearListData();
                    finish();
                }
            }, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    hitApiToSaveData();
                }
            });
        }
    }

    /**
     * Unregisters the bus subscriber added in onCreate and clears the static selections, however
     * the activity ended.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(context);
        clearListData();
    }


    /**
     * The extra keys must match the ones onCreate reads. initiateAttendance goes into "fromwhere"
     * and must be non-null.
     */
    public static void openActivity(Context context, BoardModel boardModel, String initiateAttendance, AttendanceItem attendanceItem) {
        context.startActivity(new Intent(context, AttendanceAcitvity.class).putExtra("board_model_object", boardModel)
                .putExtra("attendanceitem_model_object", attendanceItem).putExtra("fromwhere", initiateAttendance));
    }


    /**
     * True when any of the four selection lists is non-empty. It does not prune unchanged ids, so
     * a save can start with only unchanged ones; hitApiToSaveData then drops them.
     */
    public boolean isCheck() {

        return AttendancePresentAbsentAdapter.mlistPresnt.size() > 0 || AttendancePresentAbsentAdapter.mlistAbsent.size() > 0 || AttendancePresentAbsentAdapter.mlistExcused.size() > 0 || AttendancePresentAbsentAdapter.mlistLate.size() > 0;
    }
}
