/*
 * Opens VideoPlayerActivity with the extras a post's video tile sends and checks three outcomes. A
 * local MP4 is prepared by the ExoPlayer; a server file the player cannot play is downloaded once
 * and handed to another app; and the download of media the server no longer holds ends with
 * nothing opened. The player works on its own thread and the clock, so the local await() both
 * advances the main looper and sleeps in real time. In the second test the downloaded copy stays
 * on disk between the two opens, and that is what brings up the saved-copy dialog.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Media;
import com.ralvotra.android.utils.Utility;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /** A post's video opened as its tile does (NewsViewHolder): the path under "URl" and its MediaModel. */
    private static VideoPlayerActivity open(String path) {
        PostDataFile video = new PostDataFile(PostDataFile.MediaType.Video);
        video.setVideoPath(path);
        MediaModel mediaModel = Utility.convertToMediaModel(video);
        mediaModel.setId(7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("URl", path).putExtra("mediaModel", mediaModel);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    /** Lets time pass (the player's thread waits on the clock) until the condition holds. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 50 ms looper time and 20 ms real sleep: about 15 s of virtual time
        // and 6 s of wall time before the AssertionError.
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Idling the looper advances only main-thread time; the real sleep lets the player's
            // background thread run.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    @Test
    public void aLocalVideoIsOpenedAndItsPlayerPrepared() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Media.mp4(3) writes a 3-second clip, which the duration check below expects as 3000 ms.
        Files.write(clip.toPath(), Media.mp4(3));
        VideoPlayerActivity player = open(clip.getPath());
        // The progress bar is gone once the player is ready.
        await("the player to be ready", () -> player.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(3000, ((PlayerView) player.findViewById(R.id.player_view)).getPlayer().getDuration());
    }

    @Test
    public void aVideoThePhoneCannotPlayIsDownloadedOnceAndOpenedInAnotherApp() throws Exception {
        Media.signIn(server.backend, "asha");
        byte[] bytes = "not a video the phone can play".getBytes("UTF-8");
        String url = Media.upload(bytes, "clip.mp4", "Video").getMediaPath();
        // Storage permissions are granted up front, so the download proceeds without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);

        VideoPlayerActivity player = open(url);
        // The player fails to decode the uploaded text, and the activity answers with a dialog
        // that offers the download.
        await("the offer to download", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.unable_to_play_video), offer.getContentView().getText().toString());
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        Intent[] opened = new Intent[1];
        // The one-element array keeps the intent the lambda took, because getNextStartedActivity
        // removes it from the queue.
        await("the downloaded video handed on", () -> (opened[0] = shadowOf(player).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        // The file behind the VIEW intent holds exactly the uploaded bytes.
        assertArrayEquals(bytes, Files.readAllBytes(new File(opened[0].getData().getPath()).toPath()));

        // the next time the saved copy is offered and opened
        VideoPlayerActivity again = open(url);
        // The first dialog may still be the latest, so the wait needs a different dialog instance.
        await("the offer of the saved copy", () -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog saved = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(again.getString(R.string.unable_to_play_video_saved), saved.getContentView().getText().toString());
        saved.getActionButton(DialogAction.POSITIVE).performClick();
        // The same Uri as before means the saved copy was opened, not downloaded again.
        assertEquals(opened[0].getData(), shadowOf(again).getNextStartedActivity().getData());
    }

    @Test
    public void aVideoGoneFromTheServerEndsItsDownload() throws Exception {
        Media.signIn(server.backend, "asha");
        MediaModel video = Media.upload("not a video the phone can play".getBytes("UTF-8"), "clip.mp4", "Video");
        // Removing the media on the server makes the later download fail.
        server.backend.media.media.remove(video.getId());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);

        VideoPlayerActivity player = open(video.getMediaPath());
        await("the offer to download", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The spinner goes away when the failed download ends.
        await("the spinner to go", () -> player.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertNull(shadowOf(player).getNextStartedActivity());
    }
}
