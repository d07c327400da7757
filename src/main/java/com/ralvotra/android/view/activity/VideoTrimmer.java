/*
 * Lets the user cut a video down with the K4LVideoTrimmer view and returns the trimmed file's path
 * to the caller. A caller launches it with openActivityForResult, passing an Options object as a
 * serializable extra. onCreate reads that object, closes the screen at once if the options or the
 * source file are unusable, and picks a fresh destination file. A progress dialog covers the
 * screen until the video is prepared, and again while trimming. The finished path comes back
 * through getResult with RESULT_OK.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.utils.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class VideoTrimmer extends BaseActivity implements OnTrimVideoListener, OnK4LVideoListener{
    private Context context;
    private K4LVideoTrimmer videoTrimmer;
    private ProgressDialog progressDialog;
    private Options options;
    private Activity activity;

    /**
     * Serializable so it can travel as an intent extra; setters return this for chaining.
     * maxDuration defaults to 30 and is passed straight to setMaxDuration.
     */
    public static class Options implements Serializable{
        private String sourcePath;
        private int maxDuration = 30;
        private String destinationPath;

        public Options(){
        }

        public Options setSourcePath(String sourcePath){
            this.sourcePath = sourcePath;
            return this;
        }

        public Options setDestinationPath(String destinationPath){
            this.destinationPath = destinationPath;
            return this;
        }
        public String getDestinationPath(){
            return this.destinationPath;
        }
        public Options setMaxDuration(int maxDuration){
            this.maxDuration = maxDuration;
            return this;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);
        activity = this;
        context = this;

        options = (Options) getIntent().getSerializableExtra("video_trimmer_options_object");

        // A limit of 0 closes the screen before anything is shown. Like the checks below, it
        // finishes without setting a result, so the caller receives RESULT_CANCELED.
        if(AppConstants.Limits.VIDEO_RECORD_DURATION_LIMIT == 0){
            finish();
            return;
        }

        if (options == null) {
            finish();
            return;
        }

        File sourceFile = new File(options.sourcePath);
        if (!sourceFile.exists() || !sourceFile.canRead()) {
            finish();
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();


        videoTrimmer = (K4LVideoTrimmer) findViewById(R.id.timeLine);
        videoTrimmer.setVideoURI(Uri.parse(options.sourcePath));
        videoTrimmer.setOnTrimVideoListener(this);
        videoTrimmer.setMaxDuration(options.maxDuration);
        videoTrimmer.setVideoInformationVisibility(true);
        videoTrimmer.setOnK4LVideoListener(this);
        // The name joins the current time in milliseconds with a random UUID, so repeated trims
        // get distinct files. A file that exists anyway is deleted; otherwise the parent folder is
        // created.
        File destinationFile = new File(AppConstants.APP_FOLDER_VIDEO_TRIMMED + System.currentTimeMillis() + UUID.randomUUID().toString() + AppConstants.FILE_COMPRESSED_FORMAT);
        if (destinationFile.exists()) {
            destinationFile.delete();
        } else {
            destinationFile.getParentFile().mkdirs();
        }
        options.setDestinationPath(destinationFile.getAbsolutePath());
        videoTrimmer.setDestinationPath(options.destinationPath);
    }
    @Override
    protected void onStop() {
        super.onStop();
        progressDialog.dismiss();
    }
    /**
     * Request code 102 identifies this screen's result in the caller's onActivityResult; the path
     * comes back under "video_trimmer_result_path_string".
     */
    public static void openActivityForResult(Activity activity, VideoTrimmer.Options options) {
        activity.startActivityForResult(new Intent(activity, VideoTrimmer.class).putExtra("video_trimmer_options_object", options), 102);
    }

    @Override
    public void onTrimStarted() {
        progressDialog.show();
    }

    @Override
    public void getResult(Uri uri) {
        Intent intent = new Intent();
        intent.putExtra("video_trimmer_result_path_string", uri.toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void cancelAction() {
        // Leaving through cancel sets no result, so the caller sees RESULT_CANCELED.
        videoTrimmer.destroy();
        finish();
    }

    @Override
    public void onError(final String message) {
        // The trim failed: the wait ends and the user is told, and may try again or cancel.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hide keeps the dialog instance, so onTrimStarted can show it again for another
                // attempt.
                progressDialog.hide();
                ToastUtils.showFailureResponse(context, message);
            }
        });
    }

    @Override
    public void onVideoPrepared() {
        progressDialog.hide();
    }
}
