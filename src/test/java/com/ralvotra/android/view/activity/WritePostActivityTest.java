package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralvotra.android.R;
import com.ralvotra.android.services.NewPostingService;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WritePostActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Before
    public void registered() throws Exception {
        Feed.register(server.backend, "asha", 2);
    }

    @Test
    public void aPostWrittenFromHomeToThePublicWallShowsInTheFeed() {
        HomeScreenActivity home = Feed.logIn("asha");
        home.findViewById(R.id.rightPost).performClick();
        WritePostActivity write = Screens.next(home, WritePostActivity.class);
        assertFalse(write.findViewById(R.id.textViewPost).isEnabled());

        Screens.type(write, R.id.editPostDescription, "First day of term");
        write.findViewById(R.id.textViewPost).performClick();
        WritePostBoardSelectionActivity to = Screens.next(write, WritePostBoardSelectionActivity.class);
        to.findViewById(R.id.layoutPublic).performClick();
        to.findViewById(R.id.textViewPost).performClick();

        Feed.startedService(NewPostingService.class);
        Screens.await("the post in the feed", () -> Feed.row(Feed.feed(home), "First day of term") != null);
        assertEquals(1, server.backend.feed.posts.size());
        assertTrue(server.backend.feed.posts.values().iterator().next().published);
    }
}
