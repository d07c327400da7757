package com.ralvotra.android.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.ralvotra.android.R;
import com.ralvotra.android.constants.Connectivity;

/**
 * Keeps {@link #isInternetAvailable} in step with the device's connection. Screens read the flag
 * before a request and call {@link #handleNoInternet} instead of sending it when offline.
 */
public class NetworkUtil {

    /**
     * Whether the device is online. True until {@link #initialize} has looked, so nothing is held
     * back before the first check; NetworkChangeReceiver also updates it.
     */
    public static boolean isInternetAvailable = true;

    private static NetworkUtil instance;

    private final Application application;
    private boolean callbackRegistered;

    private NetworkUtil(Application application) {
        this.application = application;
    }

    public static synchronized NetworkUtil getInstance(Application application) {
        if (instance == null || instance.application != application) {
            instance = new NetworkUtil(application);
        }
        return instance;
    }

    /**
     * Reads the current state and follows later changes of the default network.
     */
    public void initialize() {
        isInternetAvailable = Connectivity.isConnected(application);
        if (callbackRegistered || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }
        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                isInternetAvailable = true;
            }

            @Override
            public void onLost(Network network) {
                isInternetAvailable = Connectivity.isConnected(application);
            }
        });
        callbackRegistered = true;
    }

    /**
     * Tells the user that the action needs a connection.
     */
    public static void handleNoInternet(Context context) {
        if (context != null) {
            ToastUtils.showInternetFailure(context, context.getString(R.string.no_internet));
        }
    }
}
