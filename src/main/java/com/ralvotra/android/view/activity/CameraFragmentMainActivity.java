package com.ralvotra.android.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import vn.tungdx.mediapicker.MediaItem;

/**
 * Camera screen of the post composer: takes a photo or records a video with the device camera and
 * returns it the way the media picker does, as a one-item MediaItem list under
 * "extra_media_selected" with RESULT_OK. When the post already carries an audio recording
 * ("isaudio" extra), only photos can be taken. Leaving without a capture returns RESULT_CANCELED.
 */
public class CameraFragmentMainActivity extends BaseActivity {

    private static final int REQUEST_TAKE_PHOTO = 201;
    private static final int REQUEST_RECORD_VIDEO = 202;
    private static final String STATE_CAPTURE_PATH = "capture_path";
    private static final String EXTRA_MEDIA_SELECTED = "extra_media_selected";

    private TextView textViewHeader;
    private TextView textViewTakePhoto;
    private TextView textViewRecordVideo;
    private ImageView imageViewBack;

    private boolean isAudio;
    private String fromWhere;

    /**
     * The file the camera app writes into; kept across a restart of this screen, since the camera
     * app may push it out of memory.
     */
    private String capturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_fragment_main);

        isAudio = getIntent().getBooleanExtra("isaudio", false);
        fromWhere = getIntent().getStringExtra("fromWhere");
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
        }

        textViewHeader = findViewById(R.id.textViewHeader);
        textViewTakePhoto = findViewById(R.id.textViewTakePhoto);
        textViewRecordVideo = findViewById(R.id.textViewRecordVideo);
        imageViewBack = findViewById(R.id.imageViewBack);

        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().setRobotoMediumTypeFace(context, textViewHeader, textViewTakePhoto, textViewRecordVideo);
        textViewHeader.setText(R.string.camera);
        // A post with an audio recording cannot also carry a video.
        textViewRecordVideo.setVisibility(isAudio ? View.GONE : View.VISIBLE);

        textViewTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        textViewRecordVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordVideo();
            }
        });
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAPTURE_PATH, capturePath);
    }

    private void takePhoto() {
        File file = createCaptureFile(AppConstants.APP_FOLDER_IMAGE, Environment.DIRECTORY_PICTURES, "IMAGE_", ".jpeg");
        startCapture(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), file, REQUEST_TAKE_PHOTO);
    }

    private void recordVideo() {
        File file = createCaptureFile(AppConstants.APP_FOLDER_VIDEO_RECORD, Environment.DIRECTORY_MOVIES, "VIDEO_", ".mp4");
        startCapture(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), file, REQUEST_RECORD_VIDEO);
    }

    /**
     * The camera app writes straight into the file, reached through the app's file provider.
     */
    private void startCapture(Intent intent, File file, int requestCode) {
        if (file == null) {
            ToastUtils.show(context, R.string.camera_not_available);
            return;
        }
        capturePath = file.getAbsolutePath();
        Uri output = FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + ".provider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            capturePath = null;
            ToastUtils.show(context, R.string.camera_not_available);
        }
    }

    /**
     * A file named by the current time in the app's media folder, for example
     * Myu/Images/IMAGE_1700000000000.jpeg; the app's own external files folder is used when the
     * shared folder cannot be created.
     */
    private File createCaptureFile(String appFolder, String fallbackType, String prefix, String suffix) {
        String name = prefix + System.currentTimeMillis() + suffix;
        File folder = new File(appFolder);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            folder = getExternalFilesDir(fallbackType);
            if (folder == null) {
                folder = new File(getFilesDir(), fallbackType);
            }
            if (!folder.isDirectory() && !folder.mkdirs()) {
                return null;
            }
        }
        return new File(folder, name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_RECORD_VIDEO) {
            return;
        }
        File file = capturePath == null ? null : new File(capturePath);
        if (resultCode != RESULT_OK || file == null || !file.exists() || file.length() == 0) {
            // Nothing was captured: the empty file is dropped and the choice stays on screen.
            if (file != null && file.exists() && file.length() == 0) {
                file.delete();
            }
            capturePath = null;
            return;
        }
        // MediaItem types: 1 is a photo, 2 a video.
        int type = requestCode == REQUEST_TAKE_PHOTO ? 1 : 2;
        ArrayList<MediaItem> mediaItems = new ArrayList<>();
        mediaItems.add(new MediaItem(type, Uri.fromFile(file)));
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_MEDIA_SELECTED, mediaItems);
        result.putExtra("fromWhere", fromWhere);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
