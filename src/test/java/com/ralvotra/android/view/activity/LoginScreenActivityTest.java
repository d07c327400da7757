/*
 * Robolectric tests of the login screen against the BackendRule backend, with one account
 * registered before each test. The logIn helper fills the email and password fields and presses
 * the login button. One test expects the home screen with three tabs. The other expects the error
 * text under the password, and a disabled button once the password is emptied.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.RegistrationRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Before
    public void registered() throws Exception {
        // Registers through the same REST service the app uses, taking the id of the first
        // university in the backend's store; the password here is the one the tests type.
        RestServiceFactory.createService().registerUser(new RegistrationRequest(2, server.backend.store.universities.get(0).get("id").getAsInt(), "Asha", "asha", "asha@school.test", "secret1", false, "Rao")).execute();
    }

    private LoginScreenActivity logIn(String user, String password) {
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        Screens.type(login, R.id.et_email, user);
        Screens.type(login, R.id.et_passwrod, password);
        login.findViewById(R.id.btn_email_login).performClick();
        return login;
    }

    @Test
    public void theRightPasswordOpensHomeWithItsTabs() {
        HomeScreenActivity home = Screens.next(logIn("asha", "secret1"), HomeScreenActivity.class);
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void aWrongPasswordIsAnsweredUnderThePasswordAndEmptyFieldsCannotBeSent() {
        LoginScreenActivity login = logIn("asha", "wrong");
        // The wrong-password reply arrives asynchronously, so the test waits for the hint text
        // instead of asserting at once.
        Screens.await("the error", () -> Screens.text(login, R.id.tv_hint).equals("Incorrect username or password"));
        // Emptying the password must disable the button, so an empty field cannot be sent.
        Screens.type(login, R.id.et_passwrod, "");
        assertFalse(login.findViewById(R.id.btn_email_login).isEnabled());
    }
}
