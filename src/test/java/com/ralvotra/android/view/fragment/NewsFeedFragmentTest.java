/*
 * Robolectric tests drive the home screen's news feed as one logged-in user against the backend
 * held by BackendRule. Each test seeds users, boards, posts or events on that backend, either
 * directly or through the app's own REST service run as another user with Feed.as. It then logs a
 * user in with Feed.logIn and finds feed rows by their text with Feed.row. Checks that depend on
 * an asynchronous reply go through Screens.await. The server-side effects of a tap are read back
 * from the backend's feed store: follow states, likes, confirmations, reports, pins and media.
 */
package com.ralvotra.android.view.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.RequestModel.CreateNewPost;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.services.ApiService;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.model.CreateEventRequest;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.ReportActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.utils.TempStorage;

/**
 * Runs under Robolectric so activities, views, dialogs and toasts work on the JVM, and the shadow
 * classes can hand back the latest dialog and toast.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedFragmentTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void unfollowingASuggestedTutorTakesTheFollowingCountBackDown() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 6);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        Feed.post("asha", "Hello school", true);
        HomeScreenActivity home = Feed.logIn("asha");
        Screens.await("the tutor to follow", () -> Feed.row(Feed.feed(home), "Bob Rao") != null);
        // The starting count is read only after the suggestion row shows, so it is the value the
        // loaded app holds rather than one from before login.
        int before = TempStorage.getUserDetailModel().getFollowingCount();
        // A first tap on the suggestion's follow button follows at once, with no dialog, and the
        // cached count is expected to rise by exactly one.
        Feed.row(Feed.feed(home), "Bob Rao").findViewById(R.id.btn_follow).performClick();
        Screens.await("the follow", () -> TempStorage.getUserDetailModel().getFollowingCount() == before + 1);

        // Tapping the same button again opens a MaterialDialog; only its positive button sends the
        // unfollow, so the test presses it on the latest shown dialog.
        Feed.row(Feed.feed(home), "Bob Rao").findViewById(R.id.btn_follow).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // State 0 on the backend means no follow relation remains between Asha and Bob.
        Screens.await("the unfollow", () -> server.backend.feed.followState(asha.get("id").getAsInt(), bob.get("id").getAsInt()) == 0);
        // the reply reaches the app after the server has stored it
        Screens.await("the count back down", () -> TempStorage.getUserDetailModel().getFollowingCount() == before);
    }

    @Test
    public void theFeedSuggestsTutorsAndAFollowedTutorsPostsShowAfterAPull() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 6);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        Feed.post("bob", "Free physics help", true);
        Feed.post("asha", "Hello school", true);

        HomeScreenActivity home = Feed.logIn("asha");
        Screens.await("the tutor to follow", () -> Feed.row(Feed.feed(home), "Bob Rao") != null);
        // Asha's own post is expected to be in the feed by the time the suggestion has loaded, so
        // it is asserted without waiting.
        assertTrue(Feed.row(Feed.feed(home), "Hello school") != null);
        TextView follow = Feed.row(Feed.feed(home), "Bob Rao").findViewById(R.id.btn_follow);
        follow.performClick();
        // State 2 is what a completed follow of this account leaves on the backend, against 0
        // after an unfollow in the test above.
        Screens.await("the follow", () -> server.backend.feed.followState(asha.get("id").getAsInt(), bob.get("id").getAsInt()) == 2);

        ((NewsFeedFragment) home.getFragmentFromViewpager()).onRefresh();
        // The onRefresh call above reloads the feed as a pull would; the cast requires the view
        // pager's current fragment to be the news feed. That reload is what is expected to bring
        // in the newly followed tutor's post.
        Screens.await("the tutor's post", () -> Feed.row(Feed.feed(home), "Free physics help") != null);
    }

    @Test
    public void aBoardPostIsLikedShowsItsCommentsAndAnEventIsConfirmed() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        // Bob owns the board and Asha is added as a member, which is how his board post and board
        // event reach her feed.
        JsonObject board = server.backend.feed.addBoard(bob.get("id").getAsInt(), "Physics 101", false);
        server.backend.feed.join(board, asha.get("id").getAsInt());
        int boardId = board.get("id").getAsInt();
        // Feed.post returns the created posts; the first one's virtual news id is what the
        // comments below attach to.
        NewsModel homework = Feed.post("bob", "Homework is out", false, boardId).get(0);
        // Feed.as runs the block with the app's REST service acting as Bob, so both comments and
        // the event are his.
        Feed.as("bob", () -> {
            for (String text : new String[]{"Due Friday", "Chapter 3"}) {
                // Each comment goes out as multipart form parts carrying the text and the post's
                // virtual id, with the other parts null; two comments give the 2 Comments label
                // checked later.
                RestServiceFactory.createService().sendComment(null, MultipartBody.Part.createFormData("newsCommentText", text),
                        MultipartBody.Part.createFormData("virtualNewsId", "" + homework.getVirtualNewsId()), null, null).execute();
            }
            CreateEventRequest fair = new CreateEventRequest();
            fair.setName("Science fair");
            fair.setDescription("In the hall");
            // The start is one day ahead (86,400,000 ms) and the end 25 hours ahead (90,000,000
            // ms), an hour later, so the event is still upcoming and can be confirmed.
            fair.setStartDateTime(System.currentTimeMillis() + 86_400_000L);
            fair.setEndDateTime(System.currentTimeMillis() + 90_000_000L);
            // The event is tied only to this board, the one Asha has joined.
            fair.setBoardIds(Collections.singletonList(boardId));
            fair.setWallPost(2);
            return RestServiceFactory.createService().createEvent(fair).execute();
        });

        HomeScreenActivity home = Feed.logIn("asha");
        Screens.await("the board post", () -> Feed.row(Feed.feed(home), "Homework is out") != null);
        // The comment count is part of the loaded row, so it is asserted without waiting.
        assertTrue(Feed.shows(Feed.row(Feed.feed(home), "Homework is out"), "2 Comments"));
        // Tapping the like area sends the like; both the row's label and the backend's likes for
        // some feed item must then show Asha's like.
        Feed.row(Feed.feed(home), "Homework is out").findViewById(R.id.likeLayout).performClick();
        Screens.await("the like", () -> Feed.shows(Feed.row(Feed.feed(home), "Homework is out"), "1 Like"));
        assertTrue(server.backend.feed.feeds.stream().anyMatch(f -> f.likes.contains(asha.get("id").getAsInt())));

        // The event shows as its own feed row, offering to confirm attendance while Asha has not
        // yet answered.
        View event = Feed.row(Feed.feed(home), "Science fair");
        assertTrue(Feed.shows(event, "Confirm attending"));
        // The responses view on the event row is what confirms attendance here; afterwards exactly
        // one stored post must list Asha as confirmed.
        event.findViewById(R.id.textViewViewResponses).performClick();
        Screens.await("the confirmation", () -> Feed.shows(Feed.row(Feed.feed(home), "Science fair"), "You confirmed"));
        assertEquals(1, server.backend.feed.posts.values().stream().filter(p -> p.confirmed.contains(asha.get("id").getAsInt())).count());
    }

    @Test
    public void theFeedsEndLoadsTheOlderPage() throws Exception {
        Feed.register(server.backend, "asha", 2);
        // Posted first, the oldest item sorts after all twenty later posts, so newest first it is
        // not among the rows of the first page.
        Feed.post("asha", "The oldest news", true);
        for (int i = 1; i <= 20; i++) Feed.post("asha", "News " + i, true);

        HomeScreenActivity home = Feed.logIn("asha");
        Screens.await("the first page", () -> Feed.row(Feed.feed(home), "News 20") != null);
        assertNull(Feed.row(Feed.feed(home), "The oldest news"));
        // The oldest post is expected only once the app requests the page after the first, which
        // it does when the list's end is reached.
        Screens.await("the older page, at the list's end", () -> Feed.row(Feed.feed(home), "The oldest news") != null);
    }

    @Test
    public void anotherUsersPostIsReportedWithAReasonFromItsOptions() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        Feed.post("bob", "Buy cheap essays here", true);
        // Asha follows Bob through the API before logging in, so his post is already in her feed
        // when it loads.
        Feed.as("asha", () -> RestServiceFactory.createService().follow(new FollowRequest(asha.get("id").getAsInt(), bob.get("id").getAsInt(), true)).execute());

        HomeScreenActivity home = Feed.logIn("asha");
        Screens.await("bob's post", () -> Feed.row(Feed.feed(home), "Buy cheap essays here") != null);
        // The options button on another user's row opens a menu, and Feed.option picks its Report
        // entry, which must start ReportActivity.
        Feed.row(Feed.feed(home), "Buy cheap essays here").findViewById(R.id.imageViewOptions).performClick();
        Feed.option("Report");
        ReportActivity report = Screens.next(home, ReportActivity.class);
        // Choosing the second reason is expected to thank Asha with a toast and store one report
        // carrying her id and masterPokeId 2.
        Feed.reportWithSecondReason(report);
        assertEquals("Thanks, we will review your report", ShadowToast.getTextOfLatestToast());
        assertEquals(asha.get("id").getAsInt(), server.backend.feed.reports.get(0).get("userId").getAsInt());
        assertEquals("2", server.backend.feed.reports.get(0).get("masterPokeId").getAsString());
    }

    @Test
    public void aPostsDocumentIsDownloadedFromItsRow() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        // The bytes are kept so the saved copy can be compared byte for byte at the end.
        byte[] notes = "Chapter one: motion".getBytes(StandardCharsets.UTF_8);
        Feed.as("bob", () -> {
            ApiService api = RestServiceFactory.createService();
            // The post is created first to get its id, the PDF is uploaded against that id, and
            // only then is the post published, so it carries the document when it appears.
            int id = api.createNewPost(new CreateNewPost(0, "Notes for Monday", 1, new ArrayList<>())).execute().body().data.get(0).getId();
            api.uploadMediaImage(MultipartBody.Part.createFormData("media", "notes.pdf", RequestBody.create(MediaType.parse("application/pdf"), notes)),
                    "news", "n1", id, "NewsPost", "PDF", "Motion notes.pdf").execute();
            return api.publishNews(id).execute();
        });
        // Asha follows Bob so the published post shows in her feed.
        Feed.as("asha", () -> RestServiceFactory.createService().follow(new FollowRequest(asha.get("id").getAsInt(), bob.get("id").getAsInt(), true)).execute());

        HomeScreenActivity home = Feed.logIn("asha");
        Screens.await("bob's post", () -> Feed.row(Feed.feed(home), "Notes for Monday") != null);
        // Tapping the row's document area starts the download.
        Feed.row(Feed.feed(home), "Notes for Monday").findViewById(R.id.layoutDocument).performClick();
        // Only one post exists on the backend here, so the first stored post's first media item is
        // the uploaded PDF; its id forms part of the saved file name.
        int media = server.backend.feed.posts.values().iterator().next().media.get(0).get("id").getAsInt();
        // The expected path joins the app's download folder with the name AppConstants builds from
        // the media id and the document's title.
        File saved = new File(AppConstants.APP_FOLDER_DOWNLOAD, AppConstants.getDownloadDocFileName(String.valueOf(media), "Motion notes.pdf"));
        // The download's thread ends once the app opens the saved copy.
        Intent[] opened = new Intent[1];
        // A one-element array carries the intent out of the lambda, because a local assigned
        // inside it must be effectively final; each poll stores the next started screen until
        // there is one.
        Screens.await("the downloaded document to open", () -> (opened[0] = Screens.nextScreen(home)) != null);
        // The opened screen must be a view intent typed as PDF, and the file on disk must hold
        // exactly the uploaded bytes.
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("application/pdf", opened[0].getType());
        assertArrayEquals(notes, Files.readAllBytes(saved.toPath()));
    }
}
