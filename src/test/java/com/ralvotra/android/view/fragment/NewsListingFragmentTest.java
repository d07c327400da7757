/*
 * Robolectric tests cover post lists other than the home feed: the hashtag search screen and a
 * board's posts tab, where the owner pins and unpins posts. Each test seeds the BackendRule
 * backend with users, boards and posts, logs a user in and finds rows by text with Feed.row,
 * waiting on asynchronous replies through Screens.await. Board pages are reached through
 * BoardFollowersFragmentTest's open and tab helpers. The private helpers here wrap that path and
 * test whether a post sits pinned at the top of a list.
 */
package com.ralvotra.android.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.CreateEventRequest;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Boards;
import com.ralvotra.android.view.activity.BoardsDetailsActivity;
import com.ralvotra.android.view.activity.HashTagSearchActivity;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs under Robolectric so the activities, spans and toasts used below work on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListingFragmentTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void aHashtagTappedInAPostListsItsPostsWhereAnEventIsConfirmed() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        // Asha's two posts differ only in their tag, so the #physics search must list the first
        // and leave out the second.
        Feed.post("asha", "Lab day #physics", true);
        Feed.post("asha", "Lunch #food", true);
        Feed.as("bob", () -> {
            CreateEventRequest talk = new CreateEventRequest();
            talk.setName("Guest talk");
            // Bob's event carries the same tag in its description, so the tag search is expected
            // to list events as well as posts.
            talk.setDescription("Quantum #physics");
            // The event starts one day ahead and ends 25 hours ahead, so it is still upcoming and
            // can be confirmed.
            talk.setStartDateTime(System.currentTimeMillis() + 86_400_000L);
            talk.setEndDateTime(System.currentTimeMillis() + 90_000_000L);
            talk.setBoardIds(new ArrayList<>());
            talk.setWallPost(1);
            return RestServiceFactory.createService().createEvent(talk).execute();
        });
        // Asha follows Bob so that his event is visible to her.
        Feed.as("asha", () -> RestServiceFactory.createService().follow(new FollowRequest(asha.get("id").getAsInt(), bob.get("id").getAsInt(), true)).execute());

        HomeScreenActivity home = Feed.logIn("asha");
        Screens.await("the post", () -> Feed.row(Feed.feed(home), "Lab day") != null);
        TextView text = Feed.row(Feed.feed(home), "Lab day").findViewById(R.id.textViewDesc);
        // The description holds clickable spans; the tag ends the post's text, so the last span is
        // taken as the #physics tag. With no spans the index would be -1 and the access would
        // throw.
        ClickableSpan[] tags = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        tags[tags.length - 1].onClick(text);
        // The tap must start HashTagSearchActivity, and its own list is read from here on instead
        // of the home feed.
        HashTagSearchActivity tag = Screens.next(home, HashTagSearchActivity.class);
        RecyclerView list = tag.findViewById(R.id.recyclerViewFeeds);
        Screens.await("the posts with the tag", () -> Feed.row(list, "Lab day") != null && Feed.row(list, "Guest talk") != null);
        assertNull(Feed.row(list, "Lunch"));

        // Confirming from the tag list must update the event's row and leave exactly one stored
        // post with Asha confirmed.
        Feed.row(list, "Guest talk").findViewById(R.id.textViewViewResponses).performClick();
        Screens.await("the confirmation", () -> Feed.shows(Feed.row(list, "Guest talk"), "You confirmed"));
        assertEquals(1, server.backend.feed.posts.values().stream().filter(p -> p.confirmed.contains(asha.get("id").getAsInt())).count());
    }

    @Test
    public void aBoardsFirstTabListsThatBoardsPosts() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        // Both boards belong to Bob but Asha joins only physics; the chemistry post must stay off
        // the physics page.
        JsonObject physics = server.backend.feed.addBoard(bob.get("id").getAsInt(), "Physics 101", false);
        JsonObject chemistry = server.backend.feed.addBoard(bob.get("id").getAsInt(), "Chemistry", false);
        server.backend.feed.join(physics, asha.get("id").getAsInt());
        Feed.post("bob", "Homework is out", false, physics.get("id").getAsInt());
        Feed.post("bob", "Lab moved", false, chemistry.get("id").getAsInt());

        HomeScreenActivity home = Feed.logIn("asha");
        BoardsDetailsActivity board = BoardFollowersFragmentTest.open(home, Boards.get(physics.get("id").getAsInt()));
        // Tab 0 must be a NewsListingFragment, and the posts are read from that fragment's own
        // recycler view.
        RecyclerView list = BoardFollowersFragmentTest.tab(board, 0, NewsListingFragment.class).findViewById(R.id.recyclerViewFeeds);
        Screens.await("the board's post", () -> Feed.row(list, "Homework is out") != null);
        assertNull(Feed.row(list, "Lab moved"));
    }

    /** The board's page for the user, its posts tab shown. */
    private static RecyclerView boardPosts(String username, int boardId) throws Exception {
        // The list is returned before any rows load, so callers wait on it with Screens.await.
        HomeScreenActivity home = Feed.logIn(username);
        BoardsDetailsActivity board = BoardFollowersFragmentTest.open(home, Boards.get(boardId));
        return BoardFollowersFragmentTest.tab(board, 0, NewsListingFragment.class).findViewById(R.id.recyclerViewFeeds);
    }

    private static boolean pinnedFirst(RecyclerView list, String text) {
        // A post counts as pinned first only if its row is the list's first attached child and its
        // pinned marker is visible; a missing row gives false rather than an exception.
        View row = Feed.row(list, text);
        return row != null && row == list.getChildAt(0) && row.findViewById(R.id.textureViewPinnedPost).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theOwnerPinsAnOlderPostFirstOnTheBoardsPageAndUnpinsIt() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        // Homework is out is posted before Lab moved, so newest first it is second until pinned.
        int physics = server.backend.feed.addBoard(bob.get("id").getAsInt(), "Physics 101", false).get("id").getAsInt();
        Feed.post("bob", "Homework is out", false, physics);
        Feed.post("bob", "Lab moved", false, physics);

        RecyclerView list = boardPosts("bob", physics);
        Screens.await("the board's posts", () -> Feed.row(list, "Homework is out") != null);
        // The owner's options menu on the older post offers Pin post, and pinning must move that
        // row to the top with its marker shown.
        Feed.row(list, "Homework is out").findViewById(R.id.imageViewOptions).performClick();
        Feed.option("Pin post");
        Screens.await("the pinned post first", () -> pinnedFirst(list, "Homework is out"));

        Feed.row(list, "Homework is out").findViewById(R.id.imageViewOptions).performClick();
        Feed.option("Unpin post");
        // After unpinning, the order falls back to newest first, so Lab moved must be the first
        // child again and the backend must hold no pins.
        Screens.await("the newest post first again", () -> Feed.row(list, "Lab moved") == list.getChildAt(0));
        assertTrue(server.backend.feed.pins.isEmpty());
    }

    @Test
    public void anAdminWhoLostTheRoleIsRefusedThePinAndToldSo() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        JsonObject board = server.backend.feed.addBoard(bob.get("id").getAsInt(), "Physics 101", false);
        server.backend.feed.join(board, asha.get("id").getAsInt());
        // The join record is the backend's own object, so changing its isAdmin property alters
        // what the server sees without any request.
        JsonObject join = server.backend.boards.joins.stream().filter(j -> j.get("userId").getAsInt() == asha.get("id").getAsInt()).findFirst().get();
        // Asha's admin value is 2 while she logs in and her board page loads.
        join.addProperty("isAdmin", 2);
        Feed.post("bob", "Homework is out", false, board.get("id").getAsInt());

        RecyclerView list = boardPosts("asha", board.get("id").getAsInt());
        Screens.await("the board's post", () -> Feed.row(list, "Homework is out") != null);
        // Lowering it to 0 only after loading keeps Pin post on offer in the app, so the refusal
        // toast has to come from the server's answer.
        join.addProperty("isAdmin", 0);
        Feed.row(list, "Homework is out").findViewById(R.id.imageViewOptions).performClick();
        Feed.option("Pin post");
        Screens.await("the refusal", () -> "Only the class owner or an admin can pin posts".equals(ShadowToast.getTextOfLatestToast()));
        // The refused pin must leave the backend's pins empty.
        assertTrue(server.backend.feed.pins.isEmpty());
    }
}
