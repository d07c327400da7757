/*
 * Stand-in for K4LVideoTrimmer (life.knowledge4.videotrimmer), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package life.knowledge4.videotrimmer.interfaces;

/** Told when the trimmer's video is loaded and its range can be chosen. */
public interface OnK4LVideoListener {
    void onVideoPrepared();
}
