package com.ralvotra.android.testing;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.RegistrationRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.LoginScreenActivity;
import com.ralvotra.backend.Backend;
import java.io.IOException;
import org.robolectric.Robolectric;

/** A user registered through the app's REST client, and a sign-in through the app's login screen. */
public final class Accounts {

    private Accounts() {
    }

    /** A student of the stand-in's first school, with the address username@school.test. */
    public static void register(Backend backend, String username, String password) throws IOException {
        int school = backend.store.universities.get(0).get("id").getAsInt();
        RestServiceFactory.createService().registerUser(new RegistrationRequest(2, school, "Asha", username,
                username + "@school.test", password, false, "Rao")).execute();
    }

    /** Logs in on the login screen as a user does and follows the app to the home screen. */
    public static HomeScreenActivity logIn(String username, String password) {
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        Screens.type(login, R.id.et_email, username);
        Screens.type(login, R.id.et_passwrod, password);
        login.findViewById(R.id.btn_email_login).performClick();
        return Screens.next(login, HomeScreenActivity.class);
    }
}
