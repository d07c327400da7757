/*
 * Shows a paged list of the users who follow the user passed in the intent, and lets the signed-in
 * user follow, unfollow or cancel a request from each row. onCreate binds the views, builds the
 * adapter over followingModels and loads the first page. When the adapter reports that its last
 * row is showing, onShowLastItem loads the next page. Row taps go through onItemClick, which
 * either opens a profile or changes the follow state, directly or after a confirmation dialog. A
 * finished follow call updates the row, the signed-in user's following count and the analytics
 * events.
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

public class FollowerActivity extends BaseActivity implements FollowAdapter.OnShowLastItemListener, FollowAdapter.OnItemClickListener {

    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;
    /**
     * Hidden when a page request finishes, on success or failure.
     */
    @BindView(R.id.progressBarAction)
    public ProgressBar progressBarFollow;
    private Context context;
    private List<FollowModel> followingModels = new ArrayList<>();
    private Activity activity;
    private FollowAdapter followAdapter;
    private UserDetailModel userDetailModel;
    /**
     * pageCount is the number of pages loaded so far and is sent as the page argument; limit is
     * the page size.
     */
    private int pageCount, limit = 20;
    /**
     * Starts at limit + 1 so that the first check 0 * 20 < 21 passes before the server has
     * reported a real total.
     */
    private int totalCount = limit + 1;
    /**
     * True while a page request is running, so the same page is not requested twice.
     */
    private boolean isLoadingFollowers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set when BaseActivity's onCreate
        // runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower);
        this.activity = this;
        context = this;
        ButterKnife.bind(this);
        // The followed user must come in the intent; without it the activity closes before any
        // view or request is touched.
        userDetailModel = (UserDetailModel) getIntent().getSerializableExtra("user_detail_model_object");
        if (userDetailModel == null) {
            finish();
            return;
        }
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(this.activity));
        recyclerViewUsers.setHasFixedSize(false);
        // followingModels is handed to the adapter, and the empty checks in hitApiToGetFollower
        // read this same list.
        followAdapter = new FollowAdapter(this.context, false, followingModels, this, this);
        recyclerViewUsers.setAdapter(followAdapter);
        hitApiToGetFollower();

    }

    /**
     * Loads the next page of followers unless a load is running, there is no network, or every
     * page has been fetched.
     */
    private void hitApiToGetFollower() {
        if (isLoadingFollowers)
            return;
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        // Requests only while the pages fetched so far cover fewer rows than the total. With
        // totalCount 45, pages 0, 1 and 2 are requested (0, 20 and 40 are below 45), and at
        // pageCount 3 (60) the else branch ends the list.
        if (pageCount * limit < totalCount) {
            isLoadingFollowers = true;
            RestServiceFactory.createService().getFollowerList(userDetailModel.getId(), pageCount, limit)
                    .enqueue(new RestCallBack<ResponseModel<List<FollowModel>>>() {
                @Override
                public void onFailure(Call<ResponseModel<List<FollowModel>>> call, String message) {
                    // The loading flag is cleared so a later scroll can retry the same page.
                    ToastUtils.showFailureResponse(context, message);
                    progressBarFollow.setVisibility(View.GONE);
                    isLoadingFollowers = false;
                }

                @Override
                public void onResponse(Call<ResponseModel<List<FollowModel>>> call, Response<ResponseModel<List<FollowModel>>> restResponse, ResponseModel<List<FollowModel>> response) {
                    if (isSuccessFull(response)) {
                        // A non-empty page advances pageCount and takes the server's total for the
                        // next bound check.
                        if (!response.data.isEmpty()) {
                            pageCount++;
                            totalCount = response.totalCount;
                            followAdapter.addItems(response.data);
                            followAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page shows the empty screen when nothing has been loaded
                            // yet, otherwise it marks the end of the list.
                            if (followingModels.isEmpty()) {
                                showEmptyScreen();
                            } else {
                                followAdapter.listEnd();
                            }
                        }

                    } else {
                        ToastUtils.showFailureResponse(context, response.errorMessage);
                    }
                    // Runs after both success and error responses, so the spinner and loading flag
                    // never stay set.
                    progressBarFollow.setVisibility(View.GONE);
                    isLoadingFollowers = false;
                }
            });
        } else {
            if (followingModels.isEmpty()) {
                showEmptyScreen();
            } else {
                followAdapter.listEnd();
            }
        }
    }

    private void showEmptyScreen() {
        //TODO:Need To Empty Screen
    }

    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View view) {
        finish();
    }

    /**
     * Called by the adapter when its last row is shown; the loading flag in hitApiToGetFollower
     * stops repeated calls from sending duplicate requests.
     */
    @Override
    public void onShowLastItem() {
        hitApiToGetFollower();

    }

    @Override
    public void onItemClick(final View viewRoot, final View view, final FollowModel followModel, int position) {
        // Taps on the image, title or content area open that follower's profile; a tap on the
        // action button changes the follow state.
        switch (view.getId()) {
            case R.id.imageViewUserImage:
            case R.id.textViewTitle:
            case R.id.layoutContent:
                // Logs a profile visit with the local type names of the signed-in user and of the
                // follower.
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(followModel.getFollower().getUserTypeId()).getLocalName(context), AppConstants.getOriginComment(context));
                UserProfileActivity.openActivity(context, followModel.getFollower());
                break;
            case R.id.textViewAction:
                // States 1 and 2 ask for confirmation before changing the follow state
                if (followModel.getFollower().isfollow != 1 && followModel.getFollower().isfollow != 2) {
                    hitApiToFollowUnFollow(viewRoot, view, followModel);
                } else {
                    dialogUnFollow(viewRoot, view, followModel);
                }
                break;
        }
    }

    /**
     * Sends a follow or unfollow request for one row and swaps its action button for that row's
     * spinner until the call returns.
     */
    private void hitApiToFollowUnFollow(final View viewRoot, final View view, final FollowModel followModel) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        // A per-row flag, so a second tap on the same row is ignored while its request is running.
        if (followModel.isHittingFollowingApi)
            return;
        // Looks up the spinner inside the tapped row, not the activity's own progress bar field.
        final ProgressBar progressBarFollow = viewRoot.findViewById(R.id.progressBarAction);
        view.setVisibility(View.INVISIBLE);
        progressBarFollow.setVisibility(View.VISIBLE);
        followModel.isHittingFollowingApi = true;
        // Only state 0 sends true; states 1 and 2 both send false.
        boolean result = followModel.getFollower().isfollow == 0;
        RestServiceFactory.createService()
                .follow(new FollowRequest(TempStorage.getUserId(), followModel.getFollower().getId(), result))
                .enqueue(new RestCallBack<ResponseModel<FollowModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<FollowModel>> call, String message) {
                // On failure the button comes back and the row flag is cleared, and the row keeps
                // its old state.
                ToastUtils.showFailureResponse(context, message);
                view.setVisibility(View.VISIBLE);
                progressBarFollow.setVisibility(View.INVISIBLE);
                followModel.isHittingFollowingApi = false;
                followAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(Call<ResponseModel<FollowModel>> call, Response<ResponseModel<FollowModel>> restResponse, ResponseModel<FollowModel> response) {
                if (isSuccessFull(response)) {
                    // The old state is saved before it is overwritten below, because the count
                    // update compares against it.
                    int isfollow = followModel.getFollower().isfollow;
                    // The label is chosen from the state before the change: 2 gives the unfollow
                    // label, anything else the follow label.
                    String mfollow = (followModel.getFollower().isfollow == 2) ? context.getString(R.string.unfollow) : context.getString(R.string.follow);
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_follower), mfollow, context.getString(R.string.cleavertap_screenname));
                    // The row takes the state returned by the server, not a locally flipped value.
                    followModel.getFollower().isfollow = response.data.getFollowed().getIsfollow();
                    followAdapter.notifyDataSetChanged();
                    // New state 2 raises the signed-in user's following count by one. A new state
                    // other than 1 or 2 lowers it, unless the old state was 1 or the viewed user's
                    // follower count is zero; a new state of 1 leaves the count unchanged.
                    if (followModel.getFollower().isfollow == 2) {
                        sendmixpannaltapevent(true, followModel);
                        TempStorage.getUserDetailModel().setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() + 1);
                    } else if (followModel.getFollower().isfollow != 1) {
                        sendmixpannaltapevent(false, followModel);
                        if (userDetailModel.getFollowerCount() > 0 && isfollow != 1)
                            TempStorage.getUserDetailModel().setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() - 1);
                    }
                    // Broadcasts the stored user details so other screens see the new following
                    // count.
                    EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());
                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                }
                view.setVisibility(View.VISIBLE);
                progressBarFollow.setVisibility(View.INVISIBLE);
                followModel.isHittingFollowingApi = false;
                followAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends a follow or unfollow analytics event; mcheck true picks the follow label. The page
     * label depends on whether the viewed user is the signed-in user; the four branches differ
     * only in these two strings.
     */
    private void sendmixpannaltapevent(boolean mcheck, final FollowModel followModel) {
        if (userDetailModel.getId() == TempStorage.getUserId()) {

            if (mcheck) {
                RefrenceWrapper.getRefrenceWrapper(context).
                        getmCleaverTapHandler().mixPannalFollowUnfollow(
                        context.getString(R.string.mixpannal_folloerpageown),
                        AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).
                                getLocalName(context), AppConstants.getUserType(followModel.getFollower().
                                getUserTypeId()).getLocalName(context), context.getString(R.string.mixpannal_follow));
            } else {
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().
                        mixPannalFollowUnfollow(context.getString(R.string.mixpannal_folloerpageown),
                                AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).
                                        getLocalName(context), AppConstants.getUserType(followModel.getFollower().
                                        getUserTypeId()).getLocalName(context), context.getString(R.string.mixpannal_unfollow));
            }

        } else {
            if (mcheck) {
                RefrenceWrapper.getRefrenceWrapper(context).
                        getmCleaverTapHandler().mixPannalFollowUnfollow(
                        context.getString(R.string.mixpannal_followerpageother),
                        AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).
                                getLocalName(context), AppConstants.getUserType(followModel.getFollower().
                                getUserTypeId()).getLocalName(context), context.getString(R.string.mixpannal_follow));

            } else {
                RefrenceWrapper.getRefrenceWrapper(context).
                        getmCleaverTapHandler().mixPannalFollowUnfollow(
                        context.getString(R.string.mixpannal_followerpageother),
                        AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).
                                getLocalName(context), AppConstants.getUserType(followModel.getFollower().
                                getUserTypeId()).getLocalName(context), context.getString(R.string.mixpannal_unfollow));

            }

        }
    }

    /**
     * Long presses on a row do nothing.
     */
    @Override
    public void onItemLongClick(View viewRoot, View view, FollowModel followModel, int position) {
    }

    /**
     * Asks for confirmation before changing state 1 or 2. State 2 uses the unfollow title and
     * button; any other state uses the cancel-request texts. The title is a format string filled
     * with the follower's full name.
     */
    private void dialogUnFollow(final View viewRoot, final View view, final FollowModel model) {
        String title;
        String label;
        if (model.getFollower().isfollow == 2) {
            title = context.getString(R.string.dialog_unfollow);
            label = context.getString(R.string.unfollow);
        } else {
            title = context.getString(R.string.cancel_follow_request);
            label = context.getString(R.string.cancel_request);
        }
        DialogUtils.showBasic(
                context,
                String.format(title, model.getFollower().getFullName()),
                label,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // The same request path as a direct tap, so the per-row flag and network
                        // check still apply.
                        hitApiToFollowUnFollow(viewRoot, view, model);
                    }
                }
        );
    }
}
