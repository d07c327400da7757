package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.LoginRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import java.time.Duration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private Accounts asha;

    @Before
    public void registered() throws Exception {
        asha = Accounts.register(server, "Asha", "asha", "secret1");
    }

    /** The editor as the home screen's menu opens it. */
    private EditProfileActivity openEditor() {
        HomeScreenActivity home = asha.logIn();
        return Robolectric.buildActivity(EditProfileActivity.class, new Intent(home, EditProfileActivity.class)).setup().get();
    }

    private JsonObject stored() {
        return server.backend.store.users.get(asha.id);
    }

    /** Taps a row of a list as a finger does (the department list reacts to the touch, not to a click). */
    static void tapRow(RecyclerView list, int position) {
        Screens.await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void namesAboutAndDepartmentAreSaved() {
        EditProfileActivity editor = openEditor();
        assertEquals("Asha", Screens.text(editor, R.id.edit_text_name));
        Screens.type(editor, R.id.edit_text_name, "Asha Devi");
        Screens.type(editor, R.id.edit_text_last_name, "Verma");
        Screens.type(editor, R.id.edit_text_bio, "Loves maths");

        editor.findViewById(R.id.edit_text_department).performClick();
        Dialog departments = ShadowDialog.getLatestDialog();
        RecyclerView list = departments.findViewById(R.id.recyclerView);
        Screens.await("the departments", () -> list.getAdapter().getItemCount() > 0);
        tapRow(list, 1);
        assertEquals("Physics", Screens.text(editor, R.id.edit_text_department));

        editor.findViewById(R.id.img_okbutton_profile).performClick();
        Screens.await("the editor to close", editor::isFinishing);
        assertEquals("Asha Devi", stored().get("name").getAsString());
        assertEquals("Verma", stored().get("surName").getAsString());
        assertEquals("Loves maths", stored().get("bio").getAsString());
        assertEquals("Physics", stored().getAsJsonObject("department").get("name").getAsString());
    }

    @Test
    public void emptyNamesAreNotSent() {
        EditProfileActivity editor = openEditor();
        Screens.type(editor, R.id.edit_text_name, " ");
        editor.findViewById(R.id.img_okbutton_profile).performClick();
        assertEquals("Please enter your first name", ShadowToast.getTextOfLatestToast());

        Screens.type(editor, R.id.edit_text_name, "Asha");
        Screens.type(editor, R.id.edit_text_last_name, "");
        editor.findViewById(R.id.img_okbutton_profile).performClick();
        assertEquals("Please enter your last name", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals("Rao", stored().get("surName").getAsString());
    }

    private Dialog changePassword(EditProfileActivity editor, String old, String new1, String new2) {
        editor.findViewById(R.id.text_changepassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edt_old_password)).setText(old);
        ((TextView) dialog.findViewById(R.id.edt_new_password)).setText(new1);
        ((TextView) dialog.findViewById(R.id.edt_confirm_password)).setText(new2);
        dialog.findViewById(R.id.change_button_ok).performClick();
        return dialog;
    }

    private static boolean logsIn(String username, String password) throws Exception {
        return RestServiceFactory.createService().loginUser(new LoginRequest(username, password, "android", "")).execute().isSuccessful();
    }

    @Test
    public void theChangedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        EditProfileActivity editor = openEditor();
        changePassword(editor, "secret1", "better22", "better22");
        Screens.await("the change", () -> "Your password has been changed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(logsIn("asha", "better22"));
        assertFalse(logsIn("asha", "secret1"));
    }

    @Test
    public void aWrongOldPasswordMismatchedOrShortNewOnesAreRefused() throws Exception {
        EditProfileActivity editor = openEditor();
        changePassword(editor, "wrong", "better22", "better22");
        Screens.await("the refusal", () -> "Your old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        changePassword(editor, "secret1", "better22", "better33");
        Screens.await("the refusal", () -> "The new passwords do not match".equals(ShadowToast.getTextOfLatestToast()));
        Dialog dialog = changePassword(editor, "secret1", "abc", "abc");
        assertEquals(editor.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(logsIn("asha", "secret1"));
    }

    @Test
    public void aSchoolChangeIsAskedWithAReason() {
        EditProfileActivity editor = openEditor();
        editor.findViewById(R.id.edit_text_schoolname).performClick();
        Intent asked = shadowOf(editor).peekNextStartedActivityForResult().intent;
        UniversityListActivity schools = Screens.next(editor, UniversityListActivity.class);
        ListView list = schools.findViewById(R.id.lv_search);
        Screens.await("the schools", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.getAdapter().getView(1, null, list).findViewById(R.id.layoutUniversity).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(schools.isFinishing());
        shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, shadowOf(schools).getResultIntent());

        ReasonForChangeAcitvity reason = Screens.next(editor, ReasonForChangeAcitvity.class);
        assertFalse(reason.findViewById(R.id.imgSubmitPost).isEnabled());
        Screens.type(reason, R.id.editPostDescreption, "We");
        ((TextView) reason.findViewById(R.id.editPostDescreption)).append(" moved to another city");
        assertTrue(reason.findViewById(R.id.imgSubmitPost).isEnabled());
        reason.findViewById(R.id.imgSubmitPost).performClick();
        Screens.await("the request", () -> stored().has("changeUniversityRequest"));
        JsonObject request = stored().getAsJsonObject("changeUniversityRequest");
        assertNotNull(request);
        assertEquals("Modern School", request.getAsJsonObject("university").get("name").getAsString());
        assertEquals("We moved to another city", request.get("message").getAsString());
    }
}
