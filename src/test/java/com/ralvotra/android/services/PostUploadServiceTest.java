package com.ralvotra.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.viewmodel.PostData;
import com.ralvotra.backend.FeedApi;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The older posting route, which nothing starts any more: started as its startService does. */
@RunWith(RobolectricTestRunner.class)
public class PostUploadServiceTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void aPhotoPostIsCreatedUploadedAndPublishedIntoTheFeed() throws Exception {
        Feed.register(server.backend, "asha", 2);
        HomeScreenActivity home = Feed.logIn("asha");
        PostUploadService.startService(home, post("Lab results", "lab.jpg"));
        Feed.startedService(PostUploadService.class);
        Screens.await("the post in the feed", () -> Feed.row(Feed.feed(home), "Lab results") != null);
        FeedApi.Post created = server.backend.feed.posts.values().iterator().next();
        assertTrue(created.published);
        assertEquals(1, created.media.size());
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void aPostStartedWhileAnotherUploadsLeavesThatOneItsFilesAndItsPublishing() throws Exception {
        Feed.register(server.backend, "asha", 2);
        HomeScreenActivity home = Feed.logIn("asha");
        PostUploadService.startService(home, post("Field trip", "bus.jpg", "museum.jpg"));
        ServiceController<PostUploadService> service = Feed.startedService(PostUploadService.class);
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the upload notification's text ends with "[1/2]", so the second post arrives
        // while the trip's photos are still uploading.
        Screens.await("the first photo on its way", () -> String.valueOf(shadowOf(notifications)
                .getNotification(AppConstants.Notification.NEW_POST_UPLOAD_ID).extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith("[1/2]"));

        PostUploadService.startService(home, post("Quiz tomorrow"));
        // Hands the second post's intent to the running service instead of building a new one,
        // with start id 2.
        Feed.deliver(service);
        Map<String, FeedApi.Post> posts;
        // Polls every 5 ms until both posts exist and the trip has at least one media entry; posts
        // are keyed by text so the two can be told apart.
        do {
            Thread.sleep(5);
            posts = server.backend.feed.posts.values().stream().collect(Collectors.toMap(p -> p.text, p -> p));
        } while (posts.size() < 2 || posts.get("Field trip").media.isEmpty());
        Thread.sleep(300); // both replies wait on the main thread: the second create is taken first or next
        FeedApi.Post trip = posts.get("Field trip"), quiz = posts.get("Quiz tomorrow");
        Screens.await("both posts published", () -> trip.published && quiz.published);
        // The trip keeps both of its photos, and the quiz, started with none, gains none of them.
        assertEquals(2, trip.media.size());
        assertEquals(0, quiz.media.size());
    }

    /** A wall post with the text and a small photo under each of the names. */
    private static PostData post(String text, String... photos) throws Exception {
        PostData post = new PostData();
        post.textMessage = text;
        post.isWallPost = 1;
        for (String name : photos) {
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            PostDataFile file = new PostDataFile(PostDataFile.MediaType.Image);
            file.setImagePath(photo.getAbsolutePath());
            post.postDataFiles.add(file);
        }
        return post;
    }
}
