package com.ralvotra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Looper;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.SignIn;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.view.activity.SplashScreenActivity;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application's background work: impressions of seen posts, and what it does when the app goes behind and comes back. */
@RunWith(RobolectricTestRunner.class)
public class MyuApplicationTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void seenPostsReachTheServerEveryTenSecondsAndWhenTheAppGoesBehind() throws Exception {
        SignIn.newStudent(server.backend, "asha");
        int me = TempStorage.getUserId();
        MyuApplication app = (MyuApplication) RuntimeEnvironment.getApplication();

        // posts shown in a feed, as its adapter records them
        MyuApplication.addNewsId("feed", 5);
        MyuApplication.addNewsId("feed", 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Screens.await("the impressions", () -> server.backend.payments.seenBy(6).contains(me));

        MyuApplication.addNewsId("feed", 7);
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN); // the system: no screen of the app is shown
        assertFalse(MyuApplication.isAppForeground);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.await("the last impressions", () -> server.backend.payments.seenBy(7).contains(me));
        assertEquals(1, server.backend.payments.devicesOf(me).get(0).get("reports").getAsInt()); // at login

        // back from the launcher: the device reports itself and the account is read again
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertTrue(MyuApplication.isAppForeground);
        Screens.await("the device report", () -> server.backend.payments.devicesOf(me).get(0).get("reports").getAsInt() == 2);
        assertEquals("android", server.backend.payments.devicesOf(me).get(0).get("deviceType").getAsString());
    }
}
