package com.ralvotra.android;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;
import java.lang.reflect.Field;

/**
 * MyuApplication less the FirebaseApp that an earlier test left: FirebaseApp keeps its instances in a
 * static map, and Robolectric reuses its class loader across tests. Glide likewise keeps its
 * instance (with the earlier application) and a flag that a view was loaded into, after which
 * MyuApplication's ViewTarget.setTagId would refuse: both are cleared, as in a new process.
 */
public class TestMyuApplication extends MyuApplication {
    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        Glide.tearDown();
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
