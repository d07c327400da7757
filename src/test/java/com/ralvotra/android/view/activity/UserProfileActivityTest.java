/*
 * Tests another user's profile as UserProfileActivity shows it: following and unfollowing, a
 * request to a private account, reporting, the message button, and the block menu after returning
 * to a screen. Two accounts are registered before each test. openProfile starts the profile with
 * only an id and username, as list rows do, and waits until the header shows the school loaded
 * from the server. Header views live in the first row of the profile's RecyclerView, so header()
 * waits for that holder before each lookup. Results are checked both on screen and in the
 * backend's profile store (follow state, reports, blocks).
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import java.util.HashSet;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Set fresh by registered() before every test; each one carries the id and username used to
     * open profiles, plus the means to act as that user.
     */
    private Accounts asha, ben;

    @Before
    public void registered() throws Exception {
        asha = Accounts.register(server, "Asha", "asha", "secret1");
        ben = Accounts.register(server, "Ben", "ben", "secret2");
    }

    /**
     * Opens a user's profile as a list row does (a search result, a follower, a request): with the
     * few fields the row has; the profile then loads the rest (the school shows once it has).
     */
    static UserProfileActivity openProfile(HomeScreenActivity home, Accounts who) {
        UserModel row = new UserModel();
        row.setId(who.id);
        row.setUsername(who.username);
        UserProfileActivity.openActivity(home, row);
        UserProfileActivity profile = Screens.next(home, UserProfileActivity.class);
        // The school appears only after the full profile arrives, so the caller's later checks see
        // server data rather than the bare row.
        Screens.await("the profile loaded", () -> header(profile, R.id.textViewUniversity).getText().toString().equals("Delhi Public School"));
        return profile;
    }

    /** A view of the profile's header row. */
    static TextView header(UserProfileActivity profile, int id) {
        RecyclerView list = profile.findViewById(R.id.recyclerViewProfile);
        // Position 0 has no holder until the list has been laid out, so the lookup waits instead
        // of failing on null.
        Screens.await("the profile header", () -> list.findViewHolderForAdapterPosition(0) != null);
        // The view is looked up anew on each call rather than kept, so every check reads what the
        // header row holds at that moment.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /**
     * Presses the positive button of the newest dialog; it throws if no dialog has been shown or
     * the newest is not a MaterialDialog.
     */
    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void anotherUsersProfileIsFollowedAndUnfollowed() throws Exception {
        UserProfileActivity profile = openProfile(asha.logIn(), ben);
        // The toolbar title shows "@" and the username from the row, before the full profile
        // loads.
        assertEquals("@ben", Screens.text(profile, R.id.textViewHeader));
        Screens.await("ben's name", () -> header(profile, R.id.textViewProfileName).getText().toString().equals("Ben Rao"));

        header(profile, R.id.textViewFollowUser).performClick();
        Screens.await("following", () -> header(profile, R.id.textViewFollowUser).getText().toString().equals("Following"));
        // The follow states these tests expect from the server are 2 after a direct follow, 1
        // after a request to a private account, and 0 after unfollowing.
        assertEquals(2, server.backend.profiles.followState(asha.id, ben.id));
        assertEquals("1", header(profile, R.id.textViewFollowersCount).getText().toString());

        header(profile, R.id.textViewFollowUser).performClick();
        // Unfollowing goes through a confirmation dialog, accepted here before the label changes
        // back.
        confirm();
        Screens.await("unfollowed", () -> header(profile, R.id.textViewFollowUser).getText().toString().equals("Follow"));
        assertEquals(0, server.backend.profiles.followState(asha.id, ben.id));
        assertEquals("0", header(profile, R.id.textViewFollowersCount).getText().toString());
    }

    @Test
    public void aPrivateAccountIsAskedNotFollowed() throws Exception {
        JsonObject setting = new JsonObject();
        setting.addProperty("isPrivate", true);
        // ben makes his account private through his own client before asha opens it.
        ben.phone().updateprofileSetting(ben.id, setting).execute();

        UserProfileActivity profile = openProfile(asha.logIn(), ben);
        header(profile, R.id.textViewFollowUser).performClick();
        Screens.await("requested", () -> header(profile, R.id.textViewFollowUser).getText().toString().equals("Requested"));
        assertEquals(1, server.backend.profiles.followState(asha.id, ben.id));
        // A pending request does not count as a follower.
        assertEquals("0", header(profile, R.id.textViewFollowersCount).getText().toString());
    }

    /** Picks an entry of the profile's block/report menu, as the user does. */
    static void menu(UserProfileActivity profile, int item) {
        // The click builds the popup; its item listener is then called directly, since Robolectric
        // does not deliver taps on popup items.
        profile.findViewById(R.id.imageViewBlock).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void anAccountIsReportedWithAReason() throws Exception {
        UserProfileActivity profile = openProfile(asha.logIn(), ben);
        menu(profile, R.id.action_report);
        ReportActivity report = Screens.next(profile, ReportActivity.class);
        // Submitting with no reason picked is refused with a toast, and nothing is sent.
        report.findViewById(R.id.textViewSubmit).performClick();
        assertEquals("Please select a reason", ShadowToast.getTextOfLatestToast());

        // Feed.reportWithSecondReason picks a reason and submits, and the report stored on the
        // server is then checked field by field.
        Feed.reportWithSecondReason(report);
        assertEquals("Thanks, we will review your report", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.backend.profiles.reports.get(0);
        assertEquals(ben.id, sent.get("blockedUserId").getAsInt());
        // The id and text stored for the second reason in the list.
        assertEquals("6", sent.get("masterUserPokeId").getAsString());
        assertEquals("It posts hurtful or bullying content", sent.get("otherPoke").getAsString());
    }

    @Test
    public void aMessageOpensTheChatUnlessTheUserTakesMessagesFromNoOne() throws Exception {
        HomeScreenActivity home = asha.logIn();
        UserProfileActivity profile = openProfile(home, ben);
        TextView message = header(profile, R.id.textViewMessageUser);
        assertTrue(message.isEnabled());
        message.performClick();
        // Only the class of the started intent is checked.
        assertEquals(ChattingActivity.class.getName(), Screens.nextScreen(profile).getComponent().getClassName());

        JsonObject setting = new JsonObject();
        // With ben's setting at 4, the test expects the message button to be disabled on any
        // profile opened afterwards.
        setting.addProperty("receivePrivateMsgSetting", 4);
        ben.phone().updateprofileSetting(ben.id, setting).execute();
        // A new profile screen is opened, because the first one loaded ben's settings before the
        // change.
        UserProfileActivity again = openProfile(home, ben);
        assertFalse(header(again, R.id.textViewMessageUser).isEnabled());
    }

    @Test
    public void backOnAProfileItsOwnBlockStateIsOffered() throws Exception {
        Accounts carl = Accounts.register(server, "Carl", "carl", "secret3");
        // Writes straight into the backend that asha already blocks ben.
        server.backend.profiles.blocks.computeIfAbsent(asha.id, k -> new HashSet<>()).add(ben.id);
        HomeScreenActivity home = asha.logIn();
        UserModel row = new UserModel();
        row.setId(ben.id);
        row.setUsername(ben.username);
        // Built with a controller instead of openProfile so the test can pause and resume this
        // screen itself.
        ActivityController<UserProfileActivity> first = Robolectric.buildActivity(UserProfileActivity.class,
                UserProfileActivity.getActivityIntent(home, row)).setup();
        Screens.await("ben's profile loaded", () -> header(first.get(), R.id.textViewUniversity).getText().toString().equals("Delhi Public School"));

        // Opening carl's profile while ben's is paused shows that the block menu, once ben's
        // screen resumes, still reflects ben's own state and not that of the profile opened last.
        first.pause();
        openProfile(home, carl).finish();
        first.resume();
        first.get().findViewById(R.id.imageViewBlock).performClick();
        // The first popup entry must read Unblock, since asha blocks ben.
        assertEquals(first.get().getString(R.string.unblock), ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());
    }
}
