package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.utils.AppSharedPreferences;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The launcher's routing: first run, after it, a signed-in user (with a push target) and a remembered one. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /** The launcher started with these extras (as a push notification starts it), two seconds later. */
    private static Intent next(Intent launch) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String nextScreen() {
        return next(new Intent()).getComponent().getClassName();
    }

    @Test
    public void freshInstallShowsTheIntroOnceThenTheLoginScreen() {
        assertEquals(IntroActivty.class.getName(), nextScreen());
        assertEquals(LoginScreenActivity.class.getName(), nextScreen());
    }

    @Test
    public void aSignedInUserGoesHomeWithThePushTargetAndALoggedOutOneIsRemembered() throws Exception {
        Accounts.register(server.backend, "asha", "secret1");
        Accounts.logIn("asha", "secret1");

        Intent home = next(new Intent().putExtra("objectDataId", "55").putExtra("type", "news"));
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("55", home.getStringExtra("key"));
        assertEquals("news", home.getStringExtra("type"));

        // what logging out keeps: the remembered account
        AppSharedPreferences.getInstance().clearAllData(false);
        assertEquals(RegisterLoginActivity.class.getName(), nextScreen());
    }
}
