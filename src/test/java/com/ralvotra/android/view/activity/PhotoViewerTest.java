/*
 * Robolectric tests of the full-screen photo viewer, run with native graphics so that bitmaps and
 * image matrices are real. One test uploads a 40×40 PNG, opens the viewer the way a profile header
 * does, and waits for the image. It then drives zoom with synthetic touch events and compares the
 * matrix scale against the fitted scale. The other test starts the viewer with no photo. The
 * fingers helper builds the multi-pointer events that pinch sends, and scale reads the result.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Media;
import com.ralvotra.android.testing.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Reads the horizontal scale from the matrix's nine values. The checks compare it with the
     * scale measured after fitting, so they do not depend on the view's size.
     */
    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * A down and an up 50 ms apart at (50, 50). Two such taps 150 ms apart fall within the
     * platform's double-tap timeout and are read as a double tap.
     */
    private static void tap(View view, long down) {
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    /** Two fingers on a row, their span growing through the given widths around x 160. */
    private static void pinch(View view, long down, int... spans) {
        // The first finger goes down alone. The second pointer's index, 1, is shifted into the
        // action so the view sees which pointer went down.
        view.dispatchTouchEvent(fingers(down, down, MotionEvent.ACTION_DOWN, spans[0], 1));
        view.dispatchTouchEvent(fingers(down, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), spans[0], 2));
        // Each span after the first is a move 20 ms after the last. With spans 200 to 400, the
        // fingers go from x 60 and 260 to x −40 and 360, doubling their distance.
        for (int i = 1; i < spans.length; i++) {
            view.dispatchTouchEvent(fingers(down, down + 20 * i, MotionEvent.ACTION_MOVE, spans[i], 2));
        }
        // Both lifts come 20 ms after the last move: with five spans, the moves end at down + 80
        // and the lifts are at down + 100.
        long end = down + 20 * spans.length;
        view.dispatchTouchEvent(fingers(down, end, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), spans[spans.length - 1], 2));
        view.dispatchTouchEvent(fingers(down, end, MotionEvent.ACTION_UP, spans[spans.length - 1], 1));
    }

    /**
     * Pointer ids run from 0 to count − 1. Pointer 0 sits half the span left of x 160 and pointer
     * 1 half the span right, both at y 200.
     */
    private static MotionEvent fingers(long down, long time, int action, int span, int count) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 160 + (i == 0 ? -span : span) / 2f;
            coords[i].y = 200;
        }
        // No meta or button state, unit precision, device 0, no edge flags, a touchscreen source
        // and no flags.
        return MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void aProfilePhotoOpensFullScreenAndADoubleTapZoomsIn() throws Exception {
        Media.signIn(server.backend, "asha");
        String url = Media.upload(Media.png(Media.bitmap(40, 40, Color.BLUE)), "me.png", "Image").getMediaPath();
        // as the profile header does when its photo is tapped
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoViewer.openActivity(profile, url);
        PhotoViewer viewer = Screens.next(profile, PhotoViewer.class);
        ImageView image = viewer.findViewById(R.id.imageViewImage);
        Screens.await("the photo from the server", () -> image.getDrawable() != null);
        // The loading indicator is hidden once the photo has arrived.
        assertEquals(View.GONE, viewer.findViewById(R.id.imageViewImageLoader).getVisibility());

        float fitted = scale(image);
        long t = SystemClock.uptimeMillis();
        tap(image, t);
        tap(image, t + 150);
        // A double tap doubles the fitted scale, within 0.01.
        assertEquals(2 * fitted, scale(image), 0.01f);
        // spreading two fingers zooms further
        pinch(image, t + 1000, 200, 250, 300, 350, 400);
        assertTrue(scale(image) > 2.5f * fitted);
    }

    @Test
    public void withoutAPhotoTheViewerCloses() {
        // Started with no extras, the viewer finishes during setup.
        PhotoViewer viewer = Robolectric.buildActivity(PhotoViewer.class, new Intent(RuntimeEnvironment.getApplication(), PhotoViewer.class)).setup().get();
        assertTrue(viewer.isFinishing());
    }
}
