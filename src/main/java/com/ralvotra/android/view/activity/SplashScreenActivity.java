/*
 * Acts as the launch screen and routes the user on. A second copy started inside an existing task
 * closes at once. A saved registration-screen value sends the user straight to
 * RegistrationCompleteActivity. Otherwise a two-second timer calls goToNextActivity, which picks
 * login, intro or home from saved preferences and passes notification data from the launch intent
 * on to home. Each route ends with a call to finish.
 */
package com.ralvotra.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.utils.AppContext;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.LogUtils;

public class SplashScreenActivity extends BaseActivity {

    RefrenceWrapper refrenceWrapper;
    private Context context;
    private Intent intent;
    String postID;
    String type;
    String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // When another activity already sits below this one in its task, this one closes without
        // routing again.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        this.context = this;
        this.activity = this;
        intent = getIntent();
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);
        AppContext.getInstance().setNotificationPushID();
        // Any non-empty saved registration-screen value skips the timer and the usual routing.
        if (!AppSharedPreferences.getInstance().getRegistrationscreen().equalsIgnoreCase("")) {
            startActivity(new Intent(context, RegistrationCompleteActivity.class));
            finish();
        } else {
            startTimerForGoToNextScreen();
        }
    }

    private void startTimerForGoToNextScreen() {
        // Runs for 2000 ms with ticks every 1000 ms; the ticks do nothing, and only onFinish
        // matters.
        new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                goToNextActivity();
            }
        }.start();
    }

    private String isversioName() {
        PackageManager manager = getPackageManager();
        String packageName = getPackageName();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "not available";
            e.printStackTrace();
        }
        return version;
    }

    private void goToNextActivity() {
        // When not logged in, a stored user name leads to RegisterLoginActivity. With no name, the
        // first launch shows the intro once and clears its flag, so later launches go to the login
        // screen.
        if (!AppSharedPreferences.getInstance().isLogin()) {
            if (!AppSharedPreferences.getInstance().getUserName().equalsIgnoreCase("")) {
                RegisterLoginActivity.open(context);
            } else {
                if (AppSharedPreferences.getInstance().isLunchedIntroForFirstTime()) {
                    AppSharedPreferences.getInstance().setLunchedIntroForFirstTime(false);
                    startActivity(new Intent(this, IntroActivty.class));
                    finish();
                } else {
                    startActivity(new Intent(context, LoginScreenActivity.class));
                }
            }
        } else {
            // When logged in, the launch intent's extras are scanned by key, ignoring case.
            // Bundle.getString gives null for a value that is not a String, so such an id counts
            // as absent. Example: extras objectDataId=42 and type=post open HomeScreenActivity
            // with key 42 and type post; without objectDataId, home opens with no extras.
            if (getIntent().getExtras() != null) {
                for (String key : getIntent().getExtras().keySet()) {
                    LogUtils.debug("Hello Key: " + key + " Value: " + getIntent().getExtras().getString(key));
                    if (key.equalsIgnoreCase("objectDataId")) {
                        postID = getIntent().getExtras().getString(key);

                    } else if (key.equalsIgnoreCase("type")) {
                        type = getIntent().getExtras().getString(key);

                    } else if (key.equalsIgnoreCase("message")) {
                        message = getIntent().getExtras().getString(key);
                    }


                }
                if (postID != null) {
                    startActivity(new Intent(context, HomeScreenActivity.class).putExtra("key", postID).putExtra("type", type));
                } else {
                    startActivity(new Intent(context, HomeScreenActivity.class));
                }
            } else {
                startActivity(new Intent(context, HomeScreenActivity.class));
            }
        }
        finish();
    }
}
