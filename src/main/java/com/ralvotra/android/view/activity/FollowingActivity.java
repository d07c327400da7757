/*
 * Shows a paged list of the accounts a given user follows, and lets the viewer follow, unfollow or
 * cancel a pending request from each row. onCreate reads the user passed in the intent, wires the
 * adapter to the followingModels list and loads the first page. The adapter's last-item and click
 * callbacks lead back into hitApiToGetFollowing and the follow handlers. pageCount, totalCount and
 * isLoadingPage carry the paging state between calls, while each FollowModel's
 * isHittingFollowingApi flag keeps one follow request per row in flight. Successful follow changes
 * also adjust the logged-in user's cached following count and broadcast a profile update.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.FollowAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.FollowModel;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FollowingActivity extends BaseActivity implements FollowAdapter.OnShowLastItemListener, FollowAdapter.OnItemClickListener {

    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;
    /**
     * Screen-level bar that is hidden after each page load; the follow handler uses a row-local
     * bar with the same id instead.
     */
    @BindView(R.id.progressBarAction)
    public ProgressBar progressBarFollow;
    private FollowAdapter followAdapter;
    private List<FollowModel> followingModels = new ArrayList<>();
    private Context context;
    private Activity activity;
    private UserDetailModel userDetailModel;
    /**
     * Page size sent to the server, and the factor used to work out how many items have been
     * requested so far.
     */
    private int limit = 20;
    /**
     * Counts non-empty pages received. It advances only on a successful response with data, so
     * after a failure the same page index is requested again.
     */
    private int pageCount;
    private boolean isLoadingPage;
    /**
     * Starts at limit + 1 so the first check, 0 * 20 < 21, passes before the server has reported
     * any total; after that it holds the server's totalCount.
     */
    private int totalCount = limit + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base class's
        // onCreate runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following);
        activity = this;
        context = this;
        ButterKnife.bind(this);
        userDetailModel = (UserDetailModel) getIntent().getSerializableExtra("user_detail_model_object");
        // Without the user there is no id to page over, so the screen closes and returns before
        // the list or any request is set up.
        if (userDetailModel == null) {
            finish();
            return;
        }
          recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        // The adapter gets followingModels and this activity, which acts as both its last-item
        // listener and its click listener.
        followAdapter = new FollowAdapter(context, true, followingModels, this, this);
        recyclerViewUsers.setAdapter(followAdapter);

        hitApiToGetFollowing();
    }

    /**
     * Requests the next page when more items may exist. With a server total of 45 and a limit of
     * 20, pageCount 0, 1 and 2 give 0, 20 and 40, all below 45, so three pages load. At pageCount
     * 3, 60 is not below 45, and the list is marked ended instead. Without a connection, only the
     * no-internet handling runs.
     */
    private void hitApiToGetFollowing() {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        if (pageCount * limit < totalCount) {
            // Drops calls that arrive while a page is in flight, such as repeated last-item
            // callbacks, so the same page is not fetched twice; both callbacks clear the flag.
            if (isLoadingPage) {
                return;
            }
            isLoadingPage = true;
            RestServiceFactory.createService().getFollowingList(userDetailModel.getId(), pageCount, limit)
                    .enqueue(new RestCallBack<ResponseModel<List<FollowModel>>>() {
                        @Override
                        public void onFailure(Call<ResponseModel<List<FollowModel>>> call, String message) {
                            isLoadingPage = false;
                            ToastUtils.showFailureResponse(context, message);
                            // A failed page leaves pageCount unchanged, so the next last-item
                            // callback retries the same index.
                            progressBarFollow.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResponse(Call<ResponseModel<List<FollowModel>>> call, Response<ResponseModel<List<FollowModel>>> restResponse, ResponseModel<List<FollowModel>> response) {
                            isLoadingPage = false;
                            if (isSuccessFull(response)) {
                                // An empty page leaves pageCount and totalCount unchanged. It
                                // means there are no rows at all when nothing has been loaded yet,
                                // and otherwise the end of the list.
                                if (!response.data.isEmpty()) {
                                    pageCount++;
                                    // Refreshed from every page, so the stopping point follows the
                                    // server's latest count.
                                    totalCount = response.totalCount;
                                    followAdapter.addItems(response.data);
                                    followAdapter.notifyDataSetChanged();
                                } else {
                                    if (followingModels.isEmpty()) {
                                        showEmptyScreen();
                                    } else {
                                        followAdapter.listEnd();
                                    }
                                }
                            } else {
                                // The loading flag was already cleared above, so an unsuccessful
                                // body can be retried on the next callback.
                                ToastUtils.showFailureResponse(context, response.errorMessage);
                            }
                            progressBarFollow.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Reached once pageCount * limit has caught up with totalCount.
            if (this.followingModels.isEmpty()) {
                showEmptyScreen();
            } else {
                followAdapter.listEnd();
            }
        }
    }

    private void showEmptyScreen() {

    }

    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View view) {
        finish();
    }

    @Override
    public void onShowLastItem() {
        // Every call passes the paging guard, so extra calls after the end only mark the list
        // ended again.
        hitApiToGetFollowing();
    }

    @Override
    public void onItemClick(View viewRoot, View view, FollowModel followModel, int position) {
        // Taps on the avatar, row content or title log a profile-visit event with both users'
        // localized types and then open the followed user's profile; taps on the action button
        // change the follow state.
        switch (view.getId()) {

            case R.id.imageViewUserImage:
            case R.id.layoutContent:
            case R.id.textViewTitle:
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(
                        AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context),
                        AppConstants.getUserType(followModel.getFollowed().getUserTypeId()).getLocalName(context),
                        AppConstants.getOriginComment(context)
                );
                UserProfileActivity.openActivity(context, followModel.getFollowed());
                break;
            case R.id.textViewAction:
                // 2 = following, 1 = request pending: ask before undoing
                if (followModel.getFollowed().isfollow == 2 || followModel.getFollowed().isfollow == 1) {
                    dialogUnFollow(viewRoot, view, followModel);

                } else {
                    // State 0 follows straight away, without a confirmation dialog.
                    hitApiToFollowUnFollow(viewRoot, view, followModel);
                }
                break;
        }
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, FollowModel followModel, int position) {

    }

    /**
     * Sends one follow or unfollow request for a row and updates that row from the server's
     * answer. follow is true only when isfollow is 0, so states 1 and 2 both send false. While the
     * request runs, the action button is hidden and the row's own progress bar is shown; every
     * callback restores both.
     */
    private void hitApiToFollowUnFollow(final View viewRoot, final View view, final FollowModel followModel) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        // Per-row guard: another tap while this row's request is pending is ignored until a
        // callback clears the flag.
        if (followModel.isHittingFollowingApi) {
            return;
        }
        // Shadows the field of the same name: this is the progress bar inside the tapped row,
        // found through viewRoot.
        final ProgressBar progressBarFollow = (ProgressBar) viewRoot.findViewById(R.id.progressBarAction);
        view.setVisibility(View.INVISIBLE);
        progressBarFollow.setVisibility(View.VISIBLE);

        followModel.isHittingFollowingApi = true;
        boolean follow = followModel.getFollowed().isfollow == 0;
        RestServiceFactory.createService()
                .follow(new FollowRequest(TempStorage.getUserId(),
                                followModel.getFollowed().getId(), follow))
                .enqueue(new RestCallBack<ResponseModel<FollowModel>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<FollowModel>> call, String message) {
                        ToastUtils.showFailureResponse(context, message);
                        view.setVisibility(View.VISIBLE);
                        progressBarFollow.setVisibility(View.INVISIBLE);
                        // Clearing the flag lets the user tap the row again to retry.
                        followModel.isHittingFollowingApi = false;

                        followAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<FollowModel>> call, Response<ResponseModel<FollowModel>> restResponse, ResponseModel<FollowModel> response) {
                        if (isSuccessFull(response)) {
                            // Read before the next line overwrites the state; otherwise the old
                            // value would be lost and the decrement below could not tell an
                            // unfollow from a cancelled request.
                            boolean wasFollowing = followModel.getFollowed().isfollow == 2;
                            // The row takes the state the server returns rather than a locally
                            // toggled one.
                            followModel.getFollowed().isfollow = response.data.getFollowed().isfollow;
                            followAdapter.notifyDataSetChanged();
                            // The logged-in user's following count goes up only when the new state
                            // is 2. It goes down by one only when a state-2 follow was removed.
                            if (followModel.getFollowed().isfollow == 2) {
                                sendmixpannaltapevent(true, followModel);
                                TempStorage.getUserDetailModel().setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() + 1);
                            } else {
                                sendmixpannaltapevent(false, followModel);

                                if (wasFollowing) {
                                    TempStorage.getUserDetailModel().setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() - 1);
                                }
                            }
                            // Sent after the count change, so receivers get the updated cached
                            // user.
                            EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());
                        } else {
                            ToastUtils.showFailureResponse(context, response.errorMessage);
                        }

                        // Runs for both successful and unsuccessful bodies; the label reflects the
                        // row's state after the call and is "follow" only for state 0.
                        String followLabel = (followModel.getFollowed().isfollow == 0) ?
                                context.getString(R.string.follow) : context.getString(R.string.unfollow);
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_Following), followLabel, context.getString(R.string.cleavertap_screenname));
                        view.setVisibility(View.VISIBLE);
                        progressBarFollow.setVisibility(View.INVISIBLE);
                        followModel.isHittingFollowingApi = false;
                        followAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Asks before undoing. State 2 gets the unfollow wording, and the other state that reaches
     * here, 1, gets the cancel-request wording. title is a format string that receives the
     * followed user's full name. Confirming dismisses the dialog and runs the same request, which
     * sends false for both states.
     */
    private void dialogUnFollow(final View viewRoot, final View view, final FollowModel model) {
        String title, buttonText;
        if (model.getFollowed().isfollow == 2) {
            title = context.getString(R.string.dialog_unfollow);
            buttonText = context.getString(R.string.unfollow);
        } else {
            title = context.getString(R.string.cancel_follow_request);
            buttonText = context.getString(R.string.cancel_request);
        }
        DialogUtils.showBasic(context, String.format(title, model.getFollowed().getFullName()), buttonText, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                hitApiToFollowUnFollow(viewRoot, view, model);
            }
        });
    }

    /**
     * Logs a follow event when mcheck is true and an unfollow event otherwise. The page label is
     * the own-list variant when the viewed user's id equals the logged-in user's id, and the
     * other-user variant otherwise; every branch passes the logged-in user's and the followed
     * user's localized types.
     */
    private void sendmixpannaltapevent(boolean mcheck, FollowModel followModel) {
        if (userDetailModel.getId() == TempStorage.getUserId()) {
            if (mcheck) {
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalFollowUnfollow(
                        context.getString(R.string.mixpannal_followingpageown),
                        AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context),
                        AppConstants.getUserType(followModel.getFollowed().getUserTypeId()).getLocalName(context),
                        context.getString(R.string.mixpannal_follow)
                );

            } else {
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalFollowUnfollow(
                        context.getString(R.string.mixpannal_followingpageown),
                        AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context),
                        AppConstants.getUserType(followModel.getFollowed().getUserTypeId()).getLocalName(context),
                        context.getString(R.string.mixpannal_unfollow)
                );

            }
        } else {
            if (mcheck) {
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalFollowUnfollow(
                        context.getString(R.string.mixpannal_followingpageother),
                        AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context),
                        AppConstants.getUserType(followModel.getFollowed().getUserTypeId()).getLocalName(context),
                        context.getString(R.string.mixpannal_follow)
                );
            } else {
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalFollowUnfollow(
                        context.getString(R.string.mixpannal_followingpageother),
                        AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context),
                        AppConstants.getUserType(followModel.getFollowed().getUserTypeId()).getLocalName(context),
                        context.getString(R.string.mixpannal_unfollow)
                );
            }
        }
    }
}
