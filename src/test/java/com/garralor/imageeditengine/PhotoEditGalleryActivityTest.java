/*
 * Robolectric tests drive the photo editor end to end. start opens the editor through
 * ImageEditor.Builder from a plain activity, takes the intent that activity recorded and launches
 * the editor with it. The helpers then work on the running editor: page finds a view inside one
 * photo's fragment, at turns image coordinates into view coordinates, drag sends a one-finger
 * gesture, done presses the finish button and reads back the result paths, and near compares
 * colours with a tolerance. The three tests cover crop, paint and text; deleting edits plus an
 * unreadable file; and surviving recreation.
 */
package com.garralor.imageeditengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.Media;
import com.ralvotra.android.testing.Screens;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * NATIVE graphics mode makes Robolectric really decode, draw and encode bitmaps, which the pixel
 * assertions below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditGalleryActivityTest {

    private File photos;

    @Before
    public void storage() {
        // The permission is granted on the shadow application before any activity is built, so the
        // editor finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photos = RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures");
    }

    /** The editor as the post composer opens it for picked photos (request code 108). */
    private static PhotoEditGalleryActivity open(Activity composer, String... paths) {
        // Returns the running activity; tests that need to recreate the activity use start, which
        // keeps the controller.
        return start(composer, paths).get();
    }

    private static ActivityController<PhotoEditGalleryActivity> start(Activity composer, String... paths) {
        new ImageEditor.Builder(composer, new ArrayList<>(Arrays.asList(paths))).setStickerAssets("stickers").disable(5).disable(1).open();
        // Robolectric launches nothing by itself; the shadow only records the intent, and this
        // call takes the next recorded one, or null if the builder started nothing.
        ShadowActivity.IntentForResult started = shadowOf(composer).getNextStartedActivityForResult();
        assertEquals(108, started.requestCode);
        // setup moves the editor through create, start, resume and visible, using the intent the
        // builder produced.
        ActivityController<PhotoEditGalleryActivity> editor = Robolectric.buildActivity(PhotoEditGalleryActivity.class, started.intent).setup();
        settle();
        return editor;
    }

    private static void settle() {
        // Advances the main looper's clock by 100 ms and runs every task due in that time, so
        // posted layout work and short delays finish before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View page(PhotoEditGalleryActivity editor, String path, int id) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            // Each photo's fragment is matched through its EXTRA_IMAGE_PATH argument, and the view
            // is looked up inside that fragment only; when no fragment matches, an AssertionError
            // is thrown.
            if (f.getArguments() != null && path.equals(f.getArguments().getSerializable("EXTRA_IMAGE_PATH"))) return f.getView().findViewById(id);
        }
        throw new AssertionError("no page for " + path);
    }

    /** A finger moved from one point of the view to another. */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // All four events share the same down time t, so the view reads them as one gesture: down,
        // a move to the midpoint at +50 ms, a move to the end at +100 ms, and up at +150 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Where a point of a w x h image lies in a view that shows it fitted and centred. */
    private static float[] at(View view, int w, int h, float x, float y) {
        // Fit-centre mapping: for a 400x400 view showing a 200x100 image, scale = min(2, 4) = 2,
        // so the image covers 400x200 with a 100-pixel top margin, and image point (100, 50) lands
        // at view point (200, 200).
        float scale = Math.min(view.getWidth() / (float) w, view.getHeight() / (float) h);
        return new float[]{(view.getWidth() - w * scale) / 2 + x * scale, (view.getHeight() - h * scale) / 2 + y * scale};
    }

    private static List<String> done(PhotoEditGalleryActivity editor) {
        editor.findViewById(R.id.done_btn).performClick();
        // Finishing happens after the edited files are written, so the test waits for isFinishing
        // before reading the result.
        Screens.await("the edited photos", editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        return shadowOf(editor).getResultIntent().getStringArrayListExtra("EXTRA_IMAGE_PATH");
    }

    private static boolean near(int expected, int actual) {
        // Each RGB channel must differ by less than 24, and alpha is ignored; 0xFFF0F0F0 counts as
        // near white, since each channel is off by 15.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24 && Math.abs(Color.green(expected) - Color.green(actual)) < 24 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    @Test
    public void photosPickedForAPostAreCroppedPaintedWrittenOnAndHandedBack() throws Exception {
        // A 200x100 white PNG and a 60x60 green PNG, written as real files for the editor to load.
        String white = Media.file(new File(photos, "white.png"), Media.bitmap(200, 100, Color.WHITE), Bitmap.CompressFormat.PNG).getPath();
        String green = Media.file(new File(photos, "green.png"), Media.bitmap(60, 60, Color.GREEN), Bitmap.CompressFormat.PNG).getPath();
        PhotoEditGalleryActivity editor = open(Robolectric.buildActivity(Activity.class).setup().get(), white, green);
        // Under the builder options used in start, the stickers button is hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.stickers_btn).getVisibility());

        // crop: the frame's top-left corner dragged to the middle keeps the bottom-right quarter
        editor.findViewById(R.id.crop_btn).performClick();
        settle();
        View frame = editor.findViewById(R.id.crop_overlay);
        // The drag runs from image point (0, 0) to (100, 50), so the crop kept is 100x50.
        float[] from = at(frame, 200, 100, 0, 0);
        float[] to = at(frame, 200, 100, 100, 50);
        drag(frame, from[0], from[1], to[0], to[1]);
        editor.findViewById(R.id.crop_done_btn).performClick();
        settle();

        // paint a line down the left of the cropped photo, then write in its middle
        editor.findViewById(R.id.paint_btn).performClick();
        View drawing = page(editor, white, R.id.drawing_view);
        // The coordinates now refer to the cropped 100x50 image: a vertical line at x = 15 from y
        // = 5 to y = 45.
        from = at(drawing, 100, 50, 15, 5);
        to = at(drawing, 100, 50, 15, 45);
        drag(drawing, from[0], from[1], to[0], to[1]);
        editor.findViewById(R.id.add_text_btn).performClick();
        ((EditText) page(editor, white, R.id.add_text_et)).setText("Hi");
        settle();

        List<String> edited = done(editor);
        assertEquals(2, edited.size());
        Bitmap first = null, second = null;
        for (String path : edited) {
            Bitmap b = BitmapFactory.decodeFile(path);
            // The output order is not relied on: the cropped photo is told apart by its 100-pixel
            // width, and the green one is 60 wide.
            if (b.getWidth() == 100) first = b; else second = b;
        }
        assertEquals(50, first.getHeight());
        // the line (a JPEG now, so its colour is only roughly kept)
        assertTrue(Integer.toHexString(first.getPixel(15, 25)), !near(Color.WHITE, first.getPixel(15, 25)));
        // Point (90, 5) lies away from both the line and the text, so it must still be white.
        assertTrue(near(Color.WHITE, first.getPixel(90, 5)));
        boolean written = false;
        // The text's exact place is not pinned down; any pixel that is not white on row 25 between
        // x = 30 and 69 counts as written text.
        for (int x = 30; x < 70; x++) written |= !near(Color.WHITE, first.getPixel(x, 25));
        assertTrue("the text is on the photo", written);
        assertEquals(60, second.getWidth());
        // The green photo was not edited, so its size and colour come back as they went in.
        assertTrue(near(Color.GREEN, second.getPixel(30, 30)));
    }

    @Test
    public void deletingThrowsAwayAPhotosEditsAndAnUnreadablePhotoComesBackEmpty() throws Exception {
        String white = Media.file(new File(photos, "white.png"), Media.bitmap(200, 100, Color.WHITE), Bitmap.CompressFormat.PNG).getPath();
        File broken = new File(photos, "broken.jpg");
        // The file holds text bytes and the .jpg name, so no bitmap can be decoded from it.
        java.nio.file.Files.write(broken.toPath(), "not a picture".getBytes("UTF-8"));
        PhotoEditGalleryActivity editor = open(Robolectric.buildActivity(Activity.class).setup().get(), white, broken.getPath());

        editor.findViewById(R.id.paint_btn).performClick();
        View drawing = page(editor, white, R.id.drawing_view);
        float[] from = at(drawing, 200, 100, 20, 50);
        float[] to = at(drawing, 200, 100, 180, 50);
        // A horizontal line through the middle of the 200x100 photo, from x = 20 to x = 180 at y =
        // 50.
        drag(drawing, from[0], from[1], to[0], to[1]);
        // After the delete, point (100, 50), which lies on the painted line, must come back white.
        editor.findViewById(R.id.imageviewDelete).performClick();
        // a crop begun and cancelled changes nothing either
        editor.findViewById(R.id.crop_btn).performClick();
        settle();
        editor.findViewById(R.id.cancel_crop_btn).performClick();
        settle();

        List<String> edited = done(editor);
        Bitmap first = null;
        boolean emptyOne = false;
        for (String path : edited) {
            // A zero-length file marks the unreadable photo; every other result is decoded, and
            // the test expects exactly one of them.
            if (new File(path).length() == 0) emptyOne = true; else first = BitmapFactory.decodeFile(path);
        }
        assertTrue("the unreadable photo comes back as an empty file, which the composer refuses", emptyOne);
        // The full 200-pixel width shows that the cancelled crop changed nothing.
        assertEquals(200, first.getWidth());
        assertTrue(near(Color.WHITE, first.getPixel(100, 50)));
    }

    @Test
    public void thePhotosAreStillThereAndHandedBackAfterThePhoneIsTurned() throws Exception {
        String white = Media.file(new File(photos, "white.png"), Media.bitmap(200, 100, Color.WHITE), Bitmap.CompressFormat.PNG).getPath();
        String green = Media.file(new File(photos, "green.png"), Media.bitmap(60, 60, Color.GREEN), Bitmap.CompressFormat.PNG).getPath();
        ActivityController<PhotoEditGalleryActivity> editor = start(Robolectric.buildActivity(Activity.class).setup().get(), white, green);
        // recreate destroys the editor and builds a new one from saved state, as turning the phone
        // does; from here on editor.get() returns that new instance, so no earlier reference is
        // used.
        editor.recreate();
        settle();
        // the done button shows again once a crop is begun and cancelled
        editor.get().findViewById(R.id.crop_btn).performClick();
        settle();
        editor.get().findViewById(R.id.cancel_crop_btn).performClick();
        settle();

        List<String> edited = done(editor.get());
        assertEquals(2, edited.size());
        int[] widths = {BitmapFactory.decodeFile(edited.get(0)).getWidth(), BitmapFactory.decodeFile(edited.get(1)).getWidth()};
        // The widths are sorted so the assertion does not depend on the order in which paths come
        // back.
        Arrays.sort(widths);
        assertArrayEquals(new int[]{60, 200}, widths);
    }
}
