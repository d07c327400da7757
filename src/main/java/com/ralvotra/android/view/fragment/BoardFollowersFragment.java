/*
 * Shows the members of one board in a paged, pull-to-refresh list and lets the viewer follow or
 * unfollow them, change their admin state, or remove them from the board. A load starts by
 * resetting pageCount and totalCount and calling hitApiToGetFollower. That happens on first
 * visibility, on refresh or after a CSV event. The adapter then asks for each further page through
 * onShowLastItem until pageCount * limit reaches the server's total. onCreateView must run first:
 * it binds the views and reads the board from the arguments, and onActivityCreated dereferences
 * both. The follow, admin and removal calls update the member rows in place and broadcast count
 * and profile changes through EventBroadcastHelper and TempStorage.
 */
package com.ralvotra.android.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.BoardMemberAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.rest.RequestModel.CancelAdminRequest;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.rest.RequestModel.MakeAdmin;
import com.ralvotra.android.rest.RequestModel.RemoveAdmin;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardMemberModel;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.FollowModel;
import com.ralvotra.android.rest.model.JoinedBoardModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.InviteMemberActivity;
import com.ralvotra.android.view.activity.ShareClass;
import com.ralvotra.android.view.activity.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the adapter's item-click and last-item listener as well as the swipe listener, so the
 * adapter drives paging and row actions by calling back into this fragment.
 */
public class BoardFollowersFragment extends Fragment implements BoardMemberAdapter.OnItemClickListener,
        BoardMemberAdapter.OnShowLastItemListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;

    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;

    @BindView(R.id.layoutNoData)
    public View layoutNoData;

    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;

    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;

    @BindView(R.id.tv_invitemember)
    public TextView tv_invitemember;

    /**
     * Inflated layout kept from onCreateView; the row-level viewRoot parameters of the action
     * methods shadow it.
     */
    private View viewRoot;
    /**
     * Both activity and context are assigned getActivity() in onActivityCreated and stay null
     * until then.
     */
    private Activity activity;
    private Context context;
    private BoardMemberAdapter followAdapter;
    /**
     * Read from the "board_model_object" argument; every screen decision below (owner type, admin
     * rights, board id) comes from it.
     */
    private BoardModel boardModel;
    /**
     * Zero-based index of the next page to request; it advances only after a non-empty page
     * arrives and is reset to 0 on each reload.
     */
    private int pageCount;
    /**
     * Server's member total from the last page, compared against pageCount * limit to decide
     * whether another page exists.
     */
    private int totalCount;
    /**
     * Passed to the adapter's constructor; its emptiness decides between the no-data layout and
     * the adapter's listEnd marker.
     */
    private List<BoardMemberModel> boardMemberModels = new ArrayList<>();
    /**
     * Gates the load in setUserVisibleHint; the member-count events set it back to true so the
     * next time the tab becomes visible it reloads.
     */
    boolean isFirstTime = true;
    /**
     * True when the signed-in user's id equals the board's owner id; together with the board's
     * admin flag it decides whether the invite button is shown.
     */
    boolean isOwner;

    //limit defines number of items to be loaded in list for each page
    private int limit = 20;


    /**
     * Only marks the list stale; the reload waits until setUserVisibleHint(true) runs with the
     * adapter in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPostCount(Events.AddMemberCount addMemberCount) {
        isFirstTime = true;

    }

    /**
     * Same deferred reload as addPostCount, for a member-count decrease.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removePostCount(Events.RemoveMemberCount removeMemberCount) {
        isFirstTime = true;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This unregisters the subscription made in onCreateView, so a new view registers again.
        GlobalBus.getBus().unregister(this);
    }

    /**
     * limit is already 20 here because field initializers run before the constructor body, so
     * totalCount starts at 21. The first check 0 * 20 < 21 therefore passes before any server
     * total is known.
     */
    public BoardFollowersFragment() {
        totalCount = limit + 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        viewRoot = inflater.inflate(R.layout.fragment_board_followers, container, false);
        // Registered here and unregistered in onDestroyView, so the subscribers receive events
        // while the fragment has its view.
        GlobalBus.getBus().register(this);
        // Binding must follow the inflate; from here on every @BindView field points into
        // viewRoot.
        ButterKnife.bind(this, viewRoot);
        // Without arguments boardModel stays null, and onActivityCreated dereferences it, so
        // callers must supply the serialized board under this key.
        if (getArguments() != null) {
            boardModel = (BoardModel) getArguments().getSerializable("board_model_object");
        }
        return viewRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        activity = getActivity();

        // Needs a logged-in user in TempStorage, since getUserDetailModel() is dereferenced
        // directly.
        isOwner = TempStorage.getUserDetailModel().getId() == boardModel.getUserId();

        swipeRefreshLayout.setOnRefreshListener(this);
        // cs is the phrase that becomes a link and csl the whole empty-state sentence. Owner type
        // 2 gets the share-class wording, and every other type gets the add-member wording.
        String cs = "";
        String csl = "";
        if (boardModel.getBoardOwnerInfo().getUserTypeId() == 2) {
            cs = getString(R.string.share_class_now);
            csl = getResources().getString(R.string.student_blank_memberscreen);
        } else {
            cs = getString(R.string.add_member_now);
            csl = getResources().getString(R.string.no_follower);
        }
        // A Spannable lets the clickable, color and bold spans all cover the same range of the
        // sentence.
        Spannable span = Spannable.Factory.getInstance().newSpannable(csl);
        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                ds.setUnderlineText(true); // set to false to remove underline
            }

            @Override
            public void onClick(View view) {

                if (boardModel.getBoardOwnerInfo().getUserTypeId() == 2) {
                    ShareClass.openActivity(context, boardModel);
                } else {

                    final List<String> items = new ArrayList<>();
                    items.add(getString(R.string.add_user_directly));
                    items.add(getString(R.string.share_class));

                    DialogUtils.showBasicList(context, context.getString(R.string.action_popup), items, new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(final MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // The choice is matched by comparing the tapped text with the resource
                            // strings, so the order of items does not matter.
                            String result = items.get(position);
                            if (context.getString(R.string.add_user_directly).equals(result)) {
                                Intent intent = new Intent(context, InviteMemberActivity.class);
                                intent.putExtra("boardId", boardModel.getId());
                                startActivityForResult(intent, 112);
                                dialog.dismiss();
                            } else if (context.getString(R.string.share_class).equals(result)) {
                                ShareClass.openActivity(context, boardModel);
                                dialog.dismiss();
                            }
                        }
                    });
                }

            }
        }, csl.indexOf(cs), csl.indexOf(cs) + cs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.namelist_blue)),
                csl.indexOf(cs), csl.indexOf(cs) + cs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new
                StyleSpan(android.graphics.Typeface.BOLD), csl.indexOf(cs), csl.indexOf(cs) + cs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewEmptyLayoutText.setText(span);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        textViewEmptyLayoutText.setMovementMethod(LinkMovementMethod.getInstance());
        imageViewEmptyLayoutImage.setImageResource(R.drawable.body_smile);
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        // The fragment is passed twice, once as the item-click listener and once as the last-item
        // listener.
        followAdapter = new BoardMemberAdapter(context, boardModel, boardMemberModels, this, this);
        recyclerViewUsers.setAdapter(followAdapter);

        // The invite button starts hidden in both cases. hitApiToGetFollower decides its final
        // visibility once a non-empty page arrives.
        if ((boardModel.isAdmin() || isOwner) &&
                ((boardModel.getBoardOwnerInfo() != null && boardModel.getBoardOwnerInfo().getUserTypeId() == 1) ||
                        (boardModel.getBoardOwnerInfo() != null && boardModel.getBoardOwnerInfo().getUserTypeId() == 3) || (boardModel.getBoardOwnerInfo() != null && boardModel.getBoardOwnerInfo().getUserTypeId() == 4))) {
            tv_invitemember.setVisibility(View.GONE);
        } else {
            tv_invitemember.setVisibility(View.GONE);
        }

        // Offers the same two choices as the empty-state link, but starts InviteMemberActivity
        // without asking for a result and dismisses the dialog before starting it.
        tv_invitemember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> items = new ArrayList<>();
                items.add(getString(R.string.add_user_directly));
                items.add(getString(R.string.share_class));
                DialogUtils.showBasicList(context, context.getString(R.string.action_popup), items, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(final MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        String result = items.get(position);
                        if (context.getString(R.string.add_user_directly).equals(result)) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, InviteMemberActivity.class);
                            intent.putExtra("boardId", boardModel.getId());
                            startActivity(intent);
                        } else if (context.getString(R.string.share_class).equals(result)) {
                            ShareClass.openActivity(context, boardModel);
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        // If the tab was already visible before the adapter existed, the earlier
        // setUserVisibleHint call skipped the load. Calling it again now performs the first load.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * Fetches page pageCount of size limit and appends it. With a total of 45 and a limit of 20,
     * pages 0, 1 and 2 are requested (0, 20 and 40 are below 45); the next check, 60 < 45, fails
     * and the adapter is told the list has ended.
     */
    private void hitApiToGetFollower() {
        // While offline, the linked empty-state sentence is replaced by the no-internet message
        // and the empty layout is shown.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            textViewEmptyLayoutText.setText(getString(R.string.no_internet));
            progressBarContent.setVisibility(View.GONE);
            showNoData();
            return;
        }

        // Request the next page only while more items remain on the server.
        if (pageCount * limit < totalCount) {
            Call<ResponseModel<List<BoardMemberModel>>> boardJoinesListResponseCall =
                    RestServiceFactory.createService().getBoardFollowerList(boardModel.getId(), pageCount, limit);
            // Hides the empty layout while the request runs, so a previous empty state does not
            // sit over the incoming rows.
            hideNoData();

            boardJoinesListResponseCall.enqueue(new RestCallBack<ResponseModel<List<BoardMemberModel>>>() {
                @Override
                public void onFailure(Call<ResponseModel<List<BoardMemberModel>>> call, String errorMessage) {
                    // The refresh spinner is stopped on both failure and response, so a pull
                    // gesture never stays spinning.
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtils.showFailureResponse(context, errorMessage);
                    progressBarContent.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<ResponseModel<List<BoardMemberModel>>> call, Response<ResponseModel<List<BoardMemberModel>>> response, ResponseModel<List<BoardMemberModel>> responseModel) {
                    swipeRefreshLayout.setRefreshing(false);
                    if (RestCallBack.isSuccessFull(responseModel)) {
                        if (!responseModel.data.isEmpty()) {
                            // The server total is stored on the board and broadcast for each
                            // non-empty page, keeping member counts elsewhere in step with the
                            // list.
                            boardModel.setJoinBoardCount(responseModel.totalCount);
                            EventBroadcastHelper.sendRemoveMemberCount(responseModel.totalCount);
                            // Page 0 replaces the current rows instead of appending to them.
                            if (pageCount == 0) followAdapter.clearList();
                            // Before the rights check, which decides the invite button that
                            // hideNoData shows.
                            hideNoData();
                            if ((boardModel.isAdmin() || isOwner) &&
                                    ((boardModel.getBoardOwnerInfo() != null && boardModel.getBoardOwnerInfo().getUserTypeId() == 1) ||
                                            (boardModel.getBoardOwnerInfo() != null && boardModel.getBoardOwnerInfo().getUserTypeId() == 3) || (boardModel.getBoardOwnerInfo() != null && boardModel.getBoardOwnerInfo().getUserTypeId() == 4))) {
                                tv_invitemember.setVisibility(View.VISIBLE);
                            } else {
                                tv_invitemember.setVisibility(View.GONE);
                            }
                            // pageCount moves only here, so an empty, failed or unsuccessful
                            // response leaves it unchanged and the next last-item callback asks
                            // for the same page again.
                            pageCount = pageCount + 1;
                            totalCount = responseModel.totalCount;
                            followAdapter.addItems(responseModel.data);
                            followAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page with no rows loaded shows the empty state; otherwise
                            // it only marks the end of the list.
                            if (boardMemberModels.isEmpty()) {
                                showNoData();
                            } else {
                                followAdapter.listEnd();
                            }
                        }
                    } else {
                        ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                    }
                    // Runs after both the success and error branches, so the initial progress bar
                    // always goes away once a response arrives.
                    progressBarContent.setVisibility(View.GONE);
                }
            });
        } else {
            // All pages are already loaded, so no request is sent.
            if (boardMemberModels.isEmpty()) {
                showNoData();
            } else {
                followAdapter.listEnd();
            }
        }
    }

    private void showNoData() {
        // The invite button is hidden together with the empty layout.
        tv_invitemember.setVisibility(View.GONE);
        layoutNoData.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        layoutNoData.setVisibility(View.GONE);
        // Shows the invite button unconditionally; callers that care about rights reset its
        // visibility right after.
        tv_invitemember.setVisibility(View.VISIBLE);
    }

    /**
     * viewRoot is the tapped row and view its action button. The button is swapped for the row's
     * own progress bar during the call, and the per-member isHittingFollowingApi flag drops repeat
     * taps until a callback clears it.
     */
    private void hitApiToFollowUnFollow(View viewRoot, final View view, final BoardMemberModel boardMemberModel) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        if (boardMemberModel.isHittingFollowingApi) return;

        final ProgressBar progressBarFollow = (ProgressBar) viewRoot.findViewById(R.id.progressBarAction);
        view.setVisibility(View.INVISIBLE);
        progressBarFollow.setVisibility(View.VISIBLE);

        // Set before enqueueing and cleared in both callbacks, so exactly one call per member can
        // be in flight.
        boardMemberModel.isHittingFollowingApi = true;

        // State 0 sends a follow request (true); any other state sends false, which undoes a
        // follow or a pending request.
        boolean isfollow = (boardMemberModel.getMember().isfollow == 0);
        FollowRequest followRequest = new FollowRequest(TempStorage.getUserId(), boardMemberModel.getMember().getId(), isfollow);

        Call<ResponseModel<FollowModel>> notificationFollowModelCall = RestServiceFactory.createService().follow(followRequest);

        notificationFollowModelCall.enqueue(new RestCallBack<ResponseModel<FollowModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<FollowModel>> call, String errorMessage) {
                ToastUtils.showFailureResponse(context, errorMessage);
                view.setVisibility(View.VISIBLE);
                progressBarFollow.setVisibility(View.INVISIBLE);
                boardMemberModel.isHittingFollowingApi = false;
                followAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(Call<ResponseModel<FollowModel>> call, Response<ResponseModel<FollowModel>> response, ResponseModel<FollowModel> responseModel) {

                if (RestCallBack.isSuccessFull(responseModel)) {
                    // Captured before the server value overwrites it, so the count can be lowered
                    // when an existing follow ends.
                    boolean wasFollowing = boardMemberModel.getMember().isfollow == 2;
                    // The server's resulting state replaces the local one instead of being
                    // guessed. A request that stays pending therefore leaves the following count
                    // unchanged.
                    boardMemberModel.getMember().isfollow = responseModel.data.getFollowed().getIsfollow();
                    followAdapter.notifyDataSetChanged();
                    // Only a state-2 follow counts: it goes up when one starts, down when one ends.
                    if (boardMemberModel.getMember().isfollow == 2) {
                        TempStorage.getUserDetailModel().setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() + 1);

                    } else if (wasFollowing) {
                        TempStorage.getUserDetailModel().setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() - 1);
                    }
                    // The profile is broadcast after every successful call, even when the count
                    // did not change.
                    EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());

                } else {
                    ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                }
                // The button and progress bar are restored after success and server error alike.
                view.setVisibility(View.VISIBLE);
                progressBarFollow.setVisibility(View.INVISIBLE);
                boardMemberModel.isHittingFollowingApi = false;
                followAdapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    public void onShowLastItem() {
        hitApiToGetFollower();
    }

    @Override
    public void onItemClick(View viewRoot, View view, BoardMemberModel model, int position) {
        // The action is chosen by the id of the tapped child view within the row.
        switch (view.getId()) {
            case R.id.imageViewUserImage:
            case R.id.textViewTitle:
                // An analytics event with the viewer's and the target's localized user-type names
                // is sent before the profile opens.
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(model.getMember().getUserTypeId()).getLocalName(context), AppConstants.getOriginComment(context));
                UserProfileActivity.openActivity(context, model.getMember());
                break;
            case R.id.textViewAction:

                // States 1 and 2 go through a confirmation dialog first; state 0 follows right
                // away.
                if (model.getMember().isfollow == 1 || model.getMember().isfollow == 2) {
                    dialogUnFollow(viewRoot, view, model);
                } else {
                    hitApiToFollowUnFollow(viewRoot, view, model);
                }
                break;
            case R.id.imageViewOptions:
                showPopUpWindowDelete(view, model, position);
                break;
        }
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, BoardMemberModel model, int position) {

    }

    /**
     * Builds a two-option popup at the tapped view. Option two follows getIsAdmin: 0 offers
     * make-admin, 1 offers cancel-request, and any other value offers remove-admin. Option one
     * offers removal from the board.
     */
    private void showPopUpWindowDelete(View view, final BoardMemberModel model, final int position) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_options, null);

        TextView optionOneView = (TextView) popupView.findViewById(R.id.textViewOption1);
        TextView optionTwoView = (TextView) popupView.findViewById(R.id.textViewOption2);

        optionOneView.setVisibility(View.VISIBLE);
        optionTwoView.setVisibility(View.VISIBLE);
        // Focusable with a transparent background so that a tap outside the popup dismisses it.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        if (model.getIsAdmin() == 0) {
            optionTwoView.setText(context.getResources().getString(R.string.make_admin));
            optionTwoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    hitApiToMakeAndRemoveAdmin(model, position);
                }
            });
        } else if (model.getIsAdmin() == 1) {
            optionTwoView.setText(context.getResources().getString(R.string.cancel_request));
            optionTwoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    hitApiToCancelAdmin(model, position);
                }
            });
        } else {
            optionTwoView.setText(context.getResources().getString(R.string.remove_admin));
            optionTwoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    hitApiToRemoveAdmin(model, position);
                }
            });
        }

        // Applied after the listeners are set, so user type 5 or a member that fails
        // checkUserSupportMakeAdmin hides option two whatever its state.
        boolean checkUserSupportMakeAdmin = AppConstants.checkUserSupportMakeAdmin(model.getMember());
        if (model.getMember().getUserTypeId() == 5 || !checkUserSupportMakeAdmin) {
            optionTwoView.setVisibility(View.GONE);
        }
        // Option one is hidden when the viewer's board has the admin flag and shown otherwise; its
        // text is set in both branches.
        if (boardModel.isAdmin()) {
            optionTwoView.setPadding(20, 10, 20, 10);
            optionOneView.setVisibility(View.GONE);
            optionOneView.setText(context.getResources().getText(R.string.remove_user));
        } else {
            optionOneView.setVisibility(View.VISIBLE);
            optionOneView.setText(context.getResources().getText(R.string.remove_user));
        }
        optionOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a confirmation first; the removal itself runs only if the dialog is
                // confirmed.
                dialogRemoveUserFromBoard(view, view, model);
                popupWindow.dismiss();
            }
        });

        // getLocationOnScreen fills x then y, and NO_GRAVITY places the popup's top-left corner at
        // the tapped view's top-left corner.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
    }


    /**
     * Sends the member's user id, the board id and the acting user's id. On success the member is
     * set to state 1, which the popup then shows as a request that can be cancelled.
     */
    private void hitApiToMakeAndRemoveAdmin(final BoardMemberModel model, final int position) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        MakeAdmin makeAdmin = new MakeAdmin(model.getMember().getId(), boardModel.getId(), TempStorage.getUserId());
        Call<ResponseModel<BoardModel>> responseModelCall = RestServiceFactory.createService().makeAdmin(makeAdmin);
        responseModelCall.enqueue(new RestCallBack<ResponseModel<BoardModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<BoardModel>> call, String errorMessage) {
                ToastUtils.show(context, errorMessage);
            }

            @Override
            public void onResponse(Call<ResponseModel<BoardModel>> call, Response<ResponseModel<BoardModel>> response, ResponseModel<BoardModel> responseModel) {
                // Success here is judged by the HTTP status only, unlike the list, follow and
                // unjoin calls, which check the body through RestCallBack.isSuccessFull.
                if (response.isSuccessful()) {
                    model.setIsAdmin(1);
                    followAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Sends the membership record's own id, where makeAdmin sends the member's user id and the
     * board id. On success the member returns to state 0.
     */
    private void hitApiToCancelAdmin(final BoardMemberModel model, final int position) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        CancelAdminRequest cancelAdmin = new CancelAdminRequest(model.getId(), TempStorage.getUserId());
        Call<ResponseModel<BoardModel>> responseModelCall = RestServiceFactory.createService().cancelAdmin(cancelAdmin);
        responseModelCall.enqueue(new RestCallBack<ResponseModel<BoardModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<BoardModel>> call, String errorMessage) {
                ToastUtils.show(context, errorMessage);
            }

            @Override
            public void onResponse(Call<ResponseModel<BoardModel>> call, Response<ResponseModel<BoardModel>> response, ResponseModel<BoardModel> responseModel) {
                if (response.isSuccessful()) {
                    // The member itself, not the index captured when the popup opened, which a
                    // refresh or a removal meanwhile can move.
                    model.setIsAdmin(0);
                    followAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Removes admin rights from a member. When that member is the signed-in user, the board is
     * dropped from the cached profile boards and the host activity is closed. Otherwise the
     * updated board is broadcast and the row returns to state 0.
     */
    private void hitApiToRemoveAdmin(final BoardMemberModel model, final int position) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        RemoveAdmin removeAdmin = new RemoveAdmin(model.getId(), TempStorage.getUserId());
        Call<ResponseModel<BoardModel>> responseModelCall = RestServiceFactory.createService().removeAdmin(removeAdmin);
        responseModelCall.enqueue(new RestCallBack<ResponseModel<BoardModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<BoardModel>> call, String errorMessage) {
                ToastUtils.show(context, errorMessage);
            }

            @Override
            public void onResponse(Call<ResponseModel<BoardModel>> call, Response<ResponseModel<BoardModel>> response, ResponseModel<BoardModel> responseModel) {
                if (response.isSuccessful()) {
                    if (model.getMember().getId() == TempStorage.getUserDetailModel().getId()) {
                        List<BoardModel> boardModelArrayList = TempStorage.getUserDetailModel().getBoard();

                        for (int i = 0; i < boardModelArrayList.size(); i++) {
                            // Cached boards are matched by their join-board id against this
                            // membership record's id.
                            if (boardModelArrayList.get(i).getJoinBoardId() == model.getId()) {
                                boardModelArrayList.get(i).setJoinBoardCount(boardModelArrayList.get(i).getJoinBoardCount() - 1);
                                boardModelArrayList.remove(i);
                            }
                        }
                        // The edited list is written back and broadcast so the profile shows the
                        // board change.
                        TempStorage.getUserDetailModel().setBoard(boardModelArrayList);
                        EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());
                        // The signed-in user was the member whose admin rights were removed, and
                        // the host activity closes.
                        activity.finish();
                    } else {
                        // The board returned by the server is broadcast before the row changes.
                        EventBroadcastHelper.updateBoard(responseModel.data);
                        model.setIsAdmin(0);
                        followAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * Only views whose layout params carry margins are changed; any other view is left as is.
     * requestLayout makes the new margins take effect.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    private void dialogRemoveUserFromBoard(final View viewRoot, final View view, final BoardMemberModel model) {
        // The message is formatted with the member's full name and then the board name, so the
        // resource needs two placeholders in that order.
        DialogUtils.showBasic(context,
                String.format(context.getString(R.string.dialog_remove_board_follower),
                        model.getMember().getFullName(), boardModel.getName()),
                this.context.getString(R.string.remove), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        hitApiToJoinUnJoinBoard(viewRoot, view, model);
                    }
                });
    }

    /**
     * Removes a member from the board. The row is removed before the request, and neither callback
     * puts it back, so a failed call leaves it hidden until the next refresh.
     */
    private void hitApiToJoinUnJoinBoard(View viewRoot, View view, final BoardMemberModel model) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        boardMemberModels.remove(model);
        followAdapter.notifyDataSetChanged();
        // The empty state appears at once when the last row goes.
        if (followAdapter.isEmpty()) {
            showNoData();
        }

        // Identifies the membership by the board id and the member's user id.
        BoardJoinedRequestModel joinedRequestModel = new BoardJoinedRequestModel(boardModel.getId(), model.getMember().getId());
        Call<ResponseModel<JoinedBoardModel>> boardModelCall =
                RestServiceFactory.createService().unJoinBoard(joinedRequestModel);

        boardModelCall.enqueue(new RestCallBack<ResponseModel<JoinedBoardModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<JoinedBoardModel>> call, String errorMessage) {
                ToastUtils.showFailureResponse(context, errorMessage);
            }

            @Override
            public void onResponse(Call<ResponseModel<JoinedBoardModel>> call,
                                   Response<ResponseModel<JoinedBoardModel>> response,
                                   ResponseModel<JoinedBoardModel> responseModel) {

                if (RestCallBack.isSuccessFull(responseModel)) {

                    // Each cached board with this id has its join count lowered. A board the
                    // viewer administers is broadcast as deleted; any other is broadcast as
                    // updated, using the board the server returned.
                    for (BoardModel boardModel1 : TempStorage.getUserDetailModel().getBoard()) {
                        if (boardModel1.getId() == boardModel.getId()) {
                            boardModel1.setJoinBoardCount(boardModel1.getJoinBoardCount() - 1);
                            if (boardModel1.isAdmin()) {
                                EventBroadcastHelper.deleteBoard(boardModel1);
                            } else {
                                EventBroadcastHelper.updateBoard(responseModel.data.getBoard());
                            }
                        }
                    }
                    // The name-list count is lowered by one only while the board has unlinked
                    // members.
                    if (boardModel.getUnLinkMemberCount() > 0) {
                        EventBroadcastHelper.sendRemoveMemberNameListCount(1);
                    }
                    // Broadcasts one less than the board's stored join count; with a stored count
                    // of 12 this sends 11.
                    EventBroadcastHelper.sendRemoveMemberCount(boardModel.getJoinBoardCount() - 1);
                    EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());
                } else {
                    ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                }
            }
        });

    }

    /**
     * State 2 gets the unfollow wording, and any other state the cancel-request wording.
     * String.format inserts the member's full name, so both message resources need one
     * placeholder.
     */
    private void dialogUnFollow(final View viewRoot, final View view, final BoardMemberModel model) {

        String message = "";
        String action = "";

        if (model.getMember().isfollow == 2) {
            message = context.getString(R.string.dialog_unfollow);
            action = context.getString(R.string.unfollow);
        } else {
            message = context.getString(R.string.cancel_follow_request);
            action = context.getString(R.string.cancel_request);
        }

        DialogUtils.showBasic(context, String.format(message,
                model.getMember().getFullName()), action, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                // The member's state is nonzero on this path, so the call sends false and undoes
                // the follow or the request.
                hitApiToFollowUnFollow(viewRoot, view, model);
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirstTime && followAdapter != null) {
            // Cleared before the request so that repeated visibility changes do not start another
            // reload.
            isFirstTime = false;
            // Resets paging exactly like the constructor does: 21 lets page 0 pass the check
            // before the real total is known.
            totalCount = limit + 1;
            pageCount = 0;
            followAdapter.clearList();
            hitApiToGetFollower();
        }

    }

    @Override
    public void onRefresh() {
        totalCount = limit + 1;
        pageCount = 0;
        followAdapter.clearList();
        hitApiToGetFollower();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unlike the member-count events, which wait for the next visibility, a CSV upload reloads the
     * list immediately.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNamelistCsv(Events.UploadNameListCsv uploadNameListCsv) {
        onRefresh();
    }

}
