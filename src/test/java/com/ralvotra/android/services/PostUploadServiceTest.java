package com.ralvotra.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.viewmodel.PostData;
import com.ralvotra.backend.FeedApi;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older posting route, which nothing starts any more: started as its startService does. */
@RunWith(RobolectricTestRunner.class)
public class PostUploadServiceTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void aPhotoPostIsCreatedUploadedAndPublishedIntoTheFeed() throws Exception {
        Feed.register(server.backend, "asha", 2);
        HomeScreenActivity home = Feed.logIn("asha");
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lab.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PostData post = new PostData();
        post.textMessage = "Lab results";
        post.isWallPost = 1;
        PostDataFile file = new PostDataFile(PostDataFile.MediaType.Image);
        file.setImagePath(photo.getAbsolutePath());
        post.postDataFiles.add(file);

        PostUploadService.startService(home, post);
        Feed.startedService(PostUploadService.class);
        Screens.await("the post in the feed", () -> Feed.row(Feed.feed(home), "Lab results") != null);
        FeedApi.Post created = server.backend.feed.posts.values().iterator().next();
        assertTrue(created.published);
        assertEquals(1, created.media.size());
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
    }
}
