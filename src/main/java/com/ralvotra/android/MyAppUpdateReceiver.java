/*
 * Broadcast receiver that logs the package name, then calls updateUserInfo with the context only
 * when shared preferences report a logged-in user. Any exception from that check or call is
 * printed and swallowed, so onReceive never throws.
 */
package com.ralvotra.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.LogUtils;

public class MyAppUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.debug("MyAppUpdateReceiver onReceive " + context.getPackageName());
        try {
            if (AppSharedPreferences.getInstance().isLogin()) {
                updateUserInfo(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUserInfo(final Context context) {

    }
}
