/*
 * Shows, in a paged list, the boards joined by the user passed in the intent, and lets the viewer
 * join, leave or cancel a pending join request from each row. onCreate reads the user, wires the
 * RecyclerView to a JoinedBoardAdapter that shares this activity's list, and loads the first page.
 * The adapter's last-item callback then pulls further pages while pageCount, limit and totalCount
 * allow. Row taps go through onItemClick, which opens a profile or board, or sends the action
 * button through an optional confirmation dialog to hitApiToJoinUnJoinBoard. That method updates
 * the row model and the board's join count from the server reply and broadcasts the change.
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.JoinedBoardAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.JoinedBoardModel;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity used to show boards joined by a user
 *
 */
public class JoinedBoardActivity extends BaseActivity implements JoinedBoardAdapter.OnShowLastItemListener, JoinedBoardAdapter.OnItemClickListener {


    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;

    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;

    /**
     * True when the shown user is the signed-in user; passed to the adapter at creation and not
     * changed afterwards.
     */
    private boolean isMyProfile;
    /**
     * List handed to the adapter in onCreate; whether it is empty decides between the empty screen
     * and the end-of-list marker.
     */
    private List<JoinedBoardModel> joinedBoardModels = new ArrayList<>();
    private int limit = 20;
    /**
     * Number of pages loaded so far, also sent as the page index; it advances only when a page
     * comes back non-empty.
     */
    private int pageCount;
    /**
     * True while a page request is in flight; cleared in both callbacks.
     */
    private boolean isLoading;
    /**
     * Starts one above limit so the first check, 0 * 20 < 21, lets the first request through;
     * afterwards it holds the total reported by the server.
     */
    private int totalCount = limit + 1;
    private Activity activity;
    private Context context;
    private JoinedBoardAdapter joinedBoardAdapter;
    private UserDetailModel userDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the base onCreate runs, so it already holds false during that call.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joined_board);
        activity = this;
        context = this;
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout and fails on a required view it cannot find.
        ButterKnife.bind(this);
        userDetailModel = (UserDetailModel) getIntent().getSerializableExtra("user_detail_model_object");
        // Without the user extra there is nothing to load, so the activity closes and returns
        // before any use of the model.
        if (userDetailModel == null) {
            finish();
            return;
        }
        //Check if this is own profile or not
        if (userDetailModel.getId() == TempStorage.getUserId()) {
            isMyProfile = true;
        }
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        // The adapter gets this activity as both its last-item listener and its click listener.
        joinedBoardAdapter = new JoinedBoardAdapter(context, isMyProfile, joinedBoardModels, this, this);
        recyclerViewUsers.setAdapter(joinedBoardAdapter);
        hitApiToGetJoinedBoards();

    }

    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View view) {
        finish();
    }


    /**
     * Method used to hit Api to get Joined Boards of User
     */
    private void hitApiToGetJoinedBoards() {
        // Offline, nothing is sent and isLoading is not set, so a later last-item callback can try
        // again.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        // Pages are requested while the rows already covered are fewer than the total; with a
        // total of 35 and limit 20, pages 0 and 1 are fetched, then 2 * 20 = 40 is not below 35
        // and the list is marked ended.
        if (pageCount * limit < totalCount) {
            isLoading = true;
            RestServiceFactory.createService().getJoinedBoards(userDetailModel.getId(), pageCount, limit).enqueue(new RestCallBack<ResponseModel<List<JoinedBoardModel>>>() {
                @Override
                public void onFailure(Call<ResponseModel<List<JoinedBoardModel>>> call, String message) {
                    // Failure leaves pageCount unchanged, so the same page is asked for again on
                    // the next last-item callback.
                    isLoading = false;
                    ToastUtils.showFailureResponse(context, message);
                    progressBarContent.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<ResponseModel<List<JoinedBoardModel>>> call, Response<ResponseModel<List<JoinedBoardModel>>> restResponse, ResponseModel<List<JoinedBoardModel>> response) {
                    isLoading = false;
                    if (RestCallBack.isSuccessFull(response)) {
                        // A non-empty page advances pageCount and replaces totalCount with the
                        // server's figure, which then governs the check at the top of this method.
                        if (!response.data.isEmpty()) {
                            pageCount++;
                            totalCount = response.totalCount;
                            joinedBoardAdapter.addItems(response.data);
                            joinedBoardAdapter.notifyDataSetChanged();
                        } else if (joinedBoardModels.isEmpty()) {
                            showEmptyScreen();
                        } else {
                            joinedBoardAdapter.listEnd();
                        }
                    } else {
                        ToastUtils.showFailureResponse(context, response.errorMessage);
                    }
                    // The content spinner is hidden on every response, successful or not.
                    progressBarContent.setVisibility(View.GONE);
                }
            });
        } else {
            // Reached once the page budget is used up, with the same empty-versus-ended choice as
            // an empty reply.
            if (joinedBoardModels.isEmpty()) {
                showEmptyScreen();
            } else {
                joinedBoardAdapter.listEnd();
            }
        }
    }

    private void showEmptyScreen() {

    }

    @Override
    public void onShowLastItem() {
        // A page still on its way is not asked for again.
        if (isLoading) {
            return;
        }
        hitApiToGetJoinedBoards();
    }

    // Join status: 0 = not joined, 1 = pending request, 2 = joined
    @Override
    public void onItemClick(View viewRoot, View view, JoinedBoardModel model, int position) {
        // Dispatch is by which child view of the row was tapped, not by position.
        switch (view.getId()) {
            case R.id.imageViewUserImage:
                // Records a profile visit with the viewer's and the row user's type names before
                // opening that user's profile.
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(model.getUser().getUserTypeId()).getLocalName(context), AppConstants.getOriginComment(context));
                UserProfileActivity.openActivity(context, model.getUser());
                break;
            case R.id.textViewTitle:
            case R.id.layoutContent:
                // Only a joined board opens its details; for a board not joined or only requested,
                // the tap leads to the row user's profile instead.
                if (model.getIsJoined() == 2) {
                    BoardsDetailsActivity.openActivity(context, model.getBoard());
                } else if (model.getIsJoined() == 0 || model.getIsJoined() == 1) {
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(model.getUser().getUserTypeId()).getLocalName(context), AppConstants.getOriginComment(context));
                    UserProfileActivity.openActivity(context, model.getUser());
                }
                break;
            case R.id.textViewAction:
                // Leaving and cancelling go through a confirmation dialog first, while joining is
                // sent at once.
                if (model.getIsJoined() == 2) {
                    dialogUnJoin(viewRoot, view, model);
                } else if (model.getIsJoined() == 1) {
                    dialogCancelRequest(viewRoot, view, model);
                } else if (model.getIsJoined() == 0) {
                    hitApiToJoinUnJoinBoard(viewRoot, view, model);
                }
                break;
        }


    }

    private void dialogCancelRequest(final View viewRoot, final View view, final JoinedBoardModel model) {
        DialogUtils.showBasic(context, String.format(context.getString(R.string.dialog_unjoin_cancel_request), model.getBoard().getName()), context.getString(R.string.cancel_request), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The dialog is closed before the request starts; the same row views are passed on
                // so the request can swap the action text for its spinner.
                dialog.dismiss();
                hitApiToJoinUnJoinBoard(viewRoot, view, model);
            }
        });
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, JoinedBoardModel model, int position) {

    }

    private void dialogUnJoin(final View viewRoot, final View view, final JoinedBoardModel model) {
        // The message is the unjoin text formatted with the board name, and the button label is
        // the unjoin string.
        DialogUtils.showBasic(context, String.format(context.getString(R.string.dialog_unjoin), model.getBoard().getName()), context.getString(R.string.unjoin), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                hitApiToJoinUnJoinBoard(viewRoot, view, model);
            }
        });

    }

    /**
     * Method to joined and un joined Board
     */
    private void hitApiToJoinUnJoinBoard(View viewRoot, View view, final JoinedBoardModel model) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        // The spinner is looked up inside the row root, while the tapped view itself must be the
        // action TextView for the cast to hold.
        final ProgressBar progressBarAction = (ProgressBar) viewRoot.findViewById(R.id.progressBarAction);
        final TextView textViewAction = (TextView) view;
        progressBarAction.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the action text's space, so the row layout does not
        // shift while the spinner shows.
        textViewAction.setVisibility(View.INVISIBLE);
        // Marks the row model as busy until either callback clears it.
        model.isHittingActionBoardApi = true;
        Call<ResponseModel<JoinedBoardModel>> call = null;
        final boolean isJoiningBoard;
        boolean isPendingRequest = false;
        // Joined and pending both use the unjoin call; isPendingRequest remembers which, because
        // only leaving a joined board changes the join count.
        if (model.getIsJoined() == 2 || model.getIsJoined() == 1) {
            isJoiningBoard = false;
            isPendingRequest = model.getIsJoined() == 1;
            call = RestServiceFactory.createService().unJoinBoard(new BoardJoinedRequestModel(model.getBoard().getId(), TempStorage.getUserId()));
        } else if (model.getIsJoined() == 0) {
            isJoiningBoard = true;
            call = RestServiceFactory.createService().joinBoard(new BoardJoinedRequestModel(model.getBoard().getId(), TempStorage.getUserId()));
        } else {
            isJoiningBoard = false;
        }
        // Copied into a final local so the anonymous callback can read it.
        final boolean finalIsPendingRequest = isPendingRequest;
        call.enqueue(new RestCallBack<ResponseModel<JoinedBoardModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<JoinedBoardModel>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
                model.isHittingActionBoardApi = false;
                progressBarAction.setVisibility(View.INVISIBLE);
                textViewAction.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<ResponseModel<JoinedBoardModel>> call, Response<ResponseModel<JoinedBoardModel>> restResponse, ResponseModel<JoinedBoardModel> response) {
                if (RestCallBack.isSuccessFull(response)) {
                    if (response.data != null) {
                        JoinedBoardModel data = response.data;
                        // The server's status is stored first, then replaced by 0 when the action
                        // was leaving or cancelling.
                        model.setIsJoined(data.getIsJoined());
                        if (!isJoiningBoard) {
                            model.setIsJoined(0);
                            // Cancelling a pending request changes no count and sends no
                            // broadcast; leaving a joined board takes one off, so a count of 5
                            // becomes 4.
                            if (!finalIsPendingRequest) {
                                model.getBoard().setJoinBoardCount(model.getBoard().getJoinBoardCount() - 1);
                                EventBroadcastHelper.sendBoardUnJoined(model.getBoard());
                            }
                        } else {
                            // After a join the server may report joined (count up by one and a
                            // join broadcast), not joined (count down by one and an unjoin
                            // broadcast), or pending, which leaves the count alone.
                            if (data.getIsJoined() == 2) {
                                model.getBoard().setJoinBoardCount(model.getBoard().getJoinBoardCount() + 1);
                                EventBroadcastHelper.sendBoardJoined(model.getBoard());
                            } else if (data.getIsJoined() == 0) {
                                model.getBoard().setJoinBoardCount(model.getBoard().getJoinBoardCount() - 1);
                                EventBroadcastHelper.sendBoardUnJoined(model.getBoard());
                            }
                        }
                        // The whole list is redrawn so the row shows its new status and count.
                        joinedBoardAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                }
                // The busy flag and the row's action views are restored on every response,
                // including unsuccessful ones.
                model.isHittingActionBoardApi = false;
                progressBarAction.setVisibility(View.INVISIBLE);
                textViewAction.setVisibility(View.VISIBLE);
            }
        });
    }
}
