package com.ralvotra.android.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ralvotra.android.utils.AppContext;
import com.ralvotra.android.utils.Utility;

import java.io.File;
import java.util.List;

/**
 * Shares posts on Twitter through its public tweet composer: the Twitter app when it is
 * installed, otherwise twitter.com in the browser, where the user signs in. "Logging in" links
 * the app to Twitter sharing; the choice is kept in preferences until {@link #logOut()}.
 */
public class TwitterHelper {

    private static final String PREF_NAME = "twitter_session";
    private static final String KEY_LOGGED_IN = "twitter_login";
    private static final String TWITTER_PACKAGE_PREFIX = "com.twitter";
    private static final String TWEET_URL = "https://twitter.com/intent/tweet?text=%s";

    /**
     * True once sharing on Twitter was switched on.
     */
    public static boolean loginsucces = false;

    private final Activity activity;
    private OnShowChangeItemListener listener;

    public TwitterHelper(Activity activity) {
        this.activity = activity;
        loginsucces = getPreferences(activity).getBoolean(KEY_LOGGED_IN, false);
    }

    public TwitterHelper(OnShowChangeItemListener listener, Activity activity) {
        this(activity);
        this.listener = listener;
    }

    /**
     * Links sharing when there is anything that can show the tweet composer, and tells the
     * listener so it can show the Twitter icon as active.
     */
    public void doLogin() {
        Intent intent = getTweetIntent("");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return;
        }
        loginsucces = true;
        getPreferences(activity).edit().putBoolean(KEY_LOGGED_IN, true).apply();
        if (listener != null) {
            listener.onShowIconn();
        }
    }

    /**
     * Opens the tweet composer with the text filled in.
     */
    public void loginAndTweet(String text) {
        startActivity(getTweetIntent(text));
    }

    /**
     * Hands the picture and the text to the Twitter app. Without the app, the text alone goes to
     * the web composer, which cannot take a picture.
     */
    public void loginAndTweetImage(String text, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        String twitterPackage = findTwitterPackage(intent);
        if (twitterPackage == null || file == null || !file.exists()) {
            loginAndTweet(text);
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity,
                activity.getApplicationContext().getPackageName() + ".provider", file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(twitterPackage);
        startActivity(intent);
    }

    /**
     * Unlinks sharing, e.g. when another user signs in on this phone.
     */
    public static void logOut() {
        loginsucces = false;
        Context context = AppContext.getInstance().getContext();
        if (context != null) {
            getPreferences(context).edit().remove(KEY_LOGGED_IN).apply();
        }
    }

    private Intent getTweetIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(TWEET_URL, Utility.urlEncode(text))));
        String twitterPackage = findTwitterPackage(intent);
        if (twitterPackage != null) {
            intent.setPackage(twitterPackage);
        }
        return intent;
    }

    private String findTwitterPackage(Intent intent) {
        List<ResolveInfo> matches = activity.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith(TWITTER_PACKAGE_PREFIX)) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }

    private void startActivity(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Told when Twitter sharing was linked, so the screen can show it as switched on.
     */
    public interface OnShowChangeItemListener {
        void onShowIconn();
    }
}
