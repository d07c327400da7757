/*
 * Stand-in for the Places SDK for Android (com.google.android.libraries.places), whose served
 * version (6.x) no longer has the API the app calls, and whose servers are unreachable here.
 * Written from the app's calls; not the library's code.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * The place search screen. Google's Places service cannot be reached from here, so it answers at
 * once as the SDK does on a phone with no connection: RESULT_ERROR with a NETWORK_ERROR status.
 */
public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Status status = new Status(CommonStatusCodes.NETWORK_ERROR,
                "The Places service is not reachable (no network).");
        setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, status));
        finish();
    }
}
