package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ralvotra.android.utils.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the app's screens. It gives subclasses {@link #context} and {@link #activity} (both the
 * screen itself once onCreate ran), hides the action bar of screens that set
 * {@link #showActionBar} to false before super.onCreate, keeps AppContext pointing at the screen
 * in front, and tells registered fragments when the whole app goes to the background (no screen
 * started) or comes back.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Told when the app's last started screen stops (background) and when a screen starts again
     * after that (foreground).
     */
    public interface FragmentsCallbacks {
        void onAppForeground();

        void onAppBackground();
    }

    private static final List<FragmentsCallbacks> fragmentsCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Screens of the app between onStart and onStop.
     */
    private static int startedActivities;

    /**
     * Set when the last started screen stopped only to be recreated (rotation), so its restart is
     * not reported as a return to the foreground.
     */
    private static boolean stoppedForConfigurationChange;

    protected Context context;
    protected Activity activity;

    /**
     * False hides the action bar; set it before calling super.onCreate.
     */
    protected boolean showActionBar = true;

    public static void registerFragmentsCallbacks(FragmentsCallbacks callbacks) {
        if (callbacks != null && !fragmentsCallbacks.contains(callbacks)) {
            fragmentsCallbacks.add(callbacks);
        }
    }

    public static void unregisterFragmentsCallbacks(FragmentsCallbacks callbacks) {
        fragmentsCallbacks.remove(callbacks);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        AppContext.getInstance().setActivity(this);
        if (!showActionBar) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedActivities++;
        if (startedActivities == 1) {
            if (stoppedForConfigurationChange) {
                stoppedForConfigurationChange = false;
                return;
            }
            for (FragmentsCallbacks callbacks : fragmentsCallbacks) {
                callbacks.onAppForeground();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.getInstance().setActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (startedActivities > 0) {
            startedActivities--;
        }
        if (startedActivities == 0) {
            // A configuration change stops and restarts the screen at once; that is no trip to
            // the background.
            if (isChangingConfigurations()) {
                stoppedForConfigurationChange = true;
                return;
            }
            for (FragmentsCallbacks callbacks : fragmentsCallbacks) {
                callbacks.onAppBackground();
            }
        }
    }
}
