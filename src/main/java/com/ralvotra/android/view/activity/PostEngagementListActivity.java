/*
 * Shows engagement analytics for one post: header counts (views, viewers, engagements) followed by
 * a paged list of users. onCreate reads the NewsModel from the intent, attaches an adapter over
 * likeViewUserModels and requests the header data. Only a successful header response starts the
 * first list request. Later pages are requested when the adapter reports that its last item is
 * visible. pageCount, limit and totalCount decide whether another page exists, and isLoading stops
 * overlapping requests.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.PostEngagementUserListAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.PostEngagementResponse;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.LikeViewUserModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PostEngagementListActivity extends BaseActivity implements PostEngagementUserListAdapter.OnItemClickListener, PostEngagementUserListAdapter.OnShowLastItemListener {

    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;
    @BindView(R.id.textViewImpression)
    public TextView textViewImpression;
    @BindView(R.id.textViewViewer)
    public TextView textViewViewer;
    @BindView(R.id.textViewEngagement)
    public TextView textViewEngagement;
    private Activity activity;
    private Context context;
    /**
     * Handed to the adapter at construction; the emptiness checks below read this list to choose
     * between the empty screen and the end-of-list marker.
     */
    private List<LikeViewUserModel> likeViewUserModels = new ArrayList<>();
    private PostEngagementUserListAdapter userListAdapter;
    private boolean showLikeList;
    private boolean showViewList;
    private boolean showEventList;
    /**
     * Number of pages loaded so far, which is also the page index sent with the next request (the
     * first request sends 0).
     */
    private int pageCount;
    private boolean isLoading;
    private int limit = 20;
    private NewsModel newsModel;
    /**
     * Starts at limit + 1 = 21 so the first check, 0 * 20 >= 21, is false and the first page is
     * always requested; after each non-empty page it holds the server's totalCount.
     */
    private int totalCount = limit + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_engagement);
        activity = this;
        context = this;
        ButterKnife.bind(this);
        newsModel = (NewsModel) getIntent().getSerializableExtra("news_model_object");
        showLikeList = getIntent().getBooleanExtra("show_like_list_boolean", false);
        showViewList = getIntent().getBooleanExtra("show_view_list_boolean", false);
        showEventList = getIntent().getBooleanExtra("show_event_list_boolean", false);

        if (newsModel == null) {
            finish();
        }
        textViewHeader.setText(context.getResources().getString(R.string.post_analytics));

        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        userListAdapter = new PostEngagementUserListAdapter(context, likeViewUserModels, this, this);
        recyclerViewUsers.setAdapter(userListAdapter);
        // The list is fetched only from the header's success callback, so a header failure leaves
        // the list unrequested.
        hitApiToGetHeaderData();
    }

    private void hitApiToGetHeaderData() {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
        } else {
            // Header counts are keyed by the post's virtual news id; the list request below uses
            // the same id.
            Call<ResponseModel<PostEngagementResponse>> call = RestServiceFactory.createService().getPostEngagementHeaderData(newsModel.getVirtualNewsId());
            call.enqueue(new RestCallBack<ResponseModel<PostEngagementResponse>>() {
                @Override
                public void onFailure(Call<ResponseModel<PostEngagementResponse>> call, String t) {
                    ToastUtils.showFailureResponse(context, t);
                    progressBarContent.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<ResponseModel<PostEngagementResponse>> call, Response<ResponseModel<PostEngagementResponse>> rawResponse, ResponseModel<PostEngagementResponse> response) {
                    if (isSuccessFull(response)) {
                        // String concatenation passes setText a CharSequence, so a numeric count
                        // is shown as text rather than read as a resource id.
                        textViewImpression.setText("" + response.data.getViews());
                        textViewEngagement.setText("" + response.data.getEngagements());
                        textViewViewer.setText("" + response.data.getViewers());
                        hitAPIToPostEngagmentList();
                    } else {
                        ToastUtils.showFailureResponse(context, response.errorMessage);
                        progressBarContent.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void hitAPIToPostEngagmentList() {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
        } else if (pageCount * limit >= totalCount) {
            if (!likeViewUserModels.isEmpty()) {
                userListAdapter.listEnd();
            } else {
                showEmptyScreen();
            }
        } else {
            Call<ResponseModel<List<LikeViewUserModel>>> call = RestServiceFactory.createService().getPostEngagementListData(newsModel.getVirtualNewsId(), pageCount, limit);
            // Set before enqueueing so that onShowLastItem cannot start a second request while
            // this one is in flight; both callbacks clear it.
            isLoading = true;
            call.enqueue(new RestCallBack<ResponseModel<List<LikeViewUserModel>>>() {
                @Override
                public void onFailure(Call<ResponseModel<List<LikeViewUserModel>>> call, String t) {
                    isLoading = false;
                    ToastUtils.showFailureResponse(context, t);
                    progressBarContent.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<ResponseModel<List<LikeViewUserModel>>> call, Response<ResponseModel<List<LikeViewUserModel>>> rawResponse, ResponseModel<List<LikeViewUserModel>> response) {
                    isLoading = false;
                    if (isSuccessFull(response)) {
                        // Only a non-empty page advances pageCount and takes the server's
                        // totalCount; an empty page leaves both unchanged.
                        if (!response.data.isEmpty()) {
                            pageCount++;
                            totalCount = response.totalCount;
                            userListAdapter.addItems(response.data);
                            userListAdapter.notifyDataSetChanged();
                        } else {
                            if (likeViewUserModels.isEmpty()) {
                                showEmptyScreen();
                            } else {
                                userListAdapter.listEnd();
                            }
                        }

                    } else {
                        ToastUtils.showFailureResponse(context, response.errorMessage);
                    }
                    // Hidden after both success and error responses, so the spinner goes away once
                    // the first page attempt finishes.
                    progressBarContent.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showEmptyScreen() {
    }


    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View view) {
        finish();
    }


    @Override
    public void onItemClick(View viewRoot, View view, LikeViewUserModel likeViewUserModel, int position) {
        // Only the avatar and the title open the profile; taps on other views in the row are
        // ignored.
        switch (view.getId()) {
            case R.id.imageViewUserImage:
            case R.id.textViewTitle:
                // Records a profile-visit event with the localized user types of the current user
                // and the visited user before navigating.
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context)
                        , AppConstants.getUserType(likeViewUserModel.getUser().getUserTypeId()).getLocalName(context), AppConstants.getOriginComment(context));
                UserProfileActivity.openActivity(context, likeViewUserModel.getUser());
                break;
        }
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, LikeViewUserModel likeViewUserModel, int position) {

    }

    @Override
    public void onShowLastItem() {
        // Scrolling to the end repeatedly while a page is loading triggers no extra calls; the
        // next scroll after the response arrives can request the next page.
        if (!isLoading) {
            hitAPIToPostEngagmentList();
        }
    }
}
