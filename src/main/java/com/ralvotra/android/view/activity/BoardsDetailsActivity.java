/*
 * Shows one board as a tabbed pager with a custom toolbar, and keeps the tab labels, floating post
 * button and toolbar actions in step with the selected tab and the user's role. onCreate first
 * settles which board to show, from a serialized model or a bare id in the intent, then requests
 * full details. The tabs are built only after that response arrives, because the tab count and tab
 * positions depend on the board owner's user type. Event-bus handlers and report, mail and
 * member-connect requests then update the shared boardModel and the toolbar views built in
 * setupToolBar.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.BoardDetailPagerAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.rest.RequestModel.AlllowMemberConnectRequest;
import com.ralvotra.android.rest.Response.MailResponse;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fields below are filled in stages: the toolbar views in onCreate, and tabLayout, viewPager and
 * writePost only once the board-detail response has arrived.
 */
public class BoardsDetailsActivity extends BaseActivity {
    private Context context;
    private Activity activity;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BoardDetailPagerAdapter boardDetailPagerAdapter;
    private FloatingActionButton writePost;
    private View viewtoolbar;
    private TextView title;
    private String[] tabTitles;
    /**
     * Tab count handed to the pager adapter and used as the off-screen page limit; it is 7 by
     * default and 3 for the smaller layout chosen in hitApiForBoardDetail.
     */
    private int pagerSize = 7;
    /**
     * Starts as the intent's model, or as a model holding only an id, and is replaced by the
     * server's copy when details load; the event handlers and request callbacks all read and write
     * this instance.
     */
    private BoardModel boardModel;
    private Toolbar toolbar;
    private ProgressBar progressBarContent;
    private String fromNotificationPage;
    private String notificationType;

    /**
     * Tab positions compared in the tab listener; NAME_LIST and GRADE_PAGE are reassigned per
     * layout, so a position matches only what the latest detail response chose.
     */
    private int NEWS_POST = 0;
    private int NAME_LIST = 2;
    private int ATTENDANCE_PAGE = 3;
    private int GRADE_PAGE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, presumably so the base class reads it while setting up; the
        // toolbar here is built by setupToolBar instead.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boards_details);

        context = this;
        activity = this;
        // Registered here and unregistered in onDestroy, so the four @Subscribe handlers receive
        // events for the whole life of the activity.
        GlobalBus.getBus().register(this);

        fromNotificationPage = getIntent().getStringExtra("FROMNOTIFICATION");
        notificationType = getIntent().getStringExtra("notification_type");
        progressBarContent = findViewById(R.id.progressBarContent);
        // Opening from a notification counts it as read: the stored count is parsed from its
        // string form and lowered by one, and a count of 0 stays 0 rather than going to -1.
        if (fromNotificationPage != null && fromNotificationPage.equalsIgnoreCase("YES")) {
            int count = Integer.parseInt(AppSharedPreferences.getInstance().getNotificationCount());
            if (count != 0) {
                count = count - 1;
            }
            AppSharedPreferences.getInstance().setNotificationCount(count);
        }

        boardModel = (BoardModel) getIntent().getSerializableExtra("board_model_object");
        // Without a serialized model the intent's "boardID" is used; an id of 0 (also the default
        // when the extra is absent) means there is nothing to show, so the activity closes and
        // skips the rest of setup.
        if (boardModel == null) {
            if (getIntent().getIntExtra("boardID", 0) != 0) {
                boardModel = new BoardModel();
                boardModel.setId(getIntent().getIntExtra("boardID", 0));
            } else {
                finish();
                return;
            }
        }

        // The spinner stays visible until a detail response arrives; if the network check in
        // hitApiForBoardDetail fails it is never hidden and the tabs are never built.
        progressBarContent.setVisibility(View.VISIBLE);

        // The request is only queued here; its callback runs after onCreate returns, by which time
        // setupToolBar below has created viewtoolbar, which the callback writes to.
        hitApiForBoardDetail();

        // Default titles, replaced in the detail callback once the layout is known.
        tabTitles = context.getResources().getStringArray(R.array.board_detail_tabs_titles);
        setupToolBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPostCount(Events.AddMemberCount mAddMemberCount) {
        boardModel.setJoinBoardCount(boardModel.getJoinBoardCount() + mAddMemberCount.getCount());
        tabLayout.getTabAt(1).setText(tabTitles[1] + "(" + AppConstants.formatNumber(context, boardModel.getJoinBoardCount()) + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removePostCount(Events.RemoveMemberCount mRemoveMemberCount) {
        boardModel.setJoinBoardCount(mRemoveMemberCount.getCount());
        tabLayout.getTabAt(1).setText(tabTitles[1] + "(" + AppConstants.formatNumber(context, boardModel.getJoinBoardCount()) + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addNameListCount(Events.AddNameListCount mAddNameListCount) {
        boardModel.setNameListCount(boardModel.getNameListCount() + mAddNameListCount.getCount());
        tabLayout.getTabAt(2).setText(tabTitles[2] + "(" + AppConstants.formatNumber(context, boardModel.getNameListCount()) + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeNameListCount(Events.RemoveNameListCount mRemoveNameListCount) {
        boardModel.setNameListCount(boardModel.getNameListCount() - mRemoveNameListCount.getCount());
        tabLayout.getTabAt(2).setText(tabTitles[2] + "(" + AppConstants.formatNumber(context, boardModel.getNameListCount()) + ")");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    /**
     * Loads the full board and builds the tabs from it; with no connection it reports that and
     * returns without any request.
     */
    private void hitApiForBoardDetail() {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        RestServiceFactory.createService().getBoardDetail(boardModel.getId()).enqueue(new RestCallBack<ResponseModel<BoardModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<BoardModel>> call, String message) {
                // On failure the spinner is hidden and the message shown; only this exact server
                // message also closes the screen.
                progressBarContent.setVisibility(View.GONE);
                ToastUtils.show(context, message);
                if (message.equalsIgnoreCase("This class may have expired!")) {
                    finish();
                }
            }

            @Override
            public void onResponse(Call<ResponseModel<BoardModel>> call, Response<ResponseModel<BoardModel>> restResponse, ResponseModel<BoardModel> response) {
                // Both the HTTP status and a non-null body are required; otherwise the spinner
                // stays and no tabs are built.
                if (restResponse.isSuccessful() && response.data != null) {
                    progressBarContent.setVisibility(View.GONE);
                    // The server copy replaces the intent's model, so counts, ownership and
                    // archive state used later come from here.
                    boardModel = response.data;

                    ((TextView) viewtoolbar.findViewById(R.id.textViewTitle)).setText(boardModel.getName());

                    // When the owner's user type is 2 or 5 a three-tab layout is used and
                    // NAME_LIST is pushed to 5; otherwise seven tabs with GRADE_PAGE at 5. In the
                    // three-tab case positions run 0 to 2, so only NEWS_POST matches and positions
                    // 1 and 2 reach the listener's final branch.
                    if (boardModel.getBoardOwnerInfo() != null && (boardModel.getBoardOwnerInfo().getUserTypeId() == 2 || boardModel.getBoardOwnerInfo().getUserTypeId() == 5)) {
                        tabTitles = context.getResources().getStringArray(R.array.board_detail_tabs_titles_student);
                        pagerSize = 3;
                        NAME_LIST = 5;
                    } else {
                        tabTitles = context.getResources().getStringArray(R.array.board_detail_tabs_titles);
                        pagerSize = 7;
                        GRADE_PAGE = 5;
                    }
                    // The listener is attached after setupTabs so that tabLayout exists; it is
                    // added once per successful detail response.
                    setupTabs();
                    setTabListener();

                    ((TextView) viewtoolbar.findViewById(R.id.textViewBoardCode)).setText("(" + boardModel.getCode() + ")");
                }
            }
        });
    }

    /**
     * Builds the pager for the current pagerSize and tabTitles and then applies the intent's
     * starting page, if any.
     */
    private void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        writePost = (FloatingActionButton) findViewById(R.id.rightPost);

        // Three tabs fit the width, so they are fixed; seven scroll.
        if (pagerSize == 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        tabLayout.setTabTextColors(ContextCompat.getColorStateList(context, R.color.tab_board_selector));


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(pagerSize);

        // The adapter receives the same model, titles and size, so its page count agrees with
        // pagerSize and the title array.
        boardDetailPagerAdapter = new BoardDetailPagerAdapter(getSupportFragmentManager(), boardModel, tabTitles, pagerSize);
        viewPager.setAdapter(boardDetailPagerAdapter);
        // setupWithViewPager recreates the tabs from the adapter's titles, so the count suffixes
        // must be added after this call or they would be overwritten.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(1).setText(tabTitles[1] + "(" + AppConstants.formatNumber(context, boardModel.getJoinBoardCount()) + ")");
        // For any size other than 3 the name-list count is appended to tab 2; the pagerSize == 7
        // check below sets the same text again for the seven-tab case.
        if (pagerSize != 3) {
            tabLayout.getTabAt(2).setText(tabTitles[2] + "(" + AppConstants.formatNumber(context, boardModel.getNameListCount()) + ")");
        }
        if (pagerSize == 7) {
            tabLayout.getTabAt(2).setText(tabTitles[2] + "(" + AppConstants.formatNumber(context, boardModel.getNameListCount()) + ")");
        }
        // The post button shows for the board's owner while the board is not archived, or for an
        // admin whatever the archive state.
        if ((boardModel.getUserId() == TempStorage.getUserId() && !boardModel.isArchived()) || boardModel.isAdmin()) {
            writePost.show();
        } else {
            writePost.hide();
        }
        // Arriving with a page position: the settings icon is shown for the owner or an admin and
        // opens the member-connecting popup, and the post button is hidden whatever the role check
        // above decided.
        if (getIntent().hasExtra("pager_position_int")) {
            ImageView settingImageView = (ImageView) viewtoolbar.findViewById(R.id.imageViewSetting);
            if ((boardModel.getBoardOwnerInfo() != null && TempStorage.getUserDetailModel().getId() == boardModel.getBoardOwnerInfo().getId()) || boardModel.isAdmin()) {
                settingImageView.setVisibility(View.VISIBLE);
                settingImageView.setImageResource(R.drawable.more_settings);
            }
            writePost.hide();
            settingImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showPopUpWindowAllowMember(v);
                }
            });
            // A missing position falls back to page 0.
            viewPager.setCurrentItem(getIntent().getIntExtra("pager_position_int", 0));
        }
        // This notification type jumps to page 4; it runs after the position above, so it wins if
        // both are present.
        if (notificationType != null && notificationType.equalsIgnoreCase("DYNAMIC_REPORT_SUBMIT")) {
            viewPager.setCurrentItem(4);
        }
        writePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current boardModel is passed, so the writing screen sees the server copy
                // loaded above.
                context.startActivity(new Intent(BoardsDetailsActivity.this, WritePostActivity.class).putExtra("board_model_object", boardModel));
            }
        });
    }

    /**
     * CLEAR_TOP with REORDER_TO_FRONT reuses an instance already in the task where possible
     * instead of stacking another.
     */
    public static void openActivity(Context mContext, BoardModel mBoardModel) {
        mContext.startActivity(new Intent(mContext, BoardsDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("board_model_object", mBoardModel));
    }

    /**
     * Same as above plus "pager_position_int", which setupTabs uses to choose the first page and
     * onBackPressed uses to decide whether to return RESULT_OK.
     */
    public static void openActivity(Context mContext, BoardModel mBoardModel, int pagerPosition) {
        mContext.startActivity(new Intent(mContext, BoardsDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("board_model_object", mBoardModel).putExtra("pager_position_int", pagerPosition));
    }


    /**
     * Opens the board only when the joined state is 2, the current user is the board's user, or
     * the user is an admin; otherwise the call does nothing.
     */
    public static void openActivityRequest(Context mContext, BoardModel model) {
        if ((model.getIsJoined() == 2) || TempStorage.getUserDetailModel().getId() == model.getUserId() || model.isAdmin())
            BoardsDetailsActivity.openActivity(mContext, model);
    }

    /**
     * Each selection decides, by tab position, whether the post button, settings icon and report
     * text in the toolbar are shown; with seven tabs, positions 1, 4 and 6 fall to the final
     * branch.
     */
    private void setTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The news tab shows the post button only for the owner of an unarchived board;
                // unlike setupTabs it does not show it for admins, and it never hides it here.
                if (tab.getPosition() == NEWS_POST) {
                    if (boardModel.getUserId() == TempStorage.getUserId() && !boardModel.isArchived()) {
                        writePost.show();
                    }
                    viewtoolbar.findViewById(R.id.imageViewSetting).setVisibility(View.GONE);
                    viewtoolbar.findViewById(R.id.tv_clearAll).setVisibility(View.GONE);
                } else if (tab.getPosition() == ATTENDANCE_PAGE) {
                    writePost.hide();
                    viewtoolbar.findViewById(R.id.imageViewSetting).setVisibility(View.GONE);
                    // The report action appears for the owner or an admin whose user type is 4, 1,
                    // 3 or 6; every other case hides it.
                    if (((boardModel.getUserId() == TempStorage.getUserDetailModel().getId()) || boardModel.isAdmin()) && (TempStorage.getUserDetailModel().getUserTypeId() == 4 || TempStorage.getUserDetailModel().getUserTypeId() == 1 || TempStorage.getUserDetailModel().getUserTypeId() == 3 || TempStorage.getUserDetailModel().getUserTypeId() == 6)) {
                        viewtoolbar.findViewById(R.id.tv_clearAll).setVisibility(View.VISIBLE);

                    } else {
                        viewtoolbar.findViewById(R.id.tv_clearAll).setVisibility(View.GONE);
                    }
                    ((TextView) viewtoolbar.findViewById(R.id.tv_clearAll)).setText(getString(R.string.report));

                    // A new click listener is set on every selection of this tab, replacing any
                    // earlier one, so the action always matches the tab last selected.
                    viewtoolbar.findViewById(R.id.tv_clearAll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> Text = new ArrayList<>();
                            Text.add(getString(R.string.send_email_report_text));
                            Text.add(getString(R.string.send_view_report_text));
                            DialogUtils.showBasicList(context, String.format(context.getString(R.string.email_send_title), TempStorage.getUserDetailModel().getEmail()), Text, new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(final MaterialDialog dialog, View itemView, int position, CharSequence text) {

                                    // The chosen row is matched by its text against the same
                                    // string resources, so the list order could change without
                                    // breaking the dispatch.
                                    String selectedItem = Text.get(position);
                                    if (context.getString(R.string.send_email_report_text).equals(selectedItem)) {
                                        hitApiToSendMail();
                                        dialog.dismiss();
                                    } else if (context.getString(R.string.send_view_report_text)
                                            .equals(selectedItem)) {
                                        hitApigetMediaUrl(boardModel.getId());

                                        dialog.dismiss();
                                    }

                                }
                            });

                        }
                    });
                } else if (tab.getPosition() == GRADE_PAGE) {
                    writePost.hide();
                    viewtoolbar.findViewById(R.id.imageViewSetting).setVisibility(View.GONE);
                    // Same rule as the attendance tab but without user type 6.
                    if (((boardModel.getUserId() == TempStorage.getUserDetailModel().getId()) || boardModel.isAdmin()) && (TempStorage.getUserDetailModel().getUserTypeId() == 4 || TempStorage.getUserDetailModel().getUserTypeId() == 1 || TempStorage.getUserDetailModel().getUserTypeId() == 3)) {
                        viewtoolbar.findViewById(R.id.tv_clearAll).setVisibility(View.VISIBLE);

                    } else {
                        viewtoolbar.findViewById(R.id.tv_clearAll).setVisibility(View.GONE);
                    }
                    ((TextView) viewtoolbar.findViewById(R.id.tv_clearAll)).setText(getString(R.string.report));

                    viewtoolbar.findViewById(R.id.tv_clearAll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A single-button dialog; confirming asks the server to email the
                            // grade report.
                            DialogUtils.showBasic(context, String.format(context.getString(R.string.report_grade), TempStorage.getUserDetailModel().getEmail()), context.getString(R.string.send_email_report_text), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();

                                    hitApiToSendGradeMail();

                                }
                            });

                        }
                    });
                } else if (tab.getPosition() == NAME_LIST) {
                    ImageView settingImageView = (ImageView) viewtoolbar.findViewById(R.id.imageViewSetting);
                    // Only the board owner sees the settings icon here, with no admin check as in
                    // setupTabs.
                    if (boardModel.getBoardOwnerInfo() != null && TempStorage.getUserDetailModel().getId() == boardModel.getBoardOwnerInfo().getId()) {
                        settingImageView.setVisibility(View.VISIBLE);
                        settingImageView.setImageResource(R.drawable.more_settings);
                    }
                    writePost.hide();
                    // The listener is attached even when the icon stays hidden, so it only matters
                    // once the icon is shown.
                    settingImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showPopUpWindowAllowMember(v);
                        }
                    });

                    viewtoolbar.findViewById(R.id.tv_clearAll).setVisibility(View.GONE);
                } else {
                    viewtoolbar.findViewById(R.id.tv_clearAll).setVisibility(View.GONE);
                    viewtoolbar.findViewById(R.id.imageViewSetting).setVisibility(View.GONE);
                    writePost.hide();
                }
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
     * Asks for the attendance report's file location and opens it in the document viewer.
     */
    private void hitApigetMediaUrl(int id) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        RestServiceFactory.createService().getMediaPathAttendancReport(id).enqueue(new RestCallBack<ResponseModel<MediaModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<MediaModel>> call, String message) {
                ToastUtils.show(context, message);
            }

            @Override
            public void onResponse(Call<ResponseModel<MediaModel>> call, Response<ResponseModel<MediaModel>> restResponse, ResponseModel<MediaModel> response) {
                // isSuccessFull is checked before response.data is read for the path; without a
                // path nothing opens.
                if (RestCallBack.isSuccessFull(response) && response.data.getMediaPath() != null) {
                    // A millisecond timestamp keeps each report's name distinct, giving names like
                    // Attendance_report_ followed by the current time and .xlsx.
                    String fileName = "Attendance_report_" + System.currentTimeMillis() + ".xlsx";

                    MediaModel model = new MediaModel();
                    model.setId(2);
                    model.setMediaType("XLSX");
                    model.setMediaPath(response.data.getMediaPath());
                    model.setMediaName(fileName);
                    model.setOriginalMediaName(fileName);
                    // The viewer reads this static model, so it must be assigned before
                    // openActivity starts the viewer.
                    WebViewForDocuments.mediaModel = model;
                    WebViewForDocuments.openActivity(context, response.data.getMediaPath(), "", fileName);

                }
            }
        });
    }

    /**
     * Shows a popup with a single option that flips whether members may connect.
     */
    private void showPopUpWindowAllowMember(View v) {
        final View popupView = LayoutInflater.from(context).inflate(R.layout.popup_options, null);
        TextView textViewOption1 = popupView.findViewById(R.id.textViewOption1);
        TextView textViewOption2 = popupView.findViewById(R.id.textViewOption2);
        TextView textViewOption3 = popupView.findViewById(R.id.textViewOption3);
        TextView textViewOption4 = popupView.findViewById(R.id.textViewOption4);

        // The shared layout has four option rows; only the first is used here.
        textViewOption1.setVisibility(View.VISIBLE);
        textViewOption2.setVisibility(View.GONE);
        textViewOption4.setVisibility(View.GONE);
        textViewOption3.setVisibility(View.GONE);

        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true
        );
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The label describes the opposite of the current setting, so it reads as the action a tap
        // will take.
        if (boardModel.isConnectingAllowed())
            textViewOption1.setText(getString(R.string.disallow_member_connecting));
        else
            textViewOption1.setText(getString(R.string.allow_member_connecting));


        textViewOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // The negated value is sent, but the local model changes only when the server
                // confirms, in hitApiTOAllowMemberConnecting.
                boolean isConnectionAllowed = boardModel.isConnectingAllowed();
                isConnectionAllowed = !isConnectionAllowed;
                hitApiTOAllowMemberConnecting(isConnectionAllowed);
            }
        });
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Placed at the anchor's screen x and 100 pixels below its top.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + 100);
    }

    /**
     * Sends the new setting and copies the value the server returns into boardModel, so the next
     * popup labels itself from the server's state.
     */
    private void hitApiTOAllowMemberConnecting(boolean allowMemberToConnect) {
        AlllowMemberConnectRequest allllowMemberConnectRequest = new AlllowMemberConnectRequest(allowMemberToConnect);
        RestServiceFactory.createService().allowMemberConnect(boardModel.getId(), allllowMemberConnectRequest).enqueue(new RestCallBack<ResponseModel<BoardModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<BoardModel>> call, String message) {
                ToastUtils.show(context, message);
            }

            @Override
            public void onResponse(Call<ResponseModel<BoardModel>> call, Response<ResponseModel<BoardModel>> restResponse, ResponseModel<BoardModel> response) {
                if (RestCallBack.isSuccessFull(response)) {
                    boardModel.setConnectingAllowed(response.data.isConnectingAllowed());
                }

            }
        });
    }

    /**
     * Asks the server to email the grade report and shows the title and message it returns.
     */
    private void hitApiToSendGradeMail() {
        if (!NetworkUtil.isInternetAvailable) {
            ToastUtils.showInternetFailure(activity, activity.getResources().getString(R.string.no_internet));
            return;
        }

        RestServiceFactory.createService().gradeMail(boardModel.getId()).enqueue(new RestCallBack<ResponseModel<MailResponse>>() {
            @Override
            public void onFailure(Call<ResponseModel<MailResponse>> call, String message) {
                ToastUtils.show(context, message);
            }

            @Override
            public void onResponse(Call<ResponseModel<MailResponse>> call, Response<ResponseModel<MailResponse>> restResponse, ResponseModel<MailResponse> response) {
                // The HTTP status and the presence of data are checked before the title and
                // message are read from the body.
                if (restResponse.isSuccessful() && response.data != null) {

                    DialogUtils.showBasic(context, response.data.getTitle(), response.data.getMessage(), context.getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });

                }
            }
        });
    }

    /**
     * Same flow as hitApiToSendGradeMail but for the attendance report, with the same status and
     * body checks before showing the result.
     */
    private void hitApiToSendMail() {
        if (!NetworkUtil.isInternetAvailable) {
            ToastUtils.showInternetFailure(activity, activity.getResources().getString(R.string.no_internet));
            return;
        }

        RestServiceFactory.createService().sendAttenadancemail(boardModel.getId()).enqueue(new RestCallBack<ResponseModel<MailResponse>>() {
            @Override
            public void onFailure(Call<ResponseModel<MailResponse>> call, String message) {
                ToastUtils.show(context, message);
            }

            @Override
            public void onResponse(Call<ResponseModel<MailResponse>> call, Response<ResponseModel<MailResponse>> restResponse, ResponseModel<MailResponse> response) {
                if (restResponse.isSuccessful() && response.data != null) {

                    DialogUtils.showBasic(context, response.data.getTitle(), response.data.getMessage(), context.getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });

                }
            }
        });
    }


    /**
     * Installs the toolbar with a custom view so the title, code, back and settings controls live
     * in viewtoolbar.
     */
    private void setupToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.header_bg_color)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);


        // Inflated without a parent, then sized by the MATCH_PARENT layout params passed to
        // setCustomView.
        viewtoolbar = LayoutInflater.from(context).inflate(R.layout.tool_bar_board_details, null);
        getSupportActionBar().setCustomView(viewtoolbar, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT
        ));
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        ((TextView) viewtoolbar.findViewById(R.id.textViewTitle)).setText(boardModel.getName());

        // This default listener is replaced by the popup listener on the name-list tab or when a
        // page position was given.
        viewtoolbar.findViewById(R.id.imageViewSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SettingScreenActivity.class));
            }
        });


        viewtoolbar.findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // As the only activity in its task, for example after a notification launch, going back
        // opens the home screen instead of leaving the app.
        if (isTaskRoot()) {
            startActivity(new Intent(this, HomeScreenActivity.class));
            finish();
        } else {
            // Callers that passed a page position get RESULT_OK back.
            if (getIntent().hasExtra("pager_position_int")) {
                setResult(RESULT_OK);
            }
            super.onBackPressed();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 109 switches to page 1; viewPager is set only after details
        // have loaded.
        if (resultCode == RESULT_OK && requestCode == 109) {
            viewPager.setCurrentItem(1);
        }
    }
}
