/*
 * Hosts the signed-in home screen: a three-page swipe pager (news feed, chats, profile) under a
 * custom toolbar that carries a notification badge, search, and a settings menu. onCreate builds
 * the action bar, tabs and pager, registers EventBus and a network receiver, then sends the launch
 * intent through onNewIntent, which routes push or deep-link extras to other screens. Selecting a
 * tab changes the floating button, the hint overlays and the app bar scroll behaviour, and tells
 * every PagerFragmentSelector page whether it was shown or left. Badge counts are refreshed on
 * resume and on EventBus events. The chat count is read on a background executor and posted back
 * to the UI thread.
 */
package com.ralvotra.android.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.HomePagerAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.receivers.NetworkChangeReceiver;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.AutoStartManagers;
import com.ralvotra.android.utils.DefaultExecutorSupplier;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.utils.Utility;
import com.ralvotra.android.view.LockableSwipeViewPager;
import com.ralvotra.android.view.fragment.ChatListFragment;
import com.ralvotra.android.view.fragment.NewsFeedFragment;
import com.ralvotra.android.view.fragment.PagerFragmentSelector;
import com.ralvotra.android.xmpp.DataBase;
import com.ralvotra.android.xmpp.XMPPHelper;
import com.ralvotra.android.xmpp.room.models.ConversationData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class HomeScreenActivity extends BaseActivity implements NetworkChangeReceiver.OnNetworkChangeListener {

    private boolean mCheck;
    private Toolbar toolbar;
    /**
     * Both fields point at this activity and are set at the start of onCreate. Listeners and
     * background runnables reach the activity through them.
     */
    private Context context;
    private Activity activity;
    public LockableSwipeViewPager viewPager;
    /**
     * Set by the first back press and cleared 2000 ms later by the handler, so a second press
     * inside that window exits.
     */
    boolean isBackRequested;
    private HomePagerAdapter homePagerAdapter;
    /**
     * Passed to HomePagerAdapter. It matches the three entries of tabTitles and tabIcons, which
     * are indexed by tab position.
     */
    private int numburOfTabs = 3;
    private String[] tabTitles;
    public TabLayout tabLayout;
    /**
     * Tab positions compared with the selected tab. Position 2, the profile page, has no constant
     * and is handled as the remaining else branch.
     */
    private int NEWS_FEED_PAGE = 0;
    private int CHAT_SCREEN = 1;
    private TextView textViewNotificationMessageCounter;
    private FloatingActionButton writePost;
    private int[] tabIcons = {
            R.drawable.news_home_selector,
            R.drawable.chatfragment_selector,
            R.drawable.profile_selector};
    private NetworkChangeReceiver mNetWorkChangeReciver;
    private FrameLayout mHintText;
    private FrameLayout mHintTextProfile;
    public ImageView imageViewTabMessage;
    public TextView textViewTabMessageCounter;
    private DataBase dataBase;
    /**
     * Scroll-flag params of the toolbar inside the AppBarLayout. They are mutated whenever the app
     * bar switches between pinned and scrolling.
     */
    AppBarLayout.LayoutParams params;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout.LayoutParams appBarLayoutParams;
    private Handler handler;
    /**
     * True only between onStart and onStop. It is static, so code outside this instance can read
     * it.
     */
    public static boolean isHomeForeground;
    /**
     * Static reference to the toolbar title view. It is cleared in onDestroy only if it still
     * belongs to this instance's toolbar.
     */
    public static TextView title;
    View view_button_notification;

    BroadcastReceiver broadcastReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        context = this;
        activity = this;
        // Main-looper handler, used only to clear isBackRequested after the double-back window.
        handler = new Handler(Looper.getMainLooper());
        dataBase = DataBase.getInstance(context);
        mHintText = findViewById(R.id.hint_text);
        mNetWorkChangeReciver = new NetworkChangeReceiver();
        // Paired with the unregister call in onDestroy. This activity is the listener type, but
        // its onNetworkChange does nothing.
        NetworkChangeReceiver.register(this, mNetWorkChangeReciver);
        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbar = findViewById(R.id.toolbar);
        // The cast requires the app bar to be a direct child of a CoordinatorLayout. These params
        // are kept so the behaviour can later be swapped or removed.
        appBarLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        setSupportActionBar(toolbar);
        params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // Must run before onResume, because it assigns the notification badge views that
        // updateNotificationCount writes to.
        setHomeScreenActionBar();
        // Indexed by tab position, and used by the tab listener to set the toolbar title. The
        // third title is the at_the_rate string followed by the current username.
        tabTitles = new String[]{context.getString(R.string.newsfeed),
                context.getString(R.string.chats),
                context.getString(R.string.at_the_rate) + TempStorage.getUserDetailModel().getUsername()};
        // Runtime request for notification permission with request code 1. The result is only
        // forwarded to super in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
            //ask for permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
        // Created before SetTabAndPagerLayout, which attaches it to the pager.
        homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), tabTitles, numburOfTabs);
        SetTabAndPagerLayout();
        setTabListener();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CLOSE_ALL");
        mHintText = findViewById(R.id.hint_text);
        mHintTextProfile = findViewById(R.id.hint_text_profile);
        writePost = (FloatingActionButton) findViewById(R.id.rightPost);
        // For users whose type id is 5, the floating button and the news-feed hint start hidden.
        if (TempStorage.getUserDetailModel().getUserTypeId() == 5) {
            writePost.setVisibility(View.GONE);
            mHintText.setVisibility(View.GONE);
        }
        writePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's target depends on the selected tab. On the profile tab nothing
                // happens, because the tab listener hides the button there.
                if (tabLayout.getSelectedTabPosition() == NEWS_FEED_PAGE) {
                    context.startActivity(new Intent(context, WritePostActivity.class));
                } else if (tabLayout.getSelectedTabPosition() == CHAT_SCREEN) {
                    context.startActivity(new Intent(context, NewChatSearchActivity.class));
                }
            }
        });
        // Assigned before onNewIntent runs, because a page switch from intent extras can fire
        // onTabSelected, and that writes to title.
        title = toolbar.findViewById(R.id.txt_actionbar_title);
        // Registered after the views the subscriber methods touch exist. It is unregistered first
        // thing in onDestroy.
        EventBus.getDefault().register(this);
        // The launch intent goes through the same routing as intents delivered later to a running
        // instance.
        onNewIntent(getIntent());

        // The auto-start prompt is considered only when the launch leaves the pager on the news
        // feed. AutoStartManagers gives null for a manufacturer it has no entry for, and then
        // nothing is shown.
        if (viewPager.getCurrentItem() == NEWS_FEED_PAGE) {
            AutoStartManagers autoStartManager = new AutoStartManagers();
            AutoStartManagers.AutoStartManufacturer data = autoStartManager.getAutoStartManager(Build.MANUFACTURER);

            if (data != null && !AppSharedPreferences.getInstance().getAutoManagerDialogShown()) {
                DialogUtils.showBasic(context, getString(R.string.auto_manager_permission_msg), getString(R.string.ok),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The shown flag is saved only inside this OK callback, so the
                                // prompt is recorded as seen only once this callback has run.
                                AppSharedPreferences.getInstance().setAutoManagerDialogShown(true);
                                // Opens the manufacturer's settings screen through an explicit
                                // component. If that activity cannot be started, the exception is
                                // printed and nothing else happens.
                                try {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName(data.packageName, data.activityClass));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }

        // While the first-time flag is set, the stored user model is refreshed from the server.
        if (AppSharedPreferences.getInstance().getFirstTimeChaeck()) {
            hitApiTogetUser();
        }
    }

    /**
     * Fetches the current user by id. On success it replaces the model in TempStorage and clears
     * the first-time flag. On failure the flag stays set, so the next onCreate fetches again.
     */
    private void hitApiTogetUser() {
        RestServiceFactory.createService().getUser(TempStorage.getUserDetailModel().getId()).enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<UserDetailModel>> call, Response<ResponseModel<UserDetailModel>> restResponse, ResponseModel<UserDetailModel> response) {
                if (isSuccessFull(response)) {
                    TempStorage.setUserDetailModel(response.data);
                    AppSharedPreferences.getInstance().setFirstTimeCheck(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<UserDetailModel>> call, String message) {

            }
        });
    }

    /**
     * Any chat list refresh event recomputes the unread chat badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChatList(final Events.RefreshChatList refreshChatList) {
        updateMessageCounter();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewIncomingMessages(Events.NewIncomingChatMessage newIncomingChatMessage) {
        updateMessageCounter();
    }


    /**
     * When a message backup starts, the chat badge is hidden and its padding removed. Other
     * callback values are ignored. The badge comes back on the next updateMessageCounter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isBackingUpMessages(final Events.MessageBackup messageBackup) {
        switch (messageBackup.callback) {
            case STARTED:
                imageViewTabMessage.setPadding(0, 0, 0, 0);
                textViewTabMessageCounter.setVisibility(View.INVISIBLE);
                break;

        }
    }

    @Override
    protected void onStart() {
        // Set before super so the flag is already true while the start callbacks run.
        isHomeForeground = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        isHomeForeground = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no subscriber runs against a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        NetworkChangeReceiver.unregister(mNetWorkChangeReciver, this);
        // Reference comparison. Another instance may have replaced the static title, and that
        // newer reference is left alone.
        if (toolbar != null && title == toolbar.findViewById(R.id.txt_actionbar_title)) {
            title = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A non-empty "postcheck" extra switches the pager to the news feed, position 0.
        if (intent.hasExtra("postcheck")) {
            if (!intent.getStringExtra("postcheck").equalsIgnoreCase("")) {
                viewPager.setCurrentItem(0);
            }
        }
        // The "page" extra is stored in a static field of NewsFeedFragment. Without it, the value
        // is "NewsFeed Page".
        if (intent.hasExtra("page")) {
            NewsFeedFragment.mScreenCreatepost = intent.getStringExtra("page");
        } else {
            NewsFeedFragment.mScreenCreatepost = "NewsFeed Page";
        }
        // A non-empty "key" is parsed as an integer id. For the four user-related types it fetches
        // that user and opens their profile. For PrivateBoardAcceptRequest it builds a BoardModel
        // from the key, with an empty name and isJoined 2, and opens the board details.
        if (intent.hasExtra("key")) {
            if (!(intent.getStringExtra("key").equalsIgnoreCase(""))) {
                if (intent.getStringExtra("type").equalsIgnoreCase("BoardCreate")||
                        intent.getStringExtra("type").equalsIgnoreCase("JoinBoard")||
                        intent.getStringExtra("type").equalsIgnoreCase("FollowUser")||
                        intent.getStringExtra("type").equalsIgnoreCase("AcceptFollowRequest")) {

                    hitApiToGetUser(Integer.valueOf(intent.getStringExtra("key")), intent.getStringExtra("type"));

                } else if (intent.getStringExtra("type").equalsIgnoreCase("PrivateBoardAcceptRequest")) {
                    BoardModel model = new BoardModel();
                    model.setUserId(TempStorage.getUserId());
                    model.setName("");
                    model.setId(Integer.valueOf(intent.getStringExtra("key")));
                    model.setIsJoined(2);
                    BoardsDetailsActivity.openActivityRequest(context, model);
                }
            }
        }
        // Selects the pager page given by "select_home_page_index_int", with 0 as the default.
        if (intent.hasExtra("select_home_page_index_int")) {
            viewPager.setCurrentItem(intent.getIntExtra("select_home_page_index_int", 0));
        }
        // Opens the explore screen, passing true when "from_registration" is set.
        if (intent.hasExtra("select_explore_page")) {
            if (intent.getBooleanExtra("from_registration", false)) {
                ExploreActivity.openActivity(context, true);
            } else {
                ExploreActivity.openActivity(context);

            }

        }
    }

    /**
     * Fetches the user whose id came from a notification. For the listed types it lowers the
     * stored unread-notification count, logs the profile visit and opens that user's profile. An
     * unsuccessful response or a failure shows a toast.
     */
    private void hitApiToGetUser(int value, String type) {
        RestServiceFactory.createService().getUser(value).enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<UserDetailModel>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
            }

            @Override
            public void onResponse(Call<ResponseModel<UserDetailModel>> call, Response<ResponseModel<UserDetailModel>> restResponse, ResponseModel<UserDetailModel> response) {
                if (isSuccessFull(response)) {
                    if (type.equalsIgnoreCase("BoardCreate")||
                            type.equalsIgnoreCase("FollowUser")||
                            type.equalsIgnoreCase("JoinBoard")||
                            type.equalsIgnoreCase("PrivateBoardAcceptRequest") ||
                            type.equalsIgnoreCase("AcceptFollowRequest")) {

                        // The count is stored as a string and decremented with a floor of zero.
                        // For example, "3" becomes 2, and "0" stays 0.
                        int notificationCount = Integer.parseInt(AppSharedPreferences.getInstance().getNotificationCount());
                        if (notificationCount != 0) {
                            notificationCount = notificationCount - 1;
                        }
                        AppSharedPreferences.getInstance().setNotificationCount(notificationCount);
                        // Logs the visit with the local names of the current user's type and the
                        // viewed user's type, and "Push Notification" as the source.
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(response.data.getUserTypeId()).getLocalName(context), "Push Notification");
                        UserProfileActivity.openActivity(context, response.data);
                    }
                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                }
            }
        });
    }

    /**
     * Binds the tabs to the pager. setupWithViewPager accepts the custom pager, so it is a
     * ViewPager. With three pages, an offscreen limit of 2 keeps every page attached while any one
     * is shown.
     */
    private void SetTabAndPagerLayout() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabTextColors(ContextCompat.getColorStateList(context, R.color.selector));
        viewPager = (LockableSwipeViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(homePagerAdapter);
        // This rebuilds the tabs from the adapter, so the icons and custom view must be set
        // afterwards, in setupTabIcons.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        // The chat tab gets a custom view holding an icon and an unread counter. The badge methods
        // and the backup subscriber update these two fields.
        View view = getLayoutInflater().inflate(R.layout.home_tab_message_view, null);
        textViewTabMessageCounter = view.findViewById(R.id.textViewTabMessageCounter);
        imageViewTabMessage = view.findViewById(R.id.imageViewTabMessage);
        tabLayout.getTabAt(1).setCustomView(view);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        // Records the initial news-feed screen view, because onTabSelected is not called for the
        // page shown at start.
        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertaphome), context.getString(R.string.cleavertabtapchange), context.getString(R.string.cleavertap_tab));
        // Fills the chat badge as soon as its views exist.
        updateMessageCounter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both badges are recomputed each time the activity returns to the foreground, for example
        // after leaving the notification screen, which zeroes the stored count.
        updateMessageCounter();
        updateNotificationCount();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHomeViewPager(final Events.RefreshHomeViewPager homeViewPager) {
        // Switches to the chat page, position 1.
        if (viewPager != null)
            viewPager.setCurrentItem(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotifiedNewPost(Events.NotificationCount notificationRefreshPost) {
        updateNotificationCount();
    }

    /**
     * Parses the stored notification count. Zero hides the badge and removes the top padding.
     * Above 99 it shows the plus_99 string, so "150" shows that string while "7" shows "7". Any
     * non-zero value adds top padding of dimension "four" and shows the badge.
     */
    public void updateNotificationCount() {
        String mCount = AppSharedPreferences.getInstance().getNotificationCount();
        if (Integer.parseInt(mCount) == 0) {
            view_button_notification.setPadding(0, 0, 0, 0);
            textViewNotificationMessageCounter.setVisibility(View.INVISIBLE);
        } else {
            if (Integer.parseInt(mCount) > 99) {
                textViewNotificationMessageCounter.setText(context.getString(R.string.plus_99));
            } else {
                textViewNotificationMessageCounter.setText(mCount);
            }
            view_button_notification.setPadding(0, (int) context.getResources().getDimension(R.dimen.four), 0, 0);
            textViewNotificationMessageCounter.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Skipped entirely while XMPPHelper.isCheckingFirstTime is set. Otherwise the DAO query runs
     * on a background executor. The badge shows the number of conversations returned, not a
     * message total, and a null list counts as 0. Display follows the same zero and 99 rules as
     * updateNotificationCount.
     */
    public void updateMessageCounter() {
        if (XMPPHelper.isCheckingFirstTime) {
            return;
        }


        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                final List<ConversationData> conversationDataList = MyuApplication.getChatDataBase().chatConversationDao().getMessageNotificationCount();
                final long counter;
                if (conversationDataList == null) {
                    counter = 0;
                } else {
                    counter = conversationDataList.size();
                }

                // The UI update is posted only while the activity is not finishing, so a closing
                // screen's views are not touched.
                if (activity != null && !activity.isFinishing())
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (counter == 0) {
                                imageViewTabMessage.setPadding(0, 0, 0, 0);
                                textViewTabMessageCounter.setVisibility(View.INVISIBLE);
                            } else {
                                if (counter > 99) {
                                    textViewTabMessageCounter.setText(context.getString(R.string.plus_99));
                                } else {
                                    textViewTabMessageCounter.setText(String.valueOf(counter));
                                }
                                imageViewTabMessage.setPadding(0, (int) context.getResources().getDimension(R.dimen.four), 0, 0);
                                textViewTabMessageCounter.setVisibility(View.VISIBLE);
                            }
                        }
                    });
            }
        });


    }

    /**
     * A single listener drives all per-tab UI. Position 0 is the news feed, 1 is chats, and
     * anything else is treated as the profile page.
     */
    private void setTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Utility.hideSoftKeyboard(activity);
                // The title comes from tabTitles at the same position. For example, selecting
                // position 2 shows the at_the_rate string followed by the username.
                title.setText(tabTitles[tab.getPosition()]);
                // News feed: ends any chat selection mode, logs the tab change and asks the post
                // list to refresh. Users of type id 5 get the button hidden. For others,
                // NewsFeedFragment.mDataValue decides the layout. Above 0, the hints hide and the
                // app bar scrolls. Otherwise the hint shows, and the profile hint shows too unless
                // the type is 2 or 5. The app bar is then pinned with no behaviour.
                if (tab.getPosition() == NEWS_FEED_PAGE) {
                    ChatListFragment.actionModeFinish();
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertaphome), context.getString(R.string.cleavertabtapchange), context.getString(R.string.cleavertap_tab));
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalTabChange("NewsFeed Page", AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), context.getString(R.string.cleavertabtapchange));
                    EventBroadcastHelper.sendRefreshNewsPostList();
                    if (TempStorage.getUserDetailModel().getUserTypeId() != 5) {
                        writePost.setImageResource(R.drawable.ic_create_post);
                        writePost.setContentDescription("Create New Post");
                        writePost.setVisibility(View.VISIBLE);
                        if (NewsFeedFragment.mDataValue > 0) {
                            mHintText.setVisibility(View.GONE);
                            mHintTextProfile.setVisibility(View.GONE);
                            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                            // A new Behavior restores scroll coordination, and setLayoutParams
                            // reapplies the mutated params so the change takes effect.
                            appBarLayoutParams.setBehavior(new AppBarLayout.Behavior());
                            appBarLayout.setLayoutParams(appBarLayoutParams);
                        } else {
                            mHintText.setVisibility(View.VISIBLE);
                            if (AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).GetType() != 2 && AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).GetType() != 5) {
                                mHintTextProfile.setVisibility(View.VISIBLE);
                            }
                            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
                            appBarLayoutParams.setBehavior(null);
                            appBarLayout.setLayoutParams(appBarLayoutParams);
                        }
                    } else {
                        // hide() is used here, while other branches set visibility directly.
                        writePost.hide();
                    }
                } else {
                    // Chats: the floating button becomes "New Chat", both hints hide, and the app
                    // bar scrolls away on scroll and comes back on any reverse scroll.
                    if (tab.getPosition() == CHAT_SCREEN) {
                        writePost.setVisibility(View.VISIBLE);
                        writePost.setContentDescription("New Chat");
                        writePost.setImageResource(R.drawable.chat_icon_new);
                        mHintText.setVisibility(View.GONE);
                        mHintTextProfile.setVisibility(View.GONE);
                        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                        appBarLayoutParams.setBehavior(new AppBarLayout.Behavior());
                        appBarLayout.setLayoutParams(appBarLayoutParams);
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertapchat), context.getString(R.string.cleavertabtapchange), context.getString(R.string.cleavertap_tab));
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalTabChange(context.getString(R.string.mixpannal_chatpage), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), context.getString(R.string.cleavertabtapchange));
                    } else {
                        // Profile: ends chat selection mode, asks the post list to refresh, hides
                        // the button and both hints, and restores a scrolling app bar.
                        ChatListFragment.actionModeFinish();
                        EventBroadcastHelper.sendRefreshNewsPostList();
                        writePost.setVisibility(View.GONE);
                        mHintText.setVisibility(View.GONE);
                        mHintTextProfile.setVisibility(View.GONE);
                        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                        appBarLayoutParams.setBehavior(new AppBarLayout.Behavior());
                        appBarLayout.setLayoutParams(appBarLayoutParams);
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertapprofile), context.getString(R.string.cleavertabtapchange), context.getString(R.string.cleavertap_tab));
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalTabChange(context.getString(R.string.mixpannal_userprofilepage), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), context.getString(R.string.cleavertabtapchange));
                    }
                }
                try {

                    // Assumes the adapter's fragment list is in tab order and that every entry is
                    // a PagerFragmentSelector. Any exception here, for example when no fragment
                    // exists yet at that position, is printed and the tab switch still completes.
                    Fragment myFragmentToShow = homePagerAdapter.getFragments().get(tab.getPosition());
                    for (Fragment fragment : homePagerAdapter.getFragments()) {

                        // notify the selected page, and every other page that it was left
                        if (fragment.equals(myFragmentToShow)) {
                            ((PagerFragmentSelector) myFragmentToShow).onPageSelected();
                        } else {
                            ((PagerFragmentSelector) fragment).onPageChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                try {
                    // Scrolls the current page's feed list to the top when its tab is tapped
                    // again. The scroll position as a percentage is offset*100/(range-extent). For
                    // example, offset 300, extent 1000 and range 2500 give 300*100/1500 = 20,
                    // which scrolls to 0. Offset 5 truncates to 0, and nothing happens.
                    Fragment fragment = getFragmentFromViewpager();
                    if (fragment == null) {
                        return;
                    }
                    RecyclerView recyclerView = fragment.getView().findViewById(R.id.recyclerViewFeeds);
                    int mScrolledLength = recyclerView.computeVerticalScrollOffset();
                    int mHeight = recyclerView.computeVerticalScrollExtent();
                    int mTotalHeight = recyclerView.computeVerticalScrollRange();
                    float mfactor = mTotalHeight - mHeight;
                    int mCalculated = (int) (mScrolledLength * 100 / (mfactor));
                    if (recyclerView != null && mCalculated != 0) {
                        recyclerView.scrollToPosition(0);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

        });

    }


    public Fragment getFragmentFromViewpager() {
        // Asks the adapter, through instantiateItem, for the fragment at the pager's current
        // position.
        return ((Fragment) homePagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem()));

    }

    /**
     * Replaces the default action bar content with the tool_bar_home layout at full width and
     * height. That layout holds the notification badge, the settings and search buttons, and the
     * notification entry.
     */
    private void setHomeScreenActionBar() {
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.header_bg_color)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        View view = LayoutInflater.from(context).inflate(R.layout.tool_bar_home, null);
        getSupportActionBar().setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        textViewNotificationMessageCounter = view.findViewById(R.id.textViewNotificationMessageCounter);

        view.findViewById(R.id.img_menu_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openMoreSettingsPopupMenu(v);
            }
        });
        view.findViewById(R.id.img_menu_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertapExplore), context.getString(R.string.cleavertabtapchange), context.getString(R.string.cleavertap_tab));
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalTabChange(context.getString(R.string.mixpannal_explorepage), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), context.getString(R.string.cleavertabtapchange));
                ExploreActivity.openActivity(context);
            }
        });
        view_button_notification = view.findViewById(R.id.layoutNotification);
        view_button_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroes the stored count before opening the notification screen. The badge itself
                // updates on the next onResume or NotificationCount event.
                AppSharedPreferences.getInstance().setNotificationCount(0);
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertapNotification), context.getString(R.string.cleavertabtapchange), context.getString(R.string.cleavertap_tab));
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalTabChange(context.getString(R.string.mixpannal_notificationpage), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), context.getString(R.string.cleavertabtapchange));
                startActivity(new Intent(context, NotificationActivity.class));
            }
        });
    }

    /**
     * Builds the overflow menu from action_more_menu. PopupMenu does not show icons by default, so
     * reflection reaches its private mPopup helper and calls setForceShowIcon. If that fails, a
     * warning is logged and the menu shows without icons.
     */
    private void openMoreSettingsPopupMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.action_more_menu, popupMenu.getMenu());

        try {
            Field mPopup = PopupMenu.class.getDeclaredField("mPopup");
            mPopup.setAccessible(true);
            Object menuPopupHelper = mPopup.get(popupMenu);
            Class<?> classPopupHelper = menuPopupHelper.getClass();
            Method setForceIcons = classPopupHelper.getDeclaredMethod("setForceShowIcon", boolean.class);
            setForceIcons.invoke(menuPopupHelper, true);
        } catch (Exception e) {
            Log.w("ERROR", "error forcing menu icons to show", e);
        }
        // The item at index 3 is toggled by position, so reordering action_more_menu changes which
        // entry this controls. It is visible only for users who are eligible to upgrade and not
        // premium.
        if(TempStorage.getUserDetailModel().isEligibleToUpgrade() && !TempStorage.getUserDetailModel().isPremiumUser()) {
            popupMenu.getMenu().getItem(3).setVisible(true);
        } else{
            popupMenu.getMenu().getItem(3).setVisible(false);
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Handled items return true to consume the click. Unknown ids return false.
                switch (item.getItemId()) {
                    case R.id.action_edit_profile:
                        startActivity(new Intent(context, EditProfileActivity.class));
                        return true;
                    case R.id.action_setting:
                        startActivity(new Intent(context, SettingScreenActivity.class));
                        return true;
                    case R.id.action_shareprofile:
                        startActivity(new Intent(HomeScreenActivity.this, ShareProfileActivity.class));
                        return true;
                    case R.id.action_upgradeprofile:
                        Intent intent = new Intent(HomeScreenActivity.this, UpgradeAcountActivity.class);
                        // Opens the upgrade screen with "screen" set to 1.
                        intent.putExtra("screen", 1);
                        startActivity(intent);
                        return true;
                    default:
                        return false;
                }
            }
        });
        popupMenu.show();
    }

    /**
     * true shows the news-feed hints and pins the app bar, but only when the news feed is selected
     * and the user type id is not 5. false hides both hints and restores a scrolling app bar.
     * Exceptions are printed and swallowed.
     */
    public void setUI(boolean value) {

        try {
            if (value) {
                if (tabLayout.getSelectedTabPosition() == NEWS_FEED_PAGE && TempStorage.getUserDetailModel().getUserTypeId() != 5) {
                    mHintText.setVisibility(View.VISIBLE);
                    if (AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).GetType() != 2 && AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).GetType() != 5) {
                        mHintTextProfile.setVisibility(View.VISIBLE);
                    }
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
                    appBarLayoutParams.setBehavior(null);
                    appBarLayout.setLayoutParams(appBarLayoutParams);
                }

            } else {
                mHintText.setVisibility(View.GONE);
                mHintTextProfile.setVisibility(View.GONE);
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                appBarLayoutParams.setBehavior(new AppBarLayout.Behavior());
                appBarLayout.setLayoutParams(appBarLayoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Double-back-to-exit. Every press schedules a reset 2000 ms later. A press at 0 ms shows
        // the toast, and a second press at 1500 ms exits. A press at 2500 ms shows the toast again
        // instead.
        if (!isBackRequested) {
            isBackRequested = true;
            ToastUtils.show(context, getString(R.string.press_again_to_exit));
        } else {
            super.onBackPressed();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isBackRequested = false;
            }
        }, 2000);
    }


    /**
     * The network listener callback is a no-op, so connectivity changes have no effect on this
     * screen.
     */
    @Override
    public void onNetworkChange(boolean isConnected) {

    }

    /**
     * No request-code handling. The notification-permission result only reaches super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
