/*
 * Robolectric test of the post analytics screen. Three users are registered; Bob posts, Asha
 * records two views, and Carl records a view and a like, each acting through Feed.as. Bob then
 * taps his post's view count in the home feed. The analytics screen is expected to show 3
 * impressions (one per view call), 2 viewers (the distinct users) and 1 engagement (Carl's like),
 * and to list both viewers by their displayed names.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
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
public class PostEngagementListActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void theWriterTapsTheirPostsViewCountToSeeItsAnalytics() throws Exception {
        Feed.register(server.backend, "bob", 2);
        Feed.register(server.backend, "asha", 2);
        Feed.register(server.backend, "carl", 2);
        int trip = Feed.post("bob", "Field trip", true).get(0).getVirtualNewsId();
        // Feed.as runs the calls as the named user. The lambda returns the last call's response,
        // and the first viewCount argument is passed as 0.
        Feed.as("asha", () -> {
            RestServiceFactory.createService().viewCount(0, trip).execute();
            return RestServiceFactory.createService().viewCount(0, trip).execute();
        });
        Feed.as("carl", () -> {
            RestServiceFactory.createService().viewCount(0, trip).execute();
            return RestServiceFactory.createService().likePost(0, trip, true).execute();
        });

        HomeScreenActivity home = Feed.logIn("bob");
        Screens.await("the post", () -> Feed.row(Feed.feed(home), "Field trip") != null);
        Feed.row(Feed.feed(home), "Field trip").findViewById(R.id.textViewViewCount).performClick();
        PostEngagementListActivity analytics = Screens.next(home, PostEngagementListActivity.class);
        // The counts load asynchronously, so the impressions are awaited. The other two counts are
        // read once that value has arrived.
        Screens.await("the counts", () -> Screens.text(analytics, R.id.textViewImpression).equals("3"));
        assertEquals("2", Screens.text(analytics, R.id.textViewViewer));
        assertEquals("1", Screens.text(analytics, R.id.textViewEngagement));
        RecyclerView list = analytics.findViewById(R.id.recyclerViewUsers);
        Screens.await("the viewers", () -> Feed.row(list, "Asha Rao") != null);
        assertNotNull(Feed.row(list, "Carl Rao"));
    }
}
