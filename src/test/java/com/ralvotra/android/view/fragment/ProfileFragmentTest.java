/*
 * Robolectric tests cover the logged-in user's own profile tab on the home screen and the screens
 * it leads to: followers, following and follow requests. Three accounts are registered before each
 * test, and follow relations and privacy are set through each account's REST service before Asha
 * logs in and works the UI. The package-private row and text helpers wait for a list row by
 * adapter position and read a TextView from it. Relations are checked in the backend's profile
 * store, where 2 is a follow, 1 a pending request and 0 none.
 */
package com.ralvotra.android.view.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.view.activity.FollowRequestActivity;
import com.ralvotra.android.view.activity.FollowerActivity;
import com.ralvotra.android.view.activity.FollowingActivity;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import android.content.Intent;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The own profile tab of the home screen, and the follow lists and requests it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private Accounts asha, ben, carl;

    @Before
    public void registered() throws Exception {
        // Display names matter: the header check in ownProfileHeader expects Asha's shown name to
        // read Asha Rao.
        asha = Accounts.register(server, "Asha", "asha", "secret1");
        ben = Accounts.register(server, "Ben", "ben", "secret2");
        carl = Accounts.register(server, "Carl", "carl", "secret3");
    }

    /** The row of a list at a position, once shown. */
    static View row(RecyclerView list, int position) {
        // The row is found by adapter position rather than child index; its holder is null until
        // the row is bound to a view, so it is looked up again once present.
        Screens.await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        // The view must be a TextView; its text is copied to a String so the caller can compare it
        // after the view changes.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The home screen's profile tab, opened by the user, with its header shown. */
    private View ownProfileHeader(HomeScreenActivity home) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab index 2 opens the profile; the header is row 0 of its list and is waited for until
        // it shows Asha's name, so the helper only fits Asha's login.
        RecyclerView profile = home.findViewById(R.id.recyclerViewProfile);
        Screens.await("the header", () -> text(row(profile, 0), R.id.textViewProfileName).equals("Asha Rao"));
        return row(profile, 0);
    }

    @Test
    public void theCompleteProfileBannerIsClosedAndTheServerRemembersIt() throws Exception {
        // The close hides the banner at once, so GONE is asserted without waiting; only the stored
        // flag arrives later.
        View header = ownProfileHeader(asha.logIn());
        View close = header.findViewById(R.id.imageViewCloseCompleteProfile);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals(View.GONE, header.findViewById(R.id.relative_completeprofile).getVisibility());
        // The user's JSON object is fetched once and then polled, so the wait relies on the
        // backend updating that same object in place.
        JsonObject stored = server.backend.store.users.get(asha.id);
        Screens.await("the close remembered", () -> stored.has("profileProgressCross") && !stored.get("profileProgressCross").getAsBoolean());
    }

    @Test
    public void theOwnProfileShowsItsCountsAndItsFollowersWhoAreFollowedBackFromTheList() throws Exception {
        // Ben follows Asha before she logs in, so her header should count one follower and none
        // followed.
        ben.phone().follow(new FollowRequest(ben.id, asha.id, true)).execute();
        Feed.post("asha", "Hello school", true);
        HomeScreenActivity home = asha.logIn();
        View header = ownProfileHeader(home);
        Screens.await("one follower", () -> text(header, R.id.textViewFollowersCount).equals("1"));
        Steps.seen(header, "Hello school");
        assertEquals("0", text(header, R.id.textViewFollowingCount));

        // Asha does not follow Ben back, so the follower list offers Follow; tapping it follows at
        // once and the label turns to Following.
        header.findViewById(R.id.layoutFollowers).performClick();
        FollowerActivity followers = Screens.next(home, FollowerActivity.class);
        RecyclerView list = followers.findViewById(R.id.recyclerViewUsers);
        assertEquals("Ben Rao", text(row(list, 0), R.id.textViewTitle));
        assertEquals("Follow", text(row(list, 0), R.id.textViewAction));
        row(list, 0).findViewById(R.id.textViewAction).performClick();
        Screens.await("following ben", () -> text(row(list, 0), R.id.textViewAction).equals("Following"));
        assertEquals(2, server.backend.profiles.followState(asha.id, ben.id));
    }

    @Test
    public void theFollowingListUnfollows() throws Exception {
        // Asha follows Ben and then Carl; the following list is expected to show Carl at position
        // 1.
        asha.phone().follow(new FollowRequest(asha.id, ben.id, true)).execute();
        asha.phone().follow(new FollowRequest(asha.id, carl.id, true)).execute();
        HomeScreenActivity home = asha.logIn();
        View header = ownProfileHeader(home);
        Screens.await("two followed", () -> text(header, R.id.textViewFollowingCount).equals("2"));

        header.findViewById(R.id.layoutFollowing).performClick();
        FollowingActivity following = Screens.next(home, FollowingActivity.class);
        RecyclerView list = following.findViewById(R.id.recyclerViewUsers);
        assertEquals("Carl Rao", text(row(list, 1), R.id.textViewTitle));
        // Unfollowing asks in a MaterialDialog whose positive button sends it; Ben's follow must
        // stay at state 2 throughout.
        row(list, 1).findViewById(R.id.textViewAction).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Screens.await("carl unfollowed", () -> text(row(list, 1), R.id.textViewAction).equals("Follow"));
        assertEquals(0, server.backend.profiles.followState(asha.id, carl.id));
        assertEquals(2, server.backend.profiles.followState(asha.id, ben.id));
    }

    @Test
    public void aRequestToAPrivateAccountFromTheFollowingListLeavesTheFollowingCount() throws Exception {
        asha.phone().follow(new FollowRequest(asha.id, ben.id, true)).execute();
        asha.phone().follow(new FollowRequest(asha.id, carl.id, true)).execute();
        JsonObject setting = new JsonObject();
        setting.addProperty("isPrivate", true);
        // Carl turns private only after Asha already follows him, so she still counts two followed
        // when she logs in.
        carl.phone().updateprofileSetting(carl.id, setting).execute();
        HomeScreenActivity home = asha.logIn();
        View header = ownProfileHeader(home);
        Screens.await("two followed", () -> text(header, R.id.textViewFollowingCount).equals("2"));

        header.findViewById(R.id.layoutFollowing).performClick();
        FollowingActivity following = Screens.next(home, FollowingActivity.class);
        RecyclerView list = following.findViewById(R.id.recyclerViewUsers);
        row(list, 1).findViewById(R.id.textViewAction).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Screens.await("carl unfollowed", () -> text(row(list, 1), R.id.textViewAction).equals("Follow"));
        // following the private account again only asks: the count stays at ben alone
        row(list, 1).findViewById(R.id.textViewAction).performClick();
        Screens.await("carl requested", () -> server.backend.profiles.followState(asha.id, carl.id) == 1);
        // Finishing the following screen returns to the profile, whose header is expected to
        // refresh its count to 1.
        following.finish();
        Screens.await("one followed", () -> text(header, R.id.textViewFollowingCount).equals("1"));
    }

    @Test
    public void aPrivateAccountAcceptsOneRequestAndRejectsAnother() throws Exception {
        JsonObject setting = new JsonObject();
        setting.addProperty("isPrivate", true);
        // Asha goes private first, so Ben's and Carl's follows arrive as pending requests rather
        // than follows.
        asha.phone().updateprofileSetting(asha.id, setting).execute();
        ben.phone().follow(new FollowRequest(ben.id, asha.id, true)).execute();
        carl.phone().follow(new FollowRequest(carl.id, asha.id, true)).execute();
        HomeScreenActivity home = asha.logIn();

        // as a follow request notification opens it
        FollowRequestActivity requests = Robolectric.buildActivity(FollowRequestActivity.class,
                new Intent(home, FollowRequestActivity.class)).setup().get();
        // The requests list Carl's, the later one, at position 0 and Ben's at 1.
        RecyclerView list = requests.findViewById(R.id.recyclerViewFeeds);
        assertEquals("Carl Rao", text(row(list, 0), R.id.tvName));
        assertEquals("Ben Rao", text(row(list, 1), R.id.tvName));
        // Accepting Ben must turn his follow of Asha into state 2 and drop his row from the list.
        row(list, 1).findViewById(R.id.iv_accept).performClick();
        Screens.await("ben accepted", () -> server.backend.profiles.followState(ben.id, asha.id) == 2);
        Screens.await("ben's row gone", () -> list.getAdapter().getItemCount() == 2);
        // With Ben's row gone Carl's is at position 0; rejecting it clears the relation to 0 and
        // the empty-state layout must then show.
        row(list, 0).findViewById(R.id.iv_reject).performClick();
        Screens.await("carl rejected", () -> server.backend.profiles.followState(carl.id, asha.id) == 0);
        Screens.await("no requests left", () -> requests.findViewById(R.id.layoutNoData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theAuthorPinsAnOlderPostFirstOnTheOwnProfile() throws Exception {
        // First words is posted before Second words, so newest first it sits lower in the profile.
        Feed.post("asha", "First words", true);
        Feed.post("asha", "Second words", true);
        HomeScreenActivity home = asha.logIn();
        ownProfileHeader(home);
        RecyclerView profile = home.findViewById(R.id.recyclerViewProfile);
        // Order is compared by each row's top edge, since both posts share the list with the
        // profile header.
        Screens.await("the newest post first", () -> Feed.row(profile, "First words") != null && Feed.row(profile, "Second words") != null
                && Feed.row(profile, "Second words").getTop() < Feed.row(profile, "First words").getTop());
        Feed.row(profile, "First words").findViewById(R.id.imageViewOptions).performClick();
        Feed.option("Pin post");
        // The pin is awaited on the backend before the order is checked; afterwards the older post
        // must sit above the newer one.
        Screens.await("the pin kept", () -> !server.backend.feed.pins.isEmpty());
        Screens.await("the pinned post first", () -> Feed.row(profile, "First words") != null && Feed.row(profile, "Second words") != null
                && Feed.row(profile, "First words").getTop() < Feed.row(profile, "Second words").getTop());
    }
}
