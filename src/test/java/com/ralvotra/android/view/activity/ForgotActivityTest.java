package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgot password, from the login screen's link: a reset mail for a known address, the server's answer for an unknown one. */
@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void aResetIsSentToTheTypedAddress() throws Exception {
        Accounts.register(server.backend, "asha", "secret1");
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        login.findViewById(R.id.tv_forgotPassword).performClick();
        ForgotActivity forgot = Screens.next(login, ForgotActivity.class);
        assertFalse(forgot.findViewById(R.id.btn_email_login).isEnabled());

        Screens.type(forgot, R.id.et_email, "nobody@school.test");
        forgot.findViewById(R.id.btn_email_login).performClick();
        Screens.await("the refusal", () -> "No account was found for nobody@school.test".equals(ShadowToast.getTextOfLatestToast()));

        Screens.type(forgot, R.id.et_email, "asha@school.test");
        forgot.findViewById(R.id.btn_email_login).performClick();
        Screens.await("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("[asha@school.test]", server.backend.store.resetMails.toString());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(forgot.isFinishing());

        Screens.type(forgot, R.id.et_email, " ");
        assertFalse(forgot.findViewById(R.id.btn_email_login).isEnabled());
    }
}
