package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;
import com.ralvotra.android.R;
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
            Feed.as(user, () -> RestServiceFactory.createService().likePost(0, trip.getVirtualNewsId(), true).execute());
        }

        HomeScreenActivity home = Feed.logIn("bob");
        Screens.await("the post", () -> Feed.row(Feed.feed(home), "2 Likes") != null);
        Feed.row(Feed.feed(home), "2 Likes").findViewById(R.id.textViewLikeCount).performClick();
        UserListActivity likes = Screens.next(home, UserListActivity.class);
        RecyclerView list = likes.findViewById(R.id.recyclerViewUsers);
        Screens.await("who liked it", () -> Feed.row(list, "Asha Rao") != null);
        assertNotNull(Feed.row(list, "Carl Rao"));
    }
}
