/*
 * Shows one user's profile in a two-column grid: a header row, then that user's boards (grouped
 * under categories when the server sends categories), then that user's posts, fetched 20 at a
 * time. The starting UserDetailModel comes from the fragment arguments in onCreateView.
 * onActivityCreated builds the adapter and starts a fetch; hitApiToGetUserDetails then replaces
 * the model, rebuilds the boards, sets the email popup and calls getNews to reload the posts.
 * Reaching the last row pages older posts through getNews and hitApiToGetNews, which share
 * pageNews, lastNewId, isListEnded and isUserBlocked. Event-bus subscribers, registered from
 * onCreate to onDestroy, patch the adapter when posts, media, boards, blocking or the logged-in
 * profile change elsewhere.
 */
package com.ralvotra.android.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.ProfilePageAdapter;
import com.ralvotra.android.adapter.viewholder.BoardAddViewHolder;
import com.ralvotra.android.adapter.viewholder.BoardViewHolder;
import com.ralvotra.android.adapter.viewholder.CategoryAddViewHolder;
import com.ralvotra.android.adapter.viewholder.UserInfoProfileHeaderViewHolder;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.BoardsListenerHelper;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.helper.NewsFeedListenerHelper;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.BoardWithCategoryModel;
import com.ralvotra.android.rest.model.CategoryHeaderModel;
import com.ralvotra.android.rest.model.CategoryModel;
import com.ralvotra.android.rest.model.ExtraInfoMapModel;
import com.ralvotra.android.rest.model.FollowModel;
import com.ralvotra.android.rest.model.JoinedBoardModel;
import com.ralvotra.android.rest.model.MoveBoardRequest;
import com.ralvotra.android.rest.model.PromotionAtProfile;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.ShowCaseHelper;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.BoardsDetailsActivity;
import com.ralvotra.android.view.activity.ChattingActivity;
import com.ralvotra.android.view.activity.EditProfileActivity;
import com.ralvotra.android.view.activity.FollowerActivity;
import com.ralvotra.android.view.activity.FollowingActivity;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.JoinedBoardActivity;
import com.ralvotra.android.view.activity.NewsFeedCommentsActivity;
import com.ralvotra.android.view.activity.PromoterWebActivity;
import com.ralvotra.android.view.activity.UserProfileActivity;
import com.ralvotra.android.xmpp.DataBase;
import com.ralvotra.android.xmpp.XMPPHelper;
import com.ralvotra.android.xmpp.room.models.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fragment is the listener passed to the adapter, to both list helpers and to the swipe
 * layout, and it implements the pager selector callbacks, so row clicks, paging and refresh
 * requests come back here. The board click, sort and long-press callbacks near the end have empty
 * bodies.
 */
public class ProfileFragment extends Fragment implements PagerFragmentSelector, BoardViewHolder.BroadsOnItemClickListener,
        UserInfoProfileHeaderViewHolder.ProfileHeaderOnItemClickListener,
        BoardAddViewHolder.BroadAddOnItemClickListener, CategoryAddViewHolder.CategoryAddOnItemClickListener,
        ProfilePageAdapter.OnShowLastItemListener, NewsFeedListenerHelper.NewsAdapterListeners,
        BoardsListenerHelper.BoardsAdapterListeners, SwipeRefreshLayout.OnRefreshListener {

    private View view;
    @BindView(R.id.recyclerViewProfile)
    public RecyclerView recyclerViewProfile;
    /**
     * Assigned in onActivityCreated, so it is null until then. The network callbacks and event
     * handlers that call runOnUiThread on it, or cast it to HomeScreenActivity, rely on that step
     * having run.
     */
    private Activity activity;
    /**
     * Two-column manager built in setupAdapter. The header's posts jump and the scroll listener
     * that toggles pull-to-refresh both read positions from it.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * One adapter holds every row: header, category rows, boards and posts. It is created in
     * setupAdapter, and the handlers in this class change the list through it and then ask it to
     * redraw.
     */
    private ProfilePageAdapter profilePageAdapter;
    /**
     * Holds the same object as activity and is set at the same moment. It is used for strings,
     * dialogs, toasts and starting activities.
     */
    private Context context;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts from the "is_my_profile_boolean" argument and is set to true wherever the shown id
     * equals TempStorage.getUserId(). After onCreateView no code here sets it back to false. It
     * chooses the first fetch, gates getUpdatedProfile and keeps the private-profile rule off for
     * the owner.
     */
    private boolean isMyProfile;
    /**
     * The profile being shown. hitApiToGetUserDetails replaces it with the server copy. For the
     * logged-in user it is replaced by whatever TempStorage.getUserDetailModel() returns, so edits
     * kept in TempStorage show up here.
     */
    private UserDetailModel userDetailModel;
    private NewsFeedListenerHelper newsFeedListenerHelper;
    private BoardsListenerHelper boardsListenerHelper;
    /**
     * When true, hitApiToGetNews returns before sending any request, so no posts load. It is
     * written from the model's isBlocked, from UserBlockUnblocked events and from the XMPP
     * helper's asynchronous isUserBlocked answer, whichever arrives last.
     */
    private boolean isUserBlocked;
    private boolean isOpenActivityself;
    /**
     * Set when a page comes back empty after posts were already shown, or when the same cursor is
     * requested twice. While it is true, onShowLastItemProfilePage only shows the end marker.
     * getNews REFRESH resets it.
     */
    private boolean isListEnded;
    private DataBase dataBase;
    /**
     * Banner shown only on the logged-in user's own profile. It shows the bounced-email text when
     * isValidEmail is false, otherwise the verification text when isEmailVerified is false,
     * otherwise it is hidden. The same three-way check is repeated in onResume, getUpdatedProfile
     * and the user-details response.
     */
    @BindView(R.id.profileUpgradePopup)
    public LinearLayout profileUpgradePopup;
    @BindView(R.id.textviewUpgradePopup)
    public TextView textviewUpgradePopup;
    /**
     * Both come from the arguments. After the first successful user-details response, the board
     * whose code equals classCode is looked up once and opened. The flag is then cleared so later
     * refreshes do not repeat it.
     */
    private boolean isNavigationFromShareClass;
    private String classCode;

    /**
     * True between onResume and onStop. getUpdatedProfile skips its redraws while it is false.
     */
    boolean isForeground;

    /**
     * Cursor id sent with the previous news request. A second request with the same non-zero id is
     * taken to mean that no older posts remain.
     */
    int lastNewId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscriptions for the whole
        // fragment lifetime, including while its view is off screen. Changes made on other screens
        // are therefore applied before the user returns.
        GlobalBus.getBus().register(this);
        dataBase = DataBase.getInstance(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
        // The helper is created in setupAdapter, during onActivityCreated, so it exists here only
        // if that step ran.
        if (newsFeedListenerHelper != null) {
            newsFeedListenerHelper.release();
        }
    }

    /**
     * Stops media playing in a post once the fragment leaves the screen; onPageChanged does the
     * same when the pager moves away.
     */
    @Override
    public void onPause() {
        super.onPause();
        newsFeedListenerHelper.pauseIfPlaying();
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
    }

    /**
     * Reads the arguments, which must hold a UserDetailModel under "user_detail_model_object"; the
     * id check below dereferences it at once. isUserBlocked is seeded from that model here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(ProfileFragment.this, view);
        swipeRefreshLayout.setOnRefreshListener(this);
        userDetailModel = (UserDetailModel) getArguments().getSerializable("user_detail_model_object");
        isNavigationFromShareClass = getArguments().getBoolean("is_navigation_from_share_class", false);
        classCode = getArguments().getString("class_code"); //from share class
        // A missing code becomes an empty string, so the classCode.equals lookup in the
        // user-details response cannot throw.
        if (classCode == null) {
            classCode = "";
        }
        isMyProfile = getArguments().getBoolean("is_my_profile_boolean");

        // The id comparison overrides the argument flag: opening one's own profile from any screen
        // shows the owner view with TempStorage's model. For another user the upgrade popup is
        // hidden right away.
        if (userDetailModel.getId() == TempStorage.getUserId()) {
            isMyProfile = true;
            userDetailModel = TempStorage.getUserDetailModel();
        } else {
            profileUpgradePopup.setVisibility(View.GONE);
        }
        // Any exception from isBlocked is only logged and leaves isUserBlocked false.
        try {
            isUserBlocked = userDetailModel.isBlocked();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        if (isPageSelected) {
            profilePageAdapter.notifyDataChange();
        }
        if (userDetailModel.getId() == TempStorage.getUserId()) {
            isMyProfile = true;
            userDetailModel = TempStorage.getUserDetailModel();
            if (!userDetailModel.isValidEmail()) {
                profileUpgradePopup.setVisibility(View.VISIBLE);
                textviewUpgradePopup.setText(getActivity().getString(R.string.bounce_email));
            } else if (!userDetailModel.isEmailVerified()) {
                profileUpgradePopup.setVisibility(View.VISIBLE);
                textviewUpgradePopup.setText(getActivity().getString(R.string.profile_popup_text));
            } else {
                profileUpgradePopup.setVisibility(View.GONE);
            }
        } else {
            profileUpgradePopup.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread and collects only NewsModel rows, skipping the header and
     * boards. The redraw is posted to the UI thread. Any failure is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEditedNews(Events.EditedNews editedNews) {
        try {
            List<NewsModel> newsModels = new ArrayList<>();
            for (Object object : profilePageAdapter.objects) {
                if (object instanceof NewsModel) {
                    NewsModel newsModel = (NewsModel) object;
                    newsModels.add(newsModel);
                }
            }
            NewsFeedListenerHelper.updatedEditedNews(newsModels, editedNews.getNewsModels());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    profilePageAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A post created anywhere reloads the whole profile through onRefresh. The user-details
     * response then refreshes the posts with getNews REFRESH.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUploadedNewPost(Events.PostedNewsModel postedNewsModel) {
        onRefresh();
    }

    /**
     * Archive changes trigger a full user reload, which rebuilds the board rows from the server
     * reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProfileFromArchive(final Events.updateProfileHome updateProfileHome) {
        hitApiToGetUserDetails();
    }

    /**
     * Acts only on the owner's profile. It takes the model from TempStorage, rebuilds the board
     * rows if the model carries a board list, updates the popup and the home title, then copies
     * the new name and avatar into the owner's posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdatedProfile(Events.ProfileUpdated profileUpdated) {
        if (isMyProfile) {
            userDetailModel = TempStorage.getUserDetailModel();
            profilePageAdapter.setUserDetailModel(userDetailModel);
            // A null board list leaves the current board rows in place. A non-null one, even an
            // empty one, replaces them, and categories are used only when the category list has
            // entries.
            if (userDetailModel.getBoard() != null) {
                profilePageAdapter.clearBoardList();
                if (userDetailModel.getBoardWithCategory() != null && userDetailModel.getBoardWithCategory().size() > 0) {
                    profilePageAdapter.addBoardItemsWithCategory(userDetailModel.getBoard(),
                            userDetailModel.getBoardWithCategory());
                } else {
                    profilePageAdapter.addBoardItems(userDetailModel.getBoard());
                }
                if (isForeground) {
                    profilePageAdapter.notifyDataChange();
                }
            }

            if (userDetailModel.getId() == TempStorage.getUserId()) {
                isMyProfile = true;
                userDetailModel = TempStorage.getUserDetailModel();
                if (!userDetailModel.isValidEmail()) {
                    profileUpgradePopup.setVisibility(View.VISIBLE);
                    textviewUpgradePopup.setText(getActivity().getString(R.string.bounce_email));
                } else if (!userDetailModel.isEmailVerified()) {
                    profileUpgradePopup.setVisibility(View.VISIBLE);
                    textviewUpgradePopup.setText(getActivity().getString(R.string.profile_popup_text));
                } else {
                    profileUpgradePopup.setVisibility(View.GONE);
                }
            } else {
                profileUpgradePopup.setVisibility(View.GONE);
            }

            // Sets the home title only when the pager's current fragment has a toString containing
            // "ProfileFragment". Inside any other activity the cast throws, the exception is only
            // logged and the title is left alone.
            try {
                if (((HomeScreenActivity) activity).getFragmentFromViewpager().toString().
                        contains("ProfileFragment")) {
                    ((HomeScreenActivity) activity).title.
                            setText("@" + userDetailModel.getUsername());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Copies the new name and avatar into this user's posts on the UI thread, then
            // redraws if still in the foreground.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // refresh the author info shown on this user's own posts
                    for (int i = 0; i < profilePageAdapter.getItemCount(); i++) {
                        Object object = profilePageAdapter.getItem(i);
                        if (object instanceof NewsModel) {
                            NewsModel newsModel = (NewsModel) object;
                            try {
                                // An exception from a post without a user, or from a profile
                                // without an image, is logged; that post is skipped and the loop
                                // goes on.
                                if (newsModel.getUser().getId() == userDetailModel.getId()) {
                                    newsModel.getUser().setProfileImageThumbnail(userDetailModel.getProfileImage().getThumbnailPath());
                                    newsModel.getUser().setProfileImage(userDetailModel.getProfileImage().getMediaPath());
                                    newsModel.getUser().setName(userDetailModel.getName());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isForeground) {
                                    profilePageAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeletedMedia(Events.DeletedMedia deletedMedia) {
        try {
            for (Object object : profilePageAdapter.objects) {
                if (object instanceof NewsModel) {
                    NewsModel newsModel = (NewsModel) object;
                    for (MediaModel mediaModel : newsModel.getMedia()) {
                        if (mediaModel.getId() == deletedMedia.getMediaModel().getId()) {
                            mediaModel.setStatus(false);
                        }
                    }
                }
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    profilePageAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same method name as the PostedNewsModel handler; the event bus picks between the two by
     * parameter type. This one removes the deleted post from the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUploadedNewPost(Events.DeletedNewsModel deletedNewsModel) {
        profilePageAdapter.deleteNewsItem(deletedNewsModel.getNewsModel());
    }

    /**
     * Re-adds a board restored from the archive through addBoardItem, which also redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUnArchivedBoards(Events.BoardUnArchived boardModeUnArchived) {
        addBoardItem(boardModeUnArchived.getBoardModel());
    }

    /**
     * Reacts only when the event is about the shown user. It also writes the static
     * UserProfileActivity.isUserBlocked so that activity sees the new state. Blocking empties
     * boards and posts; unblocking reloads the profile, which fetches both again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockedUnblockedUsers(Events.UserBlockUnblocked userBlockUnblocked) {
        if (userBlockUnblocked.getUserId() == userDetailModel.getId()) {
            isUserBlocked = userBlockUnblocked.isBlocked();
            UserProfileActivity.isUserBlocked = isUserBlocked;
            if (isUserBlocked) {
                profilePageAdapter.clearBoardList();
                profilePageAdapter.clearNewsList();
                newsRefresh();
            } else {
                onRefresh();
            }
            profilePageAdapter.getUserDetailModel().setBlocked(isUserBlocked);
            profilePageAdapter.notifyDataChange();
        }
    }

    /**
     * activity and context must be set before setupAdapter, because the helpers and the adapter
     * are built with them. The boards from the argument model are shown at once, before any
     * network reply.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = getActivity();
        setupAdapter();

        profilePageAdapter.setUserDetailModel(userDetailModel);
        if (userDetailModel.getBoardWithCategory() != null && userDetailModel.getBoardWithCategory().size() > 0) {
            profilePageAdapter.addBoardItemsWithCategory(userDetailModel.getBoard(), userDetailModel.getBoardWithCategory());
        } else {
            profilePageAdapter.addBoardItems(userDetailModel.getBoard());
        }
        // Picks the first fetch. Another user's profile, or the own profile opened inside
        // UserProfileActivity, gets the full user-details call. The own profile anywhere else only
        // loads promoter data, and the full load can come later from onPageSelected or a refresh.
        // Example: the own profile on the home pager leads to hitAPiToGetPromotorDetail only.
        if (!isMyProfile) {
            hitApiToGetUserDetails();
        } else if (getActivity() instanceof UserProfileActivity) {
            hitApiToGetUserDetails();
        } else {
            hitAPiToGetPromotorDetail(userDetailModel.getId());
        }
        profilePageAdapter.notifyDataChange();
        // Runs only when the activity was opened with "from_registration". The half-second delay
        // gives the list time to bind its rows, and addClassView is checked after the wait because
        // it may still be null.
        if (activity.getIntent().getBooleanExtra("from_registration", false)) {
            recyclerViewProfile.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (profilePageAdapter.addClassView != null) {
                        ShowCaseHelper.getInstance().showCircle(activity, profilePageAdapter.addClassView,
                                R.string.teacher_profile_first_time, "teacher_profile_first_time",
                                50);
                    }
                }
            }, 500);
        }
        // The banner tap follows the same order as its text. A bounced email opens
        // EditProfileActivity, an unverified one sends a verification request, and a verified one
        // does nothing.
        profileUpgradePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!userDetailModel.isValidEmail()) {
                    startActivity(new Intent(context, EditProfileActivity.class));
                } else if (!userDetailModel.isEmailVerified()) {
                    hitApiToConfirmEmail();
                }
            }
        });
    }

    /**
     * Asks the server to send a verification message for the logged-in user's id. On success a
     * dialog shows the address from the displayed model, which is the logged-in user because the
     * banner only appears on the own profile. On an error reply the message is toasted.
     */
    private void hitApiToConfirmEmail() {
        RestServiceFactory.createService().verifyEmail(TempStorage.getUserDetailModel().getId())
                .enqueue(new RestCallBack<ResponseModel<ExtraInfoMapModel>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<ExtraInfoMapModel>> call, String error) {
                        ToastUtils.showInternetFailure(context, error);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<ExtraInfoMapModel>> call,
                                           Response<ResponseModel<ExtraInfoMapModel>> response,
                                           ResponseModel<ExtraInfoMapModel> data) {
                        if (isSuccessFull(data)) {
                            DialogUtils.showBasic(context, context.getString(R.string.verify_your_account),
                                    String.format(getString(R.string.verify_profile_new), userDetailModel.getEmail()),
                                    context.getString(R.string.ok),
                                    new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            ToastUtils.showInternetFailure(context, data.errorMessage);
                        }
                    }
                });
    }

    /**
     * Fetches promotion data for the given user and stores it on TempStorage's model and on the
     * displayed model, then redraws the header. A failure only shows a toast.
     */
    private void hitAPiToGetPromotorDetail(int profileUserId) {
        RestServiceFactory.createService().getPromoterDetail(profileUserId).
                enqueue(new RestCallBack<ResponseModel<PromotionAtProfile>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<PromotionAtProfile>> call, String error) {
                        ToastUtils.show(context, error);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<PromotionAtProfile>> call,
                                           Response<ResponseModel<PromotionAtProfile>> response,
                                           ResponseModel<PromotionAtProfile> data) {
                        if (isSuccessFull(data)) {
                            TempStorage.getUserDetailModel().setPromotionAtProfile(data.data);
                            userDetailModel.setPromotionAtProfile(data.data);
                            userDetailModel = userDetailModel;
                            profilePageAdapter.setUserDetailModel(userDetailModel);
                            profilePageAdapter.notifyDataChange();
                        }
                    }
                });
    }

    /**
     * The main reload, used by the first page selection, pull-to-refresh, new posts, archive
     * changes and unblocking. A successful reply replaces the model, stores it in TempStorage for
     * the owner, caches it in the chat database, rebuilds the boards, applies the block and
     * privacy rules, reloads the posts and may open a shared board. Both callbacks stop the
     * refresh spinner.
     */
    private void hitApiToGetUserDetails() {
        RestServiceFactory.createService().getUser(userDetailModel.getId()).
                enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<UserDetailModel>> call, String error) {
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtils.showInternetFailure(context, error);
                        if (profilePageAdapter.getUserDetailModel() != null) {
                            profilePageAdapter.getUserDetailModel().is4XX = true;
                            profilePageAdapter.notifyDataChange();
                        }
                        // Whether or not the call failed, the XMPP helper is asked for the block
                        // state. Its answer overwrites isUserBlocked whenever it arrives, which
                        // can be after later requests have started.
                        if (TempStorage.getXMPPHelper() != null) {
                            TempStorage.getXMPPHelper().isUserBlocked(userDetailModel.getId(), new XMPPHelper.OnComplete<Boolean>() {
                                @Override
                                public void onCompleted(Boolean aBoolean) {
                                    isUserBlocked = aBoolean;
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<UserDetailModel>> call,
                                           Response<ResponseModel<UserDetailModel>> response,
                                           ResponseModel<UserDetailModel> data) {
                        swipeRefreshLayout.setRefreshing(false);

                        // A reply that arrives after the fragment is detached, or while the
                        // activity is finishing, is dropped before any view is touched.
                        if (getActivity() == null || activity.isFinishing()) {
                            return;
                        }

                        if (isSuccessFull(data)) {
                            // The local variable shadows the field. The field is set through
                            // ProfileFragment.this so later methods see the new model.
                            UserDetailModel userDetailModel = data.data;
                            ProfileFragment.this.userDetailModel = userDetailModel;
                            profilePageAdapter.setUserDetailModel(userDetailModel);
                            // For the owner, the fresh copy is stored into TempStorage and then
                            // read back, so the popup and the steps below use TempStorage's model.
                            if (userDetailModel.getId() == TempStorage.getUserId()) {
                                TempStorage.setUserDetailModel(userDetailModel);
                                isMyProfile = true;
                                userDetailModel = TempStorage.getUserDetailModel();
                                if (!userDetailModel.isValidEmail()) {
                                    profileUpgradePopup.setVisibility(View.VISIBLE);
                                    textviewUpgradePopup.setText(getActivity().getString(R.string.bounce_email));
                                } else if (!userDetailModel.isEmailVerified()) {
                                    profileUpgradePopup.setVisibility(View.VISIBLE);
                                    textviewUpgradePopup.setText(getActivity().getString(R.string.profile_popup_text));
                                } else {
                                    profileUpgradePopup.setVisibility(View.GONE);
                                }
                            } else {
                                profileUpgradePopup.setVisibility(View.GONE);
                            }

                            // Caches the user's basic model in the chat database's user-info
                            // table.
                            MyuApplication.getChatDataBase().userInfoDao().insert(new UserInfo().setUserModel(userDetailModel.getUserModel()));
                            // textViewHeader is set before the cast. When the host is not
                            // HomeScreenActivity, the header text still changes and only the title
                            // step fails into the log.
                            try {
                                ((TextView) getActivity().findViewById(R.id.textViewHeader)).
                                        setText(context.getString(R.string.at_the_rate) + userDetailModel.getUsername());
                                ((HomeScreenActivity) activity).title.
                                        setText("@" + userDetailModel.getUsername());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A null board list is replaced by an empty one, which keeps the
                            // clear() call and the share-class loop below from failing.
                            if (userDetailModel.getBoard() == null) {
                                userDetailModel.setBoard(new ArrayList<BoardModel>());
                            }
                            // Only the owner reloads promoter data and broadcasts the new model to
                            // other screens.
                            if (isMyProfile) {
                                hitAPiToGetPromotorDetail(userDetailModel.getId());
                                EventBroadcastHelper.sendProfileUpdate(userDetailModel);
                            }

                            profilePageAdapter.clearBoardList();
                            if (userDetailModel.getBoardWithCategory() != null && userDetailModel.getBoardWithCategory().size() > 0) {
                                profilePageAdapter.addBoardItemsWithCategory(userDetailModel.getBoard(), userDetailModel.getBoardWithCategory());
                            } else {
                                profilePageAdapter.addBoardItems(userDetailModel.getBoard());
                            }

                            // A blocked profile drops its boards from the adapter and from the
                            // model's own list, so the share-class search below finds nothing to
                            // open. hitApiToGetNews will also return early.
                            isUserBlocked = userDetailModel.isBlocked();
                            UserProfileActivity.isUserBlocked = isUserBlocked;
                            if (isUserBlocked) {
                                profilePageAdapter.clearBoardList();
                                userDetailModel.getBoard().clear();
                            }
                            // a private profile only shows its posts to accepted followers (2)
                            if (!isMyProfile && data.data.isPrivate()) {
                                // Example: a private profile with isFollow 1 (request pending) has
                                // its post rows cleared and none requested; with 2 the posts load
                                // as usual. The owner always reaches getNews.
                                if (data.data.isFollow() != 2) {
                                    profilePageAdapter.clearNewsList();
                                } else {
                                    getNews(NewsListingFragment.GetNews.REFRESH);
                                }
                            } else {
                                getNews(NewsListingFragment.GetNews.REFRESH);
                            }

                            profilePageAdapter.notifyDataChange();

                            // Takes the first board whose code equals classCode. The flag is
                            // cleared whether or not a board matched.
                            BoardModel boardToOpen = null;
                            if (isNavigationFromShareClass) {
                                for (int i = 0; i < userDetailModel.getBoard().size(); i++) {
                                    if (classCode.equals(userDetailModel.getBoard().get(i).getCode())) {
                                        boardToOpen = userDetailModel.getBoard().get(i);
                                        break;
                                    }
                                }
                            }
                            isNavigationFromShareClass = false;

                            if (boardToOpen != null) {
                                //navigate to board open join request etc
                                final BoardModel finalBoardModel = boardToOpen;
                                // An admin, the owner or a joined member (2) goes to the board
                                // details, and a pending request (1) does nothing. Otherwise a
                                // board whose role is ROLE_OWNER gets a join dialog and any other
                                // role gets the admin-request dialog; both end in
                                // hitApiToJoinUnJoinBoard.
                                if (boardToOpen.isAdmin() || boardToOpen.getUserId() == TempStorage.getUserDetailModel().getId() ||
                                        boardToOpen.getIsJoined() == 2) {
                                    //joined click redirect to to details page
                                    BoardsDetailsActivity.openActivityRequest(context, boardToOpen);
                                } else if (boardToOpen.getIsJoined() != 1) {
                                    if (boardToOpen.getRole().equalsIgnoreCase(AppConstants.ROLE_OWNER)) {
                                        //public board request
                                        DialogUtils.show2OptionsDialog(
                                                context,
                                                getString(R.string.class_join),
                                                String.format(context.getString(R.string.board_owner_public_join), boardToOpen.getName()),
                                                context.getString(R.string.join), context.getString(R.string.cancel),
                                                new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        dialog.dismiss();
                                                        hitApiToJoinUnJoinBoard(finalBoardModel);
                                                    }
                                                },
                                                new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                    } else {
                                        dialogAdminRequest(boardToOpen);
                                    }
                                }
                            }
                        } else {
                            // On an error reply the message is toasted and the adapter's model
                            // gets is4XX set. A "404" status is handled like a block: boards and
                            // posts are emptied and the adapter's model is marked blocked.
                            // statusCode must be non-null here.
                            ToastUtils.showInternetFailure(context, data.errorMessage);
                            if (profilePageAdapter.getUserDetailModel() != null) {
                                profilePageAdapter.getUserDetailModel().is4XX = true;
                                profilePageAdapter.notifyDataChange();
                            }
                            if (data.statusCode.equalsIgnoreCase("404")) {
                                profilePageAdapter.clearBoardList();
                                profilePageAdapter.clearNewsList();
                                newsRefresh();
                                profilePageAdapter.getUserDetailModel().setBlocked(true);

                                profilePageAdapter.notifyDataChange();
                            }
                        }

                        if (TempStorage.getXMPPHelper() != null) {
                            TempStorage.getXMPPHelper().isUserBlocked(userDetailModel.getId(), new XMPPHelper.OnComplete<Boolean>() {
                                @Override
                                public void onCompleted(Boolean aBoolean) {
                                    isUserBlocked = aBoolean;
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Names the board owner in the dialog: the shown profile when that user owns the board,
     * otherwise a model built from the board's owner info. Private boards get their own message
     * text, and confirming sends the join request.
     */
    private void dialogAdminRequest(final BoardModel boardToOpen) {
        UserDetailModel userDetailModel;
        if (boardToOpen.getUserId() == this.userDetailModel.getId()) {
            userDetailModel = this.userDetailModel;
        } else {
            userDetailModel = new UserDetailModel(boardToOpen.getBoardOwnerInfo());
        }
        String message;
        if (boardToOpen.isPrivate()) {
            message = String.format(context.getString(R.string.dialog_request_board_private_owner), userDetailModel.getFullName());
        } else {
            message = String.format(context.getString(R.string.dialog_request_board_owner), userDetailModel.getFullName());
        }
        DialogUtils.show2OptionsDialog(
                context,
                String.format(context.getString(R.string.dialog_board_request_title), userDetailModel.getFullName()),
                message,
                context.getString(R.string.continue_board),
                context.getString(R.string.cancel),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        hitApiToJoinUnJoinBoard(boardToOpen);
                    }
                },
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
    }


    /**
     * Sends a leave request for a joined or pending board and a join request for one not joined.
     * getIsJoined must be 0, 1 or 2, the only values that pick an endpoint.
     * isHittingActionBoardApi stays true from here until either callback clears it; with no
     * connection the method returns before setting it.
     */
    private void hitApiToJoinUnJoinBoard(final BoardModel model) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        model.isHittingActionBoardApi = true;
        Call<ResponseModel<JoinedBoardModel>> endPointToHit = null;
        boolean isJoiningBoard = false;
        boolean isPendingRequest = false;
        // 0 = not joined, 1 = request pending, 2 = joined
        if (model.getIsJoined() == 1 || model.getIsJoined() == 2) {
            isPendingRequest = model.getIsJoined() == 1;
            endPointToHit = RestServiceFactory.createService().
                    unJoinBoard(new BoardJoinedRequestModel(model.getId(), TempStorage.getUserId()));
        } else if (model.getIsJoined() == 0) {
            isJoiningBoard = true;
            endPointToHit = RestServiceFactory.createService().
                    joinBoard(new BoardJoinedRequestModel(model.getId(), TempStorage.getUserId()));
        }
        final boolean finalIsJoiningBoard = isJoiningBoard;
        final boolean finalIsPendingRequest = isPendingRequest;
        endPointToHit.enqueue(new RestCallBack<ResponseModel<JoinedBoardModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<JoinedBoardModel>> call, String error) {
                ToastUtils.showFailureResponse(context, error);
                model.isHittingActionBoardApi = false;
            }

            @Override
            public void onResponse(Call<ResponseModel<JoinedBoardModel>> call,
                                   Response<ResponseModel<JoinedBoardModel>> response,
                                   ResponseModel<JoinedBoardModel> data) {
                if (isSuccessFull(data)) {
                    JoinedBoardModel joinedBoardModel = data.data;
                    // Leaving always ends at status 0, whatever the server sent. Example: a joined
                    // board with count 10 becomes status 0 with count 9 and is broadcast as
                    // unjoined. Cancelling a pending request sets status 0 but leaves the count
                    // unchanged and sends no broadcast.
                    model.setIsJoined(joinedBoardModel.getIsJoined());
                    if (!finalIsJoiningBoard) {
                        model.setIsJoined(0);
                        if (!finalIsPendingRequest) {
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(
                                    context.getString(R.string.cleavertap_unjoin),
                                    context.getString(R.string.cleavertap_unjoin),
                                    context.getString(R.string.cleavartap_type)
                            );
                            model.setJoinBoardCount(model.getJoinBoardCount() - 1);
                            EventBroadcastHelper.sendBoardUnJoined(model);

                        } else {
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(
                                    context.getString(R.string.cleavertap_Canceljoin),
                                    context.getString(R.string.cleavertap_Canceljoin),
                                    context.getString(R.string.cleavartap_type)
                            );
                        }

                    } else {
                        // When joining, the server's answer decides. Status 2 adds one to the
                        // count and broadcasts a join, 0 subtracts one and broadcasts a leave, and
                        // 1 (pending) only reports the event through the handler from
                        // RefrenceWrapper.
                        if (joinedBoardModel.getIsJoined() == 2) {
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalJoinedBoard(!model.isPrivate() ? "Public" : "Private",
                                    AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context),
                                    model.getCreatedAt());

                            model.setJoinBoardCount(model.getJoinBoardCount() + 1);
                            EventBroadcastHelper.sendBoardJoined(model);
                        } else if (joinedBoardModel.getIsJoined() == 0) {
                            model.setJoinBoardCount(model.getJoinBoardCount() - 1);
                            EventBroadcastHelper.sendBoardUnJoined(model);
                        } else if (data.data.getIsJoined() == 1) {
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalJoinedBoard(!model.isPrivate() ? "Public" : "Private",
                                    AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context),
                                    model.getCreatedAt());
                        }
                    }
                    profilePageAdapter.notifyDataChange();
                } else {
                    ToastUtils.showFailureResponse(context, data.errorMessage);
                }
                model.isHittingActionBoardApi = false;
            }
        });
    }

    /**
     * Builds the grid, the helpers and the adapter. It is called once, from onActivityCreated,
     * after activity and context are set.
     */
    private void setupAdapter() {
        gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header, posts, category rows and category blocks take both columns and boards
                // take one, so two boards sit side by side. Any other row type gets span 0.
                Object object = profilePageAdapter.getItem(position);
                if (object instanceof NewsModel || object instanceof UserDetailModel || object instanceof CategoryModel || object instanceof BoardWithCategoryModel) {
                    return 2;
                } else if (object instanceof BoardModel) {
                    return 1;
                }
                return 0;
            }
        });
        recyclerViewProfile.setLayoutManager(gridLayoutManager);
        recyclerViewProfile.setHasFixedSize(false);
        // Profiles with user type id 5 get a white list background.
        if (userDetailModel.getUserTypeId() == 5) {
            recyclerViewProfile.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        recyclerViewProfile.setItemAnimator(new DefaultItemAnimator());
        recyclerViewProfile.setNestedScrollingEnabled(true);

        // The helpers are built first because the adapter takes them. Both report back to this
        // fragment through the news and board callbacks below.
        newsFeedListenerHelper = new NewsFeedListenerHelper(context, activity, this);
        boardsListenerHelper = new BoardsListenerHelper(context, activity, false, this);
        profilePageAdapter = new ProfilePageAdapter(context, isMyProfile, userDetailModel, this, this,
                boardsListenerHelper, newsFeedListenerHelper, swipeRefreshLayout);
        recyclerViewProfile.setAdapter(profilePageAdapter);
        recyclerViewProfile.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Pull-to-refresh is enabled only while the first row is fully visible, checked
                // each time the scroll state changes. A downward drag in the middle of the list
                // therefore scrolls instead of refreshing.
                swipeRefreshLayout.setEnabled(gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDisableNewsModel(Events.DisableCommnetNewsModel disableCommnetNewsModel) {
        profilePageAdapter.updateItem(disableCommnetNewsModel.getNewsModel());
    }

    /**
     * PREVIOUS asks for the page after the last post, using that post's virtual id and creation
     * time as the cursor and counting pageNews up; it does nothing when no posts are shown.
     * REFRESH resets the end flag and the page counter and asks for the first page with a zero
     * cursor, replacing the posts.
     */
    private void getNews(NewsListingFragment.GetNews getNews) {
        switch (getNews) {
            case PREVIOUS:
                if (!profilePageAdapter.isNewsEmpty()) {
                    try {
                        // pageNews has already grown if the last-item lookup then throws; the
                        // exception is only logged.
                        pageNews++;
                        hitApiToGetNews(profilePageAdapter.getLastNewItem().getVirtualNewsId(),
                                profilePageAdapter.getLastNewItem().getCreatedAt(), true, false, pageNews);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REFRESH:
                isListEnded = false;
                pageNews = 0;
                hitApiToGetNews(0,
                        0L, true, true, 0);
                break;
        }
    }

    /**
     * Page counter for the posts: 0 after a refresh, then one more for each older page requested.
     */
    int pageNews = 0;

    /**
     * Fetches one page of this user's own posts. Example: after a page that ends at virtual id 57,
     * paging sends 57. If paging sends 57 again, the end marker is shown at once, although the
     * request still goes out. Both callers pass getPrevious true, so action is "next".
     */
    private void hitApiToGetNews(final int virtualNewsId, long created_at, final boolean getPrevious,
                                 final boolean clearAndAdd, int PageNoNews) {
        // Blocked profiles never request posts, so their list stays empty.
        if (isUserBlocked) {
            return;
        }
        if (virtualNewsId != 0 && virtualNewsId == lastNewId) {
            isListEnded = true;
            profilePageAdapter.listEnd();
        }
        lastNewId = virtualNewsId;
        String action = getPrevious ? "next" : "previous";

        // The arguments are the profile id, the "ownPost" filter, the cursor pair, the direction,
        // a page size of 20, the premium flag and the page number.
        RestServiceFactory.createService().getNewsNewApiHome(
                userDetailModel.getId(), "ownPost", virtualNewsId, created_at, action, 20,
                userDetailModel.isPremiumUser(), PageNoNews).
                enqueue(new RestCallBack<ResponseModel<List<NewsModel>>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<List<NewsModel>>> call, String error) {
                        ToastUtils.showFailureResponse(context, error);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<List<NewsModel>>> call,
                                           Response<ResponseModel<List<NewsModel>>> response,
                                           ResponseModel<List<NewsModel>> data) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (isSuccessFull(data)) {
                            // On refresh the old posts are cleared only when the reply succeeds.
                            // They stay visible while loading and after a failed request.
                            if (clearAndAdd) {
                                profilePageAdapter.clearNewsList();
                            }
                            if (!data.data.isEmpty()) {
                                profilePageAdapter.addNewsItems(data.data);
                            } else {
                                // An empty page ends paging only if posts are already shown. An
                                // empty first page leaves isListEnded false.
                                if (profilePageAdapter.getNewsItemCount() != 0) {
                                    isListEnded = true;
                                    profilePageAdapter.listEnd();
                                }
                            }
                        } else {
                            ToastUtils.showFailureResponse(context, data.errorMessage);
                        }
                    }
                });
    }

    /**
     * Handles taps in the header row. The userDetailModel parameter shadows the field, and the
     * checks below mix the two: counts come from the field, while follow state and privacy come
     * from the parameter.
     */
    @Override
    public void onItemClickProfileHeader(View root, View view, UserDetailModel userDetailModel, int position) {

        switch (view.getId()) {
            case R.id.layoutPosts:
                // Posts start after the header row and the board rows. With getBoardsItemCount 4,
                // rows 1 to 4 are boards and the list jumps to row 5.
                gridLayoutManager.scrollToPositionWithOffset(profilePageAdapter.getBoardsItemCount() + 1, 0);
                break;

            case R.id.layoutFollowers:
                // Each list opens only when its count is non-zero and one of these holds: the
                // viewer owns the profile, the follow status is other than 0 and 1, or the profile
                // is public.
                if (this.userDetailModel.getFollowerCount() != 0) {
                    if (TempStorage.getUserDetailModel().getId() == this.userDetailModel.getId() ||
                            (userDetailModel.isFollow() != 1 && userDetailModel.isFollow() != 0) ||
                            !userDetailModel.isPrivate()) {
                        startActivity(new Intent(context, FollowerActivity.class).
                                putExtra("user_detail_model_object", this.userDetailModel));
                    }
                }
                break;

            case R.id.layoutFollowing:
                if (this.userDetailModel.getFollowingCount() != 0) {
                    if (TempStorage.getUserDetailModel().getId() == this.userDetailModel.getId() ||
                            (userDetailModel.isFollow() != 1 && userDetailModel.isFollow() != 0) ||
                            !userDetailModel.isPrivate()) {
                        startActivity(new Intent(context, FollowingActivity.class).
                                putExtra("user_detail_model_object", this.userDetailModel));
                    }
                }
                break;

            case R.id.layoutJoinedBoards:
                if (this.userDetailModel.getJoinedBoardCount() != 0) {
                    if (TempStorage.getUserDetailModel().getId() == this.userDetailModel.getId() ||
                            (userDetailModel.isFollow() != 1 && userDetailModel.isFollow() != 0) ||
                            !userDetailModel.isPrivate()) {
                        startActivity(new Intent(context, JoinedBoardActivity.class).
                                putExtra("user_detail_model_object", this.userDetailModel));
                    }
                }
                break;

            case R.id.textViewFollowUser:
                try {
                // Status 2 (following) or 1 (requested) asks for confirmation first, and any other
                // status follows at once. Both paths call hitApiToFollow.
                if (userDetailModel.isFollow() == 2 ||
                        userDetailModel.isFollow() == 1) {
                    dialogUnFollow(root, view, userDetailModel);
                } else {
                    hitApiToFollow(root, view, userDetailModel);
                }} catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.textViewMessageUser:
                // Opens the chat with this user and reports two events through the handler from
                // RefrenceWrapper.
                ChattingActivity.openActivity(context, userDetailModel);
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(
                        context.getString(R.string.cleavertap_sendmessage),
                        context.getString(R.string.cleavertap_sendmessage),
                        context.getString(R.string.cleavartap_type)
                );

                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                        .mixpannalScreenView(activity.getString(R.string.mixpannal_origin),
                                AppConstants.getOriginComment(context),
                                activity.getString(R.string.mixpannal_visitchatscreen));
                break;

            case R.id.textViewJoinOrEnter:

                // Opens the promoter web page for the shown profile.
                PromoterWebActivity.openActivity(context, this.userDetailModel);
                break;
        }
    }

    /**
     * These two handlers pass assignment updates to the adapter, one keyed by mapping id and the
     * other by post id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAssignmentResponseNewsModel(Events.AssignmentResponseNewsModel disableCommnetNewsModel) {
        profilePageAdapter.updateAssignemtItem(disableCommnetNewsModel.getNewMappingId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAssignmentResponseCount(Events.AddAssigenmentResponseCount disableCommnetNewsModel) {
        profilePageAdapter.updateAssignemtItemWithAssignemtId(disableCommnetNewsModel.getNewsId());
    }

    /**
     * The text depends on the status: 2 gets the unfollow text and any other status gets the
     * cancel-request text, each formatted with the user's full name. Confirming calls
     * hitApiToFollow, which flips the state.
     */
    private void dialogUnFollow(final View root, final View view, final UserDetailModel userDetailModel) {
        String dialogText = "", buttonText = "";
        if (userDetailModel.isFollow() == 2) {
            dialogText = context.getString(R.string.dialog_unfollow);
            buttonText = context.getString(R.string.unfollow);
        } else {
            dialogText = context.getString(R.string.cancel_follow_request);
            buttonText = context.getString(R.string.cancel_request);
        }
        DialogUtils.showBasic(context, String.format(dialogText,
                userDetailModel.getFullName()), buttonText, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        hitApiToFollow(root, view, userDetailModel);
                    }
                });
    }

    /**
     * Swaps the follow button for the progress bar found under root and marks the model busy while
     * the request runs. The boolean sent is true exactly when the current status is 0.
     */
    private void hitApiToFollow(View root, View view, final UserDetailModel model) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        final ProgressBar progressBarFollow = root.findViewById(R.id.progressBarAction);
        final TextView textViewFollowUser = (TextView) view;

        model.isHittingFollowApi = true;
        progressBarFollow.setVisibility(View.VISIBLE);
        textViewFollowUser.setVisibility(View.INVISIBLE);

        boolean isUnfollowing = model.isFollow() == 0;
        RestServiceFactory.createService().follow(new FollowRequest(TempStorage.getUserId(),
                model.getId(), isUnfollowing)).
                enqueue(new RestCallBack<ResponseModel<FollowModel>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<FollowModel>> call, String error) {
                        ToastUtils.showFailureResponse(context, error);
                        model.isHittingFollowApi = false;
                        progressBarFollow.setVisibility(View.VISIBLE);
                        textViewFollowUser.setVisibility(View.INVISIBLE);
                        profilePageAdapter.notifyDataChange();
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<FollowModel>> call,
                                           Response<ResponseModel<FollowModel>> response,
                                           ResponseModel<FollowModel> data) {
                        model.isHittingFollowApi = false;
                        if (isSuccessFull(data)) {
                            // The old status is kept so that going from a pending request (1) to 0
                            // leaves the counts alone. Example: from 2 with 10 followers, a reply
                            // of 0 gives 9 followers and one less in the viewer's following count.
                            // From 1, a reply of 0 changes neither count.
                            int previousFollowingStatus = model.isFollow();
                            String promotorLabel;
                            if (model.isFollow() == 2) {
                                promotorLabel = context.getString(R.string.unfollow);
                            } else {
                                promotorLabel = context.getString(R.string.follow);
                            }
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(
                                    context.getString(R.string.cleavertapprofile),
                                    promotorLabel,
                                    context.getString(R.string.cleavertap_screenname)
                            );
                            // The new status comes from the reply's followed object. Without one,
                            // the model keeps its old status and the label matches it.
                            if (data.data.getFollowed() != null) {
                                model.setFollow(data.data.getFollowed().isfollow);
                            }
                            if (!userDetailModel.isHittingFollowApi) {
                                progressBarFollow.setVisibility(View.GONE);
                                textViewFollowUser.setVisibility(View.VISIBLE);
                                // Status 2 shows "following" selected and adds one to both counts;
                                // 1 shows "requested" selected with the counts unchanged; anything
                                // else shows "follow" unselected.
                                if (userDetailModel.isFollow() == 2) {
                                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalFollowUnfollow(
                                            AppConstants.getOriginComment(context),
                                            AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).
                                                    getLocalName(context),
                                            AppConstants.getUserType(userDetailModel.getUserTypeId()).getLocalName(context),
                                            context.getString(R.string.follow));

                                    textViewFollowUser.setSelected(true);
                                    textViewFollowUser.setText(context.getString(R.string.following));
                                    userDetailModel.setFollowerCount(userDetailModel.getFollowerCount() + 1);
                                    TempStorage.getUserDetailModel().
                                            setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() + 1);
                                } else if (userDetailModel.isFollow() == 1) {
                                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalFollowUnfollow(
                                            AppConstants.getOriginComment(context),
                                            AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).
                                                    getLocalName(context),
                                            AppConstants.getUserType(userDetailModel.getUserTypeId()).getLocalName(context),
                                            context.getString(R.string.follow));

                                    textViewFollowUser.setSelected(true);
                                    textViewFollowUser.setText(context.getString(R.string.requested));
                                } else {

                                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalFollowUnfollow(
                                            AppConstants.getOriginComment(context),
                                            AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).
                                                    getLocalName(context),
                                            AppConstants.getUserType(userDetailModel.getUserTypeId()).getLocalName(context),
                                            context.getString(R.string.unfollow));

                                    textViewFollowUser.setText(context.getString(R.string.follow));
                                    textViewFollowUser.setSelected(false);
                                    if (userDetailModel.getFollowerCount() > 0 && previousFollowingStatus != 1) {
                                        userDetailModel.setFollowerCount(userDetailModel.getFollowerCount() - 1);
                                        TempStorage.getUserDetailModel().
                                                setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() - 1);
                                    }
                                }
                                // Broadcasts the logged-in user's model so screens that show that
                                // user's following count pick up the change.
                                EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());
                                profilePageAdapter.notifyDataChange();
                            } else {
                                progressBarFollow.setVisibility(View.VISIBLE);
                                textViewFollowUser.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            ToastUtils.showFailureResponse(context, data.errorMessage);
                        }
                    }
                });
    }

    /**
     * The header's unblock button first asks for confirmation.
     */
    @Override
    public void unblockUser(View root, View view, UserDetailModel userDetailModel, int position) {
        dialogUnblockUserFirst();
    }

    private void dialogUnblockUserFirst() {
        DialogUtils.showBasic(
                context,
                String.format(context.getString(R.string.dialog_unblock_first_follow), userDetailModel.getFullName()),
                context.getString(R.string.unblock),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        unblockUser();
                    }
                });
    }

    /**
     * Sends the unblock through the XMPP helper stored in TempStorage. Any exception, including
     * one from a missing helper, is only logged.
     */
    private void unblockUser() {
        try {
            TempStorage.getXMPPHelper().unblockUser(userDetailModel.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the adapter when the last row is shown. It loads the next page of older posts
     * until isListEnded is set, then keeps showing the end marker.
     */
    @Override
    public void onShowLastItemProfilePage() {
        if (!isListEnded) {
            getNews(NewsListingFragment.GetNews.PREVIOUS);
        } else {
            profilePageAdapter.listEnd();
        }
    }

    //NEWS CALLBACKS//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void updateNewsItem(NewsModel newsModel) {
        //not used
    }

    /**
     * Left empty; new posts from other screens arrive through the PostedNewsModel event, which
     * reloads the profile.
     */
    @Override
    public void addNewsItem(NewsModel newsModel) {

    }

    @Override
    public void deleteNewsItem(NewsModel newsModel) {
        profilePageAdapter.deleteNewsItem(newsModel);
    }

    /**
     * Full redraw, used after the board and post lists have been emptied for a blocked profile.
     */
    @Override
    public void newsRefresh() {
        profilePageAdapter.notifyDataSetChanged();
    }

    /**
     * Posts with an assignment response status open the comments screen with the extra flag set to
     * true.
     */
    @Override
    public void openComments(NewsModel newsModel, boolean navigateComments) {
        if (newsModel.getAssignmentResponseStatus() != null) {
            NewsFeedCommentsActivity.openActivity(context, newsModel, navigateComments, true);
        } else {
            NewsFeedCommentsActivity.openActivity(context, newsModel, navigateComments);
        }
    }

    /**
     * Opens the comments screen only while isOpenActivityself is false, and passes that false
     * value on as the last argument.
     */
    @Override
    public void openCommentsAssignemt(final NewsModel newsModel, boolean navigateComments, boolean isOpenActivity) {
        final boolean isOpenActivityself1 = this.isOpenActivityself;
        if (!isOpenActivityself1) {
            NewsFeedCommentsActivity.openActivity(context, newsModel, navigateComments, isOpenActivityself1);
        }
    }

    @Override
    public void updateConfirmCalender(NewsModel newsModel) {
    }

    /**
     * Tapping the author of a post by this same user scrolls to the header instead of opening the
     * profile again.
     */
    @Override
    public void openProfile(NewsModel newsModel) {
        if (newsModel.getUser().getId() == userDetailModel.getId()) {
            recyclerViewProfile.scrollToPosition(0);
        } else {
            UserProfileActivity.openActivity(context, newsModel.getUser());
        }
    }

    /**
     * Posted to run later on the UI thread. It reloads the posts from the first page and scrolls
     * smoothly to row 2.
     */
    @Override
    public void scrollToUp() {
        recyclerViewProfile.post(new Runnable() {
            @Override
            public void run() {
                try {
                    getNews(NewsListingFragment.GetNews.REFRESH);
                    recyclerViewProfile.smoothScrollToPosition(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //NEWS CALLBACK////////////////////////////////////////////////////////////////////////////////////////////////

    //BOARD CALLBACKS////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void updateBoardItem(BoardModel boardModel) {
        // The board callbacks forward to the adapter. Only addBoardItem also redraws, and
        // receiveUnArchivedBoards reuses it.
        profilePageAdapter.updateBoardItem(boardModel);
    }

    @Override
    public void deleteBoardItem(BoardModel boardModel) {
        profilePageAdapter.deleteBoardItem(boardModel);
    }

    @Override
    public void addBoardItem(BoardModel boardModel) {
        profilePageAdapter.addBoardItem(boardModel);
        profilePageAdapter.notifyDataChange();

    }

    @Override
    public void boardRefresh() {
        profilePageAdapter.notifyDataChange();
    }

    /**
     * Category renames and deletions go to the adapter together with the flag that says which of
     * the two happened.
     */
    @Override
    public void updateCategoryName(CategoryHeaderModel categoryHeaderModel, boolean isDeleteCategory) {
        profilePageAdapter.updateCategoryName(categoryHeaderModel, isDeleteCategory);
    }

    @Override
    public void addCategoryName(CategoryHeaderModel categoryHeaderModel) {
        profilePageAdapter.addCategroyName(categoryHeaderModel);
    }

    //BOARD CALLBACKS////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole profile, and both callbacks of hitApiToGetUserDetails
        // stop the spinner.
        hitApiToGetUserDetails();
    }

    /**
     * isPageSelected starts true, so onResume redraws even before the pager reports a selection.
     * isFirstTimeSelected makes the first selection do the full load.
     */
    boolean isPageSelected = true;
    boolean isFirstTimeSelected = true;

    /**
     * The first selection runs the full user reload. Later selections fetch posts again only if
     * none are shown, then redraw. Example: returning to the tab while the post list is empty
     * triggers getNews REFRESH.
     */
    @Override
    public void onPageSelected() {
        isPageSelected = true;
        if (isFirstTimeSelected) {
            isFirstTimeSelected = false;
            hitApiToGetUserDetails();
        } else {
            if (profilePageAdapter.getNewsItemCount() == 0) {
                getNews(NewsListingFragment.GetNews.REFRESH);
            }
            profilePageAdapter.notifyDataChange();
        }
    }

    /**
     * Called when the pager moves away. It marks the page unselected so onResume skips its redraw,
     * and it pauses any playing media.
     */
    @Override
    public void onPageChanged() {
        isPageSelected = false;
        newsFeedListenerHelper.pauseIfPlaying();
    }

    //unused interface methods
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onItemSortBoard(BoardModel sortBoardRequest, int boardSortPosition) {

    }

    /**
     * Sorting and moving boards have empty bodies here, as do the header long-press, category and
     * board click callbacks that follow.
     */
    @Override
    public void onItemMoveBoard(MoveBoardRequest moveBoardRequest, BoardModel uncatrgorizedBoard) {

    }

    @Override
    public void onItemLongClickProfileHeader(View root, View view, UserDetailModel userDetailModel, int position) {

    }

    @Override
    public void onItemClickBoardHeader(View root, View view, CategoryHeaderModel categoryHeaderModel, int position, boolean isDeleteCategory) {

    }

    @Override
    public void onItemClickBroadAdd(View root, View view, BoardModel model, int position) {

    }

    @Override
    public void onItemLongClickBroads(View root, View view, BoardModel model, int position) {

    }

    @Override
    public void onItemClickBroads(View root, View view, BoardModel model, int position) {

    }

    @Override
    public void onItemClickCategoryAdd(View root, View view, CategoryModel model, int position) {

    }

    @Override
    public void onItemLongClickBroadAdd(View root, View view, BoardModel boardModel, int position) {

    }

}
