/*
 * Stand-in for android-recording (com.skd.androidrecording), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package com.skd.androidrecording.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.Log;

import com.skd.androidrecording.video.PlaybackHandler;
import com.skd.androidrecording.visualizer.VisualizerView;

import java.io.IOException;

/**
 * Plays an audio file with MediaPlayer and feeds its waveform to a VisualizerView while it plays.
 * A file that cannot be prepared leaves the manager empty: nothing plays and the duration is 0.
 */
public class AudioPlaybackManager {
    private static final String TAG = "AudioPlaybackManager";

    private final VisualizerView visualizerView;
    private final PlaybackHandler handler;
    private MediaPlayer player;
    private Visualizer visualizer;
    private boolean prepared;

    public AudioPlaybackManager(Context context, VisualizerView visualizerView, PlaybackHandler handler) {
        this.visualizerView = visualizerView;
        this.handler = handler;
    }

    /** Prepares the file at path (synchronously), then tells the handler. */
    public void setupPlayback(String path) {
        dispose();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            prepared = true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Cannot prepare " + path + ": " + e);
            prepared = false;
            return;
        }
        attachVisualizer();
        if (handler != null) {
            handler.onPreparePlayback();
        }
    }

    private void attachVisualizer() {
        if (visualizerView == null) {
            return;
        }
        try {
            visualizer = new Visualizer(player.getAudioSessionId());
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                    visualizerView.updateVisualizer(waveform);
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
        } catch (RuntimeException | LinkageError e) {
            // No visualizer (e.g. RECORD_AUDIO not granted): play without bars.
            Log.w(TAG, "No visualizer: " + e);
            visualizer = null;
        }
    }

    public void start() {
        if (prepared) {
            player.start();
            if (visualizer != null) {
                visualizer.setEnabled(true);
            }
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        if (visualizer != null) {
            visualizer.setEnabled(false);
        }
    }

    public void seekTo(int millis) {
        if (prepared) {
            player.seekTo(millis);
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /** Milliseconds. */
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    /** Milliseconds. */
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** Releases the player and the visualizer. */
    public void dispose() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
