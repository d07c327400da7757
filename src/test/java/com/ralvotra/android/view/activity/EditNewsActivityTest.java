/*
 * Tests editing a published post from its options menu in the home feed. The first test posts one
 * text to a board, then opens the editor and checks three things: the editor shows the notice that
 * both listings change, an emptied description disables Done, and the corrected text reaches both
 * the feed row and the backend. The second test builds a post over the API with an audio upload
 * whose name has no extension. It then checks that the editor still lists it as one media item
 * labelled "audio".
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.CreateNewPost;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.services.ApiService;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import java.util.ArrayList;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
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
        // The popup item with id 0 is the one that leads to the editor, as the next line expects;
        // performIdentifierAction triggers it the way a menu selection would.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(0, 0);
        EditNewsActivity edit = Screens.next(home, EditNewsActivity.class);
        // The notice is awaited because it appears only after the editor has loaded the post and
        // found it in two listings.
        Screens.await("the notice that both listings change", () -> edit.findViewById(R.id.layoutInfo).getVisibility() == View.VISIBLE);

        // Emptying the description must disable Done, so an empty post can never be sent.
        Screens.type(edit, R.id.editPostDescription, "");
        assertFalse(edit.findViewById(R.id.imageViewDone).isEnabled());
        Screens.type(edit, R.id.editPostDescription, "Hello class");
        edit.findViewById(R.id.imageViewDone).performClick();
        Screens.await("the edited post in the feed", () -> edit.isFinishing() && Feed.row(Feed.feed(home), "Hello class") != null);
        // Only one post exists in the backend, so the first value of its map is the edited post.
        assertEquals("Hello class", server.backend.feed.posts.values().iterator().next().text);
    }

    @Test
    public void aPostWithAVoiceNoteNamedWithoutAnExtensionOpensForEditing() throws Exception {
        Feed.register(server.backend, "asha", 2);
        // The post is created, its voice file uploaded and the post published, all over the API as
        // "asha" rather than through the screens. This lets the file name be set to "voice" with
        // no extension.
        Feed.as("asha", () -> {
            ApiService api = RestServiceFactory.createService();
            int id = api.createNewPost(new CreateNewPost(0, "Listen", 1, new ArrayList<>())).execute().body().data.get(0).getId();
            // The content is three arbitrary bytes. What the test varies is the bare file name,
            // sent with the audio/mpeg type.
            MultipartBody.Part voice = MultipartBody.Part.createFormData("media", "voice", RequestBody.create(MediaType.parse("audio/mpeg"), new byte[]{1, 2, 3}));
            api.uploadMediaImage(voice, "news", "u1", id, "NewsPost", "Audio", "voice").execute();
            return api.publishNews(id).execute();
        });

        HomeScreenActivity home = Feed.logIn("asha");
        Screens.await("the post", () -> Feed.row(Feed.feed(home), "Listen") != null);
        Feed.row(Feed.feed(home), "Listen").findViewById(R.id.imageViewOptions).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(0, 0);
        EditNewsActivity edit = Screens.next(home, EditNewsActivity.class);
        RecyclerView media = edit.findViewById(R.id.recyclerViewMedia);
        // The recycler is laid out by hand so that its rows exist and can be counted.
        Screens.layout(media);
        Screens.await("the voice note", () -> media.getChildCount() == 1);
        // With no extension in the name, the row is expected to read "audio" rather than the bare
        // name "voice".
        assertEquals("audio", ((TextView) media.getChildAt(0).findViewById(R.id.textViewDocName)).getText().toString());
    }
}
