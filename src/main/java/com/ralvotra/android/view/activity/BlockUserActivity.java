/*
 * Shows the signed-in user's blocked users in a paged list and lets them open a profile or unblock
 * someone. Pages are fetched from the REST service each time the adapter reports reaching its last
 * row, and pageCount, limit and totalCount decide whether another page exists. Unblocking goes
 * through the XMPP helper. The list itself is reset or trimmed when a UserBlockUnblocked event
 * arrives on the global event bus, which the activity joins in onCreate and leaves in onDestroy.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.BlockAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class BlockUserActivity extends BaseActivity implements BlockAdapter.OnShowLastItemListener, BlockAdapter.OnItemClickListener {
    public RecyclerView recyclerViewUsers;
    public ImageView imageViewBack;
    public ProgressBar progressBarFollow;
    /**
     * Backing list handed to the adapter; the emptiness checks below read it to choose between the
     * empty screen and the end-of-list marker.
     */
    private List<UserModel> blockedUserList = new ArrayList<>();
    private BlockAdapter blockadapter;
    private TextView headertitle;
    /**
     * Page size sent with each request, and the step used when comparing fetched rows with the
     * total.
     */
    private int limit = 20;
    /**
     * Starts one above a full page so the first check, 0 * 20 < 21, always requests page zero;
     * after that it holds the total reported by the server.
     */
    private int totalCount = 20 + 1;
    /**
     * Index of the next page to request; it grows only when a page comes back with rows.
     */
    private int pageCount;
    /**
     * True while a page request is in flight, so onShowLastItem does not start a second one.
     */
    private boolean isLoadingPage;
    private Activity activity;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower);
        activity = this;
        context = this;
        // Registered here and unregistered in onDestroy, so block and unblock events reach this
        // screen only while it exists.
        GlobalBus.getBus().register(this);
        initUI();
    }

    private void initUI() {
        headertitle = findViewById(R.id.headertitle);
        recyclerViewUsers = findViewById(R.id.recyclerViewUsers);
        imageViewBack = findViewById(R.id.imageViewBack);
        progressBarFollow = findViewById(R.id.progressBarAction);


        headertitle.setText(context.getString(R.string.blocked_users));

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        // The adapter reports both the last visible row and item clicks back to this activity,
        // which implements both listener interfaces.
        blockadapter = new BlockAdapter(context, false, blockedUserList, this, this);
        recyclerViewUsers.setAdapter(blockadapter);

        // Loads the first page as soon as the views and adapter are ready.
        hitApiToGetBlockUser();
    }

    private void hitApiToGetBlockUser() {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        // Requests another page only while fetched rows fall short of the total. For example, with
        // totalCount 35, pageCount 1 gives 20 < 35 and fetches, while pageCount 2 gives 40 < 35
        // and ends the list.
        if (pageCount * limit < totalCount) {
            isLoadingPage = true;
            RestServiceFactory.createService().getBlockUserList(TempStorage.getUserId(), pageCount, limit).enqueue(new RestCallBack<ResponseModel<List<UserModel>>>() {
                @Override
                public void onFailure(Call<ResponseModel<List<UserModel>>> call, String message) {
                    isLoadingPage = false;
                    ToastUtils.showFailureResponse(context, message);
                    progressBarFollow.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<ResponseModel<List<UserModel>>> call,
                                       Response<ResponseModel<List<UserModel>>> restResponse,
                                       ResponseModel<List<UserModel>> response) {
                    isLoadingPage = false;
                    if (RestCallBack.isSuccessFull(response)) {
                        // An empty page means there is nothing more to load, and the page counter
                        // is left unchanged.
                        if (!response.data.isEmpty()) {
                            pageCount++;
                            // The server's count replaces the initial guess and drives the check
                            // for the next page.
                            totalCount = response.totalCount;
                            blockadapter.addItems(response.data);
                            blockadapter.notifyDataSetChanged();
                        } else {
                            if (blockedUserList.isEmpty()) {
                                showEmptyScreen();
                            } else {
                                blockadapter.listEnd();
                            }
                        }
                    } else {
                        ToastUtils.showFailureResponse(context, response.errorMessage);
                    }
                    progressBarFollow.setVisibility(View.GONE);
                }
            });
        } else {
            // No more pages: the empty screen is chosen if nothing was ever loaded, otherwise the
            // adapter is told the list has ended.
            if (blockedUserList.isEmpty()) {
                showEmptyScreen();
            } else {
                blockadapter.listEnd();
            }
        }
    }

    private void showEmptyScreen() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }


    @Override
    public void onShowLastItem() {
        // Ignored while a request is running, since scrolling can report the last item several
        // times before the page arrives.
        if (isLoadingPage) {
            return;
        }
        hitApiToGetBlockUser();
    }

    @Override
    public void onItemClick(View viewRoot, View view, final UserModel userModel, int position) {
        switch (view.getId()) {
            case R.id.imageViewUserImage:
            case R.id.textViewTitle:
                // Logs the profile visit with the viewer's and the target user's local type names
                // before opening that user's profile.
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(userModel.getUserTypeId()).getLocalName(context), AppConstants.getOriginComment(context));

                UserProfileActivity.openActivity(context, userModel);
                break;
            case R.id.textViewAction:
                dialogUnblockUser(userModel.getId(), userModel);
                break;
        }
    }

    /**
     * Asks for confirmation before unblocking; the id and model are only passed through to
     * unblockUser.
     */
    private void dialogUnblockUser(final int id, final UserModel followModel) {
        DialogUtils.showBasic(context, context.getString(R.string.dialog_User_UnBlock),
                context.getString(R.string.unblock), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        unblockUser(id, followModel);
                    }
                });
    }

    private void unblockUser(int id, UserModel followModel) {
        try {
            // Unblocks through the XMPP helper without editing the list here; the list changes
            // when the matching event arrives. Any exception is shown as a failure toast.
            TempStorage.getXMPPHelper().unblockUser(id);
            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalScreenView(context.getString(R.string.mixpannal_origin), context.getString(R.string.mixpannal_settingpage), context.getString(R.string.mixpannal_unblocking));

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showFailureResponse(context, e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockedUnblockedUsers(Events.UserBlockUnblocked userBlockUnblocked) {
        if (userBlockUnblocked.isBlocked()) {
            limit = 20;
            totalCount = 20 + 1;
            pageCount = 0;
            blockedUserList.clear();
            blockadapter.notifyDataSetChanged();
            hitApiToGetBlockUser();
        } else {
            // Removal matches by UserModel equality against a model built only from the user id.
            blockedUserList.remove(new UserModel(userBlockUnblocked.getUserId()));
            blockadapter.notifyDataSetChanged();
        }
    }

    private void hitApiToBlockuser(int userid, final int pos) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        RestServiceFactory.createService().BlockUser(userid, false).enqueue(new RestCallBack<ResponseModel>() {
            @Override
            public void onFailure(Call<ResponseModel> call, String message) {
                ToastUtils.showFailureResponse(context, message);
            }

            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> restResponse, ResponseModel response) {
                if (RestCallBack.isSuccessFull(response)) {
                    blockedUserList.remove(pos);
                    blockadapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onItemLongClick(View viewRoot, View view, UserModel followModel, int position) {

    }
}
