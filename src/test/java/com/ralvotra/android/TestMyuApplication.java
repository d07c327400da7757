package com.ralvotra.android;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;
import java.lang.reflect.Field;

/**
 * MyuApplication less the static state that an earlier test left, as a new process would start:
 * FirebaseApp keeps its instances in a static map, Glide remembers that its view tag id was used,
 * and Robolectric reuses its class loader across tests.
 */
public class TestMyuApplication extends MyuApplication {
    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        try {
            Field tagUsed = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            tagUsed.setAccessible(true);
            tagUsed.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
