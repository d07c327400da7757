/*
 * Stand-in for K4LVideoTrimmer (life.knowledge4.videotrimmer), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

/** Told how a trim goes: started, done (with the trimmed file's uri), cancelled or failed. */
public interface OnTrimVideoListener {
    void onTrimStarted();

    void getResult(Uri uri);

    void cancelAction();

    void onError(String message);
}
