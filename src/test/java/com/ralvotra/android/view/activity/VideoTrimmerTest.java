/*
 * Covers VideoTrimmer as the post composer uses it: opened for a result with the recording limit
 * as its maximum, a start moved on the seek bar, and a save that returns the path of a trimmed
 * file. It also covers a cut that fails, a missing source, and a cancel. Robolectric's media
 * shadows play the device. ShadowMediaPlayer is given a 3000 ms duration so the trimmer's
 * VideoView can be told it has prepared. ShadowMediaExtractor gets a track only in the test meant
 * to cut successfully. open() starts the trimmer from the intent the composer queued, so the
 * options travel as they do in the app.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.testing.Media;
import com.ralvotra.android.testing.Screens;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerTest {

    /** The trimmer as the post composer opens it for a picked video; the composer, to read the result. */
    private static VideoTrimmer open(Activity composer, String path) {
        VideoTrimmer.openActivityForResult(composer, new VideoTrimmer.Options().setSourcePath(path).setMaxDuration(AppConstants.Limits.VIDEO_RECORD_DURATION_LIMIT));
        // The trimmer is built from the intent that openActivityForResult queued on the composer,
        // not from one made by hand.
        return Robolectric.buildActivity(VideoTrimmer.class, shadowOf(composer).getNextStartedActivityForResult().intent).setup().get();
    }

    /** The trimmer opened from a composer on a 3 s video, once its player has prepared it. */
    private static VideoTrimmer openPlayed(File video) throws Exception {
        // MediaInfo(3000, 0) registers a 3000 ms duration with no preparation delay for this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        VideoTrimmer trimmer = open(Robolectric.buildActivity(Activity.class).setup().get(), video.getPath());
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(video.getPath());
        // A separate MediaPlayer is prepared only to be passed to the listener; the VideoView's
        // own player is not driven.
        mp.prepare();
        // Calling the VideoView's prepared listener by hand lets the trimmer read the 3 s duration
        // and set up its range.
        shadowOf((VideoView) trimmer.findViewById(R.id.stub_trimmer_video)).getOnPreparedListener().onPrepared(mp);
        return trimmer;
    }

    @Test
    public void theChosenPartOfAPickedVideoIsCutAndHandedBack() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "VID_1.mp4");
        Files.write(video.toPath(), Media.mp4(3));
        // the phone's media framework, as it would read this video: 3 s, one video track
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), MediaFormat.createVideoFormat("video/3gpp", 16, 16), new byte[48]);
        VideoTrimmer trimmer = openPlayed(video);

        ((SeekBar) trimmer.findViewById(R.id.stub_trimmer_start)).setProgress(1000);
        // A start of 1000 ms and an end of 3000 ms give the range 00:01 to 00:03 and a length of
        // 00:02.
        assertEquals(trimmer.getString(R.string.stub_trimmer_range, "00:01", "00:03", "00:02"), ((TextView) trimmer.findViewById(R.id.stub_trimmer_info)).getText().toString());
        trimmer.findViewById(R.id.stub_trimmer_save).performClick();
        // The trimmer finishes only after the cut is written and the result is set.
        Screens.await("the trimmed video", trimmer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
        File trimmed = new File(Uri.parse(shadowOf(trimmer).getResultIntent().getStringExtra("video_trimmer_result_path_string")).getPath());
        // The result lies under the trimmed-video folder and is not empty.
        assertTrue(trimmed.getPath().startsWith(AppConstants.APP_FOLDER_VIDEO_TRIMMED) && trimmed.length() > 0);
    }

    @Test
    public void aVideoThatCannotBeCutEndsTheWaitWithAMessage() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "VID_3.mp4");
        Files.write(video.toPath(), Media.mp4(3));
        // the player reads it, the media framework finds no track in it to cut
        VideoTrimmer trimmer = openPlayed(video);

        trimmer.findViewById(R.id.stub_trimmer_save).performClick();
        Screens.await("the failure told", () -> ShadowToast.getLatestToast() != null);
        // After the failure, the wait dialog is dismissed and the trimmer stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(trimmer.isFinishing());
    }

    @Test
    public void aMissingVideoOrACancelHandsNothingBack() throws Exception {
        Activity composer = Robolectric.buildActivity(Activity.class).setup().get();
        // No file exists at this path, and the trimmer finishes at once with RESULT_CANCELED.
        VideoTrimmer missing = open(composer, new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4").getPath());
        assertTrue(missing.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(missing).getResultCode());

        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "VID_2.mp4");
        Files.write(video.toPath(), Media.mp4(2));
        VideoTrimmer trimmer = open(composer, video.getPath());
        // Cancel finishes with RESULT_CANCELED, even for a readable video.
        trimmer.findViewById(R.id.stub_trimmer_cancel).performClick();
        assertTrue(trimmer.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(trimmer).getResultCode());
    }
}
