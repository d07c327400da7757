package com.ralvotra.android;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;
import java.lang.reflect.Field;

/**
 * MyuApplication less the state that an earlier test left in static fields, which Robolectric keeps
 * across tests (it reuses its class loader): FirebaseApp's instances, and Glide's record that a view
 * target was used (ViewTarget.setTagId, which MyuApplication calls, refuses to run after one was).
 */
public class TestMyuApplication extends MyuApplication {
    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
