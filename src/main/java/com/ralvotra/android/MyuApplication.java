/*
 * Application class that sets up app-wide services at startup and tracks foreground state to drive
 * XMPP presence, user refresh and impression reporting. onCreate builds the Room chat database,
 * registers lifecycle and network callbacks, initializes Firebase and preferences, loads the saved
 * user into TempStorage and schedules the first impression upload. Foreground is entered on the
 * first activity resume and left on UI_HIDDEN or COMPLETE memory trims; each switch updates
 * presence and reschedules hitApiToCountImpressions. addNewsId collects impression ids into two
 * static maps guarded by the MyuApplication.class lock: originalsNewsIds remembers every id seen
 * per key to reject repeats, and newsIds holds those still to be sent. A background HandlerThread
 * runs the impression task, which reposts itself every ten seconds while in the foreground.
 */
package com.ralvotra.android;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bumptech.glide.request.target.ViewTarget;
import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.receivers.NetworkChangeReceiver;
import com.ralvotra.android.rest.RequestModel.ImpressionRequest;
import com.ralvotra.android.rest.RequestModel.UpdateInfoUserRequest;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.Response.UpdateData;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.AppContext;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.NotificationUtils;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.utils.Utility;
import com.ralvotra.android.utils.Utils;
import com.ralvotra.android.xmpp.DataBase;
import com.ralvotra.android.xmpp.XMPPHelper;
import com.ralvotra.android.xmpp.room.models.ChatDataBase;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.jivesoftware.smack.packet.Presence;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("deprecation")
public class MyuApplication extends MultiDexApplication implements NetworkChangeReceiver.OnNetworkChangeListener,
        Application.ActivityLifecycleCallbacks, BillingClientStateListener, PurchasesUpdatedListener {
    public static final boolean SHOW_LOG = false;
    public static final boolean API_DEBUG = false;
    public static final boolean USE_CRASH_ANALYTICS = true;
    public static final boolean TOAST_ERROR_LIVE = false;
    public static final boolean RETROFIT_SHOW_LOG = false;


    /**
     * Set in onCreate; getChatDataBase returns null if called before that.
     */
    public static ChatDataBase chatDataBase;
    /**
     * Assigned LIVE in the static initializer below, so it is fixed for the whole process.
     */
    public static final ApiMode apiMode;
    /**
     * Written only by onActivityResumed and onTrimMemory; the impression task reads it to decide
     * whether to post itself again.
     */
    public static boolean isAppForeground;
    private NetworkChangeReceiver mNetWorkChangeReciver;
    /**
     * Each created activity is appended and removed again when destroyed, so the list holds
     * activities created and not yet destroyed.
     */
    public static final List<Activity> ACTIVITIES = new ArrayList<>();
    /**
     * Milliseconds between impression uploads while in the foreground, set to 10000 in the static
     * block.
     */
    private static int DELAY_API_IMPRESSION;
    /**
     * Milliseconds of background time after which pending impression ids are dropped on return,
     * set to 20000.
     */
    private static int BG_TIME_IMPRESSION;
    /**
     * Replaced with an empty buffer on each foreground entry.
     */
    public static StringBuffer chatListUserSteps = new StringBuffer("");
    /**
     * Impression ids per key still waiting to be sent; the task and addNewsId read and change it
     * under the MyuApplication.class lock.
     */
    private static HashMap<String, List<Integer>> newsIds = new HashMap<>();
    /**
     * Every id recorded per key since the last clear; addNewsId uses it to reject an id it has
     * already taken.
     */
    private static HashMap<String, List<Integer>> originalsNewsIds = new HashMap<>();
    private Context context;
    /**
     * The currently scheduled impression task; each call to hitApiToCountImpressions replaces it.
     */
    private Runnable impressionRunnable;
    /**
     * Posts to the HandlerThread started in onCreate, so impression work runs off the main thread.
     */
    private Handler handler;
    /**
     * Epoch millis of the last background switch; it is 0 until the first one, so the first
     * foreground entry after launch always finds more than 20000 ms elapsed and clears pending
     * ids.
     */
    private static long bgTime;
    private DataBase dataBase;
    /**
     * Created lazily by getProxy and then kept for the life of the process.
     */
    private HttpProxyCacheServer proxy;
    private BillingClient billingClient;

    /**
     * Returns the one cache proxy stored on the Application, building it on first call; the
     * context must belong to this app, because its application context is cast to MyuApplication.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyuApplication app = (MyuApplication) context.getApplicationContext();
        HttpProxyCacheServer proxy = app.proxy;
        if (proxy == null) {
            proxy = app.newProxy();
            app.proxy = proxy;
        }
        return proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(Utils.getVideoCacheDir(this))
                .build();
    }

    /**
     * Selectable API environments; only LIVE is assigned, in the static block.
     */
    public enum ApiMode {
        TESTING_ALPHA,
        TESTING_BETA,
        LIVE,
        DEVELOPEMENT,
    }

    static {
        apiMode = ApiMode.LIVE;
        DELAY_API_IMPRESSION = 10000;
        BG_TIME_IMPRESSION = 20000;

    }

    @Override
    public void onCreate() {
        ActivityLifecycleCallback.register(this);
        super.onCreate();
        context = this;
        LogUtils.debug("MyuApplication onCreate");
        // The thread is started here and never quit, so the impression handler can post to it for
        // the life of the process.
        HandlerThread thread = new HandlerThread("HandlerThread");
        thread.start();

        handler = new Handler(thread.getLooper());
        // Queries are allowed on the main thread, and the one registered migration, from schema 8
        // to 9, adds the on_whose_side text column to user_info.
        chatDataBase = Room.databaseBuilder(getApplicationContext(),
                ChatDataBase.class, "myu_chat_db")
                .allowMainThreadQueries()
                .addMigrations(new Migration(8, 9) {
                    @Override
                    public void migrate(SupportSQLiteDatabase database) {
                        database.execSQL("ALTER TABLE user_info "
                                + " ADD COLUMN on_whose_side text");

                    }
                })
                .build();
        // Adding Activity Listner to track the Background and Foreground status of the app
        registerActivityLifecycleCallbacks(this);
        MultiDex.install(this);
        AppContext.getInstance().setContext(this);
        AppContext.getInstance().setShowCompleteProfile("show");
        dataBase = DataBase.getInstance(this);
        // Glide then keeps its request under this id rather than in the plain view tag, which the
        // data binding mapper reads to pick a binding.
        ViewTarget.setTagId(R.id.glide_tag);
        FirebaseApp.initializeApp(this);
        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().CleaverTapInit(context, this);
        IntentFilter filter;
        // Loads the stored device token into AppConstants and sets up PreferencesManager;
        // exceptions there are caught inside initialize.
        initialize(this);

        // A default of "5" for tutorClassAmount is registered, then a fetch with a 5 second cache
        // expiry runs; on success fetchAndActivate fetches again and activates the values.
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        final HashMap<String, String> defaultXMLValues = new HashMap<>();
        defaultXMLValues.put("tutorClassAmount", "5");
        firebaseRemoteConfig.setDefaultsAsync(new HashMap<String, Object>(defaultXMLValues));
        firebaseRemoteConfig.fetch(5).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@io.reactivex.annotations.NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    firebaseRemoteConfig.fetchAndActivate();
                }
            }
        });
        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetworkChangeReceiver(), filter);
        //network status receiver
        IntentFilter netStateIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetworkChangeReceiver(), netStateIntentFilter);
        makeFolder();
        // Kept in a field and registered through NetworkChangeReceiver.register with this
        // Application.
        mNetWorkChangeReciver = new NetworkChangeReceiver();
        NetworkChangeReceiver.register(this, mNetWorkChangeReciver);

        PackageManager manager = getPackageManager();
        String packageName = getPackageName();
        // Falls back to "not available" when the package lookup throws.
        String versionName = "not available";
        try {
            versionName = manager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TempStorage.version = versionName;

        // Has to come after initialize, because it reads the user and tokens through
        // PreferencesManager.
        setTempStorage();
        // Starts with empty impression maps, then schedules the first upload after
        // DELAY_API_IMPRESSION.
        originalsNewsIds.clear();
        newsIds.clear();
        hitApiToCountImpressions(DELAY_API_IMPRESSION);

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@io.reactivex.annotations.NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    LogUtils.debug("Firebase Token" + task.getException());
                    return;
                }
                String newToken = task.getResult().getToken();
                RefrenceWrapper refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(getApplicationContext());
                refrenceWrapper.getmCleaverTapHandler().CleaverPushInit(newToken);
                // Both branches keep the new token in AppConstants; it is also written to shared
                // preferences only when it equals the old token or no card is selected. For
                // example, a changed token with a selected card updates memory only.
                if (!newToken.equalsIgnoreCase(AppConstants.registeredDeviceTokenforGCM) && AppSharedPreferences.getInstance().getSelectedCard() != null) {
                    AppConstants.registeredDeviceTokenforGCM = newToken;
                } else {
                    AppConstants.registeredDeviceTokenforGCM = newToken;
                    AppSharedPreferences.getInstance().setUserDeviceToken(AppConstants.registeredDeviceTokenforGCM);
                }
                Log.i("DEVICE TOKEN", AppConstants.registeredDeviceTokenforGCM);
                LogUtils.debug("Firebase Token" + newToken);
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * This function will create the app folder if not exists
     */
    private void makeFolder() {
        // Each of the seven folders is created with any missing parents when it does not exist;
        // existing folders are left alone.
        List<File> fileList = new ArrayList<>(6);
        fileList.add(new File(AppConstants.APP_FOLDER_DOC));
        fileList.add(new File(AppConstants.APP_FOLDER_IMAGE));
        fileList.add(new File(AppConstants.APP_FOLDER_AUDIO));
        fileList.add(new File(AppConstants.APP_FOLDER_VIDEO));
        fileList.add(new File(AppConstants.APP_FOLDER_VIDEO_COMPRESSED));
        fileList.add(new File(AppConstants.APP_FOLDER_VIDEO_TRIMMED));
        fileList.add(new File(AppConstants.APP_FOLDER_VIDEO_RECORD));

        for (File file : fileList) {
            if (!file.exists()) {
                file.mkdirs();
            }
        }


    }

    public static ChatDataBase getChatDataBase() {
        return chatDataBase;
    }

    public static void initialize(Application application) {
        // An exception in any step is printed and swallowed, which skips the steps after it but
        // lets onCreate carry on.
        try {
            NetworkUtil.getInstance(application).initialize();
            AppConstants.registeredDeviceTokenforGCM = AppSharedPreferences.getInstance().getUserDeviceToken();
            new PreferencesManager(application).setName("myu_pref").init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Functions For Shared Preferences
    public static void setTempStorage() {
        UserDetailModel userDetailModel = null;
        try {
            // If reading the saved user throws, the stored JSON is patched, parsed with Gson,
            // saved back and read again, so later launches read the patched form.
            userDetailModel = PreferencesManager
                    .getObject("user_detail_model_object", UserDetailModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            String userDetailModelString = PreferencesManager
                    .getString("user_detail_model_object");
            // Only the exact spellings without a space are replaced; for example "isfollow":true
            // becomes "isfollow": 1 and "isfollow":false becomes "isfollow": 0.
            String userDetailModelStringNew = userDetailModelString.replace("\"isfollow\":true",
                    "\"isfollow\": 1");
            userDetailModelStringNew = userDetailModelStringNew.replace("\"isfollow\":false",
                    "\"isfollow\": 0");

            Gson gson = new Gson();

            UserDetailModel userDetailModelNew = gson.fromJson(userDetailModelStringNew,
                    UserDetailModel.class);

            PreferencesManager
                    .putObject("user_detail_model_object", userDetailModelNew);

            userDetailModel = PreferencesManager
                    .getObject("user_detail_model_object", UserDetailModel.class);

        }
        // A missing auth token or XMPP resource defaults to an empty string.
        String authToken = PreferencesManager.getString("myu_auth_token", "");
        String xmpp_resourece = PreferencesManager
                .getString("xmpp_resourece", "");
        TempStorage.adPositionData = TempStorage.getAdPosition();
        TempStorage.resource = xmpp_resourece;

        TempStorage.setAuthToken(authToken);
        // When no user is saved, the user model and id in TempStorage are left as they were.
        if (userDetailModel != null) {
            TempStorage.setUserDetailModel(userDetailModel);
            TempStorage.setUserId(userDetailModel.getId());
        }

    }


    public static void startXMPP(Context context) {
        try {
            // Does nothing when logged out; otherwise the XMPPHelper is created once and kept in
            // TempStorage, and connect runs on every call. Exceptions are logged and not thrown.
            if (!AppSharedPreferences.getInstance().isLogin()) {
                return;
            }
            LogUtils.newCheckerXMPP("startXMPP request call....");
            if (TempStorage.getXMPPHelper() == null) {
                TempStorage.setXMPPHelper(XMPPHelper.getInstance(context));
            }
            TempStorage.getXMPPHelper().connect();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.newCheckerXMPP("startXMPP request call ERROR " + e.getMessage());
        }
    }

    @Override
    public void onNetworkChange(boolean isNetworkAvailable) {
        // Shows the no-internet toast only when NetworkUtil reports no connection and the app is
        // not in the background.
        if (!NetworkUtil.isInternetAvailable && !NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            ToastUtils.showInternetFailure(getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ACTIVITIES.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the first resume after a background switch calls onAppForeground; later resumes
        // while in the foreground do nothing.
        if (!isAppForeground) {
            isAppForeground = true;
            //  App enters foreground
            LogUtils.debug("App is in Foreground");
            onAppForeground();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtils.debug("MyuApplication onTrimMemory " + level);
        // Determine which lifecycle or system event was raised.
        switch (level) {

            // Every case falls through to default, so only the level check decides; for example
            // TRIM_MEMORY_RUNNING_LOW changes nothing, while TRIM_MEMORY_UI_HIDDEN moves a
            // foreground app to the background.
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:

            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:

            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:

            default:
                // Only UI_HIDDEN and COMPLETE are treated as the app going to background
                if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                        || level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
                    // The flag stops onAppBackground from running twice, for example for UI_HIDDEN
                    // followed by COMPLETE.
                    if (isAppForeground) {
                        isAppForeground = false;
                        //  App enters background
                        LogUtils.debug("App is in Background");
                        onAppBackground();
                    }
                }

                break;
        }
    }

    private void onAppForeground() {
        LogUtils.debug("AppStatus: Foreground");
        chatListUserSteps = new StringBuffer("");
        // Away time is now minus the background time saved in preferences; for example, going to
        // background at 1,000,000 ms and returning at 1,045,000 ms stores 45,000 ms.
        long timeTaken = System.currentTimeMillis() -
                AppSharedPreferences.getInstance(context).getLastBgTimeMillis();
        AppSharedPreferences.getInstance(context).setTotalBgTimeMillis(timeTaken);
        // With no helper in TempStorage the first call throws NullPointerException; it is caught
        // here and the rest of the method still runs.
        try {
            TempStorage.getXMPPHelper().onAppForeground();
            TempStorage.getXMPPHelper().getMessages();
            if (TempStorage.getXMPPHelper().isConnected()) {
                TempStorage.getXMPPHelper().goOnline();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pending ids are dropped when the app was away longer than BG_TIME_IMPRESSION; for
        // example 25 s away clears them, while 15 s away keeps them for the next upload.
        if (System.currentTimeMillis() - bgTime > BG_TIME_IMPRESSION) {
            synchronized (MyuApplication.class) {
                newsIds.clear();
                originalsNewsIds.clear();
            }
        }
        // When logged in, device info is sent and the profile is reloaded by the id of the cached
        // user model.
        if (AppSharedPreferences.getInstance().isLogin()) {
            updateUserInfo();
            hitApiToGetUser(TempStorage.getUserDetailModel().getId());
        }

        // Replaces any pending impression task and restarts the 10 second cycle.
        hitApiToCountImpressions(DELAY_API_IMPRESSION);
    }

    private void hitApiToGetUser(int id) {
        RestServiceFactory.createService().getUser(id).enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<UserDetailModel>> call, Response<ResponseModel<UserDetailModel>> restResponse,
                                      ResponseModel<UserDetailModel> response) {
                // On success the fresh model replaces the cached user and id and a profile-update
                // event is broadcast; failures are ignored.
                if (RestCallBack.isSuccessFull(response)) {
                    UserDetailModel userDetailModel = response.data;
                    TempStorage.setUserDetailModel(userDetailModel);
                    TempStorage.setUserId(userDetailModel.getId());
                    EventBroadcastHelper.sendProfileUpdate(userDetailModel);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<UserDetailModel>> call, String message) {

            }
        });
    }

    // This functions will trigger when applications goes in the Background
    private void onAppBackground() {
        LogUtils.debug("AppStatus: Background");
        // The time is kept in memory for the impression clear check and in preferences for the
        // away-time calculation in onAppForeground.
        bgTime = System.currentTimeMillis();
        AppSharedPreferences.getInstance(context).setLastBgTimeMillis(bgTime);
        try {
            TempStorage.getXMPPHelper().onAppBackground();
            Presence presence = new Presence(Presence.Type.unavailable);
            TempStorage.getXMPPHelper().sendPresence(presence);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uploads pending impressions after 100 ms; because isAppForeground is already false, that
        // run does not post itself again.
        hitApiToCountImpressions(100);
    }

    public void hitApiToCountImpressions(int delay) {
        // Removing the old task first means repeated calls do not leave several queued impression
        // tasks.
        if (impressionRunnable != null) {
            handler.removeCallbacks(impressionRunnable);
        }
        // Sends pending impressions; repeats while the app is in foreground
        impressionRunnable = new Runnable() {
            @Override
            public void run() {

                if (newsIds != null && !newsIds.isEmpty()) {

                    // The pending lists are copied under the lock, so the upload and the later
                    // removal use a fixed snapshot while addNewsId keeps adding.
                    final HashMap<String, List<Integer>> tmp = new HashMap<>();
                    synchronized (MyuApplication.class) {
                        for (Map.Entry<String, List<Integer>> entry : newsIds.entrySet()) tmp.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                    }
                    // All keys are flattened into one list in map iteration order; for example
                    // {"a":[1,2], "b":[3]} is sent as 1, 2, 3.
                    List<Integer> newsIdTmpList = new ArrayList<>();
                    for (Map.Entry<String, List<Integer>> entry : tmp.entrySet()) {
                        newsIdTmpList.addAll(entry.getValue());
                    }

                    LogUtils.debug("Impressions hitApiToCount " + newsIdTmpList.size());

                    if (!newsIdTmpList.isEmpty()) {
                        // When logged out, pending and seen ids are discarded instead of sent, and
                        // the early return skips the repost below.
                        if (!AppSharedPreferences.getInstance().isLogin()) {
                            synchronized (MyuApplication.class) {
                                originalsNewsIds.clear();
                                newsIds.clear();
                            }
                            return;
                        }
                        // When offline, handleNoInternet runs and the early return also skips the
                        // repost.
                        if (!NetworkUtil.isInternetAvailable) {
                            NetworkUtil.handleNoInternet(context);
                            return;
                        }
                        // The request carries the id of the cached user model and the flattened id
                        // list.
                        RestServiceFactory.createService().impression(new ImpressionRequest(TempStorage.getUserDetailModel().getId(), newsIdTmpList))
                                .enqueue(new RestCallBack<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> restResponse,
                                                              ResponseBody response) {
                                        // remove only the ids that were sent
                                        synchronized (MyuApplication.class) {
                                            // Only ids from the snapshot are removed, so ids added
                                            // during the request stay for the next run;
                                            // originalsNewsIds keeps them, so they cannot be added
                                            // again until a clear.
                                            for (Map.Entry<String, List<Integer>> entry : tmp.entrySet()) {
                                                List<Integer> tmp_ids = newsIds.get(entry.getKey());
                                                if (tmp_ids != null) {
                                                    tmp_ids.removeAll(entry.getValue());
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, String message) {

                                    }
                                });
                    }
                }

                // Posts the impressionRunnable field, not this instance, so the chain continues
                // with whatever task is current.
                if (isAppForeground) {
                    handler.postDelayed(impressionRunnable, DELAY_API_IMPRESSION);
                }
            }
        };
        handler.postDelayed(impressionRunnable, delay);
    }

    /**
     * Records an impression id under the given key, once per key.
     */
    public static synchronized void addNewsId(String key, int newId) {
        // Either map is recreated if null, then the list for key is fetched or created in both
        // maps.
        if (newsIds == null) {
            newsIds = new HashMap<>();
        }
        if (originalsNewsIds == null) {
            originalsNewsIds = new HashMap<>();
        }

        List<Integer> tmp = originalsNewsIds.get(key);
        List<Integer> newsIdTmpList = newsIds.get(key);
        if (tmp == null) {
            tmp = new ArrayList<>();
            originalsNewsIds.put(key, tmp);
        }
        if (newsIdTmpList == null) {
            newsIdTmpList = new ArrayList<>();
            newsIds.put(key, newsIdTmpList);
        }
        // A repeated id for the same key is ignored; for example, adding 7 twice under "feed"
        // leaves one 7 pending, while the same 7 under another key is still taken.
        if (!tmp.contains(newId)) {
            LogUtils.debug("Impressions added " + key + " " + newId);
            tmp.add(newId);
            newsIdTmpList.add(newId);
        }
    }

    public static void updateUserInfo() {
        String appVersion = Utility.getVersionInfo(AppContext.getInstance()
                .getContext());
        int os_version = Build.VERSION.SDK_INT;
        // A null or empty token is sent as "no-token".
        String deviceToken = AppConstants.registeredDeviceTokenforGCM;
        if (AppConstants.registeredDeviceTokenforGCM == null
                || AppConstants.registeredDeviceTokenforGCM
                .equalsIgnoreCase("")) {
            deviceToken = "no-token";
        }
        @SuppressWarnings("rawtypes") Class versionCodes = Build.VERSION_CODES.class;
        Field[] availableFields = versionCodes.getFields();
        // The name of the VERSION_CODES field whose value equals SDK_INT is joined with the SDK
        // number in parentheses. For example, SDK 30 gives "<field name>(30)".
        String codeName = "UNKNOWN";
        for (Field field : availableFields) {
            try {
                if (field.getInt(null) == os_version) {
                    codeName = field.getName();
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If no field matches, codeName stays "UNKNOWN", giving for example "UNKNOWN(30)"; when
        // several fields share the value, the first one returned by getFields wins.
        String codeLevel = codeName + "(" + String.valueOf(os_version) + ")";
        UpdateInfoUserRequest updateInfoUserRequest = new UpdateInfoUserRequest("android", appVersion, codeLevel, Utility.getDeviceName(), deviceToken);
        // Sent for the user id held in TempStorage; failures are ignored.
        RestServiceFactory.createService().updateUserInfo(TempStorage.getUserId(), updateInfoUserRequest).enqueue(new RestCallBack<ResponseModel<UpdateData>>() {
            @Override
            public void onResponse(Call<ResponseModel<UpdateData>> call, Response<ResponseModel<UpdateData>> restResponse, ResponseModel<UpdateData> response) {
                if (RestCallBack.isSuccessFull(response)) {
                    // A version-updated response turns on seen-receipt sending, and any returned
                    // data saves the device id. A clear-chat flag also wipes the local chat
                    // database and goes online again if an XMPP helper exists.
                    if (response.data != null && response.data.isVersionUpdated()) {
                        AppSharedPreferences.getInstance().setShouldSentSeenReceipt(true);
                    }
                    if (response.data != null) {
                        AppSharedPreferences.getInstance().setUserDeviceID(response.data.getUserDeviceId());
                        if (response.data.isClearChatDB()) {
                            DataBase.getInstance(AppContext.getInstance()
                                    .getContext()).clearDB();
                            if (TempStorage.getXMPPHelper() != null) {
                                TempStorage.getXMPPHelper().goOnline();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<UpdateData>> call, String message) {

            }
        });
    }

    @Override
    public void onBillingSetupFinished(BillingResult setupBillingResult) {
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }

    @Override
    public void onBillingServiceDisconnected() {

    }
}
