/*
 * Shows a full-screen pager over the static postMediaFiles list, which has to be filled before
 * launch because the adapter sizes its fragment list from it. The intent supplies the start page
 * and, optionally, a chat-screen tag that hides the save button. Each page change updates an
 * "n/total" counter and shows the save icon only for images. It also tells the current page
 * fragment it was selected and every other created fragment that the page changed. The save icon
 * opens a popup whose option downloads the current image with a progress bar, and storage or media
 * permission is requested at start.
 */
package com.ralvotra.android.view.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.utils.BitmapUtils;
import com.ralvotra.android.view.fragment.MediaGalleryFragment;

import java.util.ArrayList;
import java.util.List;

public class MediaGalleryActivity extends BaseActivity {
    /**
     * Static input shared with the caller; the adapter constructor, the offscreen limit and the
     * counter all read its size.
     */
    public static List<PostDataFile> postMediaFiles = new ArrayList<>();
    /**
     * Start page, taken from "pager_position_int" and 0 by default.
     */
    public int DEFAULT_SELECTED_POSTION = 0;
    private ViewPager mPager;
    private GalleryMediaSlider mPagerAdapter;
    private TextView textViewCounter;
    private ImageView imageViewSaveImage;
    private ProgressBar progressBar;
    /**
     * Non-empty when launched with "chat_activity_page", which keeps the save icon hidden.
     */
    private String fromScreen = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_media_gallery);

        DEFAULT_SELECTED_POSTION = getIntent().getIntExtra("pager_position_int", 0);

        if (getIntent().hasExtra("chat_activity_page")) {
            fromScreen = getIntent().getStringExtra("chat_activity_page");
        }

        mPager = (ViewPager) findViewById(R.id.pager);
        textViewCounter = (TextView) findViewById(R.id.textViewCounter);
        imageViewSaveImage = (ImageView) findViewById(R.id.imageViewSaveImage);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mPagerAdapter = new GalleryMediaSlider(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // Keeps about half the pages alive on each side: 5 items give (5+1)/2 = 3 and 1 item gives
        // 1. With 0 items the limit is 0, which ViewPager raises to its minimum of 1.
        mPager.setOffscreenPageLimit((postMediaFiles.size() + 1) / 2);
        mPager.setCurrentItem(DEFAULT_SELECTED_POSTION);
        // Called by hand because setCurrentItem runs before the listener is added. On this first
        // call the fragment list may still hold nulls, which the loop skips.
        onPageSelected(DEFAULT_SELECTED_POSTION);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MediaGalleryActivity.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        checkPermissions(true);
    }

    /**
     * Returns true when nothing needs asking, and always returns true when writeStorage is false.
     * On API 33+ both media permissions are requested only when neither is granted; older versions
     * ask for external storage write. Request code 101.
     */
    private boolean checkPermissions(boolean writeStorage) {
        List<String> neededPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (writeStorage) {
                int permissionState = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
                int permissionState1 = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO);

                if (permissionState != PackageManager.PERMISSION_GRANTED && permissionState1 != PackageManager.PERMISSION_GRANTED) {
                    neededPermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                    neededPermissions.add(Manifest.permission.READ_MEDIA_VIDEO);
                }
            }
        } else {
            if (writeStorage) {
                int permissionState = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }
        if (!neededPermissions.isEmpty()) {
            String[] neededPermissionsArray = neededPermissions.toArray(new String[neededPermissions.size()]);
            ActivityCompat.requestPermissions(activity, neededPermissionsArray, 101);
            return false;
        } else return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        int permissionState = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onPageSelected(final int selectedPosition) {
        // The counter is hidden when there is one item or none.
        if (postMediaFiles.size() <= 1) {
            textViewCounter.setVisibility(View.GONE);
        } else {
            textViewCounter.setVisibility(View.VISIBLE);
        }
        try {
            // A failed lookup, such as an out-of-range position, is printed and the counter update
            // below still runs.
            if (postMediaFiles.get(selectedPosition).getType() == PostDataFile.MediaType.Image && fromScreen.isEmpty()) {
                imageViewSaveImage.setVisibility(View.VISIBLE);
            } else {
                imageViewSaveImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The counter is 1-based, so position 2 of 7 items shows "3/7".
            textViewCounter.setText((selectedPosition + 1) + "" + "/" + "" + postMediaFiles.size());

            MediaGalleryFragment currentMediaGalleryFragment = mPagerAdapter.mediaGalleryFragments.get(selectedPosition);

            // The current fragment gets onSelected and every other created fragment gets
            // onPageChange, both with the new position.
            for (MediaGalleryFragment mediaGalleryFragment : mPagerAdapter.mediaGalleryFragments) {
                if (mediaGalleryFragment != null) {
                    if (mediaGalleryFragment.equals(currentMediaGalleryFragment)) {
                        currentMediaGalleryFragment.onSelected(selectedPosition);
                    } else {
                        mediaGalleryFragment.onPageChange(selectedPosition);
                    }
                }
            }
            // The listener is replaced on each selection. The popup reads the pager's current item
            // when its option is tapped, not the position passed here.
            imageViewSaveImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopUpWindowDelete(imageViewSaveImage, postMediaFiles);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showPopUpWindowDelete(View v, List<PostDataFile> postMediaFiles) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View popupView = layoutInflater.inflate(R.layout.pop_option_download, null);
        TextView textViewOption2 = (TextView) popupView.findViewById(R.id.textViewOption2);
        textViewOption2.setVisibility(View.VISIBLE);

        // Focusable, so the popup takes touches and a tap outside closes it.
        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Removes default background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Closes the popup window when touch outside.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        textViewOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // The progress bar shows and the save icon is hidden until the save completes.
                progressBar.setVisibility(View.VISIBLE);
                imageViewSaveImage.setVisibility(View.GONE);
                BitmapUtils.saveNewsMedia(context, postMediaFiles.get(mPager.getCurrentItem()).getImagePath(), new BitmapUtils.Callbacks<String>() {
                    @Override
                    public void onComplete(String s) {
                        // The callback's thread is not fixed here, so view updates are posted to
                        // the UI thread. The bar and icon are restored whatever the result; the
                        // toast appears only for a non-null result.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                imageViewSaveImage.setVisibility(View.VISIBLE);
                                if (s != null) {
                                    Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.downloading_completed), Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }
                        });
                    }
                });
            }
        });
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Shows the popup at the top right, offset down by the anchor's height
        popupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, 0, v.getHeight());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class GalleryMediaSlider extends FragmentStatePagerAdapter {
        /**
         * Holds the fragment at each position, or null where none has been created yet.
         */
        public List<MediaGalleryFragment> mediaGalleryFragments = new ArrayList<>(postMediaFiles.size());

        public GalleryMediaSlider(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Pre-filled with nulls because ArrayList.set throws for an index at or past the size;
            // the capacity given to the constructor creates no slots.
            for (int index = 0; index < postMediaFiles.size(); index++) {
                mediaGalleryFragments.add(index, null);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its PostDataFile serialized under "post_data_file_object".
            MediaGalleryFragment mediaGalleryFragment = new MediaGalleryFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("post_data_file_object", postMediaFiles.get(position));
            mediaGalleryFragment.setArguments(bundle);
            this.mediaGalleryFragments.set(position, mediaGalleryFragment);
            return mediaGalleryFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter.instantiateItem can return an existing fragment without
            // calling getItem, so the list is updated here as well.
            Object item = super.instantiateItem(container, position);
            this.mediaGalleryFragments.set(position, (MediaGalleryFragment) item);
            return item;
        }

        @Override
        public int getCount() {
            return postMediaFiles.size();
        }
    }

    /**
     * Two callbacks matching the calls onPageSelected makes on page fragments: one for the page
     * that became current, one for the others.
     */
    public interface OnPageChangeListener {
        void onSelected(int selectedPosition);

        void onPageChange(int pagePosition);
    }
}
