package com.ralvotra.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Image helpers: the size an image is shown at, an overlay drawn over a bitmap, and saving a
 * post's picture to the device.
 */
public class BitmapUtils {

    public interface Callbacks<T> {
        void onComplete(T t);
    }

    /**
     * Width and height of the image as it is shown, i.e. after its EXIF rotation; {0, 0} when the
     * file cannot be read. Only the header is decoded.
     */
    public static int[] getDropBoxIMGSize(Context context, String imagePath) {
        int[] size = {0, 0};
        if (imagePath == null) {
            return size;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return size;
        }
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        try {
            int orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270
                    || orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
                size[0] = options.outHeight;
                size[1] = options.outWidth;
            }
        } catch (IOException e) {
            LogUtils.debug("BitmapUtils no EXIF for " + imagePath);
        }
        return size;
    }

    /**
     * A copy of the bitmap with the drawable stretched over it.
     */
    public static Bitmap applyOverlay(Context context, Bitmap source, int overlayDrawable) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Drawable overlay = ContextCompat.getDrawable(context, overlayDrawable);
        if (overlay != null) {
            Canvas canvas = new Canvas(result);
            overlay.setBounds(0, 0, result.getWidth(), result.getHeight());
            overlay.draw(canvas);
        }
        return result;
    }

    /**
     * Copies a picture (a local path or an http(s) address) into the app's image folder on a
     * background thread and adds it to the media store. The callback gets the saved path, or null
     * when saving failed; it runs on that background thread.
     */
    public static void saveNewsMedia(final Context context, final String imagePath, final Callbacks<String> callbacks) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String saved = null;
                try {
                    saved = copyImage(context, imagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callbacks != null) {
                    callbacks.onComplete(saved);
                }
            }
        }, "save-news-media").start();
    }

    private static String copyImage(Context context, String imagePath) throws IOException {
        if (imagePath == null || imagePath.isEmpty()) {
            return null;
        }
        File folder = PictureUtils.createDirectory();
        String extension = "jpg";
        int dot = imagePath.lastIndexOf('.');
        if (dot > imagePath.lastIndexOf('/') && dot < imagePath.length() - 1) {
            String candidate = imagePath.substring(dot + 1).toLowerCase(Locale.ENGLISH);
            if (candidate.matches("[a-z0-9]{2,4}")) {
                extension = candidate;
            }
        }
        File target = new File(folder, "IMG_" + System.currentTimeMillis() + "." + extension);
        InputStream input;
        HttpURLConnection connection = null;
        if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(imagePath).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try {
                input = connection.getInputStream();
            } catch (IOException e) {
                connection.disconnect();
                throw e;
            }
        } else {
            input = new java.io.FileInputStream(imagePath.startsWith("file://") ? imagePath.substring(7) : imagePath);
        }
        try {
            OutputStream output = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            } finally {
                output.close();
            }
        } finally {
            input.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{target.getAbsolutePath()}, null, null);
        return target.getAbsolutePath();
    }
}
