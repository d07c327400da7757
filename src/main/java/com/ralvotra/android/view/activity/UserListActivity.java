/*
 * Shows a paged list of the users who liked or viewed a news item, or joined its event. The item
 * and flags come from the launching intent. The flags choose both the header text and the
 * endpoint, checked in the order like, view, event. Pages of 20 are requested, and the adapter's
 * last-item callback asks for the next page unless a request is already running. Paging stops once
 * pageCount times limit reaches the total the server reported.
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
import com.ralvotra.android.adapter.UserListAdapter;
import com.ralvotra.android.constants.AppConstants;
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

public class UserListActivity extends BaseActivity implements UserListAdapter.OnItemClickListener,
        UserListAdapter.OnShowLastItemListener {
    private Activity activity;
    private Context context;
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;
    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;
    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
    private NewsModel newsModel;
    /**
     * If none of the flags is set, the header keeps its layout text and the like endpoint is used,
     * because that is the default call built in hitApiToGetUser.
     */
    private boolean showLikeList,showViewList,showEventList;

    private List<LikeViewUserModel> likeViewUserModels = new ArrayList<>();
    private UserListAdapter userListAdapter;
    /**
     * totalCount starts at limit + 1 = 21, so the first check 0 * 20 < 21 passes before any server
     * total is known. With a server total of 45, pages load at pageCount 0, 1 and 2. Then 3 * 20 =
     * 60 is not below 45, so listEnd is called.
     */
    private int pageCount, limit = 20, totalCount = limit + 1;
    /**
     * Set while a request is in flight, so repeated last-item callbacks do not start duplicate
     * page loads.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        activity = this;
        context = this;
        ButterKnife.bind(this);
        newsModel = (NewsModel) getIntent().getSerializableExtra("news_model_object");
        showLikeList = getIntent().getBooleanExtra("show_like_list_boolean",false);
        showViewList = getIntent().getBooleanExtra("show_view_list_boolean",false);
        showEventList = getIntent().getBooleanExtra("show_event_list_boolean",false);
        // Leaves before touching views or the network, because every request needs this model's
        // virtual news id.
        if (this.newsModel == null) {
            finish();
            return;
        }
        if(showLikeList){
            textViewHeader.setText(context.getResources().getString(R.string.who_liked));
        }else if(showViewList){
            textViewHeader.setText(context.getResources().getString(R.string.who_viewed));
        }else if(showEventList){
            textViewHeader.setText(context.getResources().getString(R.string.event_viewed));
        }
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(this.activity));
        recyclerViewUsers.setHasFixedSize(false);
        this.userListAdapter = new UserListAdapter(context, likeViewUserModels, this, this);
        recyclerViewUsers.setAdapter(this.userListAdapter);
        hitApiToGetUser();
    }

    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View view) {
        finish();
    }

    private void showEmptyScreen() {
    }

    private void hitApiToGetUser() {
        // When offline it returns without setting isLoading or hiding the progress bar, so a later
        // last-item callback can try again.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        if (pageCount * limit < totalCount) {
            // The like-list call is built as the default and is replaced when the view or event
            // flag is chosen.
            Call<ResponseModel<List<LikeViewUserModel>>> responseModelCall = RestServiceFactory.createService()
                    .getLikeUserList(newsModel.getVirtualNewsId(), pageCount, limit);
            if(showLikeList){
                responseModelCall = responseModelCall = RestServiceFactory.createService()
                        .getLikeUserList(newsModel.getVirtualNewsId(), pageCount, limit);
            }else if(showViewList){
                responseModelCall = RestServiceFactory.createService()
                                .getViewUserList(newsModel.getVirtualNewsId(), pageCount, limit);
            }  else if(showEventList){
                responseModelCall = RestServiceFactory.createService()
                        .getEventAttendeeJoined(newsModel.getVirtualNewsId(), pageCount, limit);
            }
            // Set before enqueue so that onShowLastItem returns early until one of the callbacks
            // clears the flag.
            isLoading = true;
            responseModelCall.enqueue(new RestCallBack<ResponseModel<List<LikeViewUserModel>>>() {
                @Override
                public void onFailure(Call<ResponseModel<List<LikeViewUserModel>>> call, String errorMessage) {
                    isLoading = false;
                    ToastUtils.showFailureResponse(context, errorMessage);
                    progressBarContent.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<ResponseModel<List<LikeViewUserModel>>> call,
                                       Response<ResponseModel<List<LikeViewUserModel>>> response,
                                       ResponseModel<List<LikeViewUserModel>> model) {
                    isLoading = false;

                    if (isSuccessFull(model)) {
                        // Only a non-empty page advances pageCount and takes the server's
                        // totalCount. An empty page leaves pageCount unchanged and shows either
                        // the empty state or the end of the list.
                        if (!model.data.isEmpty()) {
                            pageCount++;
                            totalCount = model.totalCount;
                            userListAdapter.addItems(model.data);
                            userListAdapter.notifyDataSetChanged();
                        } else {
                            if (likeViewUserModels.isEmpty()) {
                                showEmptyScreen();
                            } else {
                                userListAdapter.listEnd();
                            }
                        }
                    } else {
                        // isLoading has already been cleared, so the next last-item callback
                        // requests the same page again.
                        ToastUtils.showFailureResponse(context, model.errorMessage);
                    }
                    // The progress bar is hidden on every response path, whether the call
                    // succeeded or not.
                    progressBarContent.setVisibility(View.GONE);
                }
            });
        } else {
            if (likeViewUserModels.isEmpty()) {
                showEmptyScreen();
            } else {
                userListAdapter.listEnd();
            }
        }
    }


    @Override
    public void onItemClick(View viewRoot, View clickedOn, LikeViewUserModel likeViewUserModel, int position) {
        // Only the avatar or the title opens the profile. Before that, an analytics event records
        // the viewer's role and the tapped user's role, both turned into local names through
        // AppConstants.getUserType.
        switch (clickedOn.getId()) {
            case R.id.imageViewUserImage:
            case R.id.textViewTitle:
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context),
                        AppConstants.getUserType(likeViewUserModel.getUser().getUserTypeId()).getLocalName(context),AppConstants.getOriginComment(context));
                UserProfileActivity.openActivity(context, likeViewUserModel.getUser());
                break;
            default:

        }
    }

    @Override
    public void onItemLongClick(View viewRoot, View clickedOn, LikeViewUserModel likeViewUserModel, int position) {
    }

    @Override
    public void onShowLastItem() {
        // Skipped while a page is loading; otherwise the paging check in hitApiToGetUser decides
        // whether another page is fetched or the list end is shown.
        if (isLoading) {
            return;
        }
        hitApiToGetUser();
    }

}
