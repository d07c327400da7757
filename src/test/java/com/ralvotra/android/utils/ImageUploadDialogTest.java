/*
 * Shows an ImageUploadDialog on a bare activity with only its top and middle buttons set. It
 * checks that the bottom button and the delete text stay hidden, that the back key leaves the
 * dialog open, and that the middle button's listener runs.
 */
package com.ralvotra.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.ralvotra.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUploadDialogTest {

    @Test
    public void theCameraOrGalleryChoiceShowsOnlyItsButtonsAndStaysUntilOneIsTaken() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ImageUploadDialog dialog = new ImageUploadDialog(screen);
        // A one-element array lets the click lambdas record which choice ran, since a lambda
        // cannot assign a local variable.
        String[] chosen = new String[1];
        dialog.setTopButton("Camera").setOnClickListener(v -> chosen[0] = "camera");
        // This listener dismisses the dialog itself; the later isShowing check depends on that
        // call.
        dialog.setMidButton("Gallery").setOnClickListener(v -> {
            chosen[0] = "gallery";
            dialog.dismiss();
        });
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_botton).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.delete_text_view).getVisibility());

        // Back must not close the choice; only a taken button ends it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_mid).performClick();
        assertEquals("gallery", chosen[0]);
        assertFalse(dialog.isShowing());
    }
}
