package com.ralvotra.android;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.xmpp.XMPPHelper;
import java.io.File;
import java.lang.reflect.Field;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * MyuApplication less the static state that an earlier test left, as a new process would start:
 * FirebaseApp keeps its instances in a static map, Glide remembers that its view tag id was used,
 * the event bus still holds the screens of earlier tests as subscribers, the app its foreground
 * state, the chat connection is one per process (also kept in TempStorage), and Robolectric reuses
 * its class loader across tests. AppConstants keeps the storage folders it found first while
 * Robolectric gives each test a new storage directory, so the phone's storage is put back where
 * AppConstants has it.
 */
public class TestMyuApplication extends MyuApplication {
    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        Glide.tearDown();
        isAppForeground = false;
        reset(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        reset(EventBus.class, "defaultInstance", null);
        reset(GlobalBus.class, "sBus", null);
        // an earlier test's session (its user, token and chat connection) is not this one's
        reset(TempStorage.class, "authToken", "");
        reset(TempStorage.class, "userId", 0);
        reset(TempStorage.class, "userDetailModel", null);
        for (Class<?> holder : new Class<?>[] {XMPPHelper.class, TempStorage.class}) {
            try {
                Field chat = holder.getDeclaredField("xmppHelper");
                chat.setAccessible(true);
                XMPPHelper old = (XMPPHelper) chat.get(null);
                if (old != null) old.disconnect(null);
                chat.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConstants.APP_FOLDER_DOWNLOAD).getParentFile().getParentFile().toPath());
        super.onCreate();
    }

    private static void reset(Class<?> owner, String field, Object value) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
