package com.ralvotra.android.utils;

import android.content.Context;

import com.ralvotra.android.constants.AppConstants;

import java.io.File;

/**
 * Clean-up of the files the app keeps: the app folder on external storage and the cache of
 * streamed videos.
 */
public class Utils {

    private static final String VIDEO_CACHE_DIR = "video-cache";

    /**
     * Empties the app folder (downloaded documents, pictures, audio and video files) and keeps
     * the folders themselves, so later downloads need not recreate them.
     */
    public static void deleteDir() {
        String[] folders = {AppConstants.APP_FOLDER_DOWNLOAD, AppConstants.APP_FOLDER_IMAGE,
                AppConstants.APP_FOLDER_AUDIO, AppConstants.APP_FOLDER_VIDEO};
        for (String folder : folders) {
            deleteContents(new File(folder));
        }
    }

    /**
     * Folder of the video cache that MyuApplication's proxy server fills.
     */
    public static File getVideoCacheDir(Context context) {
        return new File(context.getApplicationContext().getCacheDir(), VIDEO_CACHE_DIR);
    }

    public static void cleanVideoCacheDir(Context context) {
        deleteContents(getVideoCacheDir(context));
    }

    /**
     * Deletes everything below the folder, depth first; the folder stays.
     */
    private static void deleteContents(File directory) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            if (!child.delete()) {
                LogUtils.debug("Utils could not delete " + child.getAbsolutePath());
            }
        }
    }
}
