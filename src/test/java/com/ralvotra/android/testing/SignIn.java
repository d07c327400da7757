package com.ralvotra.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.RegistrationRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.LoginScreenActivity;
import com.ralvotra.backend.Backend;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A user signed in as a person does it: registered (through the app's ApiService), then logged in on the login screen. */
public final class SignIn {

    private SignIn() {
    }

    /**
     * Registers a student of the first school and logs in on a phone where the app may already
     * post notifications; returns the home screen the login opens.
     */
    public static HomeScreenActivity newStudent(Backend backend, String username) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        int school = backend.store.universities.get(0).get("id").getAsInt();
        RestServiceFactory.createService().registerUser(new RegistrationRequest(2, school, "Asha", username, username + "@school.test", "secret1", false, "Rao")).execute();
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        Screens.type(login, R.id.et_email, username);
        Screens.type(login, R.id.et_passwrod, "secret1");
        login.findViewById(R.id.btn_email_login).performClick();
        return Screens.next(login, HomeScreenActivity.class);
    }
}
