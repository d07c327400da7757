package com.ralvotra.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.model.UserDetailModel;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's stored settings and session values (login state, tokens, the signed-in user, counters
 * and one-time flags), kept in one SharedPreferences file. One instance serves the whole process.
 */
public class AppSharedPreferences {

    private static final String PREFERENCES_NAME = "myu_app_preferences";

    private static final String KEY_IS_LOGIN = "is_login";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_PIC = "user_pic";
    private static final String KEY_USER_DOB = "user_dob";
    private static final String KEY_USER_PASSWORD = "user_password";
    private static final String KEY_USER_DEVICE_TOKEN = "user_device_token";
    private static final String KEY_USER_DEVICE_ID = "user_device_id";
    private static final String KEY_SELECTED_CARD = "selected_card";
    private static final String KEY_NOTIFICATION_COUNT = "notification_count";
    private static final String KEY_PUSH_ID = "push_id";
    private static final String KEY_SEARCH_CHAT_TEXT = "search_chat_text";
    private static final String KEY_CHECK_UNIVERSITY_ADD = "check_university_add";
    private static final String KEY_CHECK_UNIVERSITY_FROM_GOOGLE = "check_university_from_google";
    private static final String KEY_REGISTRATION_SCREEN = "registration_screen";
    private static final String KEY_AI_CHAT_ID = "ai_chat_id";
    private static final String KEY_TWITTER_NAME = "twitter_name";
    private static final String KEY_CHAT_INTERACTIONS = "chat_interactions";
    private static final String KEY_NEWS_MEDIA_PREFIX = "news_media_";
    private static final String KEY_LOADING_FOR_FIRST_TIME = "loading_for_first_time";
    private static final String KEY_FIRST_TIME_CHECK = "first_time_check";
    private static final String KEY_LUNCHED_INTRO_FOR_FIRST_TIME = "lunched_intro_for_first_time";
    private static final String KEY_AUTO_MANAGER_DIALOG_SHOWN = "auto_manager_dialog_shown";
    private static final String KEY_SHOULD_SENT_SEEN_RECEIPT = "should_sent_seen_receipt";
    private static final String KEY_LOGOUT_TIME = "logout_time_millis";
    private static final String KEY_LOGIN_SINCE_LAST_LOGOUT = "login_since_last_logout_millis";
    private static final String KEY_LAST_BG_TIME = "last_bg_time_millis";
    private static final String KEY_TOTAL_BG_TIME = "total_bg_time_millis";

    /**
     * Values of the device rather than of an account; no clear removes them.
     */
    private static final String[] DEVICE_KEYS = {KEY_USER_DEVICE_TOKEN, KEY_PUSH_ID,
            KEY_LUNCHED_INTRO_FOR_FIRST_TIME, KEY_AUTO_MANAGER_DIALOG_SHOWN};

    /**
     * The remembered account that the "continue as" screen offers after a logout.
     */
    private static final String[] REMEMBERED_ACCOUNT_KEYS = {KEY_USER_ID, KEY_USER_NAME, KEY_USER_PIC};

    private static AppSharedPreferences instance;

    private final Context applicationContext;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private AppSharedPreferences(Context applicationContext) {
        this.applicationContext = applicationContext;
        preferences = applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Uses the application context that MyuApplication registers in AppContext at start.
     */
    public static AppSharedPreferences getInstance() {
        Context context = AppContext.getInstance().getContext();
        if (context == null && instance != null) {
            return instance;
        }
        return getInstance(context);
    }

    /**
     * The instance follows the application: a new application (a restarted process) gets a new
     * instance over its own preferences.
     */
    public static synchronized AppSharedPreferences getInstance(Context context) {
        Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new AppSharedPreferences(applicationContext);
        }
        return instance;
    }

    /**
     * Ends the stored session. With removeAccount false the remembered account (id, user name,
     * picture) stays for the "continue as" screen; with true it goes as well. Values of the device
     * (push token, intro and dialog flags) are always kept.
     */
    public void clearAllData(boolean removeAccount) {
        Set<String> keep = new HashSet<>();
        for (String key : DEVICE_KEYS) {
            keep.add(key);
        }
        if (!removeAccount) {
            for (String key : REMEMBERED_ACCOUNT_KEYS) {
                keep.add(key);
            }
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (!keep.contains(key)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    // Session

    public boolean isLogin() {
        return preferences.getBoolean(KEY_IS_LOGIN, false);
    }

    public void setLogin(boolean login) {
        preferences.edit().putBoolean(KEY_IS_LOGIN, login).commit();
    }

    public String getAccessToken() {
        return preferences.getString(KEY_ACCESS_TOKEN, "");
    }

    public void setAccessToken(String accessToken) {
        preferences.edit().putString(KEY_ACCESS_TOKEN, accessToken).commit();
    }

    public String getUserDeviceToken() {
        return preferences.getString(KEY_USER_DEVICE_TOKEN, "");
    }

    public void setUserDeviceToken(String userDeviceToken) {
        preferences.edit().putString(KEY_USER_DEVICE_TOKEN, userDeviceToken).commit();
    }

    /**
     * Id the server gave this device's registration (UpdateData.getUserDeviceId()).
     */
    public void setUserDeviceID(int userDeviceId) {
        preferences.edit().putInt(KEY_USER_DEVICE_ID, userDeviceId).commit();
    }

    // The signed-in user

    /**
     * The signed-in user, stored as JSON; null when none is stored.
     */
    public UserDetailModel getSelectedCard() {
        String json = preferences.getString(KEY_SELECTED_CARD, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, UserDetailModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the user and remembers its id.
     */
    public void setSetSelected(UserDetailModel userDetailModel) {
        SharedPreferences.Editor editor = preferences.edit();
        if (userDetailModel == null) {
            editor.remove(KEY_SELECTED_CARD);
        } else {
            editor.putString(KEY_SELECTED_CARD, gson.toJson(userDetailModel));
            editor.putInt(KEY_USER_ID, userDetailModel.getId());
        }
        editor.commit();
    }

    /**
     * Id of the last user stored on this device, 0 before any.
     */
    public int getUserId() {
        return preferences.getInt(KEY_USER_ID, 0);
    }

    public String getUserName() {
        return preferences.getString(KEY_USER_NAME, "");
    }

    public void setUserName(String userName) {
        preferences.edit().putString(KEY_USER_NAME, userName).commit();
    }

    /**
     * Profile picture url; null when none was stored.
     */
    public String getUserPic() {
        return preferences.getString(KEY_USER_PIC, null);
    }

    public void setUserPic(String userPic) {
        preferences.edit().putString(KEY_USER_PIC, userPic).commit();
    }

    public void setUserUserDOB(String dob) {
        preferences.edit().putString(KEY_USER_DOB, dob).commit();
    }

    public String getUserPassWord() {
        return preferences.getString(KEY_USER_PASSWORD, "");
    }

    public void setUserUserPassword(String password) {
        preferences.edit().putString(KEY_USER_PASSWORD, password).commit();
    }

    public String getTwitterName() {
        return preferences.getString(KEY_TWITTER_NAME, "");
    }

    // Counters and ids

    /**
     * Unread notifications as text, "0" when none are stored.
     */
    public String getNotificationCount() {
        return String.valueOf(preferences.getInt(KEY_NOTIFICATION_COUNT, 0));
    }

    public void setNotificationCount(int count) {
        preferences.edit().putInt(KEY_NOTIFICATION_COUNT, count).commit();
    }

    /**
     * Last push notification id as text, "" before the first one.
     */
    public String getPushId() {
        return preferences.getString(KEY_PUSH_ID, "");
    }

    public void setPushId(String pushId) {
        preferences.edit().putString(KEY_PUSH_ID, pushId).commit();
    }

    /**
     * User id of the assistant chat, "" when the server named none.
     */
    public String getAiChatId() {
        return preferences.getString(KEY_AI_CHAT_ID, "");
    }

    public void setAiChatId(String aiChatId) {
        preferences.edit().putString(KEY_AI_CHAT_ID, aiChatId).commit();
    }

    /**
     * Forgets that the user chatted with the given user.
     */
    public void removeChatInteraction(int userId) {
        Set<String> interactions = new HashSet<>(preferences.getStringSet(KEY_CHAT_INTERACTIONS, new HashSet<String>()));
        if (interactions.remove(String.valueOf(userId))) {
            preferences.edit().putStringSet(KEY_CHAT_INTERACTIONS, interactions).commit();
        }
    }

    // Screens

    public String getSearchChatText() {
        return preferences.getString(KEY_SEARCH_CHAT_TEXT, "");
    }

    public void setSearchChatText(String text) {
        preferences.edit().putString(KEY_SEARCH_CHAT_TEXT, text == null ? "" : text).commit();
    }

    public String getCheckuniversityadd() {
        return preferences.getString(KEY_CHECK_UNIVERSITY_ADD, "");
    }

    public void setCheckuniversityadd(String value) {
        preferences.edit().putString(KEY_CHECK_UNIVERSITY_ADD, value).commit();
    }

    public String getCheckuniversityfromgoogle() {
        return preferences.getString(KEY_CHECK_UNIVERSITY_FROM_GOOGLE, "");
    }

    public void setCheckuniversityfromgoogle(String value) {
        preferences.edit().putString(KEY_CHECK_UNIVERSITY_FROM_GOOGLE, value).commit();
    }

    /**
     * Non-empty while a registration waits to be completed.
     */
    public String getRegistrationscreen() {
        return preferences.getString(KEY_REGISTRATION_SCREEN, "");
    }

    public void setRegistrationscreen(String value) {
        preferences.edit().putString(KEY_REGISTRATION_SCREEN, value).commit();
    }

    // Saved media

    /**
     * Remembers a media file saved to the device, under its media id.
     */
    public void saveNewsMediaFilePath(MediaModel mediaModel) {
        preferences.edit().putString(KEY_NEWS_MEDIA_PREFIX + mediaModel.getId(), gson.toJson(mediaModel)).commit();
    }

    /**
     * The saved copy of the media, or null when none was saved or its file is gone.
     */
    public MediaModel getNewsMediaModel(MediaModel mediaModel) {
        String json = preferences.getString(KEY_NEWS_MEDIA_PREFIX + mediaModel.getId(), null);
        if (json == null) {
            return null;
        }
        try {
            MediaModel saved = gson.fromJson(json, MediaModel.class);
            if (saved == null || saved.getFilePath() == null || !new File(saved.getFilePath()).exists()) {
                return null;
            }
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Flags

    /**
     * True while the chat history is being loaded for the first time on this device.
     */
    public boolean isLoadingForFirstTime() {
        return preferences.getBoolean(KEY_LOADING_FOR_FIRST_TIME, false);
    }

    public void setLoadingForFirstTime(boolean value) {
        preferences.edit().putBoolean(KEY_LOADING_FOR_FIRST_TIME, value).commit();
    }

    /**
     * True until the home screen has fetched the user once.
     */
    public boolean getFirstTimeChaeck() {
        return preferences.getBoolean(KEY_FIRST_TIME_CHECK, true);
    }

    public void setFirstTimeCheck(boolean value) {
        preferences.edit().putBoolean(KEY_FIRST_TIME_CHECK, value).commit();
    }

    /**
     * True until the intro has been shown.
     */
    public boolean isLunchedIntroForFirstTime() {
        return preferences.getBoolean(KEY_LUNCHED_INTRO_FOR_FIRST_TIME, true);
    }

    public void setLunchedIntroForFirstTime(boolean value) {
        preferences.edit().putBoolean(KEY_LUNCHED_INTRO_FOR_FIRST_TIME, value).commit();
    }

    public boolean getAutoManagerDialogShown() {
        return preferences.getBoolean(KEY_AUTO_MANAGER_DIALOG_SHOWN, false);
    }

    public void setAutoManagerDialogShown(boolean shown) {
        preferences.edit().putBoolean(KEY_AUTO_MANAGER_DIALOG_SHOWN, shown).commit();
    }

    public void setShouldSentSeenReceipt(boolean value) {
        preferences.edit().putBoolean(KEY_SHOULD_SENT_SEEN_RECEIPT, value).commit();
    }

    // Times

    public long getLogoutTimeMillis() {
        return preferences.getLong(KEY_LOGOUT_TIME, 0);
    }

    public void setLogoutTimeMillis(long millis) {
        preferences.edit().putLong(KEY_LOGOUT_TIME, millis).commit();
    }

    public long getLoginSinceLastLogoutTimeMillis() {
        return preferences.getLong(KEY_LOGIN_SINCE_LAST_LOGOUT, 0);
    }

    public void setLoginSinceLastLogoutTimeMillis(long millis) {
        preferences.edit().putLong(KEY_LOGIN_SINCE_LAST_LOGOUT, millis).commit();
    }

    public long getLastBgTimeMillis() {
        return preferences.getLong(KEY_LAST_BG_TIME, 0);
    }

    public void setLastBgTimeMillis(long millis) {
        preferences.edit().putLong(KEY_LAST_BG_TIME, millis).commit();
    }

    public void setTotalBgTimeMillis(long millis) {
        preferences.edit().putLong(KEY_TOTAL_BG_TIME, millis).commit();
    }
}
