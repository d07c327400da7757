package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class EditNewsActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void theWriterEditsAPostListedInTwoPlacesFromItsOptionsAndCannotLeaveItEmpty() throws Exception {
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        int board = server.backend.feed.addBoard(asha.get("id").getAsInt(), "Physics 101", false).get("id").getAsInt();
        Feed.post("asha", "Helo class", true, board);

        HomeScreenActivity home = Feed.logIn("asha");
        Screens.await("the post", () -> Feed.row(Feed.feed(home), "Helo class") != null);
        Feed.row(Feed.feed(home), "Helo class").findViewById(R.id.imageViewOptions).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(0, 0);
        EditNewsActivity edit = Screens.next(home, EditNewsActivity.class);
        Screens.await("the notice that both listings change", () -> edit.findViewById(R.id.layoutInfo).getVisibility() == View.VISIBLE);

        Screens.type(edit, R.id.editPostDescription, "");
        assertFalse(edit.findViewById(R.id.imageViewDone).isEnabled());
        Screens.type(edit, R.id.editPostDescription, "Hello class");
        edit.findViewById(R.id.imageViewDone).performClick();
        Screens.await("the edited post in the feed", () -> edit.isFinishing() && Feed.row(Feed.feed(home), "Hello class") != null);
        assertEquals("Hello class", server.backend.feed.posts.values().iterator().next().text);
    }
}
