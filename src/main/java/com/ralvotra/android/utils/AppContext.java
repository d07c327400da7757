/*
 * Keeps one lazily created, process-wide holder for the Application, the current Activity and a
 * profile-display string, set and read by callers through plain accessors. It also wipes the
 * notification state kept in FirebaseMessageClass's static collections and cancels the six
 * notification IDs it shows, and gives the stored push ID a default of "0" when it is empty.
 */
package com.ralvotra.android.utils;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;

import com.ralvotra.android.firebaseNotification.FirebaseMessageClass;

public class AppContext {

    private static AppContext INSTANCE;

    private Application mApplication;
    private Activity mActivity;
    private String showCompleteProfile;

    /**
     * The first call creates the instance; every later call returns that same object, so all
     * fields are shared app-wide.
     */
    public static AppContext getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppContext();
        }
        return INSTANCE;
    }

    public void setContext(Application application) {
        mApplication = application;
    }

    public Application getContext() {
        return mApplication;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public String getShowCompleteProfile() {
        return showCompleteProfile;
    }

    public void setShowCompleteProfile(String showCompleteProfile) {
        this.showCompleteProfile = showCompleteProfile;
    }

    /**
     * The static message maps and lists are emptied before the visible notifications are cancelled
     * by ID; a null manager throws after the collections are already cleared.
     */
    public void clearNotification(NotificationManager m_notificationManager) {
        FirebaseMessageClass.mapComments.clear();
        FirebaseMessageClass.commentMessage.clear();
        FirebaseMessageClass.mapLikes.clear();
        FirebaseMessageClass.likeMessage.clear();
        FirebaseMessageClass.mapFollow.clear();
        FirebaseMessageClass.followMessages.clear();
        FirebaseMessageClass.mapMessages.clear();
        FirebaseMessageClass.privateMessages.clear();
        FirebaseMessageClass.mapNewpost.clear();
        FirebaseMessageClass.newpostMessages.clear();
        FirebaseMessageClass.requestMessages.clear();

        m_notificationManager.cancel(FirebaseMessageClass.LIKE_NOTIFICATION_ID);
        m_notificationManager.cancel(FirebaseMessageClass.COMMENT_NOTIFICATION_ID);
        m_notificationManager.cancel(FirebaseMessageClass.POST_NOTIFICATION_ID);
        m_notificationManager.cancel(FirebaseMessageClass.MESSAGE_NOTIFICATION_ID);
        m_notificationManager.cancel(FirebaseMessageClass.FOLLOW_NOTIFICATION_ID);
        m_notificationManager.cancel(FirebaseMessageClass.REQUEST_NOTIFICATION_ID);
    }

    /**
     * Only an empty push ID, compared without case, is replaced, so any ID already saved is kept.
     */
    public void setNotificationPushID() {
        if (AppSharedPreferences.getInstance().getPushId().equalsIgnoreCase("")) {
            AppSharedPreferences.getInstance().setPushId("0");
        }
    }
}
