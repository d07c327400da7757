/*
 * Robolectric tests of the full-screen pager for a post's media, run with native graphics so
 * bitmaps hold real pixels. Each test uploads media through the Media helper and hands the file
 * list to the activity through its static postMediaFiles field. It then starts the activity with
 * pager_position_int to open at a chosen page. The first test checks the counter, the photo
 * fetched from the server, and the completion toast after saving through the popup. The second
 * checks that a video page plays, hides the save button, and pauses when the pager goes back to
 * the photo.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;
import androidx.viewpager.widget.ViewPager;
import com.ralvotra.android.rest.Response.MediaModel;
import java.util.Arrays;
import org.robolectric.shadows.ShadowVideoView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Media;
import com.ralvotra.android.testing.Screens;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaGalleryActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void aPostsPhotosOpenAtTheTappedOneWhichIsSavedToTheDevice() throws Exception {
        Media.signIn(server.backend, "asha");
        List<PostDataFile> files = new ArrayList<>();
        // Two solid 40x30 photos, red then blue, so the shown page can be told apart by reading a
        // single pixel.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            PostDataFile file = new PostDataFile(PostDataFile.MediaType.Image);
            file.setImagePath(Media.upload(Media.png(Media.bitmap(40, 30, color)), "photo.png", "Image").getMediaPath());
            files.add(file);
        }
        // as a post's photo tile does (NewsViewHolder): the list, then the tapped one's position
        MediaGalleryActivity.postMediaFiles = files;
        // pager_position_int of 1 selects the second of the two files, so the counter reads 2/2.
        MediaGalleryActivity gallery = Robolectric.buildActivity(MediaGalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaGalleryActivity.class).putExtra("pager_position_int", 1)).setup().get();

        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.textViewCounter)).getText().toString());
        // The page for a file is found by the image path in its post_data_file_object argument.
        ImageView shown = page(gallery, files.get(1).getImagePath()).getView().findViewById(R.id.imageViewImage);
        Screens.await("the photo from the server", () -> shown.getDrawable() instanceof BitmapDrawable);
        // Pixel (5, 5) lies inside the 40x30 bitmap, and blue shows that the second file, not the
        // first, is displayed.
        assertEquals(Color.BLUE, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(5, 5));

        gallery.findViewById(R.id.imageViewSaveImage).performClick();
        // The save button opens a popup window, and textViewOption2 is the option the test presses
        // to start the download.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textViewOption2).performClick();
        // Either the raw key text or the resolved string resource counts as the completion toast.
        Screens.await("the saved photo", () -> "downloading_completed".equals(ShadowToast.getTextOfLatestToast()) || gallery.getString(R.string.downloading_completed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPostsVideoPlaysOnItsPageAndPausesWhenThePhotoIsShown() throws Exception {
        Media.signIn(server.backend, "asha");
        // as NewsViewHolder lists a post's files: a photo, then a video
        PostDataFile photo = new PostDataFile(PostDataFile.MediaType.Image);
        photo.setImagePath(Media.upload(Media.png(Media.bitmap(40, 30, Color.RED)), "photo.png", "Image").getMediaPath());
        // The video's upload reply supplies both the video path and the thumbnail path set on its
        // file.
        MediaModel uploaded = Media.upload(Media.mp4(2), "clip.mp4", "Video");
        PostDataFile video = new PostDataFile(PostDataFile.MediaType.Video);
        video.setVideoPath(uploaded.getMediaPath());
        video.setVideoThumbnailPath(uploaded.getThumbnailPath());
        // Photo first and video second, so position 1 opens the video page.
        MediaGalleryActivity.postMediaFiles = Arrays.asList(photo, video);
        MediaGalleryActivity gallery = Robolectric.buildActivity(MediaGalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaGalleryActivity.class).putExtra("pager_position_int", 1)).setup().get();

        // The save button is hidden while the video page is current.
        assertEquals(View.GONE, gallery.findViewById(R.id.imageViewSaveImage).getVisibility());
        View page = null;
        for (Fragment f : gallery.getSupportFragmentManager().getFragments()) {
            // Compares the argument by reference, so it relies on the argument being the very
            // object placed in postMediaFiles.
            if (f.getArguments().getSerializable("post_data_file_object") == video) page = f.getView();
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutVideo).getVisibility());
        ShadowVideoView player = shadowOf((VideoView) page.findViewById(R.id.videoView));
        assertEquals(video.getVideoPath(), player.getVideoURIString());
        // Playback has started, on the uploaded path, as soon as the page opened.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        ((ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(0);
        // Moving the pager to page 0 pauses the video and brings back the save button for the
        // photo.
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.imageViewSaveImage).getVisibility());
    }

    /**
     * Returns the pager page whose file has the given image path, calling equals on each page's
     * path in turn. It throws AssertionError with the path in its message when no page matches,
     * which fails the test.
     */
    private static Fragment page(MediaGalleryActivity gallery, String path) {
        for (Fragment f : gallery.getSupportFragmentManager().getFragments()) {
            if (((PostDataFile) f.getArguments().getSerializable("post_data_file_object")).getImagePath().equals(path)) return f;
        }
        throw new AssertionError("no page for " + path);
    }
}
