/*
 * Shows the responses to one assignment as a paged, pull-to-refresh list. The assignment comes in
 * as the "news_model_object" intent extra. It is added to the adapter first, and its id is sent
 * with every request. Each page request carries a cursor made of the last shown item's id and
 * created-at time. The pair (0, 0) asks for the first page, which the swipe refresh and a
 * successful return for request code 109 both use. The isLoading, isListEnded and lastNewId fields
 * are shared between the request callback and the scroll listener so that page requests do not
 * overlap or repeat. Deletions reach the list either through the adapter listener or through an
 * event-bus message.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.NewFeedsAdapter;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.NewsFeedListenerHelper;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class AssignmentResponseActivity extends BaseActivity implements NewFeedsAdapter.OnShowLastItemListener, SwipeRefreshLayout.OnRefreshListener, NewsFeedListenerHelper.NewsAdapterListeners {
    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewFeeds;
    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
    private NewFeedsAdapter newFeedsAdapter;
    private NewsFeedListenerHelper newsFeedListenerHelper;
    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;
    private Activity activity;
    private Context context;
    private NewsModel newsModel;
    private List<NewsModel> newsModelList = new ArrayList<>();
    /**
     * Counts pages that returned at least one item. onRefresh resets it to 0.
     */
    private int pageCount;
    private int limit = 20;
    /**
     * Starts at limit + 1, which is 21. After that it holds the totalCount of the last non-empty
     * page, until onRefresh sets it back to 21.
     */
    private int totalCount = limit + 1;
    private boolean isListEnded;
    private boolean isLoading;
    /**
     * Holds the cursor id of the last request, so a request that repeats the same id can be
     * detected as the end of the list.
     */
    private int lastNewId;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layoutNoData)
    public LinearLayout layoutNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so it is already false when the base class's onCreate
        // runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list_other);
        activity = this;
        context = this;
        ButterKnife.bind(activity);
        // Registered here and unregistered in onDestroy, so getDeletedAssignmentModel only
        // receives events while the activity exists.
        GlobalBus.getBus().register(this);
        // The extra must be present, because the next line dereferences it.
        newsModel = (NewsModel) getIntent().getSerializableExtra("news_model_object");
        textViewHeader.setText(newsModel.getAssignmentTitle());
        mLayoutManager = new LinearLayoutManager(activity);
        recyclerViewFeeds.setLayoutManager(mLayoutManager);
        recyclerViewFeeds.setHasFixedSize(false);
        recyclerViewFeeds.setNestedScrollingEnabled(true);
        recyclerViewFeeds.setItemAnimator(new DefaultItemAnimator());
        newsFeedListenerHelper = new NewsFeedListenerHelper(context, activity,AssignmentResponseActivity.this);
        newFeedsAdapter = new NewFeedsAdapter(context, activity, AssignmentResponseActivity.this, newsFeedListenerHelper);
        recyclerViewFeeds.setAdapter(newFeedsAdapter);
        newFeedsAdapter.addAssignemntModel(newsModel);
        swipeRefreshLayout.setOnRefreshListener(this);
        hitApiTogetAssigemtList(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every row each time the activity comes back to the foreground.
        newFeedsAdapter.notifyDataSetChanged();
    }

    /**
     * A lastVirtualNewsId of 0 means the first page. Any other value is the id of the last item
     * already shown, paired with that item's createdAt.
     */
    private void hitApiTogetAssigemtList(int lastVirtualNewsId, long lastCreatedAt) {
        // Without a connection this returns before changing isLoading, lastNewId or the refresh
        // indicator.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        // If the same non-zero cursor is requested twice in a row, the list is marked ended. For
        // example, asking for id 57 and then 57 again sets isListEnded. The request is still sent.
        if (lastVirtualNewsId != 0 && lastVirtualNewsId == lastNewId) {
            isListEnded = true;
            newFeedsAdapter.listEnd();
        }
        lastNewId = lastVirtualNewsId;
        Call<ResponseModel<List<NewsModel>>> newList = RestServiceFactory.createService().getAssignmentResponseList(
                newsModel.getVirtualNewsId(), lastVirtualNewsId, lastCreatedAt);
        // Set before the call is queued and cleared at the start of both callbacks, so
        // onShowLastItem cannot start a second request while one is running.
        isLoading = true;
        newList.enqueue(new RestCallBack<ResponseModel<List<NewsModel>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<NewsModel>>> call, String errorMessage) {
                isLoading = false;
                ToastUtils.showFailureResponse(context, errorMessage);
                progressBarContent.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<NewsModel>>> call, Response<ResponseModel<List<NewsModel>>> rawResponse, ResponseModel<List<NewsModel>> response) {
                isLoading = false;
                if (RestCallBack.isSuccessFull(response)) {
                    layoutNoData.setVisibility(View.GONE);
                    // The first page (no cursor) replaces what the adapter holds; a later page adds to it.
                    if (lastVirtualNewsId == 0) newFeedsAdapter.clearData();
                    swipeRefreshLayout.setRefreshing(false);
                    if (!response.data.isEmpty()) {
                        pageCount += 1;
                        totalCount = response.totalCount;
                        // The list is cast through the raw List type so that a List<NewsModel> can
                        // be passed as List<Object>. This unchecked cast works because generic
                        // types are erased at runtime.
                        newFeedsAdapter.addItems((List<Object>) (List) response.data);
                        newFeedsAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page shows the no-data layout only when the adapter holds
                        // nothing. Otherwise it tells the adapter that no more items will follow.
                        if (newFeedsAdapter.isEmpty())
                            layoutNoData.setVisibility(View.VISIBLE);
                        else
                            newFeedsAdapter.listEnd();
                    }
                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Runs after both the success and the error branch of the response.
                progressBarContent.setVisibility(View.GONE);
            }
        });
    }


    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        // Restores the paging fields to their starting values and empties the adapter before the
        // first page is asked for again.
        limit = 20;
        totalCount = limit + 1;
        pageCount = 0;
        isListEnded = false;
        lastNewId = 0;
        newFeedsAdapter.clearData();
        hitApiTogetAssigemtList(0, 0);
    }

    @Override
    public void onShowLastItem() {
        if (!isListEnded) {
            // Calls that arrive while a page is still loading are dropped, not queued.
            if (isLoading) return;
            // The next cursor is the id and created-at of the last response shown.
            hitApiTogetAssigemtList(((NewsModel) newFeedsAdapter.getLastItem()).getVirtualNewsId(), ((NewsModel) newFeedsAdapter.getLastItem()).getCreatedAt());
        } else {
            // Once the end is reached, the adapter is told again each time the last item is shown,
            // and no further request is made.
            newFeedsAdapter.listEnd();
        }
    }

    @Override
    public void addNewsItem(NewsModel newsModel) {

    }

    @Override
    public void updateNewsItem(NewsModel newsModel) {
        newFeedsAdapter.replaceItem(newsModel);
        newFeedsAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteNewsItem(NewsModel newsModel) {
        newFeedsAdapter.deleteItem(newsModel);
        // The no-data layout follows the adapter's item count after the removal.
        if (newFeedsAdapter.getItemCount() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }
        newFeedsAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateConfirmCalender(NewsModel newsModel) {

    }

    @Override
    public void newsRefresh() {

    }

    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeletedAssignmentModel(Events.DeleteAssignmentModel deleteAssignmentModel) {
        newFeedsAdapter.deleteItem(deleteAssignmentModel.getNewsModel());
        if (newFeedsAdapter.getItemCount() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with RESULT_OK and request code 109 is handled, and it reloads the list
        // from the first page.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 109:
                    onRefresh();
                    break;
            }
        }
    }

    @Override
    public void openCommentsAssignemt(NewsModel newsModel, boolean isOpenDialog, boolean isAssignment) {

    }

    @Override
    public void openComments(NewsModel newsModel, boolean navToCmnt) {
        // Passes both the assignment held by the activity and the tapped response. The parameter
        // hides the field of the same name, so this.newsModel is needed to reach the assignment.
        NewsFeedCommentsActivity.openActivityAssignmentResponse(context, this.newsModel, newsModel, navToCmnt);
    }


    @Override
    public void scrollToUp() {

    }

    @Override
    public void openProfile(NewsModel newsModel) {
        UserProfileActivity.openActivity(context, newsModel.getUser());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any playback started through the helper when the activity is no longer visible.
        newsFeedListenerHelper.pauseIfPlaying();
    }

}
