package com.ralvotra.android.view.activity;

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
import com.ralvotra.android.adapter.BoradJoinRequestAdapter;
import com.ralvotra.android.rest.Response.Data;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Pending requests to join (or to become admin of) the boards the user owns, paged. Each row is
 * accepted or rejected from the adapter; a tap on the picture opens the requester's profile. The
 * adapter calls onShowLastItem when the end of the list is reached, which loads the next page.
 */
public class BoardRequestActivity extends BaseActivity implements BoradJoinRequestAdapter
        .OnShowLastItemListener, BoradJoinRequestAdapter.OnItemClickListener {
    private RecyclerView recyclerViewFeeds;
    private SwipeRefreshLayout swipeContainer;
    private TextView textViewHeader;
    private ProgressBar progressBar;
    private BoradJoinRequestAdapter boradJoinRequestAdapter;
    ArrayList<Data> myList = new ArrayList<>();

    /**
     * pageCount is the index of the next page to request. totalCount starts at limit + 1 so that
     * the first page is always requested; after a non-empty page it holds the server's total.
     */
    private int pageCount = 0;
    private int limit = 25;
    private int totalCount = limit + 1;
    private LinearLayout ll_view_no_notification;

    /**
     * True while a page request is on its way, so reaching the list end again does not ask for the
     * same page twice.
     */
    private boolean isLoading;

    /**
     * Raised by a refresh, so that a page asked for before it is dropped when it arrives.
     */
    private int requestGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boardrequest);
        initUI();
        hitApiForBoardRequest();
    }

    private void hitApiForBoardRequest() {
        if (isLoading) {
            return;
        }
        if ((pageCount * limit) < totalCount) {
            isLoading = true;
            final int generation = requestGeneration;
            Call<ResponseModel<List<Data>>> boardRequestList = RestServiceFactory.createService().getBoardRequest(
                    TempStorage.getUserId(), pageCount, limit);
            ll_view_no_notification.setVisibility(View.GONE);
            boardRequestList.enqueue(new RestCallBack<ResponseModel<List<Data>>>() {
                @Override
                public void onFailure(Call<ResponseModel<List<Data>>> call, String message) {
                    if (generation != requestGeneration) {
                        return;
                    }
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    swipeContainer.setRefreshing(false);
                    ToastUtils.showFailureResponse(BoardRequestActivity.this, message);
                }

                @Override
                public void onResponse(Call<ResponseModel<List<Data>>> call, Response<ResponseModel<List<Data>>> restResponse, ResponseModel<List<Data>> response) {
                    if (generation != requestGeneration) {
                        return;
                    }
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    swipeContainer.setRefreshing(false);
                    if (isSuccessFull(response)) {
                        if (response.data != null && !response.data.isEmpty()) {
                            // Page 0 replaces whatever is listed; later pages go in before the
                            // progress footer.
                            if (pageCount == 0) {
                                boradJoinRequestAdapter.clearData();
                            }
                            pageCount++;
                            totalCount = response.totalCount;
                            recyclerViewFeeds.setVisibility(View.VISIBLE);
                            ll_view_no_notification.setVisibility(View.GONE);
                            boradJoinRequestAdapter.addItems(response.data);
                            boradJoinRequestAdapter.notifyDataSetChanged();
                            if (pageCount * limit >= totalCount) {
                                boradJoinRequestAdapter.listEnd();
                            }
                        } else if (pageCount == 0) {
                            // No request at all: the list is emptied and the empty view shown.
                            boradJoinRequestAdapter.clearData();
                            changeUI();
                        } else {
                            boradJoinRequestAdapter.listEnd();
                        }
                    } else {
                        ToastUtils.showFailureResponse(BoardRequestActivity.this, response.errorMessage);
                    }
                }
            });
        } else {
            // Every page has been loaded, so the footer stops spinning. It is flagged once only,
            // since flagging rebinds the footer, which reports the list end again.
            swipeContainer.setRefreshing(false);
            if (!myList.isEmpty() && !myList.get(myList.size() - 1).isProgressItemListEnd) {
                boradJoinRequestAdapter.listEnd();
            }
        }
    }

    /**
     * Shows the empty view. The adapter calls this once the last request has been accepted or
     * rejected and only its footer is left.
     */
    public void changeUI() {
        myList.clear();
        boradJoinRequestAdapter.notifyDataSetChanged();
        recyclerViewFeeds.setVisibility(View.GONE);
        ll_view_no_notification.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Opened from a push as the only screen of its task, back goes to the home screen instead
        // of leaving the app, and the unread notification count drops by one.
        if (isTaskRoot()) {
            int count = 0;
            try {
                count = Integer.parseInt(AppSharedPreferences.getInstance().getNotificationCount());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (count != 0) count = count - 1;
            AppSharedPreferences.getInstance().setNotificationCount(count);
            startActivity(new Intent(this, HomeScreenActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Public with a single View argument, as android:onClick handlers need.
     */
    public void back(View view) {
        onBackPressed();
    }

    private void initUI() {
        recyclerViewFeeds = (RecyclerView) findViewById(R.id.recyclerViewFeeds);
        ll_view_no_notification = (LinearLayout) findViewById(R.id.layoutNoData);
        textViewHeader = (TextView) findViewById(R.id.textViewHeader);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        recyclerViewFeeds.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewFeeds.setHasFixedSize(false);
        recyclerViewFeeds.setNestedScrollingEnabled(true);
        recyclerViewFeeds.setItemAnimator(new DefaultItemAnimator());

        boradJoinRequestAdapter = new BoradJoinRequestAdapter(this, myList, this, this);
        recyclerViewFeeds.setAdapter(boradJoinRequestAdapter);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page; the guard in hitApiForBoardRequest lets page 0 load
                // again. A page still on its way is dropped when it arrives.
                requestGeneration++;
                isLoading = false;
                totalCount = limit + 1;
                pageCount = 0;
                hitApiForBoardRequest();
            }
        });
        textViewHeader.setText(getString(R.string.pending_board_request));
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onShowLastItem() {
        hitApiForBoardRequest();
    }

    @Override
    public void onItemClick(View itemView, View view, Data item, int pos) {
        // Only the picture area opens the requester's profile.
        if (view.getId() == R.id.ll_imageclick && item != null && item.getUser() != null) {
            UserProfileActivity.openActivity(this, item.getUser());
        }
    }
}
