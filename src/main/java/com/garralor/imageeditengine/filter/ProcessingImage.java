package com.garralor.imageeditengine.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.garralor.imageeditengine.utils.TaskCallback;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes an edited bitmap to a JPEG file in the background and reports the file's path to the
 * callback on the main thread. The path is reported even when writing failed (the file is then
 * missing or empty), so the caller gets one answer per image and can check the file.
 */
public class ProcessingImage extends AsyncTask<Void, Void, String> {

    private static final String TAG = "ProcessingImage";
    private static final int JPEG_QUALITY = 90;

    private final Bitmap bitmap;
    private final String outputPath;
    private final TaskCallback<String> callback;

    public ProcessingImage(Context context, Bitmap bitmap, String outputPath, TaskCallback<String> callback) {
        this.bitmap = bitmap;
        this.outputPath = outputPath;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (outputPath == null) {
            return "";
        }
        if (bitmap == null) {
            return outputPath;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outputPath);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                Log.e(TAG, "Could not encode " + outputPath);
            }
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "Could not write " + outputPath, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return outputPath;
    }

    @Override
    protected void onPostExecute(String path) {
        if (callback != null) {
            callback.onTaskDone(path);
        }
    }
}
