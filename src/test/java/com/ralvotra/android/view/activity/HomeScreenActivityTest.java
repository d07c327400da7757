/*
 * Checks where each control of the home screen leads and how a follower push reaches a profile.
 * next() turns the next started intent into a bare class name, so each tap is checked against the
 * single screen it should open. The push test starts at the splash screen with the push extras and
 * follows it through the home screen to the profile screen.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private static String next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Strips everything up to the last dot, so ".view.activity.ExploreActivity" becomes
        // "ExploreActivity". It returns null when nothing was started.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    @Test
    public void theToolbarMenuAndTabsOpenTheirScreens() throws Exception {
        Feed.register(server.backend, "asha", 2);
        HomeScreenActivity home = Feed.logIn("asha");
        Steps.click(home.findViewById(R.id.img_menu_search));
        assertEquals("ExploreActivity", next(home));
        Steps.click(home.findViewById(R.id.layoutNotification));
        assertEquals("NotificationActivity", next(home));
        // The two arrays run in parallel: item i of the settings popup should open screen i, and
        // the popup is opened again on each round.
        int[] items = {R.id.action_edit_profile, R.id.action_setting, R.id.action_shareprofile};
        String[] screens = {"EditProfileActivity", "SettingScreenActivity", "ShareProfileActivity"};
        for (int i = 0; i < items.length; i++) {
            Steps.click(home.findViewById(R.id.img_menu_setting));
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i], next(home));
        }

        TabLayout tabs = home.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // Tab 1 is the chat tab, and its tab picture must be visible and set.
        Steps.assertShown(home.imageViewTabMessage);
        assertTrue("the chat tab shows its picture", home.imageViewTabMessage.getDrawable() != null);
        home.findViewById(R.id.rightPost).performClick();
        // On the chat tab, the right toolbar button opens the new-chat search instead of a post.
        assertEquals("NewChatSearchActivity", next(home));
        tabs.getTabAt(2).select();
        // On tab 2 that button is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.rightPost).getVisibility());
    }

    @Test
    public void aPushAboutAFollowerOpensTheirProfileThroughTheLauncher() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 2);
        Feed.register(server.backend, "asha", 2);
        Feed.logIn("asha");
        // The push carries Bob's id and the FollowUser type as the extras that the launcher screen
        // reads.
        Intent push = new Intent().putExtra("objectDataId", bob.get("id").getAsString()).putExtra("type", "FollowUser");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, push).setup().get();
        // Runs the main looper three seconds ahead so the splash screen moves on to the home
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        HomeScreenActivity home = Screens.next(splash, HomeScreenActivity.class);
        Intent[] profile = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled for, so that intent can
        // be checked after the wait.
        Screens.await("the profile", () -> (profile[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(UserProfileActivity.class.getName(), profile[0].getComponent().getClassName());
        // The profile is opened with Bob's user model as the serializable extra.
        assertEquals("bob", ((UserDetailModel) profile[0].getSerializableExtra("user_detail_model_object")).getUsername());
    }
}
