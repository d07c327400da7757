/*
 * Stand-in for the MediaPicker library (vn.tungdx.mediapicker), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package vn.tungdx.mediapicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * What the picker screen reads from MediaOptions, and the cropping of picked photos: each photo
 * is decoded (at most 2048 px a side, upright per its EXIF orientation), cut to the centred
 * aspectX:aspectY rectangle when the ratio is fixed, and written as JPEG to the cropped file.
 */
public final class PickerHelper {
    private static final String TAG = "MediaPicker";
    private static final int MAX_SIDE = 2048;

    private PickerHelper() {
    }

    public static boolean isVideo(MediaOptions options) {
        return options.selectVideo;
    }

    public static boolean canSelectMultiple(MediaOptions options) {
        return options.canSelectMultiple();
    }

    public static boolean canCapture(MediaOptions options) {
        return options.canCaptureMedia;
    }

    public static int limit(MediaOptions options) {
        return options.maxImageSelectionLimit;
    }

    public static List<MediaItem> preselected(MediaOptions options) {
        return options.mediaListSelected;
    }

    public static boolean wantsCrop(MediaOptions options) {
        return options.isCropped && !options.selectVideo;
    }

    /**
     * Crops every photo of items; the first goes to the options' cropped file, any other to a
     * new file in the cache. A photo that cannot be read keeps no cropped uri.
     */
    public static void cropAll(Context context, MediaOptions options, List<MediaItem> items) {
        boolean first = true;
        for (MediaItem item : items) {
            if (!item.isPhoto()) {
                continue;
            }
            File target = first && options.croppedFile != null ? options.croppedFile
                    : new File(context.getCacheDir(), "crop_" + System.nanoTime() + ".jpg");
            first = false;
            try {
                crop(context, item.getUriOrigin(), target, options);
                item.setUriCropped(Uri.fromFile(target));
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Cannot crop " + item.getUriOrigin() + ": " + e);
            }
        }
    }

    private static void crop(Context context, Uri source, File target, MediaOptions options)
            throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(context, source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image");
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize * 2) >= MAX_SIDE) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(context, source)) {
            bitmap = BitmapFactory.decodeStream(in, null, decode);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode");
        }
        int rotation = rotation(context, source);
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (options.fixAspectRatio && options.aspectX > 0 && options.aspectY > 0) {
            // The largest centred rectangle of ratio aspectX:aspectY.
            if ((long) width * options.aspectY > (long) height * options.aspectX) {
                width = (int) ((long) height * options.aspectX / options.aspectY);
            } else {
                height = (int) ((long) width * options.aspectY / options.aspectX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("cannot write " + target);
            }
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    private static int rotation(Context context, Uri uri) {
        try (InputStream in = open(context, uri)) {
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
