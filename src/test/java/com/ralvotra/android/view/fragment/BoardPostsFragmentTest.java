/*
 * Hosts BoardPostsFragment alone in a bare AppCompatActivity, filled with the arguments it reads,
 * and checks its paged post list and its refusal of a private board to a non-member. A backend
 * fixture builds one open board with 21 posts that Asha joined and one private board she didn't,
 * and the fragment is then shown for each board in turn.
 */
package com.ralvotra.android.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.utils.TempStorage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older board posts list, which no screen hosts any more: shown here in a bare screen with the arguments it reads. */
@RunWith(RobolectricTestRunner.class)
public class BoardPostsFragmentTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * The argument keys and values here are the ones the fragment reads; the user model comes from
     * whoever is logged in when this runs.
     */
    private RecyclerView show(JsonObject board) {
        Bundle args = new Bundle();
        args.putString("news_type_string", "boardPost");
        args.putSerializable("user_detail_model_object", TempStorage.getUserDetailModel());
        // Gson turns the backend's board JSON into the BoardModel the fragment expects.
        args.putSerializable("board_model_object", new Gson().fromJson(board, BoardModel.class));
        BoardPostsFragment fragment = new BoardPostsFragment();
        fragment.setArguments(args);
        // setup takes the bare host through creation to resumed, so the fragment is added to a
        // live screen.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow creates the fragment's view at once, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.recyclerViewFeeds);
    }

    @Test
    public void aBoardsPostsArePagedInAndAPrivateBoardIsRefusedToOthers() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        JsonObject open = server.backend.feed.addBoard(bob.get("id").getAsInt(), "Physics 101", false);
        server.backend.feed.join(open, asha.get("id").getAsInt());
        JsonObject closed = server.backend.feed.addBoard(bob.get("id").getAsInt(), "Staff room", true);
        // The 21 posts, Lesson 1 to Lesson 21, all go to the open board.
        for (int i = 1; i <= 21; i++) Feed.post("bob", "Lesson " + i, false, open.get("id").getAsInt());
        // Asha, who joined only the open board, is the viewer for both boards.
        Feed.logIn("asha");

        RecyclerView list = show(open);
        // The list must fill past its first page before Lesson 1 shows, and Lesson 21 is then
        // checked too, so all 21 posts are in one list.
        Screens.await("the second page", () -> Feed.row(list, "Lesson 1") != null);
        assertNotNull(Feed.row(list, "Lesson 21"));
        // Asha didn't join the private board, so showing it must end in the refusal toast.
        show(closed);
        Screens.await("the refusal", () -> "This board is private".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at the 21 posts made above, so showing the lists added no posts.
        assertEquals(21, server.backend.feed.feeds.size());
    }
}
