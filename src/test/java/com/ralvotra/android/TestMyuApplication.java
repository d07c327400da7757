package com.ralvotra.android;

import com.google.firebase.FirebaseApp;

/**
 * MyuApplication less the FirebaseApp that an earlier test left: FirebaseApp keeps its instances in a
 * static map, and Robolectric reuses its class loader across tests.
 */
public class TestMyuApplication extends MyuApplication {
    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        super.onCreate();
    }
}
