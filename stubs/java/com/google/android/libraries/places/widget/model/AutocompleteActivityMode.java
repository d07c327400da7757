/*
 * Stand-in for the Places SDK for Android (com.google.android.libraries.places), whose served
 * version (6.x) no longer has the API the app calls, and whose servers are unreachable here.
 * Written from the app's calls; not the library's code.
 */
package com.google.android.libraries.places.widget.model;

/** How the autocomplete screen is shown. */
public enum AutocompleteActivityMode {
    FULLSCREEN
}
