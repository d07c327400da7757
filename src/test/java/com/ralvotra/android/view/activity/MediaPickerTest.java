/*
 * Robolectric tests of the media picker as the post composer opens it. A ContentProvider
 * registered under the MediaStore authority answers the picker's queries with the files in its
 * static photos list. The open helper launches the picker from a plain activity and builds the
 * picker from the intent Robolectric recorded. One test picks past the limit and checks that only
 * the first two photos come back. The other checks that backing out returns a cancelled result
 * with no items.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {

    /** The phone's media store, as the picker reads it: the photos on the device, newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * Static and shared by every query, so the first test clears it before adding its files.
         */
        static final List<File> photos = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, selection and sort order and returns every listed file, with _ID
         * counting from 1 and DATA holding the file path; an empty list gives a cursor with no
         * rows.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
            for (int i = 0; i < photos.size(); i++) cursor.addRow(new Object[]{i + 1, photos.get(i).getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The picker as the post composer opens it for photos ("photo from gallery"). */
    private static MediaPickerActivity open(Activity composer, int limit) {
        // The options ask for photos only, several at once up to limit, none preselected, with
        // isFromNews set.
        MediaPickerActivity.open(composer, 103, new MediaOptions.Builder().selectPhoto().setMaxImageSelectionLimit(limit)
                .canSelectMultiPhoto(true).setMediaListSelected(null).isFromNews(true).build());
        // open only asks the composer to start an activity for a result; Robolectric records that
        // intent, and the picker is built from it.
        return Robolectric.buildActivity(MediaPickerActivity.class, shadowOf(composer).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void photosPickedFromTheGalleryComeBackToTheComposerUpToItsLimit() throws Exception {
        Gallery.photos.clear();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), name);
            // A one-byte body is enough for a file to exist at the path the provider reports.
            Files.write(photo.toPath(), new byte[]{1});
            Gallery.photos.add(photo);
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        MediaPickerActivity picker = open(Robolectric.buildActivity(Activity.class).setup().get(), 2);
        GridView grid = picker.findViewById(R.id.stub_media_picker_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // Clicks all three cells with a limit of 2: the third click is refused, and the toast is
        // the limit message formatted with 2.
        for (int i = 0; i < 3; i++) grid.performItemClick(null, i, i);
        assertEquals(picker.getString(R.string.stub_media_picker_limit, 2), ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.stub_media_picker_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result holds the first two photos in click order, each traced back to its original
        // file path.
        List<MediaItem> picked = MediaPickerActivity.getMediaItemSelected(shadowOf(picker).getResultIntent());
        assertEquals(2, picked.size());
        assertEquals(Gallery.photos.get(0).getPath(), picked.get(0).getPathOrigin(picker));
        assertEquals(Gallery.photos.get(1).getPath(), picked.get(1).getPathOrigin(picker));
    }

    @Test
    public void aCancelledPickHandsNothingBack() {
        MediaPickerActivity picker = open(Robolectric.buildActivity(Activity.class).setup().get(), AppConstants.Limits.POST_IMAGE_UPLOAD_LIMIT);
        // Backing out with nothing picked must end with RESULT_CANCELED.
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // what the composer reads from a cancelled pick
        assertNull(MediaPickerActivity.getMediaItemSelected(shadowOf(picker).getResultIntent()));
    }
}
