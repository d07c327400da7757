/*
 * Checks that home, on a phone whose maker is set to Xiaomi, shows one auto-start question, that
 * its positive button starts the maker's auto-start management screen, and that a second home
 * screen built later does not ask again. Questions are found in Robolectric's record of shown
 * dialogs, which keeps every dialog shown during the test and not only those still open.
 */
package com.ralvotra.android.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.SignIn;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/** On phones whose maker holds back apps from starting by themselves, home asks once to allow it and opens that setting. */
@RunWith(RobolectricTestRunner.class)
public class AutoStartManagersTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Keeps only MaterialDialogs whose content text mentions starting automatically; a dialog
     * without a content view is skipped before its text is read.
     */
    private static List<MaterialDialog> autoStartQuestions() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof MaterialDialog && ((MaterialDialog) d).getContentView() != null
                        && ((MaterialDialog) d).getContentView().getText().toString().contains("start automatically"))
                .map(d -> (MaterialDialog) d).collect(Collectors.toList());
    }

    @Test
    public void onAXiaomiPhoneHomeAsksOnceAndOpensTheAutoStartSetting() throws Exception {
        // Set before sign-in, because the count is checked right after sign-in returns home.
        ShadowBuild.setManufacturer("Xiaomi");
        HomeScreenActivity home = SignIn.newStudent(server.backend, "asha");
        assertEquals(1, autoStartQuestions().size());
        autoStartQuestions().get(0).getActionButton(DialogAction.POSITIVE).performClick();
        Intent setting = shadowOf(home).getNextStartedActivity();
        // The positive button must start this exact component of the maker's security app.
        assertEquals(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"), setting.getComponent());

        // A second home screen in the same test: the shown-dialog record still holds the first
        // question, so a count still at 1 means this screen asked nothing.
        Robolectric.buildActivity(HomeScreenActivity.class).setup();
        assertEquals(1, autoStartQuestions().size());
    }
}
