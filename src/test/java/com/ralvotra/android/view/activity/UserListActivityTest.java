/*
 * Checks that the count labels on feed rows open UserListActivity with the right people. The Feed
 * helper registers users, posts, and acts as each user through the app's REST service against the
 * BackendRule server. The first test has two users like bob's post and opens the list from its "2
 * Likes" label. The second builds a post viewed by carl and an event confirmed by asha and carl,
 * then opens the viewers list as asha and the responses list as bob. Rows are found by their
 * visible text, and each list is awaited because its users load from the server.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.EventConfirmationRequest;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void aPostsLikeCountOpensTheListOfWhoLikedIt() throws Exception {
        Feed.register(server.backend, "bob", 2);
        NewsModel trip = Feed.post("bob", "Field trip", true).get(0);
        for (String user : new String[]{"asha", "carl"}) {
            Feed.register(server.backend, user, 2);
            // Feed.as runs the call as the named user, so both likes are stored on the server
            // before bob logs in.
            Feed.as(user, () -> RestServiceFactory.createService().likePost(0, trip.getVirtualNewsId(), true).execute());
        }

        HomeScreenActivity home = Feed.logIn("bob");
        // Finding the row by "2 Likes" also proves the count reached two before the click.
        Screens.await("the post", () -> Feed.row(Feed.feed(home), "2 Likes") != null);
        Feed.row(Feed.feed(home), "2 Likes").findViewById(R.id.textViewLikeCount).performClick();
        UserListActivity likes = Screens.next(home, UserListActivity.class);
        RecyclerView list = likes.findViewById(R.id.recyclerViewUsers);
        Screens.await("who liked it", () -> Feed.row(list, "Asha Rao") != null);
        assertNotNull(Feed.row(list, "Carl Rao"));
    }

    @Test
    public void aReaderSeesWhoViewedAPostAndTheEventsCreatorWhoJoinedIt() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        Feed.register(server.backend, "carl", 2);
        NewsModel trip = Feed.post("bob", "Field trip", true).get(0);
        // Reuses the event request built by NewsFeedCommentsActivityTest and keeps the first item
        // of the response's data as the event.
        NewsModel fair = Feed.as("bob", () -> RestServiceFactory.createService().createEvent(NewsFeedCommentsActivityTest.event("Science fair")).execute().body().data.get(0));
        for (String user : new String[]{"asha", "carl"}) {
            Feed.as(user, () -> RestServiceFactory.createService().eventConfirmation(new EventConfirmationRequest(0, fair.getVirtualNewsId())).execute());
        }
        // Only carl views the trip, so carl is the name expected in the viewers list.
        Feed.as("carl", () -> RestServiceFactory.createService().viewCount(0, trip.getVirtualNewsId()).execute());
        // asha follows bob before logging in, and she then finds bob's post in her feed.
        Feed.as("asha", () -> RestServiceFactory.createService().follow(new FollowRequest(asha.get("id").getAsInt(), bob.get("id").getAsInt(), true)).execute());

        HomeScreenActivity home = Feed.logIn("asha");
        Screens.await("the post", () -> Feed.row(Feed.feed(home), "Field trip") != null);
        Feed.row(Feed.feed(home), "Field trip").findViewById(R.id.textViewViewCount).performClick();
        RecyclerView viewers = Screens.next(home, UserListActivity.class).findViewById(R.id.recyclerViewUsers);
        Screens.await("who viewed it", () -> Feed.row(viewers, "Carl Rao") != null);

        // A second login as bob, the event's creator, whose feed row carries the responses label.
        HomeScreenActivity bobs = Feed.logIn("bob");
        Screens.await("the event", () -> Feed.row(Feed.feed(bobs), "Science fair") != null);
        Feed.row(Feed.feed(bobs), "Science fair").findViewById(R.id.textViewViewResponses).performClick();
        RecyclerView joined = Screens.next(bobs, UserListActivity.class).findViewById(R.id.recyclerViewUsers);
        Screens.await("who joined it", () -> Feed.row(joined, "Asha Rao") != null);
        assertNotNull(Feed.row(joined, "Carl Rao"));
    }
}
