package com.ralvotra.android;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;
import com.ralvotra.android.eventbus.GlobalBus;
import java.lang.reflect.Field;
import org.greenrobot.eventbus.EventBus;

/**
 * MyuApplication less the static state that an earlier test left: FirebaseApp keeps its instances
 * in a static map, Glide refuses a new view tag id once a view was loaded, and the event bus still
 * holds the screens of earlier tests as subscribers; Robolectric reuses its class loader across
 * tests.
 */
public class TestMyuApplication extends MyuApplication {
    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        reset(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        reset(EventBus.class, "defaultInstance", null);
        reset(GlobalBus.class, "sBus", null);
        super.onCreate();
    }

    private static void reset(Class<?> owner, String field, Object value) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
