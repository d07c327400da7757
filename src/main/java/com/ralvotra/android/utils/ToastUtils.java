package com.ralvotra.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;

/**
 * Short toasts for results and errors. They may be called from any thread: toasts are always
 * shown on the main thread, and a missing context or empty text shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int messageRes) {
        if (context != null) {
            showToast(context, context.getString(messageRes), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The server's error text, or a general "something went wrong" when it sent none.
     */
    public static void showFailureResponse(Context context, String message) {
        if (context == null) {
            return;
        }
        showToast(context, TextUtils.isEmpty(message) ? context.getString(R.string.something_went_wrong) : message,
                Toast.LENGTH_LONG);
    }

    /**
     * A connection problem; without a text the general "no internet" notice is shown.
     */
    public static void showInternetFailure(Context context, String message) {
        if (context == null) {
            return;
        }
        showToast(context, TextUtils.isEmpty(message) ? context.getString(R.string.no_internet) : message,
                Toast.LENGTH_LONG);
    }

    /**
     * Errors meant for testers: shown in test builds, and in live builds only with
     * MyuApplication.TOAST_ERROR_LIVE.
     */
    public static void showErrorOnLive(Context context, String message) {
        if (MyuApplication.apiMode != MyuApplication.ApiMode.LIVE || MyuApplication.TOAST_ERROR_LIVE) {
            showToast(context, message, Toast.LENGTH_LONG);
        }
    }

    private static void showToast(final Context context, final String message, final int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, duration).show();
                }
            });
        }
    }
}
