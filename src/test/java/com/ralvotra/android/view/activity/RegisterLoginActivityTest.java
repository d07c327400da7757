package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.utils.AppSharedPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The screen of a remembered user after logging out: continue as them, log in as another, register, or forget them. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private ActivityController<RegisterLoginActivity> screen;

    @Before
    public void loggedOut() throws Exception {
        Accounts.register(server.backend, "asha", "secret1");
        Accounts.logIn("asha", "secret1");
        AppSharedPreferences.getInstance().clearAllData(false); // what logging out keeps
        // as RegisterLoginActivity.open() starts it
        screen = Robolectric.buildActivity(RegisterLoginActivity.class, new Intent()
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)).setup();
    }

    @After
    public void covered() {
        screen.pause(); // as the next screen covers it
    }

    @Test
    public void continueAsTheRememberedUserOrLogInAsAnother() {
        RegisterLoginActivity remembered = screen.get();
        assertEquals("Continue as @asha", Screens.text(remembered, R.id.btn_continue));
        remembered.findViewById(R.id.btn_continue).performClick();
        LoginScreenActivity login = Screens.next(remembered, LoginScreenActivity.class);
        assertEquals("asha", Screens.text(login, R.id.et_email));
        Screens.type(login, R.id.et_passwrod, "secret1");
        login.findViewById(R.id.btn_email_login).performClick();
        Screens.next(login, HomeScreenActivity.class);

        remembered.findViewById(R.id.tv_login).performClick();
        assertEquals("", Screens.text(Screens.next(remembered, LoginScreenActivity.class), R.id.et_email));
        remembered.findViewById(R.id.tv_register).performClick();
        Screens.next(remembered, UserCategoryActivity.class);
    }

    @Test
    public void forgettingTheAccountLeavesNoRememberedUser() {
        RegisterLoginActivity remembered = screen.get();
        remembered.findViewById(R.id.tv_remove).performClick();
        Screens.next(remembered, LoginScreenActivity.class);
        assertTrue(remembered.isFinishing());
        assertEquals("", AppSharedPreferences.getInstance().getUserName());
        assertFalse(AppSharedPreferences.getInstance().isLogin());
    }
}
