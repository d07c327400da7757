package com.ralvotra.android.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Request body that streams a file and reports how much of it has been written, as a whole
 * percentage, to {@link UploadCallbacks} on the main thread. onFinish follows the last byte and
 * onError a failed read or write.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private final File mFile;
    private final UploadCallbacks mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(final File file, final UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    /**
     * Guessed from the file name, e.g. "image/jpeg" for a .jpg; unknown types are sent as
     * application/octet-stream.
     */
    @Override
    public MediaType contentType() {
        String type = URLConnection.guessContentTypeFromName(mFile.getName());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long uploaded = 0;
        int lastPercentage = -1;
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                int percentage = fileLength > 0 ? (int) (100 * uploaded / fileLength) : 100;
                // Reports each whole percent once.
                if (percentage != lastPercentage) {
                    lastPercentage = percentage;
                    post(new ProgressUpdater(percentage));
                }
            }
        } catch (IOException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError();
                }
            });
            throw e;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinish();
            }
        });
    }

    private void post(Runnable runnable) {
        if (mListener != null) {
            mHandler.post(runnable);
        }
    }

    private class ProgressUpdater implements Runnable {
        private final int mPercentage;

        ProgressUpdater(int percentage) {
            mPercentage = percentage;
        }

        @Override
        public void run() {
            mListener.onProgressUpdate(mPercentage);
        }
    }
}
