package com.ralvotra.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.ralvotra.android.constants.Connectivity;
import com.ralvotra.android.utils.AppContext;
import com.ralvotra.android.utils.NetworkUtil;

/**
 * Receives the system's connectivity changes. Every instance keeps NetworkUtil.isInternetAvailable
 * up to date; one registered through {@link #register} also tells its listener whether the device
 * is now online.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private OnNetworkChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = Connectivity.isConnected(context);
        NetworkUtil.isInternetAvailable = isConnected;
        if (listener != null) {
            listener.onNetworkChange(isConnected);
        }
    }

    /**
     * Registers the receiver with the application context for connectivity changes and sends them
     * to the listener until {@link #unregister} is called.
     */
    public static void register(OnNetworkChangeListener listener, NetworkChangeReceiver receiver) {
        Context context = getContext(listener);
        if (context == null || receiver == null) {
            return;
        }
        receiver.listener = listener;
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity changes come from the system, which reaches a not-exported receiver too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Stops the receiver; a receiver that is not registered is left as it is.
     */
    public static void unregister(NetworkChangeReceiver receiver, OnNetworkChangeListener listener) {
        Context context = getContext(listener);
        if (context == null || receiver == null) {
            return;
        }
        receiver.listener = null;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private static Context getContext(OnNetworkChangeListener listener) {
        if (listener instanceof Context) {
            Context context = ((Context) listener).getApplicationContext();
            return context != null ? context : (Context) listener;
        }
        return AppContext.getInstance().getContext();
    }

    public interface OnNetworkChangeListener {
        void onNetworkChange(boolean isConnected);
    }
}
