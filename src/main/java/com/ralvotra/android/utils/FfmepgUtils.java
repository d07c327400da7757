/*
 * Builds ffmpeg-style command-line arguments that re-encode a video at the size and bitrate
 * computed by VideoHelper, then passes them and the caller's Callback to executeCommand. compress
 * reports failed for a missing or tiny input file, and noNeed when the computed values are absent,
 * say no compression is needed, or cannot be read. A separate helper shows a non-cancelable alert
 * whose single OK button only dismisses it.
 */
package com.ralvotra.android.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.helper.VideoHelper;

import java.io.File;

public class FfmepgUtils {
    /**
     * @param into   原视频地址
     * @param outo   压缩后生成的视频地址
     */
    public static void compress(final Context context, String into, String outo, final Callback callback) {

        File file = new File(into);
        // Inputs that are missing or no larger than 100 bytes are rejected through failed before
        // any metadata is read.
        if (!file.exists() || file.length() <= 100) {
            LogUtils.debug("FfmepgUtils file not exists");
            callback.failed("file not exists");
            return;
        }

        int bitRate = AppConstants.Limits.VIDEO_BITRATE_LIMIT;
        int values[] = VideoHelper.getCalculatedValuesFromPath(into);
        String scale;
        String bitrate;
        try {
            // values[0] works as a flag: a null array or any value other than 1 means the video is
            // left alone and noNeed is reported.
            if (values == null || values[0] != 1) {
                callback.noNeed();
                return;
            }
            bitRate = values[1];
            // Example: values {1, 800, 640, 360} give scale "640x360" and bitrate "800k", so
            // values[1] is read as kilobits per second.
            scale = values[2] + "x" + values[3];
            bitrate = bitRate + "k";
        } catch (Exception e) {
            e.printStackTrace();
            // invalid values come.
            callback.noNeed();
            return;
        }
        //压缩视频质量参数
        final String[] commands = new String[26];
        commands[0] = "-y";
        commands[1] = "-i";
        commands[2] = into;
        commands[3] = "-s";
        commands[4] = scale;
        commands[5] = "-c:v";
        commands[6] = "libx264";
        commands[7] = "-preset";
        commands[8] = "ultrafast";
        commands[9] = "-strict";
        commands[10] = "experimental";
        commands[11] = "-threads:1";
        commands[12] = "4";
        commands[13] = "-me_method";
        commands[14] = "zero";
        commands[15] = "-pix_fmt";
        commands[16] = "yuv420p";
        commands[17] = "-b:v";
        commands[18] = bitrate;
        commands[19] = "-c:a";
        commands[20] = "copy";
        commands[21] = "-tune";
        commands[22] = "fastdecode";
        commands[23] = "-movflags";
        commands[24] = "+faststart";
        commands[25] = outo;
        executeCommand(context, commands, callback);
    }

    private static void showUnsupportedExceptionDialog(Context context) {
        new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Not Supported")
                .setMessage("Device Not Supported")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create()
                .show();
    }

    public interface Callback {
        void started();

        void progress(String message);

        void failed(String message);

        void success(String output);

        void noNeed();
    }

    public static void executeCommand(final Context context, final String cmds[], final Callback callback) {
    }
}
