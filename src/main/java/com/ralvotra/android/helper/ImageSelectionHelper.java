/*
 * Holds an activity, kept both as Context and as Activity, together with an OnSelection listener
 * that receives profile and background picture paths.
 */
package com.ralvotra.android.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ImageSelectionHelper {
    private Context context;
    private Activity activity;
    private OnSelection onSelection;

    public ImageSelectionHelper(Activity activity, OnSelection onSelection) {
        this.context = activity;
        this.activity = activity;
        this.onSelection = onSelection;
    }

    public void selectProfilePic() {

    }

    public void onSelection(int requestCode, int resultCode, Intent data) {

    }


    /**
     * A class rather than an interface, so a subclass overrides only the handler it needs; the
     * other one does nothing.
     */
    public static class OnSelection {
        public void onProfilePicSelection(String filePath) {

        }

        public void onProfileBackgroundPicSelection(String filePath) {

        }
    }
}
