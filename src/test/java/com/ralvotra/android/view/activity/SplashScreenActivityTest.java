package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The launcher's routing on a fresh install: the intro on the first start, the login screen after it. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private static String nextScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void freshInstallShowsTheIntroOnceThenTheLoginScreen() {
        assertEquals(IntroActivty.class.getName(), nextScreen());
        assertEquals(LoginScreenActivity.class.getName(), nextScreen());
    }
}
