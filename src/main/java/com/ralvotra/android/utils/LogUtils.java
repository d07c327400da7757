/*
 * Static helpers that pass a message to android.util.Log under one of five fixed tags. Each one
 * checks the build flag at call time, except networkError, which logs at error level every time.
 */
package com.ralvotra.android.utils;

import android.util.Log;

import com.ralvotra.android.MyuApplication;

/**
 * The app's log lines, one tag per area. Debug output is written only in builds with
 * MyuApplication.SHOW_LOG; network errors are always written.
 */
public class LogUtils {

    /**
     * Filtering logcat on one of these tags shows a single area, and all of them start with the
     * same prefix.
     */
    private static final String TAG_DEBUG = "Myu";
    private static final String TAG_XMPP_MESSAGES = "Myu-XMPP-Messages";
    private static final String TAG_XMPP_CHECKER = "Myu-XMPP-Checker";
    private static final String TAG_NETWORK = "Myu-Network";
    private static final String TAG_DATABASE = "Myu-Database";

    public static void debug(String message) {
        if (MyuApplication.SHOW_LOG) {
            // String.valueOf turns a null message into the text "null", so logging null does not
            // throw.
            Log.d(TAG_DEBUG, String.valueOf(message));
        }
    }

    /**
     * Incoming and outgoing chat messages.
     */
    public static void newMessagesXMPP(String message) {
        if (MyuApplication.SHOW_LOG) {
            Log.d(TAG_XMPP_MESSAGES, String.valueOf(message));
        }
    }

    /**
     * Chat connection state.
     */
    public static void newCheckerXMPP(String message) {
        if (MyuApplication.SHOW_LOG) {
            Log.d(TAG_XMPP_CHECKER, String.valueOf(message));
        }
    }

    public static void networkSuccess(String message) {
        if (MyuApplication.SHOW_LOG) {
            Log.d(TAG_NETWORK, String.valueOf(message));
        }
    }

    /**
     * Log.e makes these lines stand out by level as well as by tag.
     */
    public static void networkError(String message) {
        Log.e(TAG_NETWORK, String.valueOf(message));
    }

    public static void database(String message) {
        if (MyuApplication.SHOW_LOG) {
            Log.d(TAG_DATABASE, String.valueOf(message));
        }
    }
}
