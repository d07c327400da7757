/*
 * Hosts a swipeable pager with one image editor fragment for each path in the launching intent,
 * plus a shared toolbar of crop, text, paint and sticker buttons that act on whichever page is
 * current. The pager adapter records each created fragment in a list indexed by page, and every
 * toolbar action looks up the current page's fragment there. One mode field tracks the active
 * tool: setMode toggles it, and onModeChanged turns the other tools off before turning the chosen
 * one on. Cropping swaps in a crop fragment and feeds its result back to the current page. Done
 * processes every page's edited bitmap and, once all outputs arrive, returns their paths as the
 * activity result.
 */
package com.garralor.imageeditengine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garralor.imageeditengine.filter.ProcessingImage;
import com.garralor.imageeditengine.utils.FragmentUtil;
import com.garralor.imageeditengine.utils.TaskCallback;
import com.garralor.imageeditengine.utils.Utility;
import com.garralor.imageeditengine.views.VerticalSlideColorPicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for editor and crop fragment callbacks and for every toolbar click.
 */
public class PhotoEditGalleryActivity extends AppCompatActivity implements PhotoEditorFragment.OnFragmentInteractionListener, CropFragment.OnFragmentInteractionListener, View.OnClickListener {

    ImageView addTextButton;
    ImageView paintButton;
    ImageView stickerButton;
    ImageView cropButton;
    /**
     * Last crop rectangle reported by the crop fragment, handed to the next crop fragment so a new
     * crop can start from it; null until the first crop is applied.
     */
    private Rect cropRect;
    FloatingActionButton doneBtn;
    VerticalSlideColorPicker colorPickerView;
    /**
     * Pager whose swiping is turned off while paint or text mode is active and turned back on when
     * those modes end.
     */
    private LockViewpager mPager;
    private GalleryMediaSlider mPagerAdapter;
    private Activity activity;
    Context mContext;
    ImageView back_iv;
    ImageView imageviewDelete;
    ProgressBar progressBarContent;
    View toolbarLayout;

    /**
     * Tool modes stored in currentMode; MODE_NONE is also the int field's default, so no tool is
     * active at start.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_PAINT = 1;
    public static final int MODE_ADD_TEXT = 2;
    public static final int MODE_STICKER = 3;
    protected int currentMode;

    /**
     * Paths of the original images, read from the launching intent
     */
    public List<String> postMediaFiles = new ArrayList<>();

    /**
     * Set in onCreate to this activity itself, so calls through it reach this class's own
     * onCropClicked and onDoneClicked.
     */
    private PhotoEditorFragment.OnFragmentInteractionListener mListener;
    public static final int MY_PERMISSIONS_REQUEST = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen flags are set before setContentView so the layout is inflated into a window
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pager);
        // The launching intent must carry extras with a string list under "EXTRA_IMAGE_PATH". A
        // null here fails at once.
        postMediaFiles = new ArrayList<>(getIntent().getExtras().getStringArrayList("EXTRA_IMAGE_PATH"));
        Log.e("origionl", postMediaFiles.toString());
        activity = this;
        mContext = activity;
        progressBarContent = findViewById(R.id.progressBarContent);
        mPager = findViewById(R.id.pager);
        imageviewDelete = findViewById(R.id.imageviewDelete);
        mPagerAdapter = new GalleryMediaSlider(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // An offscreen limit equal to the page count keeps every page's fragment alive, so
        // mediaGalleryFragments has a live fragment for each page when done reads all of them.
        mPager.setOffscreenPageLimit(postMediaFiles.size());
        mPager.setCurrentItem(0);
        // The page-change listener is added only after this, so page 0 gets no callback and is
        // handled by this direct call.
        onPageSelected(0);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                PhotoEditGalleryActivity.this.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // activity is this, which implements the interface, so the check passes and mListener
        // points back at this activity.
        if (!(activity instanceof PhotoEditorFragment.OnFragmentInteractionListener)) {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
        mListener = (PhotoEditorFragment.OnFragmentInteractionListener) activity;
        cropButton = findViewById(R.id.crop_btn);
        stickerButton = findViewById(R.id.stickers_btn);
        addTextButton = findViewById(R.id.add_text_btn);
        doneBtn = findViewById(R.id.done_btn);
        paintButton = findViewById(R.id.paint_btn);
        colorPickerView = findViewById(R.id.color_picker_view);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        imageviewDelete.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        addTextButton.setOnClickListener(this);
        paintButton.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        // Done stays hidden until a crop is applied or cancelled; those two callbacks are what
        // show it.
        doneBtn.hide();

        colorPickerView.setOnColorChangeListener(new VerticalSlideColorPicker.OnColorChangeListener() {
            @Override
            public void onColorChange(int color) {
                // The picked color goes to the current page's fragment, and only in paint or text
                // mode; in any other mode it is ignored.
                PhotoEditorFragment fragment = mPagerAdapter.mediaGalleryFragments.get(mPager.getCurrentItem());
                if (currentMode == MODE_PAINT) {
                    paintButton.setBackground(Utility.tintDrawable(activity, R.drawable.circle, color));
                    fragment.setColor(color);
                } else if (currentMode == MODE_ADD_TEXT) {
                    addTextButton.setBackground(Utility.tintDrawable(activity, R.drawable.circle, color));
                    fragment.setTextColor(color);
                }
            }
        });
        // If storage permission is missing, the request is started and onCreate returns here, so
        // the tool buttons keep their layout visibility instead of the intent's flags.
        if (!checkPermissions(true, false)) return;


        Intent intent = activity.getIntent();


        // Each tool button is shown only when its boolean extra is true; a missing extra hides it.
        setVisibility(addTextButton, intent.getBooleanExtra("EXTRA_IS_TEXT_MODE", false));
        setVisibility(cropButton, intent.getBooleanExtra("EXTRA_IS_CROP_MODE", false));
        setVisibility(stickerButton, intent.getBooleanExtra("EXTRA_IS_STICKER_MODE", false));
        setVisibility(paintButton, intent.getBooleanExtra("EXTRA_IS_PAINT_MODE", false));
    }

    /**
     * GONE, not INVISIBLE, is used for the hidden case so the button gives up its space in the
     * layout.
     */
    protected void setVisibility(View view, boolean isVisible) {
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
        }

    }

    /**
     * Collects only the requested permissions that are not yet granted and, if any are missing,
     * asks for all of them in one request under MY_PERMISSIONS_REQUEST. Returns true only when
     * nothing requested is missing. Example: storage true, audio false, storage denied gives a
     * one-item request for WRITE_EXTERNAL_STORAGE and false.
     */
    private boolean checkPermissions(boolean storage, boolean audio) {
        ArrayList<String> missingPermissions = new ArrayList<>();

        if (audio && ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.RECORD_AUDIO);
        }


        if (storage && ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!missingPermissions.isEmpty()) {
            String[] permissions = new String[missingPermissions.size()];
            permissions = missingPermissions.toArray(permissions);
            ActivityCompat.requestPermissions(activity, permissions, MY_PERMISSIONS_REQUEST);
            return false;
        }

        return true;
    }

    /**
     * Looks up the selected page's fragment and refreshes the adapter; an out-of-range position or
     * any other exception is caught and printed rather than thrown.
     */
    private void onPageSelected(int pos) {

        try {
            PhotoEditorFragment mediaSliderFragment = mPagerAdapter.mediaGalleryFragments.get(pos);
            for (PhotoEditorFragment fragment : mPagerAdapter.mediaGalleryFragments) {
                if (fragment != null) {
                    mediaSliderFragment.equals(fragment);
                }
            }
            mPagerAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The passed bitmap is not used: the crop fragment is built from the current page's original
     * file path and the last crop rectangle. Done is hidden while cropping.
     */
    @Override
    public void onCropClicked(Bitmap bitmap) {
        doneBtn.hide();
        FragmentUtil.replaceFragment(this, R.id.fragment_container, CropFragment.newInstance(postMediaFiles.get(mPager.getCurrentItem()), cropRect));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this clear, the adapter's getCount returns 0.
        postMediaFiles.clear();
    }

    @Override
    public void onDoneClicked(ArrayList<String> finalString) {
        // Output paths are returned under the same key the input paths arrived under, with
        // RESULT_OK, and the activity finishes.
        progressBarContent.setVisibility(View.GONE);

        Intent intent = new Intent();
        intent.putStringArrayListExtra("EXTRA_IMAGE_PATH", finalString);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    /**
     * Keeps the rectangle for the next crop and puts the cropped bitmap on the current page. The
     * crop fragment, found by its "CropFragment" tag, is removed only when the current page has a
     * fragment; Done is shown either way.
     */
    @Override
    public void onImageCropped(Bitmap croppedImage, Rect cropRect) {
        doneBtn.show();
        this.cropRect = cropRect;
        PhotoEditorFragment photoEditorFragment = mPagerAdapter.mediaGalleryFragments.get(mPager.getCurrentItem());
        if (photoEditorFragment != null) {
            photoEditorFragment.setImageBitmap(croppedImage);
            FragmentUtil.removeFragment(this, (BaseFragment) FragmentUtil.getFragmentByTag(this, "CropFragment"));
        }
    }
    /**
     * Passing true makes the back button visible; false removes it from the layout.
     */
    public void setHideVisibility(boolean isHide){
        if(isHide){
            back_iv.setVisibility(View.VISIBLE);
        }else {
            back_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the crop fragment without touching the page image or the stored crop rectangle.
     */
    @Override
    public void onCancelCrop() {
        doneBtn.show();
        FragmentUtil.removeFragment(this, (BaseFragment) FragmentUtil.getFragmentByTag(this, "CropFragment"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Writes the bitmap as PNG to a new file from getOutputMediaFile. Returns null only when the
     * folder cannot be made; write errors are swallowed and the file is still returned. PNG is
     * lossless, so the quality value 90 has no effect.
     */
    private File storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
            fos.flush();
        } catch (IOException e) {

        }
        return pictureFile;
    }

    /**
     * Create a File for saving an image
     **/
    private File getOutputMediaFile() {
        // Files go into a "MyFiles" folder at the root of external storage, which is created on
        // first use.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/MyFiles");

        /**Create the storage directory if it does not exist**/
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        /**Create a media file name**/
        String timeStamp = "MI_" + System.currentTimeMillis() + ".jpg";
        // The name comes from the current time in milliseconds, so two calls in the same
        // millisecond produce the same path.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + timeStamp);
        return mediaFile;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.crop_btn) {
            PhotoEditorFragment fragment = mPagerAdapter.mediaGalleryFragments.get(mPager.getCurrentItem());
            // The crop request goes through mListener, which lands in this class's onCropClicked;
            // the paint overlay is hidden before the crop fragment covers the page.
            mListener.onCropClicked(fragment.getOriginalBitmap());
            fragment.hidePaintView();

        } else if (id == R.id.stickers_btn) {
            setMode(MODE_STICKER);

        } else if (id == R.id.add_text_btn) {
            setMode(MODE_ADD_TEXT);

        } else if (id == R.id.paint_btn) {

            setMode(MODE_PAINT);

        } else if (id == R.id.back_iv) {
            onBackPressed();

        } else if (id == R.id.imageviewDelete) {
            // The delete button toggles sticker mode exactly as the sticker button does.
            setMode(MODE_STICKER);

        } else if (id == R.id.done_btn) {
            // Starts one ProcessingImage per page, each given that page's cached edited bitmap and
            // a cache file path. Each callback adds its output path; list order follows the order
            // onTaskDone runs in, not page order.
            progressBarContent.setVisibility(View.VISIBLE);
            final ArrayList<String>finalString = new ArrayList<>();
            for (int i = 0; i < postMediaFiles.size(); i++) {
                PhotoEditorFragment fragment = mPagerAdapter.mediaGalleryFragments.get(i);
                ProcessingImage processingImage = new ProcessingImage(
                        mContext,
                        fragment.getBitmapCache(fragment.getChangedBitmap()),
                        Utility.getCacheFilePath(v.getContext()),
                        new TaskCallback<String>() {
                            @Override
                            public void onTaskDone(String output) {
                                finalString.add(output);
                                Log.d("Strins", finalString.toString());
                                // With 3 pages the results are forwarded only on the third
                                // callback, when the list size reaches the page count.
                                if (finalString.size() == postMediaFiles.size()) {
                                    mListener.onDoneClicked(finalString);
                                }
                            }
                        }
                );
                processingImage.execute();
            }
            Log.d("Strins", finalString.toString());



        }
    }
    /**
     * Toggles: choosing the active mode again switches to MODE_NONE. Example: from MODE_PAINT,
     * setMode(MODE_PAINT) calls onModeChanged(MODE_NONE) and stores MODE_NONE;
     * setMode(MODE_ADD_TEXT) calls onModeChanged(MODE_ADD_TEXT) and stores it.
     */
    protected void setMode(int mode) {        
        if (currentMode != mode) {
            onModeChanged(mode);
        } else {
            onModeChanged(MODE_NONE);
            mode = MODE_NONE;
        }
        currentMode = mode;
    }

    /**
     * With false this is the off path, run on every mode change that does not select text: it
     * unlocks the pager, clears the button tint and hides text mode. With true it locks the pager,
     * resets the text color to checkbox_color, tints the button with it and adds text.
     */
    private void onAddTextMode(boolean isLocked) {
        PhotoEditorFragment fragment = mPagerAdapter.mediaGalleryFragments.get(mPager.getCurrentItem());
        if (isLocked) {
            mPager.setSwipeable(false);
            fragment.eraseLine(false);
            fragment.setTextColor(ContextCompat.getColor(activity, R.color.checkbox_color));
            addTextButton.setBackground(Utility.tintDrawable(activity, R.drawable.circle, fragment.getTextColor()));
            fragment.addtext();
        } else {
            mPager.setSwipeable(true);
            addTextButton.setBackground(null);
            fragment.hideTextMode();
        }
    }

    /**
     * Mirrors text mode for painting; the off path also sets the paint color to transparent after
     * hiding the paint view.
     */
    private void onPaintMode(boolean isLocked) {
        PhotoEditorFragment fragment = mPagerAdapter.mediaGalleryFragments.get(mPager.getCurrentItem());

        if (isLocked) {
            mPager.setSwipeable(false);
            fragment.eraseLine(false);
            fragment.setColor(ContextCompat.getColor(activity, R.color.checkbox_color));
            paintButton.setBackground(Utility.tintDrawable(activity, R.drawable.circle, fragment.getColor()));
            fragment.showPaintView();

        } else {
            mPager.setSwipeable(true);
            paintButton.setBackground(null);
            fragment.hidePaintView();
            fragment.setColor(Color.TRANSPARENT);
        }
    }
    /**
     * Unlike paint and text, sticker mode leaves the pager's swipe setting alone; turning it on
     * tints the button and resets the current fragment.
     */
    private void onStickerMode(boolean isStickerModeLocked) {
        PhotoEditorFragment fragment = mPagerAdapter.mediaGalleryFragments.get(mPager.getCurrentItem());
        if (isStickerModeLocked) {

            stickerButton.setBackground(Utility.tintDrawable(activity, R.drawable.circle, ContextCompat.getColor(activity, R.color.checkbox_color)));
            if(activity != null && activity.getIntent() != null) {
                String stickerFolderName = activity.getIntent().getStringExtra("EXTRA_STICKER_FOLDER_NAME");

            }
            fragment.reset();

        } else {
            stickerButton.setBackground(null);
        }
    }

    /**
     * In each branch the tools being switched off run first and the chosen tool runs last. Off
     * paths turn swiping back on, so running the chosen paint or text tool last keeps its swipe
     * lock from being undone. In sticker mode the off paths leave the pager swipeable.
     */
    protected void onModeChanged(int newMode) {

        if (newMode == MODE_STICKER) {
            onAddTextMode(newMode == MODE_ADD_TEXT);
            onPaintMode(newMode == MODE_PAINT);
            onStickerMode(newMode == MODE_STICKER);

        } else if (newMode == MODE_ADD_TEXT) {
            onPaintMode(newMode == MODE_PAINT);
            onStickerMode(newMode == MODE_STICKER);
            onAddTextMode(newMode == MODE_ADD_TEXT);

        } else if (newMode == MODE_PAINT) {
            onStickerMode(newMode == MODE_STICKER);
            onAddTextMode(newMode == MODE_ADD_TEXT);
            onPaintMode(newMode == MODE_PAINT);

        } else {
            onStickerMode(newMode == MODE_STICKER);
            onAddTextMode(newMode == MODE_ADD_TEXT);
            onPaintMode(newMode == MODE_PAINT);
        }


        // The color picker slides in only for paint and text; INVISIBLE keeps its space in the
        // layout when it slides out.
        if (newMode == MODE_PAINT || newMode == MODE_ADD_TEXT) {
            AnimationHelper.animate(activity, colorPickerView, R.anim.slide_in_right, View.VISIBLE, null);
        } else {
            AnimationHelper.animate(activity, colorPickerView, R.anim.slide_out_right, View.INVISIBLE, null);
        }
    }

    public interface OnFragmentInteractionListener {
        void onCropClicked(Bitmap bitmap);

        void onDoneClicked(ArrayList<String> finalString);
    }

    public interface OnPageChangeListener {
        void onPageChange(int isSwipeable);
        void onSelected(int position);
    }

    /**
     * Keeps a page-indexed list of editor fragments next to the standard state-saving adapter, so
     * toolbar actions can reach the fragment behind any page.
     */
    private class GalleryMediaSlider extends FragmentStatePagerAdapter {
        /**
         * The constructor argument is only a capacity; the list is empty until the constructor
         * fills it.
         */
        public List<PhotoEditorFragment> mediaGalleryFragments = new ArrayList<>(postMediaFiles.size());


        public  GalleryMediaSlider(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < postMediaFiles.size(); i++) {
                // Pre-filling with nulls gives the list one slot per page, so set(position, ...)
                // works for any page; a slot stays null until its page is created.
                mediaGalleryFragments.add(i, null);
            }
        }

        @Override
        public Fragment getItem(int position) {
            PhotoEditorFragment fragment = new PhotoEditorFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its own image path under the same key the activity read its path
            // list from.
            bundle.putSerializable("EXTRA_IMAGE_PATH", postMediaFiles.get(position));
            fragment.setArguments(bundle);
            mediaGalleryFragments.set(position,  fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment restored from saved state rather than a new one
            // from getItem, so the list is updated with whatever instance is actually shown.
            PhotoEditorFragment fragment = (PhotoEditorFragment) super.instantiateItem(container, position);
            mediaGalleryFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The count follows postMediaFiles, so it becomes 0 once onDestroy clears the list.
            return postMediaFiles.size();
        }
    }
}
