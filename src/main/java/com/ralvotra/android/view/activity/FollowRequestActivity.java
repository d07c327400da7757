/*
 * Shows the user's pending follow requests as a list fetched page by page from the REST service,
 * 25 items per page. The first page loads on create. A swipe refresh resets paging and reloads
 * from page 0. Reaching the last item asks the adapter's listener for the next page. Each
 * non-empty page also cancels the system notifications whose ids are those followers' user ids.
 * Pressing back when this activity is the task root decrements the stored notification count and
 * opens HomeScreenActivity.
 */
package com.ralvotra.android.view.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.FollowJoinRequestAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.rest.Response.FollowUserRequestList;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class FollowRequestActivity extends BaseActivity implements FollowJoinRequestAdapter
        .OnShowLastItemListener, FollowJoinRequestAdapter.OnItemClickListener {
    private RecyclerView recyclerViewFeeds;
    private SwipeRefreshLayout swipeContainer;
    private TextView textViewHeader;
    private ProgressBar progressBar;
    private FollowJoinRequestAdapter mFollowJoinRequestAdapter;
    /**
     * Passed to the adapter at creation; changeUI() clears it.
     */
    ArrayList<FollowUserRequestList> myList = new ArrayList<>();

    /**
     * Index of the next page to request. It rises by one after each non-empty page.
     */
    private int pageCount = 0;
    /**
     * True while a request is in flight, so onShowLastItem does not start another one.
     */
    private boolean isLoading;
    private int limit = 25;
    /**
     * Starts at limit + 1 = 26, so the first guard check (0 * 25 < 26) passes before the server
     * has reported a real total.
     */
    private int totalCount = limit + 1;
    private LinearLayout ll_view_no_notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boardrequest);
        // Registered for bus events until onDestroy unregisters it.
        GlobalBus.getBus().register(this);
        initUI();
        // Runs after initUI, because the request's callbacks use the views and adapter created
        // there.
        hitApiForBoardRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotifiedNewPost(Events.NotificationRefreshYouPost notificationRefreshPost) {
        // Only resets paging and does not fetch. The next load requests page 0, and its response
        // clears the adapter.
        pageCount = 0;
    }


    private void hitApiForBoardRequest() {
        // Example: with pageCount 2, limit 25 and totalCount 60, 50 < 60 so page 2 is requested.
        // With totalCount 40 the list is marked ended without a call.
        if ((pageCount * limit) < totalCount) {
            // Sends the current page index and page size for the signed-in user.
            Call<ResponseModel<List<FollowUserRequestList>>> followUserList = RestServiceFactory.createService().getFollowUserList
                    (TempStorage.getUserId(),
                            pageCount, limit);
            ll_view_no_notification.setVisibility(View.GONE);
            isLoading = true;
            followUserList.enqueue(new RestCallBack<ResponseModel<List<FollowUserRequestList>>>() {
                @Override
                public void onFailure(Call<ResponseModel<List<FollowUserRequestList>>> call, String message) {
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    swipeContainer.setRefreshing(false);
                    ToastUtils.showFailureResponse(FollowRequestActivity.this, message);
                }

                @Override
                public void onResponse(Call<ResponseModel<List<FollowUserRequestList>>> call, Response<ResponseModel<List<FollowUserRequestList>>> restResponse, ResponseModel<List<FollowUserRequestList>> response) {
                    isLoading = false;

                    progressBar.setVisibility(View.GONE);
                    // Only a response judged successful updates the list. Any other response shows
                    // its error message.
                    if (isSuccessFull(response)) {
                        if (!response.data.isEmpty()) {
                            // The first page replaces the adapter's rows instead of appending, so
                            // a refresh does not duplicate entries.
                            if (pageCount == 0) {
                                mFollowJoinRequestAdapter.clearData();
                            }
                            pageCount++;
                            // The server's total replaces the initial guess and drives the guard
                            // on the next call.
                            totalCount = response.totalCount;

                            // Dismiss the system notifications belonging to the listed requests
                            NotificationManager manager = (NotificationManager) FollowRequestActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                            for (int i = 0 ; i < response.data.size() ;i++)
                            {
                                // Uses each follower's user id as the notification id, removing
                                // notifications posted under that id.
                                manager.cancel(response.data.get(i).getFollowerUserId());
                            }
                            recyclerViewFeeds.setVisibility(View.VISIBLE);
                            ll_view_no_notification.setVisibility(View.GONE);
                            swipeContainer.setRefreshing(false);
                            mFollowJoinRequestAdapter.addItems(response.data);
                            mFollowJoinRequestAdapter.notifyDataSetChanged();

                        } else if (pageCount == 0) {
                            ll_view_no_notification.setVisibility(View.VISIBLE);
                            recyclerViewFeeds.setVisibility(View.GONE);
                            swipeContainer.setRefreshing(false);
                            mFollowJoinRequestAdapter.addItems(response.data);
                            mFollowJoinRequestAdapter.notifyDataSetChanged();
                        } else {
                            // An empty later page marks the end of the list, unless the local list
                            // holds nothing, in which case the empty state is shown.
                            if (myList.isEmpty()) {
                                swipeContainer.setRefreshing(false);
                                ll_view_no_notification.setVisibility(View.VISIBLE);

                            } else {
                                swipeContainer.setRefreshing(false);
                                mFollowJoinRequestAdapter.listEnd();
                            }
                        }
                    } else {
                        swipeContainer.setRefreshing(false);
                        ToastUtils.showFailureResponse(FollowRequestActivity.this, response.errorMessage);
                    }


                }
            });
        } else {
            // Every page implied by totalCount has been fetched. The spinner stops and the adapter
            // is told the list has ended.
            swipeContainer.setRefreshing(false);
            mFollowJoinRequestAdapter.listEnd();
        }
    }


    /**
     * Clears the local list and switches to the empty-state view. It does not call the adapter's
     * notify methods itself.
     */
    public void changeUI() {
        myList.clear();
        recyclerViewFeeds.setVisibility(View.GONE);
        ll_view_no_notification.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // As the only activity in the task, going back would leave the app, so the home screen is
        // started instead.
        if (isTaskRoot()) {
            // parseInt throws NumberFormatException if the stored count is not numeric. The count
            // is never lowered below zero.
            int count = Integer.parseInt(AppSharedPreferences.getInstance().getNotificationCount());
            if (count != 0) count = count - 1;
            AppSharedPreferences.getInstance().setNotificationCount(count);
            startActivity(new Intent(this, HomeScreenActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Takes a View so it can act as a click handler, and behaves exactly like the back key.
     */
    public void back(View view) {
        onBackPressed();
    }

    private void initUI() {
        recyclerViewFeeds = (RecyclerView) findViewById(R.id.recyclerViewFeeds);
        ll_view_no_notification = (LinearLayout) findViewById(R.id.layoutNoData);
        textViewHeader = (TextView) findViewById(R.id.textViewHeader);
        LinearLayoutManager linearlayout = new LinearLayoutManager(this);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerViewFeeds.setLayoutManager(linearlayout);
        recyclerViewFeeds.setHasFixedSize(false);
        recyclerViewFeeds.setNestedScrollingEnabled(true);
        recyclerViewFeeds.setItemAnimator(new DefaultItemAnimator());

        mFollowJoinRequestAdapter = new FollowJoinRequestAdapter(this, myList, this, this);
        recyclerViewFeeds.setAdapter(mFollowJoinRequestAdapter);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restores all three paging values to their initial state, so the guard lets the
                // page-0 request through.
                limit = 25;
                totalCount = limit + 1;
                pageCount = 0;
                hitApiForBoardRequest();
            }
        });
        textViewHeader.setText(getString(R.string.pending_follow_request));
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onShowLastItem() {
        // A page still on its way is not asked for again.
        if (isLoading) {
            return;
        }
        hitApiForBoardRequest();
    }

    @Override
    public void onItemClick(View viewRoot, View view, FollowUserRequestList notificationModel, int position) {


        // Copies six fields of the follower into a new UserModel for the profile screen.
        UserModel userModel = new UserModel();
        userModel.setUsername(notificationModel.getFollowerUser().getUsername());
        userModel.setEmail(notificationModel.getFollowerUser().getEmail());
        userModel.setName(notificationModel.getFollowerUser().getFullName());
        userModel.setId(notificationModel.getFollowerUser().getId());
        userModel.setProfileImage(notificationModel.getFollowerUser().getProfileImage());
        userModel.setProfileImageThumbnail(notificationModel.getFollowerUser().getProfileImageThumbnail());
        // Only a click on the view with id ll_imageclick opens the profile. Clicks on other views
        // do nothing here.
        if (view.getId() == (R.id.ll_imageclick)) {
            UserProfileActivity.openActivity(this, userModel);
            // Logs an analytics event with the viewer's user type name, the visited user's type
            // name and the origin label.
            RefrenceWrapper.getRefrenceWrapper(activity).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(activity), AppConstants.getUserType(userModel.getUserTypeId()).getLocalName(activity), AppConstants.getOriginComment(activity));

        }

    }


}
