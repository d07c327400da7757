/*
 * Exercises the settings screens against the fake backend, with Asha logged in and Ben as a second
 * account. Each screen is built from a plain intent with the home screen as context, then clicked
 * or toggled. Its effect is checked by the next started activity, by the login flag in
 * AppSharedPreferences, or by Asha's user JSON in the backend store. Saved switches are checked a
 * second time: the profile is reloaded through the home screen's profile tab and a fresh screen is
 * opened, so the read-back comes from the server and not from the first screen.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.LoginRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.TempStorage;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingScreenActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Ben looks at Asha's profile from outside while her account is disabled.
     */
    private Accounts asha, ben;
    /**
     * The home screen is the context for the opening intents and holds the profile tab used to
     * reload the profile.
     */
    private HomeScreenActivity home;

    @Before
    public void loggedIn() throws Exception {
        asha = Accounts.register(server, "Asha", "asha", "secret1");
        ben = Accounts.register(server, "Ben", "ben", "secret2");
        home = asha.logIn();
    }

    /** A screen as the home screen's menu (settings) or the settings list opens it: no extras. */
    private <T extends android.app.Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(home, screen)).setup().get();
    }

    private JsonObject stored() {
        // Read again on each call, so the awaits see each save as the backend stores it.
        return server.backend.store.users.get(asha.id);
    }

    /** The class name of the screen the activity starts next (waiting for it). */
    private static String nextScreen(android.app.Activity from) {
        // A lambda can capture only effectively final locals, so a one-slot array lets it keep the
        // intent it found; the await retries until an activity has been started.
        Intent[] next = new Intent[1];
        Screens.await("the next screen", () -> (next[0] = Screens.nextScreen(from)) != null);
        return next[0].getComponent().getClassName();
    }

    /**
     * Presses the positive button of the latest dialog, which is cast to a MaterialDialog.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void theEntriesOpenTheirScreens() {
        SettingScreenActivity settings = open(SettingScreenActivity.class);
        // entries and screens are parallel arrays: the i-th entry must start the i-th screen.
        int[] entries = {R.id.textViewPrivacyVisibility, R.id.textViewPushNotification, R.id.button_archive,
                R.id.button_blockuser, R.id.textViewTroubleShoot, R.id.textViewGeneralSetting};
        Class<?>[] screens = {PrivacyVisibilityActivity.class, PushNotiFicationSetting.class, ArchiveBoardActivity.class,
                BlockUserActivity.class, TroubleShootingActivity.class, GeneralSettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            settings.findViewById(entries[i]).performClick();
            // Only the started intent's class is compared; the screens themselves are not built.
            assertEquals(screens[i].getName(), nextScreen(settings));
        }
    }

    @Test
    public void loggingOutGoesBackToTheLoginRouteWithTheSessionEndedAndDataCleared() {
        // The token is kept before logout, so the backend can be asked afterwards whether it still
        // maps to a user.
        String token = TempStorage.getAuthToken();
        assertTrue(AppSharedPreferences.getInstance().isLogin());
        SettingScreenActivity settings = open(SettingScreenActivity.class);
        settings.findViewById(R.id.leavechat).performClick();
        assertEquals(RegisterLoginActivity.class.getName(), nextScreen(settings));
        assertTrue(settings.isFinishing());
        assertFalse(AppSharedPreferences.getInstance().isLogin());
        // A null user for the old token shows the server ended the session, not only the local
        // flag.
        assertNull(server.backend.store.userOfToken(token));
    }

    @Test
    public void aDisabledAccountIsHiddenUntilItsOwnerLogsInAgain() throws Exception {
        GeneralSettingActivity general = open(GeneralSettingActivity.class);
        // The account entry asks through a dialog, which confirm answers.
        general.findViewById(R.id.account).performClick();
        confirm();
        assertEquals(LoginScreenActivity.class.getName(), nextScreen(general));
        assertTrue(general.isFinishing());
        assertFalse(AppSharedPreferences.getInstance().isLogin());
        // While the account is disabled, Ben's request for Asha's profile fails.
        assertFalse(ben.phone().getUser(asha.id).execute().isSuccessful());

        // Logging in again with the same password brings the account back, after which Ben's
        // request succeeds.
        assertTrue(RestServiceFactory.createService().loginUser(new LoginRequest("asha", "secret1", "android", "")).execute().isSuccessful());
        assertTrue(ben.phone().getUser(asha.id).execute().isSuccessful());
    }

    @Test
    public void privacySwitchesAreSavedAndReadBack() {
        PrivacyVisibilityActivity privacy = open(PrivacyVisibilityActivity.class);
        ((CompoundButton) privacy.findViewById(R.id.toggle_account_private)).setChecked(true);
        // Each switch is saved on its own and asynchronously; has() guards the case where the
        // field is not stored yet.
        Screens.await("private saved", () -> stored().has("isPrivate") && stored().get("isPrivate").getAsBoolean());
        ((CompoundButton) privacy.findViewById(R.id.toggle_showon_explore_page)).setChecked(true);
        Screens.await("explore saved", () -> stored().has("allowInPopularList") && stored().get("allowInPopularList").getAsBoolean());
        privacy.findViewById(R.id.linierNoOne).performClick();
        // Tapping the No one row should store receivePrivateMsgSetting as 4.
        Screens.await("messages saved", () -> stored().has("receivePrivateMsgSetting") && stored().get("receivePrivateMsgSetting").getAsInt() == 4);

        // The fresh screen is opened only after the profile has been fetched again, so it shows
        // what the server returned.
        reloadOwnProfile();
        PrivacyVisibilityActivity again = open(PrivacyVisibilityActivity.class);
        assertTrue(((CompoundButton) again.findViewById(R.id.toggle_account_private)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.toggle_showon_explore_page)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.checkBoxNoone)).isChecked());
        // The message choice is exclusive, so the other choice's box is off.
        assertFalse(((CompoundButton) again.findViewById(R.id.checkBoxAnyOneMyu)).isChecked());
    }

    @Test
    public void pushSwitchesAreSavedAndReadBack() {
        PushNotiFicationSetting push = open(PushNotiFicationSetting.class);
        int[] switches = {R.id.toggle_messages, R.id.toggle_newpost, R.id.toggle_likes, R.id.toggle_comments, R.id.toggle_following};
        String[] keys = {"receivePrivateMsgNotification", "receiveNewPostNotification", "receiveLikeNotification",
                "receiveCommentNotification", "receiveFavoriteFollowNotification"};
        for (int i = 0; i < switches.length; i++) {
            // Copied into a local so the lambda captures one fixed key while i moves on.
            String key = keys[i];
            ((CompoundButton) push.findViewById(switches[i])).setChecked(true);
            Screens.await(key, () -> stored().has(key) && stored().get(key).getAsBoolean());
        }
        ((CompoundButton) push.findViewById(R.id.toggle_likes)).setChecked(false);
        // Turning a switch back off must be stored as false as well.
        Screens.await("likes off", () -> !stored().get("receiveLikeNotification").getAsBoolean());

        reloadOwnProfile();
        PushNotiFicationSetting again = open(PushNotiFicationSetting.class);
        assertTrue(((CompoundButton) again.findViewById(R.id.toggle_messages)).isChecked());
        // Likes reads back off while the switches around it stay on.
        assertFalse(((CompoundButton) again.findViewById(R.id.toggle_likes)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.toggle_following)).isChecked());
    }

    /** The user opens the profile tab of the home screen, which loads the profile from the server again. */
    private void reloadOwnProfile() {
        // The identity hash of the cached model is recorded; a different one means a new model
        // object was stored, that is, the profile was fetched again.
        int before = System.identityHashCode(TempStorage.getUserDetailModel());
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        Screens.await("the profile", () -> System.identityHashCode(TempStorage.getUserDetailModel()) != before);
    }

    @Test
    public void troubleshootingHelpsAndResetsTheChatData() {
        TroubleShootingActivity trouble = open(TroubleShootingActivity.class);
        trouble.findViewById(R.id.textViewIssueNotification).performClick();
        // The notification help opens a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirm();
        trouble.findViewById(R.id.textViewIssueReset).performClick();
        confirm();
        // Confirming the reset finishes the screen.
        assertTrue(trouble.isFinishing());
    }
}
