/*
 * Stand-in for the MediaPicker library (vn.tungdx.mediapicker), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package vn.tungdx.mediapicker.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Media store and bitmap helpers used around the picker. */
public final class MediaUtils {
    private static final String TAG = "MediaUtils";

    private MediaUtils() {
    }

    /** The media store uri of the image stored at path, or null if the store has no such image. */
    public static Uri getMediaItemUriFromPath(Context context, String path) {
        if (path == null) {
            return null;
        }
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(base,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(base, cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Media store query failed: " + e);
        }
        return null;
    }

    /** Downloads and decodes the image at url (off the main thread); null on any failure. */
    public static Bitmap getBitmapFromURL(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Cannot load " + url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Saves bitmap as a JPEG temporary file and returns its path; "" if there is none to save. */
    public static String getPathFromBitpam(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        try {
            File file = File.createTempFile("media_", ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                    return "";
                }
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "Cannot save bitmap: " + e);
            return "";
        }
    }
}
