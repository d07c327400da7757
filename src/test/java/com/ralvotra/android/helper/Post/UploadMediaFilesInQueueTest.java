/*
 * Runs UploadMediaFilesInQueue against the test backend's media API with real image files and a
 * small MP4. Robolectric shadows supply the bitrate and track that the conversion reads for the
 * video. The Posting callbacks play the posting screen's part: each success asks the queue for its
 * next file, failures are collected as messages, and queue completion sets a flag. The tests await
 * that flag or a failure and then inspect what the backend received.
 */
package com.ralvotra.android.helper.Post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Media;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.backend.MediaApi;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * Native graphics mode gives real pixels, so the PNG can be re-encoded and its decoded colors
 * checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadMediaFilesInQueueTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /** Goes on with the queue after each upload and tells what happened, as the posting helper does. */
    private static class Posting implements UploadMediaFilesInQueue.Callbacks {
        /**
         * Set by post() before the first upload, because the success callback uses it.
         */
        UploadMediaFilesInQueue queue;
        final List<String> failures = new ArrayList<>();
        /**
         * Written by the callback and polled by the test thread while it awaits, hence volatile.
         */
        volatile boolean completed;

        @Override public void onUploadMediaFileStart(PostDataFile f) { }
        @Override public void onUploadMediaFileProgress(PostDataFile f, int percentage) { }
        @Override public void onUploadMediaFileCompressionProgress(PostDataFile f, int percentage) { }
        @Override public void onUploadMediaFileCompression(boolean isRunning) { }
        @Override public synchronized void onUploadMediaFileFailure(PostDataFile f, String message) { failures.add(message); }
        @Override public void onUploadMediaFileCancel() { }
        /**
         * Each success requests the next file, so the queue works through the list one file at a
         * time from these callbacks.
         */
        @Override public void onUploadMediaFileSuccess(PostDataFile f) { queue.uploadNextQueuedMedia(); }
        @Override public void onUploadMediaFileQueueCompleted() { completed = true; }
    }

    private static Posting post(PostDataFile... files) {
        return post(new Posting(), files);
    }

    private static Posting post(Posting posting, PostDataFile... files) {
        // 41 is the post id that each uploaded media entry must carry, as the first test checks.
        posting.queue = new UploadMediaFilesInQueue(RuntimeEnvironment.getApplication(), 41, new ArrayList<>(Arrays.asList(files)), 2, posting);
        // Starts the first upload right away; the rest follow through the success callback.
        posting.queue.uploadNextQueuedMedia();
        return posting;
    }

    @Test
    public void aPostsBigPhotoIsCompressedAndItsVideoConvertedBeforeBothAreUploaded() throws Exception {
        Media.signIn(server.backend, "asha");
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures");
        PostDataFile photo = new PostDataFile(PostDataFile.MediaType.Image);
        // A 1600 by 1500 solid red PNG, large enough for the queue to compress it.
        photo.setImagePath(Media.file(new File(folder, "big.png"), Media.bitmap(1600, 1500, Color.RED), Bitmap.CompressFormat.PNG).getPath());
        File clip = new File(folder, "clip.mp4");
        Files.write(clip.toPath(), Media.mp4(2));
        // the phone's media framework, as it reads this video: a bitrate above the app's limit, one track
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getPath()), MediaMetadataRetriever.METADATA_KEY_BITRATE, "4000000");
        // One 16 by 16 video track whose sample is 4096 bytes, so the converted upload must be
        // exactly those bytes.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getPath()), MediaFormat.createVideoFormat("video/3gpp", 16, 16), new byte[4096]);
        PostDataFile video = new PostDataFile(PostDataFile.MediaType.Video);
        video.setVideoPath(clip.getPath());

        Posting posting = post(photo, video);
        Screens.await("the uploads", () -> posting.completed);
        assertTrue(posting.failures.isEmpty());
        MediaApi.Media image = null, movie = null;
        // Two entries are expected: the one typed "Image" and the video.
        for (MediaApi.Media m : server.backend.media.media.values()) {
            if ("Image".equals(m.type)) image = m; else movie = m;
        }
        assertEquals("NewsPost", image.mediaFor);
        assertEquals(41, image.objectDataId);
        // a JPEG now, of the photo
        Bitmap sent = BitmapFactory.decodeByteArray(image.bytes, 0, image.bytes.length);
        // A JPEG starts with the byte 0xFF, while the PNG source did not, so the photo was
        // re-encoded.
        assertEquals((byte) 0xFF, image.bytes[0]);
        int middle = sent.getPixel(sent.getWidth() / 2, sent.getHeight() / 2);
        // Lossy compression shifts colors slightly, so the center pixel is only required to stay
        // close to pure red.
        assertTrue(Color.red(middle) > 240 && Color.green(middle) < 16 && Color.blue(middle) < 16);
        assertEquals(4096, movie.bytes.length);
        assertEquals("Video", movie.type);
    }

    @Test
    public void aVideoPausedWhileItIsConvertedIsUploadedOnlyOnceRetried() throws Exception {
        Media.signIn(server.backend, "asha");
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Movies"), "clip.mp4");
        Files.write(clip.toPath(), Media.mp4(2));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getPath()), MediaMetadataRetriever.METADATA_KEY_BITRATE, "4000000");
        MediaFormat format = MediaFormat.createVideoFormat("video/3gpp", 16, 16);
        // A two-second duration, in microseconds, lets the conversion report progress, which the
        // cancelling callback below needs.
        format.setLong(MediaFormat.KEY_DURATION, 2_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getPath()), format, new byte[4096]);
        PostDataFile video = new PostDataFile(PostDataFile.MediaType.Video);
        video.setVideoPath(clip.getPath());

        // the user pauses the post while the video is being converted
        Posting posting = post(new Posting() {
            boolean paused;
            @Override public void onUploadMediaFileCompressionProgress(PostDataFile f, int percentage) {
                // Cancels once, at the first progress report, and ignores later ones.
                if (!paused) { paused = true; queue.cancel(); }
            }
        }, video);
        // The wait ends on completion or on a failure. The assertion below shows the cancel ended
        // it with a failure, not a completion.
        Screens.await("the conversion's end", () -> posting.completed || !posting.failures.isEmpty());
        assertFalse(posting.completed);
        assertFalse(video.isUploadedSuccessfully);
        assertTrue(server.backend.media.media.isEmpty());

        // the retry takes it up again
        posting.queue.uploadNextQueuedMedia();
        Screens.await("the upload", () -> posting.completed);
        assertEquals(1, server.backend.media.media.size());
    }

    @Test
    public void anEmptyFileIsRefusedAndStaysQueued() throws Exception {
        Media.signIn(server.backend, "asha");
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.mp3");
        // A zero-byte audio file.
        Files.write(empty.toPath(), new byte[0]);
        PostDataFile audio = new PostDataFile(PostDataFile.MediaType.Audio);
        audio.setAudioPath(empty.getPath());

        Posting posting = post(audio);
        Screens.await("the refusal", () -> !posting.failures.isEmpty());
        // The empty file is rejected with this message, is not marked uploaded, and nothing
        // reaches the backend.
        assertEquals("The file is empty", posting.failures.get(0));
        assertFalse(audio.isUploadedSuccessfully);
        assertTrue(server.backend.media.media.isEmpty());
    }
}
