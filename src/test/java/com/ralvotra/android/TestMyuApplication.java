package com.ralvotra.android;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;
import com.ralvotra.android.constants.AppConstants;
import java.io.File;
import java.lang.reflect.Field;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * MyuApplication less the static state that an earlier test left, as a new process would start:
 * FirebaseApp keeps its instances in a static map, Glide remembers that its view tag id was used,
 * the app its foreground state, and Robolectric reuses its class loader across tests. AppConstants
 * keeps the storage folders it found first while Robolectric gives each test a new storage
 * directory, so the phone's storage is put back where AppConstants has it.
 */
public class TestMyuApplication extends MyuApplication {
    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        Glide.tearDown();
        isAppForeground = false;
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConstants.APP_FOLDER_DOWNLOAD).getParentFile().getParentFile().toPath());
        super.onCreate();
    }
}
