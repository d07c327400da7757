/*
 * Downloads a media document through the REST service and saves it in the app's download folder,
 * reporting each stage through Callbacks. When offline, only failed is called. Otherwise
 * initializing runs on the calling thread. Once a response arrives, a new thread writes the body
 * to a temp_ file while calling started, progress and finished, then moveFile copies it to its
 * final name and moved or failed follows. TempStorage.addDownloadingDoc is called before the
 * request, and removeDownloadingDoc is called on every outcome after it.
 */
package com.ralvotra.android.helper;

import android.content.Context;

import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DownloadMediaHelper {
    public static void downloadDoc(final Context context, final MediaModel mediaModel, final Callbacks callbacks) {
        LogUtils.debug("file downloaded hitting.. ");
        if (!NetworkUtil.isInternetAvailable) {
            ToastUtils.show(context, R.string.no_internet);
            callbacks.failed(mediaModel);
            return;
        }
        // The doc is marked as downloading before the request. Each path after a response removes
        // it again, and onFailure removes it and reports the failure.
        TempStorage.addDownloadingDoc(mediaModel);
        callbacks.initializing(mediaModel);
        Call<ResponseBody> responseBodyCall = RestServiceFactory.createService().downloadFileUrl(mediaModel.getMediaPath());
        responseBodyCall.enqueue(new RestCallBack<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, String message) {
                // report the failed download
                TempStorage.removeDownloadingDoc(mediaModel);
                callbacks.failed(mediaModel);
            }

            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response, ResponseBody serviceResponse) {
                // Writing the body is blocking I/O, so it runs on a new thread; every callback
                // from started onward comes from that thread, not the caller's.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.debug("file downloaded starting.. ");
                        callbacks.started(mediaModel);
                        InputStream inputStream = null;
                        OutputStream outputStream = null;
                        boolean moveFile = false;
                        String docFileName = AppConstants.getDownloadDocFileName(mediaModel, null);
                        // Writing under a temp_ name keeps a partial file off the final name. An
                        // old temp file is deleted first, and when none exists the parent folders
                        // are created so FileOutputStream can open it.
                        File destFile = new File(AppConstants.APP_FOLDER_DOWNLOAD + "/temp_" + docFileName);
                        if (destFile.exists()) {
                            destFile.delete();
                        } else {
                            destFile.getParentFile().mkdirs();
                        }
                        try {
                            byte[] fileReader = new byte[8192];
                            // contentLength is -1 when the size is unknown; then percentage stays
                            // 0 and no progress is ever reported.
                            long fileSize = response.body().contentLength();
                            long fileSizeDownloaded = 0;
                            inputStream = response.body().byteStream();
                            outputStream = new FileOutputStream(destFile);
                            int lastDownloadedPercentage = 0;
                            while (true) {
                                int read = inputStream.read(fileReader);
                                if (read == -1) {
                                    break;
                                }
                                outputStream.write(fileReader, 0, read);
                                fileSizeDownloaded += read;
                                // Example: 500 of 1000 bytes gives 50. A change is reported only
                                // at multiples of 3 or 5 (100 is one), so 7 is never reported, and
                                // a large chunk can jump past a reportable value.
                                int percentage = fileSize > 0 ? (int) ((float) fileSizeDownloaded / (float) (fileSize) * 100) : 0;
                                LogUtils.debug("file downloaded: " + percentage);
                                if (lastDownloadedPercentage != percentage) {
                                    if (percentage % 3 == 0 || percentage % 5 == 0 || percentage == 100) {
                                        mediaModel.downloadedPercentage = percentage;
                                        callbacks.progress(mediaModel, percentage);
                                        lastDownloadedPercentage = percentage;
                                    }
                                }
                            }
                            outputStream.flush();
                            // Reached only after the whole body is read and flushed; any exception
                            // leaves moveFile false, so the thread reports failed without
                            // finished.
                            moveFile = true;
                            callbacks.finished(mediaModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                if (outputStream != null) {
                                    outputStream.close();
                               }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // finished has already been called at this point, so a failed copy yields
                        // finished followed by failed; each branch removes the doc from
                        // TempStorage.
                        if (moveFile) {
                            File newFile = new File(AppConstants.APP_FOLDER_DOWNLOAD + "/" + docFileName);
                            boolean moveSuccess = moveFile(destFile.getAbsolutePath(), newFile.getAbsolutePath());
                            if (moveSuccess) {
                                TempStorage.removeDownloadingDoc(mediaModel);
                                TempStorage.refreshDocDownloadedString();
                                mediaModel.setFile(newFile);
                                callbacks.moved(mediaModel);
                            } else {
                                TempStorage.removeDownloadingDoc(mediaModel);
                                callbacks.failed(mediaModel);
                            }
                        } else {
                            TempStorage.removeDownloadingDoc(mediaModel);
                            callbacks.failed(mediaModel);
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Copies inputPath to outputPath in 1024-byte chunks, deletes the source and returns true; any
     * exception returns false after the finally block closes whatever is still open.
     */
    public static boolean moveFile(String inputPath, String outputPath) {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(inputPath);
            out = new FileOutputStream(outputPath);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // write the output file
            out.flush();
            out.close();
            // Setting it to null keeps the finally block from closing the output a second time.
            out = null;
            // delete the original file
            new File(inputPath).delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Stages arrive in this order: initializing, started, progress zero or more times, finished,
     * then moved. failed ends the sequence instead, either before initializing when offline or at
     * any later point, including just after finished when the copy fails.
     */
    public interface Callbacks {
        void initializing(MediaModel mediaModel);

        void started(MediaModel mediaModel);

        void progress(MediaModel mediaModel, int percentage);

        void finished(MediaModel mediaModel);

        void moved(MediaModel mediaModel);

        void failed(MediaModel mediaModel);
    }
}
