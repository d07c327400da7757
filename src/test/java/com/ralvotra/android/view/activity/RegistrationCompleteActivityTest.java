/*
 * Robolectric test of the screen shown after sign-up. It registers through
 * RegistrationScreenActivityTest's helper, then builds a fresh splash screen and checks that the
 * app returns to this screen. Tapping its button is expected to log the new user in, open home
 * with the from_registration flag, and clear the stored registration screen to "".
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.utils.AppSharedPreferences;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After sign-up: the app comes back here until the new user starts; starting logs them in and opens home. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationCompleteActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void startingLogsTheNewUserInAndOpensHome() {
        RegistrationCompleteActivity complete = RegistrationScreenActivityTest.register(server.backend);

        SplashScreenActivity restart = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Runs the main looper's pending tasks, so the splash screen's navigation has started an
        // activity before its intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent resumed = shadowOf(restart).getNextStartedActivity();
        assertEquals(RegistrationCompleteActivity.class.getName(), resumed.getComponent().getClassName());

        complete.findViewById(R.id.button).performClick();
        HomeScreenActivity home = Screens.next(complete, HomeScreenActivity.class);
        assertTrue(home.getIntent().getBooleanExtra("from_registration", false));
        assertTrue(AppSharedPreferences.getInstance().isLogin());
        assertEquals("ravi", AppSharedPreferences.getInstance().getUserName());
        assertEquals("", AppSharedPreferences.getInstance().getRegistrationscreen());
    }
}
