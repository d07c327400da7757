package com.ralvotra.android;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;
import java.lang.reflect.Field;

/**
 * MyuApplication less the static state that an earlier test left: FirebaseApp keeps its instances
 * in a static map, and Glide's ViewTarget remembers in a static that a request has used its tag
 * (after which MyuApplication's setTagId throws); Robolectric reuses its class loader across tests.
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
