/*
 * Shows the "following" notifications for the stored user id in a paged, pull-to-refresh list, and
 * lets the user open the related profile, board or post, follow or unfollow the user behind an
 * entry, or clear every entry. The paging counters pageCount, limit and totalCount are shared by
 * hitApiToGetNotification and its callers. Swipe refresh, an event-bus refresh event and a
 * successful delete-all reset them, while the adapter's last-item callback asks for the next page.
 * Views are looked up in onCreateView, but the adapter is built and the first page requested only
 * in onActivityCreated, so code that uses followingNotificationAdapter depends on that having run.
 * Follow taps go through a confirmation dialog when a follow or request already exists, and a
 * successful change is copied onto every loaded entry from the same user.
 */
package com.ralvotra.android.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.YouNotificationAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.eventbus.NotificationEvent;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.rest.Response.FollowingModel.Data;
import com.ralvotra.android.rest.Response.FollowingModel.Message;
import com.ralvotra.android.rest.Response.FollowingModel.Notification;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.Response.UserFollowModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.FollowModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.JsonUtils;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.BoardRequestActivity;
import com.ralvotra.android.view.activity.BoardsDetailsActivity;
import com.ralvotra.android.view.activity.NewsFeedCommentsActivity;
import com.ralvotra.android.view.activity.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as all three adapter listeners: row taps come back through onItemClick, follow-button taps
 * through onItemClickFollow, and reaching the last row calls onShowLastItem to load the next page.
 */
public class FollowingYouFragment extends Fragment implements YouNotificationAdapter.OnItemClickListeners, YouNotificationAdapter.OnShowLastItemListener, YouNotificationAdapter.OnItemClickListener {
    private Activity activity;
    /**
     * List handed to the adapter when it is built; event-bus posts insert at its front,
     * deleteNotification clears it, and the fetch callback reads it to decide between the
     * empty-state layout and the end-of-list marker.
     */
    private ArrayList<Object> dataModels = new ArrayList();
    /**
     * Typed list of every notification fetched since the last first-page load; the follow callback
     * walks it to push the new follow state onto each entry from the same user. Items inserted by
     * getUploadedNewPost are not added here.
     */
    private ArrayList<Notification> dataModelsupdate = new ArrayList();
    private Data mDataModel;
    private YouNotificationAdapter followingNotificationAdapter;
    private Context context;
    public ImageView imageViewEmptyLayoutImage;
    /**
     * Page size sent with every request; each reset puts it back to 20.
     */
    private int limit = 20;
    public LinearLayout ll_view_no_notification;
    /**
     * Notifications fetched since the last first-page load; deleteNotification uses it to decide
     * whether there is anything to clear.
     */
    private List<Object> newDataList = new ArrayList();
    private ProgressBar progressBar;
    /**
     * Starts one above limit so the paging guard 0 * 20 < 21 lets the first request through; after
     * each non-empty page it holds the total the server reported.
     */
    private int totalCount = (this.limit + 1);
    private RecyclerView recyclerViewFeeds;
    private SwipeRefreshLayout swipeContainer;
    public TextView textViewEmptyLayoutText;
    private View view;
    /**
     * Count of non-empty pages loaded so far, also sent as the page index; it advances only when a
     * page returns items.
     */
    private int pageCount;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than with the view keeps the subscription across view
        // recreation; onDestroy removes it.
        GlobalBus.getBus().register(this);
    }

    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread. The posted
     * notifications go ahead of the current rows and the whole list is redrawn; the paging
     * counters, newDataList and dataModelsupdate are left as they are.
     */
    @Subscribe
    public void getUploadedNewPost(NotificationEvent.PostedNotificationModel model) {
        this.dataModels.addAll(0, model.getNotificationModel());
        this.followingNotificationAdapter.notifyDataSetChanged();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_following_you, container, false);
        this.recyclerViewFeeds = (RecyclerView) this.view.findViewById(R.id.recyclerViewFeeds);
        this.ll_view_no_notification = (LinearLayout) this.view.findViewById(R.id.layoutNoData);
        this.progressBar = (ProgressBar) this.view.findViewById(R.id.progressBar);
        this.textViewEmptyLayoutText = (TextView) this.view.findViewById(R.id.textViewEmptyLayoutText);
        this.imageViewEmptyLayoutImage = (ImageView) this.view.findViewById(R.id.imageViewEmptyLayoutImage);
        this.swipeContainer = (SwipeRefreshLayout) this.view.findViewById(R.id.swipeRefreshLayout);
        // A pull to refresh resets paging to the first page. The old rows stay on screen until a
        // successful reply, because clearing happens in the page-0 branch of the fetch callback.
        this.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                FollowingYouFragment.this.limit = 20;
                FollowingYouFragment.this.totalCount = FollowingYouFragment.this.limit + 1;
                FollowingYouFragment.this.pageCount = 0;
                FollowingYouFragment.this.hitApiToGetNotification();
            }
        });
        ButterKnife.bind(this, this.view);
        return this.view;
    }

    /**
     * Delivered on the main thread, this does the same reset as a pull to refresh and reloads from
     * the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotifiedNewPost(Events.NotificationRefreshFollowingPost notificationRefreshPost) {
        this.limit = 20;
        this.totalCount = this.limit + 1;
        this.pageCount = 0;
        hitApiToGetNotification();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both activity and context hold the host activity; later callbacks use context for
        // strings, toasts and navigation.
        this.activity = getActivity();
        this.context = getActivity();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this.activity);
        this.textViewEmptyLayoutText.setText(this.activity.getString(R.string.no_post));
        // Lets links inside the empty-state text respond to taps.
        this.textViewEmptyLayoutText.setMovementMethod(LinkMovementMethod.getInstance());
        this.imageViewEmptyLayoutImage.setImageResource(R.drawable.body_smile);
        this.recyclerViewFeeds.setLayoutManager(mLayoutManager);
        this.recyclerViewFeeds.setHasFixedSize(false);
        this.recyclerViewFeeds.setNestedScrollingEnabled(true);
        this.recyclerViewFeeds.setItemAnimator(new DefaultItemAnimator());
        // The fragment is passed three times, once for each listener interface it implements. This
        // must happen before the first fetch, because the response callback adds items through
        // this adapter.
        this.followingNotificationAdapter = new YouNotificationAdapter(this.context, false, this.dataModels, this.mDataModel, this, this, this);
        this.recyclerViewFeeds.setAdapter(this.followingNotificationAdapter);
        // First page request; pageCount is 0 and totalCount is 21 here unless a reset already ran.
        hitApiToGetNotification();
    }

    /**
     * Loads the next page only when the network is up and more items remain. Example: with a
     * reported total of 45, after two pages of 20 the guard gives 2 * 20 = 40 < 45, so page 2 is
     * fetched. After that page, 3 * 20 = 60 is not below 45, so the end-of-list branch runs
     * instead of a request.
     */
    private void hitApiToGetNotification() {
        if (NetworkUtil.isInternetAvailable) {
            if (this.pageCount * this.limit < this.totalCount) {
                // Sends the stored user id, the "following" category, the page index and the page
                // size.
                Call<ResponseModel<Data>> feedModelCall = RestServiceFactory.createService().getNotification(TempStorage.getUserId(), "following", this.pageCount, this.limit);
                // The empty-state layout stays hidden while a request is in flight.
                this.ll_view_no_notification.setVisibility(View.GONE);
                feedModelCall.enqueue(new RestCallBack<ResponseModel<Data>>() {
                    // A failed call leaves pageCount unchanged, so the next trigger asks for the
                    // same page again.
                    public void onFailure(Call<ResponseModel<Data>> call, String errorMessage) {
                        FollowingYouFragment.this.progressBar.setVisibility(View.GONE);
                        FollowingYouFragment.this.swipeContainer.setRefreshing(false);
                        ToastUtils.showFailureResponse(FollowingYouFragment.this.context, errorMessage);
                    }

                    public void onResponse(Call<ResponseModel<Data>> call, Response<ResponseModel<Data>> restResponse, ResponseModel<Data> responseModel) {
                        FollowingYouFragment.this.progressBar.setVisibility(View.GONE);
                        if (RestCallBack.isSuccessFull(responseModel)) {
                            // The lists are cleared only after a successful reply for page 0, so a
                            // refresh that fails keeps the previous rows visible.
                            if (FollowingYouFragment.this.pageCount == 0) {
                                FollowingYouFragment.this.newDataList.clear();
                                FollowingYouFragment.this.dataModelsupdate.clear();
                                FollowingYouFragment.this.followingNotificationAdapter.clearData();
                            }
                            // A non-empty page advances the index and takes the server's total for
                            // the next guard check. Its items are appended to the adapter and to
                            // both local lists.
                            if (restResponse.body().data.getNotifications().size() > 0) {
                                FollowingYouFragment.this.swipeContainer.setRefreshing(false);
                                FollowingYouFragment.this.pageCount = FollowingYouFragment.this.pageCount + 1;
                                FollowingYouFragment.this.totalCount = responseModel.totalCount;
                                FollowingYouFragment.this.newDataList.addAll(responseModel.data.getNotifications());
                                FollowingYouFragment.this.dataModelsupdate.addAll(responseModel.data.getNotifications());
                                FollowingYouFragment.this.followingNotificationAdapter.addItems((List) responseModel.data.getNotifications());
                                FollowingYouFragment.this.followingNotificationAdapter.notifyDataSetChanged();
                            } else if (FollowingYouFragment.this.dataModels.isEmpty()) {
                                FollowingYouFragment.this.swipeContainer.setRefreshing(false);
                                FollowingYouFragment.this.ll_view_no_notification.setVisibility(View.VISIBLE);
                            } else {
                                FollowingYouFragment.this.followingNotificationAdapter.listEnd();
                            }
                        } else {
                            FollowingYouFragment.this.swipeContainer.setRefreshing(false);
                            ToastUtils.showFailureResponse(FollowingYouFragment.this.context, responseModel.errorMessage);
                        }
                    }
                });
                return;
            }
            // Reached when pageCount * limit already covers totalCount, so the end marker is shown
            // and any refresh spinner stopped without a server call.
            this.followingNotificationAdapter.listEnd();
            this.swipeContainer.setRefreshing(false);
            return;
        }
        // With no connection nothing is requested and the paging state stays as it was.
        NetworkUtil.handleNoInternet(this.context);
    }

    private void deleteSingleNotification(int currentPost, final int pos) {
        if (NetworkUtil.isInternetAvailable) {
            RestServiceFactory.createService().deleteNotification(currentPost).enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
                public void onFailure(Call<ResponseModel<Map<String, String>>> call, String errorMessage) {
                    ToastUtils.showFailureResponse(FollowingYouFragment.this.context, errorMessage);
                }

                public void onResponse(Call<ResponseModel<Map<String, String>>> call, Response<ResponseModel<Map<String, String>>> restResponse, ResponseModel<Map<String, String>> responseModel) {
                    if (RestCallBack.isSuccessFull(responseModel)) {
                        FollowingYouFragment.this.newDataList.remove(pos);
                        FollowingYouFragment.this.followingNotificationAdapter.removeItem(pos);
                        return;
                    }
                    ToastUtils.showFailureResponse(FollowingYouFragment.this.context, responseModel.errorMessage);
                }
            });
        } else {
            NetworkUtil.handleNoInternet(this.context);
        }
    }

    /**
     * Sends a follow when the user's state is 0 and an unfollow or cancel otherwise, since the
     * request flag is isIsfollow() == 0. The dialog texts in onItemClickFollow show what the
     * states mean: 2 is a follow in place and 1 is a pending request. The label in textViewFollow
     * is rewritten from the resulting state.
     */
    private void hitApiToFollowUnFollow(View view, final TextView textViewFollow, final UserFollowModel boardUserModel, final int pos) {
        if (NetworkUtil.isInternetAvailable) {
            RestServiceFactory.createService().follow(new FollowRequest(TempStorage.getUserId(), boardUserModel.getId(), boardUserModel.isIsfollow() == 0)).enqueue(new RestCallBack<ResponseModel<FollowModel>>() {
                public void onFailure(Call<ResponseModel<FollowModel>> call, String errorMessage) {
                    ToastUtils.showFailureResponse(FollowingYouFragment.this.context, errorMessage);
                }

                public void onResponse(Call<ResponseModel<FollowModel>> call, Response<ResponseModel<FollowModel>> restResponse, ResponseModel<FollowModel> responseModel) {
                    if (RestCallBack.isSuccessFull(responseModel)) {
                        // On success a profile update is broadcast before the local changes; on
                        // failure the method returns before touching any local state or label.
                        EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());
                    } else {
                        ToastUtils.showFailureResponse(FollowingYouFragment.this.context, responseModel.errorMessage);
                        return;
                    }
                    // Read before the loop rewrites matching entries. If boardUserModel is one of
                    // those entries, the checks below see the server's new state while
                    // previousFollow keeps the old one.
                    final int previousFollow = boardUserModel.isIsfollow();
                    // Every loaded entry fired by the same user id gets the follow state from the
                    // reply, so all rows for that user show the same button.
                    for (int i = 0; i <= FollowingYouFragment.this.dataModelsupdate.size() - 1; i++) {
                        if (FollowingYouFragment.this.dataModelsupdate.get(i).getUserWhoFiredEvent().getId() == boardUserModel.getId()) {
                            FollowingYouFragment.this.dataModelsupdate.get(i).getUserWhoFiredEvent().setIsfollow(responseModel.data.getFollowed().getIsfollow());
                        }
                    }
                    FollowingYouFragment.this.followingNotificationAdapter.notifyDataSetChanged();
                    // Example: unfollowing from state 2, the reply sets 0, so this branch shows
                    // the follow label and lowers the count. Cancelling a request from state 1
                    // also ends here, but the count stays.
                    if (boardUserModel.isIsfollow() == 0) {
                        RefrenceWrapper.getRefrenceWrapper(FollowingYouFragment.this.context).getmCleaverTapHandler().mixPannalFollowUnfollow(AppConstants.getOriginComment(FollowingYouFragment.this.context), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(FollowingYouFragment.this.context), AppConstants.getUserType(responseModel.data.getFollowed().getUserTypeId()).getLocalName(FollowingYouFragment.this.context), FollowingYouFragment.this.context.getString(R.string.unfollow));
                        // The count goes down only when a follow (2) was removed, not for a cancelled request.
                        if (previousFollow == 2)
                            TempStorage.getUserDetailModel().setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() - 1);
                        textViewFollow.setText(FollowingYouFragment.this.context.getResources().getString(R.string.follow));
                    } else if (boardUserModel.isIsfollow() == 1) {
                        RefrenceWrapper.getRefrenceWrapper(FollowingYouFragment.this.context).getmCleaverTapHandler().mixPannalFollowUnfollow(AppConstants.getOriginComment(FollowingYouFragment.this.context), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(FollowingYouFragment.this.context), AppConstants.getUserType(responseModel.data.getFollowed().getUserTypeId()).getLocalName(FollowingYouFragment.this.context), FollowingYouFragment.this.context.getString(R.string.follow));
                        textViewFollow.setText(FollowingYouFragment.this.context.getResources().getString(R.string.requested));
                    } else {
                        RefrenceWrapper.getRefrenceWrapper(FollowingYouFragment.this.context).getmCleaverTapHandler().mixPannalFollowUnfollow(AppConstants.getOriginComment(FollowingYouFragment.this.context), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(FollowingYouFragment.this.context), AppConstants.getUserType(responseModel.data.getFollowed().getUserTypeId()).getLocalName(FollowingYouFragment.this.context), FollowingYouFragment.this.context.getString(R.string.follow));
                        TempStorage.getUserDetailModel().setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() + 1);
                        textViewFollow.setText(FollowingYouFragment.this.context.getResources().getString(R.string.following));
                    }
                    FollowingYouFragment.this.followingNotificationAdapter.notifyDataSetChanged();
                    // The analytics label is the unfollow string only for state 0 and the follow
                    // string for every other state.
                    String bActionLabel = boardUserModel.isIsfollow() == 0 ? FollowingYouFragment.this.context.getString(R.string.unfollow) : FollowingYouFragment.this.context.getString(R.string.follow);
                    RefrenceWrapper.getRefrenceWrapper(FollowingYouFragment.this.context).getmCleaverTapHandler().ScreenView(FollowingYouFragment.this.context.getString(R.string.cleavertapNotification), bActionLabel, FollowingYouFragment.this.context.getString(R.string.cleavertap_screenname));
                }
            });
        } else {
            NetworkUtil.handleNoInternet(this.context);
        }
    }

    /**
     * Shows a message and returns when newDataList is empty. Otherwise it asks the server to
     * delete every notification in the "following" category for the stored user.
     */
    public void deleteNotification() {
        if (this.newDataList.isEmpty()) {
            ToastUtils.show(this.context, getResources().getString(R.string.no_data_clear));
            return;
        }
        RestServiceFactory.createService().deleteAll(TempStorage.getUserId(), "following").enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
            public void onFailure(Call<ResponseModel<Map<String, String>>> call, String errorMessage) {
                FollowingYouFragment.this.progressBar.setVisibility(View.GONE);
                ToastUtils.showFailureResponse(FollowingYouFragment.this.context, errorMessage);
            }

            public void onResponse(Call<ResponseModel<Map<String, String>>> call, Response<ResponseModel<Map<String, String>>> restResponse, ResponseModel<Map<String, String>> responseModel) {
                FollowingYouFragment.this.progressBar.setVisibility(View.GONE);
                if (RestCallBack.isSuccessFull(responseModel)) {
                    // On success the local lists are emptied, the paging counters are reset and
                    // the adapter redrawn.
                    FollowingYouFragment.this.dataModels.clear();
                    FollowingYouFragment.this.newDataList.clear();
                    FollowingYouFragment.this.dataModelsupdate.clear();
                    FollowingYouFragment.this.limit = 20;
                    FollowingYouFragment.this.totalCount = FollowingYouFragment.this.limit + 1;
                    FollowingYouFragment.this.pageCount = 0;
                    // Shown at once because the list is now empty, which matches what the fetch
                    // callback shows for an empty first page.
                    FollowingYouFragment.this.ll_view_no_notification.setVisibility(View.VISIBLE);
                    FollowingYouFragment.this.followingNotificationAdapter.notifyDataSetChanged();
                    return;
                }
                ToastUtils.showFailureResponse(FollowingYouFragment.this.context, responseModel.errorMessage);
            }
        });
    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Called by the adapter when its last row is shown; the paging guard in
     * hitApiToGetNotification decides whether a request is actually sent.
     */
    public void onShowLastItem() {
        hitApiToGetNotification();
    }

    /**
     * Copies the firing user's fields into a UserModel, then routes by the tapped view. The cell
     * and post text route by notification type, while the image always opens that user's profile.
     */
    public void onItemClick(View backgroundView, View foregroundView, Notification notification, int pos) {
        final UserModel userModel = new UserModel();
        userModel.setUsername(notification.getUserWhoFiredEvent().getUsername());
        userModel.setEmail(notification.getUserWhoFiredEvent().getEmail());
        userModel.setName(notification.getUserWhoFiredEvent().getFullName());
        userModel.setId(notification.getUserWhoFiredEvent().getId());
        userModel.setUserTypeId(notification.getUserWhoFiredEvent().getUserTypeId());
        userModel.setProfileImage(notification.getUserWhoFiredEvent().getProfileImage());
        userModel.setProfileImageThumbnail(notification.getUserWhoFiredEvent().getProfileImageThumbnail());
        // Every branch of the inner switch returns, so the cell case never falls through into the
        // image case.
        switch (foregroundView.getId()) {
            case R.id.ll_celllick:
            case R.id.tvPost:
                // Notification types not listed below do nothing on tap.
                switch (notification.getNotificationType()) {
                    case "BoardCreate":
                    case "FollowUser":
                    case "FollowUserChain":
                        // Each profile opening first logs the viewer's and the viewed user's
                        // localized user types, with the origin label, before starting the
                        // activity.
                        RefrenceWrapper.getRefrenceWrapper(this.context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(this.context), AppConstants.getUserType(userModel.getUserTypeId()).getLocalName(this.context), AppConstants.getOriginComment(this.context));
                        UserProfileActivity.openActivity(this.context, userModel);
                        return;
                    case "JoinBoard":
                        RefrenceWrapper.getRefrenceWrapper(this.context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(this.context), AppConstants.getUserType(userModel.getUserTypeId()).getLocalName(this.context), AppConstants.getOriginComment(this.context));
                        UserProfileActivity.openActivity(this.context, userModel);
                        return;
                    case "JoinBoardRequest":
                        // Opens the request screen without passing any data from the notification.
                        startActivity(new Intent(getActivity(), BoardRequestActivity.class));
                        return;
                    case "NewsComment":
                    case "NewsCommentMention":
                    case "NewsCommentOwnerUser":
                    case "NewsCommentThreadUsers":
                    case "NewsCommentedUserChain":
                        // Comment-related types open the comments screen for the notification's
                        // object id with true as the flag; the like and post types below pass
                        // false.
                        NewsFeedCommentsActivity.openActivity(this.context, String.valueOf(notification.getObjectDataId()), true, "news");
                        return;
                    case "NewsLike":
                    case "NewsLikeUserChain":
                    case "NewsPost":
                    case "NewsPostBoard":
                    case "NewsPostMention":
                        NewsFeedCommentsActivity.openActivity(this.context, String.valueOf(notification.getObjectDataId()), false, "news");
                        return;
                    case "PrivateBoardAcceptRequest":
                        // The board name and id come from the notification's message JSON, and if
                        // either is missing nothing opens. The board model gets the firing user's
                        // id and isJoined 2 before the request view of the board screen opens.
                        Message message = JsonUtils.fromJson(notification.getMessage(), Message.class);
                        BoardModel boardModel = new BoardModel();
                        if (!(message.getBoardName() == null || message.getBoardId() == null)) {
                            boardModel.setUserId(notification.getUserWhoFiredEvent().getId());
                            boardModel.setName(message.getBoardName());
                            boardModel.setId(Integer.valueOf(message.getBoardId()));
                            boardModel.setIsJoined(2);
                            BoardsDetailsActivity.openActivityRequest(this.context, boardModel);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            case R.id.ll_imageclick:
                RefrenceWrapper.getRefrenceWrapper(this.context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(this.context), AppConstants.getUserType(userModel.getUserTypeId()).getLocalName(this.context), AppConstants.getOriginComment(this.context));
                UserProfileActivity.openActivity(this.context, userModel);
                return;
            default:
                return;
        }
    }

    /**
     * For state 2 the dialog offers to unfollow, and for state 1 to cancel the pending request;
     * its title is a format string filled with the user's name. Any other state calls the API at
     * once, with no dialog.
     */
    public void onItemClickFollow(final View viewRoot, final TextView textViewFollow, final UserFollowModel boardUserModel, final int pos) {
        String message;
        String title;
        if (boardUserModel.isIsfollow() == 1 || boardUserModel.isIsfollow() == 2) {
            if (boardUserModel.isIsfollow() == 2) {
                title = this.context.getString(R.string.dialog_unfollow);
                message = this.context.getString(R.string.unfollow);
            } else {
                title = this.context.getString(R.string.cancel_follow_request);
                message = this.context.getString(R.string.cancel_request);
            }
            DialogUtils.showBasic(this.context, String.format(title, new Object[]{boardUserModel.getName()}), message, new MaterialDialog.SingleButtonCallback() {
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    // The request is sent from the dialog callback after the dialog is dismissed,
                    // so the state is read when the API call runs, not when the dialog opened.
                    FollowingYouFragment.this.hitApiToFollowUnFollow(viewRoot, textViewFollow, boardUserModel, pos);
                }
            });
        } else {
            hitApiToFollowUnFollow(viewRoot, textViewFollow, boardUserModel, pos);
        }
    }

    public void onItemLongClick(View backgroundView, Button view, UserFollowModel boardUserModel, int pos) {
    }
}
