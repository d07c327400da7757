/*
 * Stand-in for the Places SDK for Android (com.google.android.libraries.places), whose served
 * version (6.x) no longer has the API the app calls, and whose servers are unreachable here.
 * Written from the app's calls; not the library's code.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

/**
 * Holds the API key the app initializes Places with. Without a reachable Places service there is
 * no client to create: createClient only checks that initialize ran.
 */
public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("API key must not be empty");
        }
        apiKey = key;
    }

    public static synchronized void createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first");
        }
    }
}
