/*
 * Drives the camera-choice screen the way the post composer opens it, and plays the phone's camera
 * app by hand. open builds the activity with the post's extras. capture taps a button, takes the
 * capture request the screen started, writes the given bytes to the output it named and answers
 * OK. The tests then read the result the screen finishes with through the media picker's own
 * reader. They also cover a cancelled capture and a device with no camera app.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.Media;
import java.io.OutputStream;
import java.util.List;
import com.ralvotra.android.constants.AppConstants;
import java.io.File;
import java.io.IOException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraFragmentMainActivityTest {

    /** The phone's storage stays where the app found it when it started (Robolectric moves it for each test). */
    @Before
    public void storage() {
        // The storage root is set to the grandparent of the app's image folder, so that
        // APP_FOLDER_IMAGE, fixed when the app started, again lies under the external storage
        // Robolectric reports for this test.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConstants.APP_FOLDER_IMAGE).getParentFile().getParentFile().toPath());
    }

    /** The camera screen as the post composer opens it. */
    private static CameraFragmentMainActivity open(boolean postHasAudio) {
        // The post passes whether it already holds a recording ("isaudio") and where it came from
        // ("fromWhere"); the second extra is expected back unchanged in the result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraFragmentMainActivity.class)
                .putExtra("isaudio", postHasAudio).putExtra("fromWhere", "Post");
        // setup() takes the activity through create, start and resume, so its buttons are laid out
        // and clickable.
        return Robolectric.buildActivity(CameraFragmentMainActivity.class, intent).setup().get();
    }

    /** Taps the button: the phone's camera app, asked for the action, writes the content where it was told and answers OK. */
    private static void capture(CameraFragmentMainActivity camera, int button, String action, byte[] content) throws IOException {
        camera.findViewById(button).performClick();
        // Taking the request removes it from Robolectric's queue, so each capture call sees only
        // the request its own click started.
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(action, capture.intent.getAction());
        // The bytes go through the content resolver to the EXTRA_OUTPUT Uri, the only place the
        // screen told the camera app to write.
        try (OutputStream out = camera.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(content);
        }
        // The reply carries no data Intent, so the screen must find the media in the output it
        // handed out, as real camera apps do when EXTRA_OUTPUT is given.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void aPhotoTakenWithThePhonesCameraAppIsHandedBackAsThePickerDoes() throws Exception {
        CameraFragmentMainActivity camera = open(false);
        // A 40 by 30 all-green PNG, so any pixel read back later must be green.
        capture(camera, R.id.textViewTakePhoto, MediaStore.ACTION_IMAGE_CAPTURE, Media.png(Media.bitmap(40, 30, Color.GREEN)));

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals("Post", result.getStringExtra("fromWhere"));
        List<MediaItem> items = MediaPickerActivity.getMediaItemSelected(result);
        assertEquals(1, items.size());
        assertTrue(items.get(0).isPhoto());
        // Pixel (20, 15) lies near the middle of the 40 by 30 image; green there shows that the
        // path handed back is the file the camera app wrote.
        assertEquals(Color.GREEN, BitmapFactory.decodeFile(items.get(0).getPathOrigin(camera)).getPixel(20, 15));
    }

    @Test
    public void aRecordedVideoIsHandedBackAsThePickerDoes() throws Exception {
        CameraFragmentMainActivity camera = open(false);
        byte[] video = Media.mp4(2);
        capture(camera, R.id.textViewRecordVideo, MediaStore.ACTION_VIDEO_CAPTURE, video);

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        List<MediaItem> items = MediaPickerActivity.getMediaItemSelected(shadowOf(camera).getResultIntent());
        assertTrue(items.get(0).isVideo());
        // Matching lengths show that the path handed back is the file holding the recorded bytes,
        // not some other file.
        assertEquals(video.length, new File(items.get(0).getPathOrigin(camera)).length());
    }

    @Test
    public void aCancelledOrImpossibleCaptureKeepsTheChoiceOpen() {
        CameraFragmentMainActivity camera = open(true);
        // a post with a recording takes no video
        assertEquals(View.GONE, camera.findViewById(R.id.textViewRecordVideo).getVisibility());
        camera.findViewById(R.id.textViewTakePhoto).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        // A cancelled capture must leave the screen open, so the user can choose again.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertFalse(camera.isFinishing());

        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no known activity resolves, so the next tap meets a phone with no camera app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        camera.findViewById(R.id.textViewTakePhoto).performClick();
        assertEquals(camera.getString(R.string.camera_not_available), ShadowToast.getTextOfLatestToast());

        // Backing out of the choice reports RESULT_CANCELED to the post composer.
        camera.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }
}
