/*
 * Runs posting work for PostData objects on a private background thread. Static helpers send
 * intents carrying the post and an optional cancel, pause or retry flag. onStartCommand hands each
 * intent to one lazily created PostHandler on that thread, one after another.
 */
package com.ralvotra.android.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.ralvotra.android.helper.Post.PostHandler;
import com.ralvotra.android.viewmodel.PostData;

/**
 * Service which starts the posting logic
 */
public class NewPostingService extends Service {

    private PostHandler postHandler;
    private Context context;
    /**
     * mHandler and mHandlerThread are created in onCreate, before any onStartCommand, so every
     * queued intent runs on this one thread.
     */
    private Handler mHandler = null;
    private HandlerThread mHandlerThread = null;

    public static void startService(Context context, PostData postData) {
        Intent service = new Intent(context, NewPostingService.class).putExtra("post_data_object", postData);
        context.startService(service);
    }

    /**
     * Cancel, pause and retry all go through startService with the same post extra plus a boolean
     * flag, and the PostHandler reads that flag.
     */
    public static void cancelPost(Context context, PostData postData) {
        Intent service = new Intent(context, NewPostingService.class).putExtra("post_data_object", postData).putExtra("post_data_cancel_boolean", true);
        context.startService(service);
    }

    public static void pausePost(Context context, PostData postData) {
        Intent service = new Intent(context, NewPostingService.class).putExtra("post_data_object", postData).putExtra("post_data_pause_boolean", true);
        context.startService(service);
    }

    public static void retryPost(Context context, PostData postData) {
        Intent service = new Intent(context, NewPostingService.class).putExtra("post_data_object", postData).putExtra("post_data_retry_boolean", true);
        context.startService(service);
    }

    public static void stopService(Context context) {
        Intent service = new Intent(context, NewPostingService.class);
        context.stopService(service);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        mHandlerThread = new HandlerThread("HandlerThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Posting to the handler returns at once, so the main thread never waits. Intents run in
        // arrival order on the background thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Created on the first run rather than in onCreate, so it is built on the
                // background thread and then reused for later intents.
                if (postHandler == null) {
                    postHandler = new PostHandler(context);
                }
                // The intent can be null when the system restarts the service, and such a run does
                // nothing.
                if (intent != null) {
                    postHandler.handleNewIntent(intent);
                }
            }
        });

        // NOT_STICKY: if the process is killed, the system does not restart the service to
        // redeliver pending posts.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (mHandlerThread != null) {
            // quitSafely lets messages already due finish before the thread's looper stops.
            mHandlerThread.quitSafely();
        }
        super.onDestroy();
    }
}
