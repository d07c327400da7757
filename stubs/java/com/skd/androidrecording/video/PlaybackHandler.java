/*
 * Stand-in for android-recording (com.skd.androidrecording), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package com.skd.androidrecording.video;

/** Told when a playback manager has prepared its media and can play. */
public interface PlaybackHandler {
    void onPreparePlayback();
}
