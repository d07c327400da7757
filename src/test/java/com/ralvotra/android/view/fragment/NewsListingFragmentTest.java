package com.ralvotra.android.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

@RunWith(RobolectricTestRunner.class)
public class NewsListingFragmentTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void aHashtagTappedInAPostListsItsPostsWhereAnEventIsConfirmed() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        Feed.post("asha", "Lab day #physics", true);
        Feed.post("asha", "Lunch #food", true);
        Feed.as("bob", () -> {
            CreateEventRequest talk = new CreateEventRequest();
            talk.setName("Guest talk");
            talk.setDescription("Quantum #physics");
            talk.setStartDateTime(System.currentTimeMillis() + 86_400_000L);
            talk.setEndDateTime(System.currentTimeMillis() + 90_000_000L);
            talk.setBoardIds(new ArrayList<>());
            talk.setWallPost(1);
            return RestServiceFactory.createService().createEvent(talk).execute();
        });
        Feed.as("asha", () -> RestServiceFactory.createService().follow(new FollowRequest(asha.get("id").getAsInt(), bob.get("id").getAsInt(), true)).execute());

        HomeScreenActivity home = Feed.logIn("asha");
        Screens.await("the post", () -> Feed.row(Feed.feed(home), "Lab day") != null);
        TextView text = Feed.row(Feed.feed(home), "Lab day").findViewById(R.id.textViewDesc);
        ClickableSpan[] tags = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        tags[tags.length - 1].onClick(text);
        HashTagSearchActivity tag = Screens.next(home, HashTagSearchActivity.class);
        RecyclerView list = tag.findViewById(R.id.recyclerViewFeeds);
        Screens.await("the posts with the tag", () -> Feed.row(list, "Lab day") != null && Feed.row(list, "Guest talk") != null);
        assertNull(Feed.row(list, "Lunch"));

        Feed.row(list, "Guest talk").findViewById(R.id.textViewViewResponses).performClick();
        Screens.await("the confirmation", () -> Feed.shows(Feed.row(list, "Guest talk"), "You confirmed"));
        assertEquals(1, server.backend.feed.posts.values().stream().filter(p -> p.confirmed.contains(asha.get("id").getAsInt())).count());
    }

    @Test
    public void aBoardsFirstTabListsThatBoardsPosts() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        JsonObject physics = server.backend.feed.addBoard(bob.get("id").getAsInt(), "Physics 101", false);
        JsonObject chemistry = server.backend.feed.addBoard(bob.get("id").getAsInt(), "Chemistry", false);
        server.backend.feed.join(physics, asha.get("id").getAsInt());
        Feed.post("bob", "Homework is out", false, physics.get("id").getAsInt());
        Feed.post("bob", "Lab moved", false, chemistry.get("id").getAsInt());

        HomeScreenActivity home = Feed.logIn("asha");
        BoardsDetailsActivity board = BoardFollowersFragmentTest.open(home, Boards.get(physics.get("id").getAsInt()));
        RecyclerView list = BoardFollowersFragmentTest.tab(board, 0, NewsListingFragment.class).findViewById(R.id.recyclerViewFeeds);
        Screens.await("the board's post", () -> Feed.row(list, "Homework is out") != null);
        assertNull(Feed.row(list, "Lab moved"));
    }
}
