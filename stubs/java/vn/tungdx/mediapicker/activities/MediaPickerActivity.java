/*
 * Stand-in for the MediaPicker library (vn.tungdx.mediapicker), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package vn.tungdx.mediapicker.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.ralvotra.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.PickerHelper;

/**
 * Lists the device's photos or videos (newest first) in a grid. One tap picks an item, or with
 * multi-selection toggles it (up to the photo limit) until Done; the camera button takes a new
 * photo or video with the camera app. Picked photos are cropped first when the options ask for
 * it. The result (RESULT_OK) carries the items under "extra_media_selected".
 */
public class MediaPickerActivity extends Activity {
    private static final String EXTRA_MEDIA_OPTIONS = "extra_media_options";
    private static final String EXTRA_MEDIA_SELECTED = "extra_media_selected";
    private static final String STATE_CAPTURE_FILE = "capture_file";
    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_PERMISSION = 2;

    private MediaOptions options;
    private boolean pickVideo;
    private final List<MediaItem> items = new ArrayList<>();
    private final ArrayList<MediaItem> selected = new ArrayList<>();
    private GridAdapter adapter;
    private TextView emptyView;
    private File captureFile;

    /** Opens the picker; the result comes back to activity under requestCode. */
    public static void open(Activity activity, int requestCode, MediaOptions options) {
        activity.startActivityForResult(new Intent(activity, MediaPickerActivity.class)
                .putExtra(EXTRA_MEDIA_OPTIONS, options), requestCode);
    }

    /** The items of a picker result, or null if there are none (as for a cancelled pick). */
    public static ArrayList<MediaItem> getMediaItemSelected(Intent data) {
        return data == null ? null : data.<MediaItem>getParcelableArrayListExtra(EXTRA_MEDIA_SELECTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_media_picker);
        options = getIntent().getParcelableExtra(EXTRA_MEDIA_OPTIONS);
        if (options == null) {
            options = MediaOptions.createDefault();
        }
        pickVideo = PickerHelper.isVideo(options);
        if (savedInstanceState != null && savedInstanceState.getString(STATE_CAPTURE_FILE) != null) {
            captureFile = new File(savedInstanceState.getString(STATE_CAPTURE_FILE));
        }
        selected.addAll(PickerHelper.preselected(options));

        ((TextView) findViewById(R.id.stub_media_picker_title)).setText(
                pickVideo ? R.string.stub_media_picker_videos : R.string.stub_media_picker_photos);
        View camera = findViewById(R.id.stub_media_picker_camera);
        camera.setVisibility(PickerHelper.canCapture(options) ? View.VISIBLE : View.GONE);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        View done = findViewById(R.id.stub_media_picker_done);
        done.setVisibility(PickerHelper.canSelectMultiple(options) ? View.VISIBLE : View.GONE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(new ArrayList<>(selected));
            }
        });
        emptyView = findViewById(R.id.stub_media_picker_empty);
        GridView grid = findViewById(R.id.stub_media_picker_grid);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPicked(items.get(position));
            }
        });
        loadMedia();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString(STATE_CAPTURE_FILE, captureFile.getAbsolutePath());
        }
    }

    private void loadMedia() {
        items.clear();
        Uri base = pickVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        try (Cursor cursor = getContentResolver().query(base, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MediaItem item = new MediaItem(pickVideo ? MediaItem.VIDEO : MediaItem.PHOTO,
                        ContentUris.withAppendedId(base, cursor.getLong(0)));
                item.pathOrigin = cursor.getString(1);
                items.add(item);
            }
        } catch (SecurityException e) {
            requestReadPermission();
        }
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void requestReadPermission() {
        String permission;
        if (Build.VERSION.SDK_INT >= 33) {
            permission = pickVideo ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        }
    }

    private void onPicked(MediaItem item) {
        if (!PickerHelper.canSelectMultiple(options)) {
            ArrayList<MediaItem> one = new ArrayList<>();
            one.add(item);
            deliver(one);
            return;
        }
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (!pickVideo && selected.size() >= PickerHelper.limit(options)) {
            Toast.makeText(this, getString(R.string.stub_media_picker_limit,
                    PickerHelper.limit(options)), Toast.LENGTH_SHORT).show();
        } else {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    private void capture() {
        String dirType = pickVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        File dir = getExternalFilesDir(dirType);
        if (dir == null) {
            dir = getCacheDir();
        }
        dir.mkdirs();
        captureFile = new File(dir, (pickVideo ? "VID_" : "IMG_") + System.currentTimeMillis()
                + (pickVideo ? ".mp4" : ".jpg"));
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".provider", captureFile);
        Intent intent = new Intent(pickVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.stub_no_camera_app, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || captureFile == null
                || !captureFile.exists() || captureFile.length() == 0) {
            return;
        }
        MediaItem item = new MediaItem(pickVideo ? MediaItem.VIDEO : MediaItem.PHOTO, Uri.fromFile(captureFile));
        item.pathOrigin = captureFile.getAbsolutePath();
        if (PickerHelper.canSelectMultiple(options)) {
            items.add(0, item);
            emptyView.setVisibility(View.GONE);
            onPicked(item);
        } else {
            ArrayList<MediaItem> one = new ArrayList<>();
            one.add(item);
            deliver(one);
        }
    }

    /** Crops the photos if asked (off the main thread), then finishes with the items. */
    private void deliver(final ArrayList<MediaItem> result) {
        if (!PickerHelper.wantsCrop(options)) {
            finishWith(result);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PickerHelper.cropAll(MediaPickerActivity.this, options, result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWith(result);
                    }
                });
            }
        }, "media-picker-crop").start();
    }

    private void finishWith(ArrayList<MediaItem> result) {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_MEDIA_SELECTED, result));
        finish();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public MediaItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.stub_media_picker_item, parent, false);
            MediaItem item = items.get(position);
            ImageView image = view.findViewById(R.id.stub_media_item_image);
            Glide.with(MediaPickerActivity.this).load(item.getUriOrigin()).centerCrop().into(image);
            CheckBox check = view.findViewById(R.id.stub_media_item_check);
            check.setVisibility(PickerHelper.canSelectMultiple(options) ? View.VISIBLE : View.GONE);
            check.setChecked(selected.contains(item));
            return view;
        }
    }
}
