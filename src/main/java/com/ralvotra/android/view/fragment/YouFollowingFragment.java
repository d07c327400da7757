/*
 * Shows the "you" notifications for the stored user id in a paged, swipe-to-refresh list and acts
 * on taps and follow buttons in its rows. Each fetch fills newDataList: up to two header slots (a
 * join-board-request and a join-follow-request entry) followed by the page's notifications, and
 * then hands that list to the adapter through addItems. Paging state (pageCount, limit,
 * totalCount, check) is shared by the fetch, the adapter's last-item callback, swipe refresh and a
 * bus refresh event, and each reset path rebuilds the two placeholder slots before page 0 is
 * fetched. Event-bus handlers, registered in onCreate and removed in onDestroy, change header
 * counts or insert posted notifications. Follow taps call the follow API and then update labels,
 * counts and analytics.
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
import android.widget.FrameLayout;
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
import com.ralvotra.android.rest.Response.FollowingModel.JoinBoardRequest;
import com.ralvotra.android.rest.Response.FollowingModel.JoinFollowRequest;
import com.ralvotra.android.rest.Response.FollowingModel.Message;
import com.ralvotra.android.rest.Response.FollowingModel.Notification;
import com.ralvotra.android.rest.Response.FollowingModel.NotificationModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.Response.UserFollowModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.FollowModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.JsonUtils;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.BoardRequestActivity;
import com.ralvotra.android.view.activity.BoardsDetailsActivity;
import com.ralvotra.android.view.activity.NewsFeedCommentsActivity;
import com.ralvotra.android.view.activity.UserProfileActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the adapter's listener for row taps, follow taps, long clicks and the last-row signal.
 */
public class YouFollowingFragment extends Fragment implements YouNotificationAdapter.OnItemClickListeners, YouNotificationAdapter.OnShowLastItemListener, YouNotificationAdapter.OnItemClickListener {

    /**
     * Given to the adapter at construction; posted notifications are inserted at its front.
     */
    private ArrayList<Object> dataModels = new ArrayList<>();
    /**
     * Staging list for one fetch. Before page 0, slots 0 and 1 hold placeholder Notification
     * objects that a header may replace; on later pages it is cleared, so it carries only that
     * page's notifications.
     */
    private ArrayList<Object> newDataList = new ArrayList<>();
    /**
     * Every notification fetched since the fragment was created; it is not cleared on refresh, and
     * follow results are written into the actors of its entries.
     */
    private ArrayList<Notification> dataModelsupdate = new ArrayList<>();
    private YouNotificationAdapter followingNotificationAdapter;
    private Activity activity;
    private RecyclerView recyclerViewFeeds;
    private View view;
    private ProgressBar progressBar;
    private RefrenceWrapper refrenceWrapper;
    private FrameLayout root;
    private Context context;
    /**
     * Zero-based page index sent to the server; it grows by one after each page that is handled.
     */
    private int pageCount;
    private Data mDataModel;
    /**
     * While true, reaching the last row fetches another page. It is set false when page 0 has
     * headers but no notifications, and back to true on each reset.
     */
    private boolean check = true;
    public TextView textViewEmptyLayoutText;
    public ImageView imageViewEmptyLayoutImage;
    public LinearLayout ll_view_no_notification;
    private int limit = 20;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Starts at limit + 1 so the gate pageCount * limit < totalCount passes on the first call (0 *
     * 20 = 0 < 21). After that, the server's total replaces it.
     */
    private int totalCount = limit + 1;

    public YouFollowingFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration has to happen before any bus event arrives. onDestroy balances it.
        GlobalBus.getBus().register(this);
        // the same placeholder fills both request slots
        Notification joinBoardRequest = new Notification();
        // Two entries are needed because the header code calls set(0) and set(1) on this list.
        // Without them those calls would throw.
        newDataList.add(joinBoardRequest);
        newDataList.add(joinBoardRequest);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus so events stop reaching this fragment after it is destroyed.
        GlobalBus.getBus().unregister(this);
    }

    /**
     * Uses the bus default thread mode, so the handler runs on the thread that posts the event.
     */
    @Subscribe
    public void getUploadedNewPost(NotificationEvent.PostedNotificationModel postedNotificationModel) {
        // Index 0 puts the new notifications above everything already listed.
        dataModels.addAll(0, postedNotificationModel.getNotificationModel());
        followingNotificationAdapter.notifyDataSetChanged();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_you, container, false);
        recyclerViewFeeds = (RecyclerView) view.findViewById(R.id.recyclerViewFeeds);
        ll_view_no_notification = (LinearLayout) view.findViewById(R.id.layoutNoData);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        root = (FrameLayout) view.findViewById(R.id.root);
        textViewEmptyLayoutText = (TextView) view.findViewById(R.id.textViewEmptyLayoutText);
        imageViewEmptyLayoutImage = (ImageView) view.findViewById(R.id.imageViewEmptyLayoutImage);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh resets paging to page 0 with limit 20 and a gate total of 21. It
        // rebuilds the two placeholder slots and allows paging again before fetching.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                YouFollowingFragment.this.limit = 20;
                YouFollowingFragment.this.totalCount = YouFollowingFragment.this.limit + 1;
                pageCount = 0;
                newDataList.clear();
                Notification joinBoardRequest = new Notification();
                newDataList.add(joinBoardRequest);
                Notification joinFollowRequest = new Notification();
                newDataList.add(joinFollowRequest);
                check = true;
                hitApiToGetNotification();
            }
        });
        // Runs after the manual findViewById lookups; any annotated bindings are resolved against
        // the same inflated view.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Does the same reset as swipe refresh but is triggered by a bus event on the main thread.
     * newDataList must get its two slots back here too, or the header code has nothing to replace.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotifiedNewPost(Events.NotificationRefreshYouPost notificationRefreshPost) {
        this.limit = 20;
        this.totalCount = this.limit + 1;
        pageCount = 0;
        newDataList.clear();
        Notification joinBoardRequest = new Notification();
        newDataList.add(joinBoardRequest);
        Notification joinFollowRequest = new Notification();
        newDataList.add(joinFollowRequest);
        check = true;
        hitApiToGetNotification();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity and context both point to the host activity; the fetch and click code use them.
        activity = getActivity();
        context = getActivity();
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // Sets up the empty-state text and image once. The fetch later shows or hides the layout
        // that holds them.
        textViewEmptyLayoutText.setText(activity.getString(R.string.no_post));
        textViewEmptyLayoutText.setMovementMethod(LinkMovementMethod.getInstance());
        imageViewEmptyLayoutImage.setImageResource(R.drawable.body_smile);
        recyclerViewFeeds.setLayoutManager(linearLayoutManager);
        recyclerViewFeeds.setHasFixedSize(false);
        recyclerViewFeeds.setNestedScrollingEnabled(true);
        recyclerViewFeeds.setItemAnimator(new DefaultItemAnimator());
        // The adapter must exist before the first fetch, because the response callbacks call
        // clearData, addItems and listEnd on it.
        followingNotificationAdapter = new YouNotificationAdapter(context, true, dataModels, mDataModel, this, this, this);
        recyclerViewFeeds.setAdapter(followingNotificationAdapter);
        // Loads page 0 right after setup; later pages come from onShowLastItem.
        hitApiToGetNotification();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBoardRequestlist(final Events.RefreshBoardRequestList refreshBoardRequestList) {
        // Only a board-request header in slot 0 is updated. If slot 0 still holds a placeholder or
        // a follow-request header, the event is ignored.
        if (newDataList.isEmpty() || !(newDataList.get(0) instanceof JoinBoardRequest)) {
            return;
        }
        // A zero count clears only the number. A non-zero count also sets the user shown on the
        // header row.
        if (refreshBoardRequestList.getCount() == 0) {
            ((JoinBoardRequest) newDataList.get(0)).setJoinBoardRequestCount(refreshBoardRequestList.getCount());
        } else {
            ((JoinBoardRequest) newDataList.get(0)).setJoinBoardRequestCount(refreshBoardRequestList.getCount());
            ((JoinBoardRequest) newDataList.get(0)).setUserWhoFiredEvent(refreshBoardRequestList.getUserModel());

        }
        followingNotificationAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the follow-request header, which sits in slot 1 after a board-request header or
     * otherwise in slot 0, and updates its count. A non-zero count also updates its user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowRequestlist(final Events.RefreshFollowRequestList refreshFollowRequestList) {
        if (newDataList.isEmpty()) {
            return;
        }
        if (refreshFollowRequestList.getCount() == 0) {
            // For a zero count, slot 1 is used whenever slot 0 holds a board-request header,
            // whatever that header's count is.
            if (newDataList.get(0) instanceof JoinBoardRequest) {
                if (newDataList.size() > 1 && newDataList.get(1) instanceof JoinFollowRequest) {
                    ((JoinFollowRequest) newDataList.get(1)).setJoinFollowRequestCount(refreshFollowRequestList.getCount());
                }
            } else if (newDataList.get(0) instanceof JoinFollowRequest) {
                ((JoinFollowRequest) newDataList.get(0)).setJoinFollowRequestCount(refreshFollowRequestList.getCount());
            }
        } else {
            // For a non-zero count, slot 1 is used only while the board-request header's count is
            // above 0. Otherwise only a follow-request header in slot 0 is updated.
            if ((newDataList.get(0) instanceof JoinBoardRequest) && (((JoinBoardRequest) newDataList.get(0)).getJoinBoardRequestCount() > 0)) {
                if (newDataList.size() > 1 && newDataList.get(1) instanceof JoinFollowRequest) {
                    ((JoinFollowRequest) newDataList.get(1)).setJoinFollowRequestCount(refreshFollowRequestList.getCount());
                    ((JoinFollowRequest) newDataList.get(1)).setUserWhoFiredEvent(refreshFollowRequestList.getUserModel());
                }
            } else if (newDataList.get(0) instanceof JoinFollowRequest) {
                ((JoinFollowRequest) newDataList.get(0)).setJoinFollowRequestCount(refreshFollowRequestList.getCount());
                ((JoinFollowRequest) newDataList.get(0)).setUserWhoFiredEvent(refreshFollowRequestList.getUserModel());
            }
        }

        // The headers are changed in place, so a full refresh is needed for the rows to redraw
        // them.
        followingNotificationAdapter.notifyDataSetChanged();
    }


    /**
     * This is used to get the list of notifications from server.
     *
     */
    private void hitApiToGetNotification() {
        // Without a network connection nothing is requested and the paging state stays as it is,
        // so a later refresh or scroll can retry the same page.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        // This is the paging gate. With totalCount 45 and limit 20, pages 0, 1 and 2 are fetched
        // (0, 20, 40 < 45); at pageCount 3, 60 is not below 45, so the else branch ends the list.
        if (pageCount * limit < totalCount) {

            Call<NotificationModel> notificationModelCall = RestServiceFactory.createService().getYouNotification(TempStorage.getUserId(), "you", pageCount, limit);
            // Hides the empty-state layout while a request is in flight. It is shown again only
            // when both header counts come back as zero.
            ll_view_no_notification.setVisibility(View.GONE);
            notificationModelCall.enqueue(new RestFulCallback<NotificationModel>() {

                @Override
                public void onFailure(String msg) {
                    // Failure does not change pageCount, so the same page is requested again on
                    // the next trigger.
                    progressBar.setVisibility(View.GONE);
                    swipeContainer.setRefreshing(false);
                    ToastUtils.showFailureResponse(context, msg);
                }

                @Override
                public void onSuccess(Response<NotificationModel> rawResponse) {
                    progressBar.setVisibility(View.GONE);
                    // Compares the response status as a string; any other value takes the toast
                    // branch at the end.
                    if (rawResponse.body().getStatusCode().equals("2XX")) {
                        // Page 0 clears the adapter and keeps the two slots. Any other page
                        // empties newDataList, so set(0) and set(1) below throw
                        // IndexOutOfBoundsException, the catch blocks swallow it, and headers are
                        // added only on page 0.
                        if (pageCount == 0) {


                            followingNotificationAdapter.clearData();


                        } else {
                            newDataList.clear();
                        }
                        if (rawResponse.body().getData().getNotifications().size() > 0) {

                            swipeContainer.setRefreshing(false);
                            // Moves to the next page only when notifications arrived. totalCount
                            // then takes the server's value for the next gate check.
                            pageCount++;
                            totalCount = rawResponse.body().getTotalCount();

                            // A board-request header with pending requests replaces slot 0.
                            if (rawResponse.body().getData().getJoinBoardRequest() != null && rawResponse.body().getData().getJoinBoardRequest().getJoinBoardRequestCount() > 0) {
                                try {
                                    newDataList.set(0, rawResponse.body().getData().getJoinBoardRequest());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The follow-request header goes to slot 1 when slot 0 already holds a
                            // board-request header with a positive count, and to slot 0 otherwise.
                            // Both headers can then sit side by side at the top.
                            if (rawResponse.body().getData().getJoinFollowRequest() != null && rawResponse.body().getData().getJoinFollowRequest().getJoinFollowRequestCount() > 0) {
                                try {
                                    if (newDataList.get(0) instanceof JoinBoardRequest) {
                                        if (((JoinBoardRequest) newDataList.get(0)).getJoinBoardRequestCount() > 0) {
                                            newDataList.set(1, rawResponse.body().getData().getJoinFollowRequest());
                                        } else {
                                            newDataList.set(0, rawResponse.body().getData().getJoinFollowRequest());
                                        }
                                    } else {
                                        newDataList.set(0, rawResponse.body().getData().getJoinFollowRequest());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            boolean ch = false;
                            // When both headers are present with count 0, the list is emptied so
                            // no placeholder rows remain. ch then skips the trimming below.
                            if ((rawResponse.body().getData().getJoinFollowRequest() != null && rawResponse.body().getData().getJoinFollowRequest().getJoinFollowRequestCount() == 0)
                                    && (rawResponse.body().getData().getJoinBoardRequest() != null && rawResponse.body().getData().getJoinBoardRequest().getJoinBoardRequestCount() == 0)) {
                                ch = true;
                                newDataList.clear();
                            }

                            // Removes a Notification still sitting in slot 0, which is a
                            // placeholder that no header replaced. Example: with neither header
                            // filled, [placeholder, placeholder] loses its first entry here.
                            if (newDataList != null && newDataList.size() > 0 && newDataList.get(0) instanceof Notification && !ch) {
                                newDataList.remove(0);
                            }
                            // Removes a Notification still at the end. Continuing the example,
                            // [placeholder] becomes [], and with only a follow header filled,
                            // [header, placeholder] becomes [header].
                            if (newDataList != null && newDataList.size() > 0 && newDataList.get(newDataList.size() - 1) instanceof Notification && !ch) {
                                newDataList.remove(newDataList.size() - 1);
                            }

                            // The page's notifications go after any headers. The copy in
                            // dataModelsupdate lets follow changes be written back later.
                            newDataList.addAll(rawResponse.body().getData().getNotifications());
                            dataModelsupdate.addAll(rawResponse.body().getData().getNotifications());
                            followingNotificationAdapter.addItems(newDataList);


                            followingNotificationAdapter.notifyDataSetChanged();
                        } else {
                            // With no notifications and nothing listed yet, the headers may still
                            // be worth showing, so the same header placement runs. If rows already
                            // exist, the list just ends.
                            if (dataModels.isEmpty()) {
                                if (rawResponse.body().getData().getJoinBoardRequest() != null && rawResponse.body().getData().getJoinBoardRequest().getJoinBoardRequestCount() > 0) {
                                    try {
                                        newDataList.set(0, rawResponse.body().getData().getJoinBoardRequest());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (rawResponse.body().getData().getJoinFollowRequest() != null && rawResponse.body().getData().getJoinFollowRequest().getJoinFollowRequestCount() > 0) {
                                    try {
                                        if (newDataList.get(0) instanceof JoinBoardRequest) {
                                            if (((JoinBoardRequest) newDataList.get(0)).getJoinBoardRequestCount() > 0) {
                                                newDataList.set(1, rawResponse.body().getData().getJoinFollowRequest());
                                            } else {
                                                newDataList.set(0, rawResponse.body().getData().getJoinFollowRequest());
                                            }
                                        } else {
                                            newDataList.set(0, rawResponse.body().getData().getJoinFollowRequest());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ((rawResponse.body().getData().getJoinFollowRequest() != null && rawResponse.body().getData().getJoinFollowRequest().getJoinFollowRequestCount() == 0)
                                        && (rawResponse.body().getData().getJoinBoardRequest() != null && rawResponse.body().getData().getJoinBoardRequest().getJoinBoardRequestCount() == 0)) {
                                    newDataList.clear();
                                    swipeContainer.setRefreshing(false);
                                    ll_view_no_notification.setVisibility(View.VISIBLE);
                                    followingNotificationAdapter.listEnd();
                                }
                                // Headers alone are listed. check becomes false so the last-row
                                // callback ends the list instead of fetching again, and pageCount
                                // still advances.
                                if (newDataList.size() > 0) {
                                    swipeContainer.setRefreshing(false);
                                    followingNotificationAdapter.addItems(newDataList);
                                    followingNotificationAdapter.notifyDataSetChanged();
                                    check = false;
                                    pageCount++;
                                }
                            } else {
                                followingNotificationAdapter.listEnd();
                            }
                        }
                    } else {
                        // A response with a status other than "2XX" stops the spinner and shows
                        // the response message; paging state does not change.
                        swipeContainer.setRefreshing(false);
                        ToastUtils.showFailureResponse(context, rawResponse.message());
                    }
                }
            });
        } else {
            // The gate failed: every page up to totalCount has been loaded, so the list is marked
            // ended.
            followingNotificationAdapter.listEnd();
            swipeContainer.setRefreshing(false);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The adapter calls this when its last row is shown. A fetch is still bounded by the paging
     * gate inside hitApiToGetNotification.
     */
    @Override
    public void onShowLastItem() {
        if (check) {
            hitApiToGetNotification();
        } else {
            swipeContainer.setRefreshing(false);
            followingNotificationAdapter.listEnd();
        }
    }

    @Override
    public void onItemClick(View viewRoot, View view, Notification model, final int position) {
        // Copies the actor of the notification into a UserModel, for the profile screen and the
        // analytics call.
        final UserModel userModel = new UserModel();
        userModel.setUsername(model.getUserWhoFiredEvent().getUsername());
        userModel.setEmail(model.getUserWhoFiredEvent().getEmail());
        userModel.setName(model.getUserWhoFiredEvent().getFullName());
        userModel.setId(model.getUserWhoFiredEvent().getId());
        userModel.setUserTypeId(model.getUserWhoFiredEvent().getUserTypeId());
        userModel.setProfileImage(model.getUserWhoFiredEvent().getProfileImage());
        userModel.setProfileImageThumbnail(model.getUserWhoFiredEvent().getProfileImageThumbnail());

        switch (view.getId()) {

            // There is no break here, so a tap on the post text is handled like a tap on the cell.
            case R.id.tvPost:

            case R.id.ll_celllick:
                // Routes on the notification type string. Types not listed here do nothing.
                switch (model.getNotificationType()) {
                    case "PrivateBoardAcceptRequest":
                    case "AddBoardMemberAccepted":
                        // The board name and id come from the JSON message body. Nothing opens
                        // unless both are present.
                        Message message = JsonUtils.fromJson(model.getMessage(), Message.class);
                        BoardModel boardModel = new BoardModel();
                        if (message.getBoardName() != null && message.getBoardId() != null) {

                            boardModel.setUserId(model.getUserWhoFiredEvent().getId());
                            boardModel.setName(message.getBoardName());
                            boardModel.setId(Integer.valueOf(message.getBoardId()));
                            // The board opens with join state 2.
                            boardModel.setIsJoined(2);


                            BoardsDetailsActivity.openActivityRequest(context, boardModel);
                        }
                        break;

                    case "JoinBoard":
                        // Logs a visit to another user's profile, with the viewer's and the
                        // actor's user types, before opening it. The follow and board-create cases
                        // below do the same.
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(userModel.getUserTypeId()).getLocalName(context), AppConstants.getOriginComment(context));
                        UserProfileActivity.openActivity(context, userModel);

                        break;

                    case "NewsPostMention":
                    // For post, like and mention types, the comments screen opens with the flag
                    // false.
                    case "NewsLikeUserChain":
                    case "NewsLike":
                    case "NewsPost":
                    case "NewsPostBoard":
                        NewsFeedCommentsActivity.openActivity(context, String.valueOf(model.getObjectDataId()), false, "news");

                        break;

                    case "NewsCommentedUserChain":
                    // For comment types, the same screen opens with the flag true.
                    case "NewsCommentThreadUsers":
                    case "NewsCommentMention":
                    case "NewsComment":
                    case "NewsCommentOwnerUser":
                        NewsFeedCommentsActivity.openActivity(context, String.valueOf(model.getObjectDataId()), true, "news");
                        break;


                    case "FollowUserChain":

                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(userModel.getUserTypeId()).getLocalName(context), AppConstants.getOriginComment(context));
                        UserProfileActivity.openActivity(context, userModel);

                        break;
                    case "FollowUser":

                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(userModel.getUserTypeId()).getLocalName(context), AppConstants.getOriginComment(context));
                        UserProfileActivity.openActivity(context, userModel);

                        break;

                    case "BoardCreate":
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(userModel.getUserTypeId()).getLocalName(context), AppConstants.getOriginComment(context));

                        UserProfileActivity.openActivity(context, userModel);
                        break;
                    case "JoinBoardRequest":
                        // Opens the board-request screen with no extras.
                        Intent intent = new Intent(getActivity(), BoardRequestActivity.class);
                        startActivity(intent);

                        break;
                    case "AssignmentResponseFeedback":
                        // Uses the assignments string in place of "news" as the last argument.
                        NewsFeedCommentsActivity.openActivity(context, String.valueOf(model.getObjectDataId()), false, context.getString(R.string.assignments));
                        break;
                }
                break;


            // A tap on the image always opens the actor's profile, whatever the notification type.
            case R.id.ll_imageclick:
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(userModel.getUserTypeId()).getLocalName(context), AppConstants.getOriginComment(context));
                UserProfileActivity.openActivity(context, userModel);

                break;


        }
    }

    /**
     * State 2 (already following) and state 1 (request pending) ask for confirmation first. Any
     * other state calls the API at once.
     */
    @Override
    public void onItemClickFollow(final View viewRoot, final TextView view, final UserFollowModel followModel, final int
            position) {
        String message;
        if (followModel.isIsfollow() == 2 || followModel.isIsfollow() == 1) {
            String btnText;
            if (followModel.isIsfollow() == 2) {
                //already following
                message = context.getString(R.string.dialog_unfollow);
                btnText = context.getString(R.string.unfollow);
            } else {
                message = context.getString(R.string.cancel_follow_request);
                btnText = context.getString(R.string.cancel_request);
            }
            // The chosen message is formatted with the user's name. The API is called only when
            // the dialog button is pressed.
            DialogUtils.showBasic(context, String.format(message, followModel.getName()), btnText, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    hitApiToFollowUnFollow(viewRoot, view, followModel, position);
                }
            });
        } else {
            hitApiToFollowUnFollow(viewRoot, view, followModel, position);
        }
    }

    private void hitApiToFollowUnFollow(final View viewRoot, final TextView view, final UserFollowModel followModel, final
    int position) {
        //check internet
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        // The flag is true only when the current state is 0, and it is sent as the third field of
        // the request.
        boolean isUnFollow = followModel.isIsfollow() == 0;

        RestServiceFactory.createService().follow(new FollowRequest(TempStorage.getUserId(), followModel.getId(), isUnFollow))
                .enqueue(new RestCallBack<ResponseModel<FollowModel>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<FollowModel>> call, String msg) {
                        ToastUtils.showFailureResponse(context, msg);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<FollowModel>> call, Response<ResponseModel<FollowModel>> restResponse, ResponseModel<FollowModel> response) {
                        // A successful response broadcasts the stored user's profile. A failed one
                        // shows the error and returns before any state or label changes.
                        if (RestCallBack.isSuccessFull(response)) {
                            EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());
                        } else {
                            ToastUtils.showFailureResponse(context, response.errorMessage);
                            return;
                        }
                        // Read before the loop rewrites follow states, so it keeps the state from
                        // before this call. The branches below read followModel again.
                        final int previousFollow = followModel.isIsfollow();
                        for (int i = 0; i <= dataModelsupdate.size() - 1; i++) {
                            // Every stored notification whose actor has this id gets the state
                            // returned by the server, so repeated rows for the same user stay
                            // consistent.
                            if (dataModelsupdate.get(i).getUserWhoFiredEvent().getId() == followModel.getId()) {
                                dataModelsupdate.get(i).getUserWhoFiredEvent().setIsfollow(response.data.getFollowed().getIsfollow());

                            }
                        }
                        followingNotificationAdapter.notifyDataSetChanged();
                        // New state 0: logs an unfollow and sets the label to follow.
                        if (followModel.isIsfollow() == 0) {
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalFollowUnfollow(AppConstants.getOriginComment(context), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(response.data.getFollowed().getUserTypeId()).getLocalName(context), context.getString(R.string.unfollow));

                            UserDetailModel userModel = TempStorage.getUserDetailModel();
                            // The count goes down only when a follow (2) was removed, not for a cancelled request.
                            if (previousFollow == 2)
                                userModel.setFollowingCount(userModel.getFollowingCount()-1);

                            view.setText(context.getResources().getString(R.string.follow));
                        } else if (followModel.isIsfollow() == 1) {
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalFollowUnfollow(AppConstants.getOriginComment(context), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(response.data.getFollowed().getUserTypeId()).getLocalName(context), context.getString(R.string.follow));

                            view.setText(context.getResources().getString(R.string.requested));

                        } else {
                            // Any other state is counted as a completed follow: the following
                            // count goes up by one and the label becomes following.
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalFollowUnfollow(AppConstants.getOriginComment(context), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(response.data.getFollowed().getUserTypeId()).getLocalName(context), context.getString(R.string.follow));
                            UserDetailModel userModel = TempStorage.getUserDetailModel();
                            userModel.setFollowingCount(userModel.getFollowingCount()+1);
                            view.setText(context.getResources().getString(R.string.following));
                        }
                        // The analytics action is "unfollow" only for state 0; every other state
                        // reports "follow".
                        String action;
                        if (followModel.isIsfollow() == 0) {
                            action = context.getString(R.string.unfollow);
                        } else {
                            action = context.getString(R.string.follow);
                        }
                        // Records a screen view for the notification screen with the action chosen
                        // above.
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertapNotification), action, context.getString(R.string.cleavertap_screenname));

                        // Redraws the rows after the label and counts have changed.
                        followingNotificationAdapter.notifyDataSetChanged();

                    }
                });

    }

    @Override
    public void onItemLongClick(View viewRoot, Button view, UserFollowModel followModel, int
            position) {

    }


}
