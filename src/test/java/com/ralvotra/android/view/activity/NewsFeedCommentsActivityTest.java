/*
 * Robolectric tests of the post detail screen opened from a feed row's comment icon, with the
 * backend in BackendRule, whose feed state the tests read directly. Each test has one user publish
 * content and a second user follow the first through the REST client under Feed.as. It then logs
 * in as the follower and opens the item. The post test checks that a photo tap records one view
 * and that an @ prefix offers the writer for a mention. It also checks that the sent comment is
 * stored with the mention encoded, and that a long press and confirmation delete it. The event
 * test checks that the responses button confirms attendance.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.CreateNewPost;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.CreateEventRequest;
import com.ralvotra.android.rest.services.ApiService;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.backend.FeedApi;
import java.util.ArrayList;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedCommentsActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void aPostOpenedFromTheFeedCountsAPhotoViewAndTakesAMentionThatItsWriterDeletes() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 2);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        Feed.as("bob", () -> {
            ApiService api = RestServiceFactory.createService();
            // The id returned by createNewPost ties together the following photo upload and the
            // publish call, all made as the writer.
            int id = api.createNewPost(new CreateNewPost(0, "Field trip", 1, new ArrayList<>())).execute().body().data.get(0).getId();
            MultipartBody.Part photo = MultipartBody.Part.createFormData("media", "trip.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
            api.uploadMediaImage(photo, "news", "u1", id, "NewsPost", "Image", "trip.jpg").execute();
            return api.publishNews(id).execute();
        });
        // The follow is made in the follower's own session, with the follower's id first and the
        // writer's second.
        Feed.as("asha", () -> RestServiceFactory.createService().follow(new FollowRequest(asha.get("id").getAsInt(), bob.get("id").getAsInt(), true)).execute());
        // The backend's first feed record, whose views and comments the assertions read to see
        // what the app sent.
        FeedApi.Feed listing = server.backend.feed.feeds.get(0);

        HomeScreenActivity home = Feed.logIn("asha");
        Screens.await("the post", () -> Feed.row(Feed.feed(home), "Field trip") != null);
        Feed.row(Feed.feed(home), "Field trip").findViewById(R.id.imageViewComment).performClick();
        NewsFeedCommentsActivity detail = Screens.next(home, NewsFeedCommentsActivity.class);
        RecyclerView list = detail.findViewById(R.id.recyclerViewComments);
        // The row can appear before its photo, so the wait needs both the row and an image inside
        // its media layout.
        Screens.await("the post's photo", () -> Feed.row(list, "Field trip") != null && firstImage(Feed.row(list, "Field trip").findViewById(R.id.layoutMedia)) != null);
        firstImage(Feed.row(list, "Field trip").findViewById(R.id.layoutMedia)).performClick();
        // getOrDefault gives 0 until the app records the view, and exactly one view for the
        // follower is expected.
        Screens.await("the view", () -> listing.views.getOrDefault(asha.get("id").getAsInt(), 0) == 1);

        AutoCompleteTextView box = detail.findViewById(R.id.autoEditTextComments);
        box.setText("Thanks @bo");
        // With the cursor at the end, the text before it ends in @bo, and exactly one user should
        // be suggested for it.
        box.setSelection(box.length());
        Screens.await("the suggestion", () -> box.getAdapter() != null && box.getAdapter().getCount() == 1);
        // Clicks the suggestion's row view as the adapter builds it, which replaces the partial
        // handle with the full one.
        box.getAdapter().getView(0, null, (ViewGroup) box.getParent()).performClick();
        assertEquals("Thanks @bob", box.getText().toString().trim());
        Steps.click(detail.findViewById(R.id.imageViewSend));
        Screens.await("the comment", () -> listing.comments.size() == 1 && Feed.row(list, "Thanks") != null);
        // The stored text does not keep the typed handle: it carries @ and the writer's id, then
        // the handle and the URL-encoded display name between fixed markers.
        assertTrue(listing.comments.get(0).get("newsCommentText").getAsString().contains("@" + bob.get("id").getAsInt() + "!~~!bob!~~!Bob%20Rao!>>!"));

        // A long press on the comment's author name opens the delete dialog, and its positive
        // button confirms the deletion.
        Feed.row(list, "Thanks").findViewById(R.id.textViewUserName).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The comment must be gone both from the backend and from the list.
        Screens.await("the deletion", () -> listing.comments.isEmpty() && Feed.row(list, "Thanks") == null);
    }

    @Test
    public void anEventOpenedFromTheFeedIsConfirmedInItsDetail() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        Feed.as("bob", () -> RestServiceFactory.createService().createEvent(event("Science fair")).execute());
        Feed.as("asha", () -> RestServiceFactory.createService().follow(new FollowRequest(asha.get("id").getAsInt(), bob.get("id").getAsInt(), true)).execute());

        HomeScreenActivity home = Feed.logIn("asha");
        Screens.await("the event", () -> Feed.row(Feed.feed(home), "Science fair") != null);
        Feed.row(Feed.feed(home), "Science fair").findViewById(R.id.imageViewComment).performClick();
        NewsFeedCommentsActivity detail = Screens.next(home, NewsFeedCommentsActivity.class);
        RecyclerView list = detail.findViewById(R.id.recyclerViewComments);
        Screens.await("the event's detail", () -> Feed.row(list, "Science fair") != null);
        // The responses button on the event row confirms attendance; the row then says so, and the
        // backend lists the follower among those who confirmed.
        Feed.row(list, "Science fair").findViewById(R.id.textViewViewResponses).performClick();
        Screens.await("the confirmation", () -> Feed.shows(Feed.row(list, "Science fair"), "You confirmed"));
        // The event is the only post created in this test, so the first stored post is the event.
        assertTrue(server.backend.feed.posts.values().iterator().next().confirmed.contains(asha.get("id").getAsInt()));
    }

    /** A wall event of tomorrow. */
    static CreateEventRequest event(String name) {
        CreateEventRequest event = new CreateEventRequest();
        event.setName(name);
        event.setDescription("In the hall");
        // 86,400,000 ms is 24 hours and 90,000,000 ms is 25 hours, so the event starts a day ahead
        // and lasts one hour.
        event.setStartDateTime(System.currentTimeMillis() + 86_400_000L);
        event.setEndDateTime(System.currentTimeMillis() + 90_000_000L);
        event.setBoardIds(new ArrayList<>());
        event.setWallPost(1);
        return event;
    }

    /**
     * Depth-first search that returns the view itself when it is an ImageView, else the first
     * ImageView among its descendants; it returns null when there is none, which the awaits treat
     * as not ready yet.
     */
    private static ImageView firstImage(View view) {
        if (view instanceof ImageView) return (ImageView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = firstImage(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
