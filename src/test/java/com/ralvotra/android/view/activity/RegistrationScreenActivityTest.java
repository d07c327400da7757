package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.backend.Backend;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The sign-up form as SelectSchoolActivity opens it: register, or the taken username and email and the empty form answered. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationScreenActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    static RegistrationScreenActivity form(Backend backend) {
        int school = backend.store.universities.get(1).get("id").getAsInt();
        return Robolectric.buildActivity(RegistrationScreenActivity.class,
                new Intent().putExtra("UniversityId", school)).setup().get();
    }

    static void fill(RegistrationScreenActivity form, String username, String email) {
        Screens.type(form, R.id.et_register_name, "Ravi");
        Screens.type(form, R.id.et_register_lastname, "Kumar");
        Screens.type(form, R.id.et_username, username);
        Screens.type(form, R.id.et_officialmail, email);
        Screens.type(form, R.id.et_register_password, "secret1");
    }

    /** Registers ravi at the stand-in's second school and follows the app to the completion screen. */
    static RegistrationCompleteActivity register(Backend backend) {
        RegistrationScreenActivity form = form(backend);
        fill(form, "ravi", "ravi@school.test");
        form.findViewById(R.id.btn_register).performClick();
        return Screens.next(form, RegistrationCompleteActivity.class);
    }

    @Test
    public void registeringOpensTheCompletionScreen() {
        register(server.backend);
        JsonObject ravi = server.backend.store.userByLogin("ravi@school.test");
        assertEquals("Modern School", ravi.getAsJsonObject("university").get("name").getAsString());
    }

    @Test
    public void takenUsernameAndEmailAndAnEmptyFormAreAnswered() throws Exception {
        Accounts.register(server.backend, "asha", "secret1");
        RegistrationScreenActivity form = form(server.backend);
        form.findViewById(R.id.btn_register).performClick();
        assertEquals(form.getString(R.string.request_fill_all_fields), ShadowToast.getTextOfLatestToast());

        fill(form, "asha", "asha@school.test");
        ((EditText) form.findViewById(R.id.et_username)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        Screens.await("the username check", () -> form.findViewById(R.id.layout_suggestion).getVisibility() == View.VISIBLE);
        assertEquals(form.getString(R.string.this_username_is_already_taken), Screens.text(form, R.id.tv_hint_username));
        form.findViewById(R.id.textViewuserNameOne).performClick();
        assertEquals("ravikumar1", Screens.text(form, R.id.et_username));

        form.findViewById(R.id.btn_register).performClick();
        Screens.await("the refusal", () -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
