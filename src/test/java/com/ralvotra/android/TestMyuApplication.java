package com.ralvotra.android;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.xmpp.XMPPHelper;

/**
 * MyuApplication less the static state that an earlier test left (Robolectric reuses its class
 * loader across tests): FirebaseApp keeps its instances in a static map, Glide refuses
 * ViewTarget.setTagId once any earlier test loaded an image into a view, and the chat connection
 * (XMPPHelper, one per process) would still be the earlier test's.
 */
public class TestMyuApplication extends MyuApplication {
    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        try {
            java.lang.reflect.Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
            java.lang.reflect.Field chat = XMPPHelper.class.getDeclaredField("xmppHelper");
            chat.setAccessible(true);
            if (chat.get(null) != null) ((XMPPHelper) chat.get(null)).disconnect(null);
            chat.set(null, null);
            TempStorage.setXMPPHelper(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
