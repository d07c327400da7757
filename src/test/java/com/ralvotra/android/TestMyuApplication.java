package com.ralvotra.android;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;
import java.lang.reflect.Field;

/**
 * MyuApplication less the static state that an earlier test left (Robolectric reuses its class loader
 * across tests, where a phone starts a new process): FirebaseApp's instances, and Glide's mark that a
 * request into a view was made, after which ViewTarget.setTagId refuses to run again.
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
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
