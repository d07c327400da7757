package com.ralvotra.android.utils;

import com.ralvotra.android.constants.AppConstants;

import java.io.File;

/**
 * Location of the pictures the app writes (camera shots, crops).
 */
public class PictureUtils {

    /**
     * The app's image folder, created when missing.
     */
    public static File createDirectory() {
        File directory = new File(AppConstants.APP_FOLDER_IMAGE);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }
}
