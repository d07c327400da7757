/*
 * Robolectric tests that drive the notification screen against the backend held by BackendRule,
 * which the tests also query directly for follow and board state. Each test first sets up follows,
 * board joins, posts, likes or comments through the accounts' API clients. It then logs in through
 * the UI, opens the screen from the home screen, and checks the rows of the two tab lists and the
 * screens their taps start. The helpers chain together: openNotifications yields the started
 * screen, list finds a tab's fragment and lays out its list, row scrolls so a holder exists for a
 * position, and text reads a trimmed label. Lists fill asynchronously, so every count is awaited
 * before rows are read.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.rest.RequestModel.CreateNewPost;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.rest.Response.FollowingModel.Notification;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Boards;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.view.fragment.FollowingYouFragment;
import com.ralvotra.android.view.fragment.YouFollowingFragment;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MultipartBody;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification screen, opened from the home screen's bell: its "You" and "Following" tabs. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own rule and
     * backend.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Registered anew before each test. Asha is the user whose notifications most tests view.
     */
    private Accounts asha, ben;

    @Before
    public void registered() throws Exception {
        // a phone where the app may post notifications
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Rows later show these users as "Ben Rao" and so on, so the displayed name carries a last
        // name that is not passed here.
        asha = Accounts.register(server, "Asha", "asha", "secret1");
        ben = Accounts.register(server, "Ben", "ben", "secret2");
    }

    /**
     * Taps the bell layout and returns the NotificationActivity that the tap starts, as
     * Screens.next finds it.
     */
    private static NotificationActivity openNotifications(HomeScreenActivity home) {
        home.findViewById(R.id.layoutNotification).performClick();
        return Screens.next(home, NotificationActivity.class);
    }

    /** A tab's list, laid out. */
    private static RecyclerView list(NotificationActivity screen, Class<? extends Fragment> tab) {
        // The first fragment of the requested class wins. If that tab's fragment is not attached
        // yet, the loop ends and the AssertionError below is thrown.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                // Both tabs use the same list id, so the fragment found above decides which list
                // is returned. Laying it out makes the adapter create holders for the visible
                // rows.
                RecyclerView list = f.getView().findViewById(R.id.recyclerViewFeeds);
                Screens.layout(list);
                return list;
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static View row(RecyclerView list, int position) {
        // The scroll only takes effect on the next layout, and findViewHolderForAdapterPosition
        // returns null for a position that has no bound holder. Without the layout, reading a far
        // row would fail with a NullPointerException.
        list.scrollToPosition(position);
        Screens.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        // Trimmed so that padding spaces around a label do not break the exact string comparisons
        // in the tests.
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void theYouTabPagesNewFollowersFollowsBackAndOpensAProfile() throws Exception {
        // Ben follows before the 20 pupils, so his notification is the oldest of 21. Pages hold 20
        // here, so Ben's notification falls to the second page.
        ben.phone().follow(new FollowRequest(ben.id, asha.id, true)).execute();
        for (int i = 1; i <= 20; i++) {
            Accounts pupil = Accounts.register(server, "Pupil" + i, "pupil" + i, "secret1");
            pupil.phone().follow(new FollowRequest(pupil.id, asha.id, true)).execute();
        }
        NotificationActivity screen = openNotifications(asha.logIn());
        // The screen is expected to open on item 1, the "You" tab whose list the test reads next.
        assertEquals(1, screen.getCurrentItem());
        RecyclerView you = list(screen, YouFollowingFragment.class);
        // The count is one more than the notifications shown: 20 followers on the first page give
        // 21, and loading Ben adds one for 22.
        Screens.await("the first page", () -> you.getAdapter().getItemCount() == 21);
        // Newest first, so the last pupil to follow, Pupil20, is at position 0.
        assertEquals("Pupil20 Rao", text(row(you, 0), R.id.tvName));
        assertEquals("started following you", text(row(you, 0), R.id.tvPost));

        // the end of the first page loads the second: Ben, the oldest
        row(you, 20);
        Screens.await("the second page", () -> you.getAdapter().getItemCount() == 22);
        View benRow = row(you, 20);
        assertEquals("Ben Rao", text(benRow, R.id.tvName));

        // Tapping the follow button on Ben's row makes Asha follow him back. The backend reports
        // state 2 once a follow is in place, the same value checked for an accepted request below.
        benRow.findViewById(R.id.tv_follow).performClick();
        Screens.await("asha follows ben back", () -> server.backend.profiles.followState(asha.id, ben.id) == 2);
        // The row is looked up again instead of reusing benRow, because the button's text is read
        // after the list may have rebound that position.
        Screens.await("the button", () -> text(row(you, 20), R.id.tv_follow).equals("following"));

        // ll_celllick is the row's tap target. The profile it opens shows the user's @name in its
        // header.
        row(you, 20).findViewById(R.id.ll_celllick).performClick();
        assertEquals("@ben", Screens.text(Screens.next(screen, UserProfileActivity.class), R.id.textViewHeader));
    }

    @Test
    public void theFollowingTabShowsWhatFollowedPeopleDid() throws Exception {
        // Carl is followed only by Ben, so the one row on Asha's following list is Ben's action,
        // reached through Asha following Ben.
        Accounts carl = Accounts.register(server, "Carl", "carl", "secret3");
        asha.phone().follow(new FollowRequest(asha.id, ben.id, true)).execute();
        ben.phone().follow(new FollowRequest(ben.id, carl.id, true)).execute();

        NotificationActivity screen = openNotifications(asha.logIn());
        // The "Following" tab's list lives in FollowingYouFragment, while the "You" tab's list
        // lives in YouFollowingFragment.
        RecyclerView following = list(screen, FollowingYouFragment.class);
        // Two items: Ben's single action plus the one additional item seen on every list here.
        Screens.await("ben's activity", () -> following.getAdapter().getItemCount() == 2);
        View row = row(following, 0);
        assertEquals("Ben Rao", text(row, R.id.tvName));
        assertEquals("started following Carl Rao", text(row, R.id.tvPost));
        // Rows on this tab hide the follow button, unlike the follower rows on the "You" tab.
        assertEquals(View.GONE, row.findViewById(R.id.tv_follow).getVisibility());

        row.findViewById(R.id.ll_celllick).performClick();
        assertEquals("@ben", Screens.text(Screens.next(screen, UserProfileActivity.class), R.id.textViewHeader));
    }

    @Test
    public void followRequestsAreAcceptedAndRejectedFromTheYouTab() throws Exception {
        Accounts carl = Accounts.register(server, "Carl", "carl", "secret3");
        JsonObject setting = new JsonObject();
        setting.addProperty("isPrivate", true);
        // A private profile turns the two follows below into pending requests rather than
        // followers.
        asha.phone().updateprofileSetting(asha.id, setting).execute();
        ben.phone().follow(new FollowRequest(ben.id, asha.id, true)).execute();
        carl.phone().follow(new FollowRequest(carl.id, asha.id, true)).execute();

        NotificationActivity screen = openNotifications(asha.logIn());
        RecyclerView you = list(screen, YouFollowingFragment.class);
        Screens.await("the request header", () -> you.getAdapter().getItemCount() > 0);
        View header = row(you, 0);
        // The header at position 0 counts the pending requests: Ben's and Carl's give "2".
        assertEquals("2", text(header, R.id.tv_badge_count));
        assertEquals("Follow requests", text(header, R.id.tv_boardRequest));

        header.findViewById(R.id.ll_hideView).performClick();
        FollowRequestActivity requests = Screens.next(screen, FollowRequestActivity.class);
        RecyclerView rows = requests.findViewById(R.id.recyclerViewFeeds);
        // Three items for two requests, again counting the one additional item. Carl asked last,
        // so he is listed first.
        Screens.await("two requests", () -> rows.getAdapter().getItemCount() == 3);
        assertEquals("Carl Rao", text(row(rows, 0), R.id.tvName));

        row(rows, 0).findViewById(R.id.iv_accept).performClick();
        // Accepting puts Carl's follow of Asha in place, shown by state 2. The list then shrinks
        // to Ben plus the additional item.
        Screens.await("carl accepted", () -> server.backend.profiles.followState(carl.id, asha.id) == 2);
        Screens.await("one left", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("Ben Rao", text(row(rows, 0), R.id.tvName));
        // The "You" tab behind this screen updates its badge from 2 to 1 without being reopened.
        assertEquals("1", text(row(you, 0), R.id.tv_badge_count));

        row(rows, 0).findViewById(R.id.iv_reject).performClick();
        // Rejecting the last request shows the empty layout. The backend then reports state 0 for
        // Ben, and the "You" tab hides its request header.
        Screens.await("none left", () -> requests.findViewById(R.id.layoutNoData).getVisibility() == View.VISIBLE);
        assertEquals(0, server.backend.profiles.followState(ben.id, asha.id));
        assertEquals(View.GONE, row(you, 0).findViewById(R.id.ll_hideView).getVisibility());

        // carl hears that the request was accepted
        List<Notification> carls = carl.phone().getYouNotification(carl.id, "you", 0, 20).execute().body().getData().getNotifications();
        assertEquals("AcceptFollowRequest", carls.get(0).getNotificationType());
        assertTrue(carls.get(0).getMessage().contains("accepted your follow request"));
    }

    @Test
    public void aBoardJoinRequestIsAcceptedFromTheYouTabAndTheRequesterOpensTheBoard() throws Exception {
        HomeScreenActivity home = asha.logIn();
        // The board is created after Asha logs in. Ben's join request is then expected on Asha's
        // "You" tab.
        BoardModel chess = Boards.create(server, "Chess", true);
        ben.phone().joinBoard(new BoardJoinedRequestModel(chess.getId(), ben.id)).execute();

        NotificationActivity screen = openNotifications(home);
        RecyclerView you = list(screen, YouFollowingFragment.class);
        Screens.await("the request header", () -> you.getAdapter().getItemCount() > 0);
        assertEquals("1", text(row(you, 0), R.id.tv_badge_count));
        row(you, 0).findViewById(R.id.ll_hideView).performClick();
        BoardRequestActivity requests = Screens.next(screen, BoardRequestActivity.class);
        RecyclerView rows = requests.findViewById(R.id.recyclerViewFeeds);
        // Two items for Ben's one request plus the additional item.
        Screens.await("ben's request", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("wants to join Chess", text(row(rows, 0), R.id.tvPost));

        row(rows, 0).findViewById(R.id.iv_accept).performClick();
        Screens.await("ben joined", () -> server.backend.boards.isMember(chess.getId(), ben.id));
        Screens.await("no request left", () -> requests.findViewById(R.id.layoutNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(you, 0).findViewById(R.id.ll_hideView).getVisibility());

        // Ben logs in on a new home screen to read the answer on his own "You" tab.
        NotificationActivity bens = openNotifications(ben.logIn());
        RecyclerView bensList = list(bens, YouFollowingFragment.class);
        Screens.await("the answer", () -> bensList.getAdapter().getItemCount() == 2);
        assertEquals("accepted your request to join Chess", text(row(bensList, 0), R.id.tvPost));
        row(bensList, 0).findViewById(R.id.ll_celllick).performClick();
        BoardsDetailsActivity board = Screens.next(bens, BoardsDetailsActivity.class);
        // The board screen fills its title asynchronously, so the title is awaited rather than
        // read right away.
        Screens.await("the board", () -> Screens.text(board, R.id.textViewTitle).equals("Chess"));
    }

    @Test
    public void aLikeOfMyPostOpensThePost() throws Exception {
        // The first returned item's virtual news id is the id that the notification row later
        // hands to the post screen.
        int post = Feed.post("asha", "Hello school", true).get(0).getVirtualNewsId();
        ben.phone().likePost(ben.id, post, true).execute();

        NotificationActivity screen = openNotifications(asha.logIn());
        RecyclerView you = list(screen, YouFollowingFragment.class);
        Screens.await("the like", () -> you.getAdapter().getItemCount() == 2);
        View row = row(you, 0);
        // tvPost holds the action and tvDesc the post's text.
        assertEquals("liked your post", text(row, R.id.tvPost));
        assertEquals("Hello school", text(row, R.id.tvDesc));

        // the post's screen is asked to open with the post's id (its layout is the feed's)
        row.findViewById(R.id.ll_celllick).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsFeedCommentsActivity.class.getName(), detail.getComponent().getClassName());
        // The id is passed as a string extra under "key_id".
        assertEquals(String.valueOf(post), detail.getStringExtra("key_id"));
    }

    @Test
    public void aCommentOnMyPostAndANewPostOfSomeoneIFollowOpenThePost() throws Exception {
        int mine = Feed.post("asha", "Hello school", true).get(0).getVirtualNewsId();
        // The comment is sent as form parts naming the comment text and the post's virtual news
        // id. The other parts are left null.
        ben.phone().sendComment(null, MultipartBody.Part.createFormData("newsCommentText", "Welcome"),
                MultipartBody.Part.createFormData("virtualNewsId", "" + mine), null, null).execute();
        asha.phone().follow(new FollowRequest(asha.id, ben.id, true)).execute();
        // The draft id from createNewPost differs from the virtual news id that publishing
        // returns, and only the latter is expected when the post is opened.
        int bens = ben.phone().createNewPost(new CreateNewPost(0, "Field trip", 1, new ArrayList<>())).execute().body().data.get(0).getId();
        int listed = ben.phone().publishNews(bens).execute().body().data.get(0).getVirtualNewsId();

        NotificationActivity screen = openNotifications(asha.logIn());
        RecyclerView you = list(screen, YouFollowingFragment.class);
        Screens.await("the comment", () -> you.getAdapter().getItemCount() == 2);
        assertEquals("commented: Welcome", text(row(you, 0), R.id.tvPost));
        row(you, 0).findViewById(R.id.ll_celllick).performClick();
        // Screens.nextScreen returns the started intent, so the post screen is not opened here.
        assertEquals(String.valueOf(mine), Screens.nextScreen(screen).getStringExtra("key_id"));

        RecyclerView following = list(screen, FollowingYouFragment.class);
        Screens.await("ben's post", () -> following.getAdapter().getItemCount() == 2);
        assertEquals("Field trip", text(row(following, 0), R.id.tvDesc));
        row(following, 0).findViewById(R.id.ll_celllick).performClick();
        Intent post = Screens.nextScreen(screen);
        assertEquals(NewsFeedCommentsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(String.valueOf(listed), post.getStringExtra("key_id"));
    }
}
