package com.garralor.imageeditengine.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.io.IOException;

/**
 * Small helpers of the image editor: tinted button backgrounds and files for edited images.
 */
public class Utility {

    /**
     * The drawable {@code drawableRes}, tinted with {@code color}; a fresh copy, so other users of
     * the drawable keep their colour.
     */
    public static Drawable tintDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * The path of a new, empty file in the app's cache folder for one edited image. Each call
     * gives another file, so images saved together never overwrite each other.
     */
    public static String getCacheFilePath(Context context) {
        File folder = new File(context.getCacheDir(), "edited_images");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {
            return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", folder).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return new File(folder, "IMG_" + System.nanoTime() + ".jpg").getAbsolutePath();
        }
    }
}
