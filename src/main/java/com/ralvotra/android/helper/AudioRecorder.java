package com.ralvotra.android.helper;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.ralvotra.android.constants.AppConstants;
import com.skd.androidrecording.audio.AudioPlaybackManager;
import com.skd.androidrecording.video.PlaybackHandler;
import com.skd.androidrecording.visualizer.VisualizerView;

import java.io.File;

/**
 * Records a voice note from the microphone into an AAC file in the app's audio folder, for at most
 * the time limit, and plays it back. While recording, the loudness of the last moments is drawn
 * in the VisualizerView given to {@link #setup}; during playback the view shows the waveform.
 * The screen learns about each step through {@link Callbacks}.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";
    private static final long LEVEL_INTERVAL_MS = 100;
    private static final int LEVEL_HISTORY = 64;

    /**
     * True from a successful start until the recording is stopped.
     */
    public boolean isRecording = false;

    private final Context context;
    private final Activity activity;
    private final Callbacks callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int timeLimitSec;

    private VisualizerView visualizerView;
    private String outputPath;
    private boolean setupDone = false;

    private MediaRecorder mediaRecorder;
    private AudioPlaybackManager playbackManager;
    private long recordingStartedAt;
    private int recordedSeconds;
    private final byte[] levels = new byte[LEVEL_HISTORY];

    public AudioRecorder(Context context, Activity activity, int timeLimitSec, Callbacks callbacks) {
        this.context = context;
        this.activity = activity;
        this.timeLimitSec = timeLimitSec;
        this.callbacks = callbacks;
    }

    /**
     * Longest recording in seconds; a running recording stops when it reaches it.
     */
    public void setTimeLimit(int timeLimitSec) {
        this.timeLimitSec = timeLimitSec;
    }

    /**
     * Chooses the view that shows the sound and the name of the file to record into. The screen
     * calls it from {@link Callbacks#onAudioRecordingStart()}.
     */
    public void setup(VisualizerView visualizerView, String fileName) {
        this.visualizerView = visualizerView;
        File folder = new File(AppConstants.APP_FOLDER_AUDIO);
        if (!folder.exists() && !folder.mkdirs()) {
            folder = context.getFilesDir();
        }
        this.outputPath = new File(folder, fileName).getAbsolutePath();
        this.setupDone = true;
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    /**
     * Starts a new recording; an earlier one in the same file is replaced. The microphone
     * permission must have been granted.
     */
    public void startRecording() {
        if (isRecording) {
            return;
        }
        releasePlayback();
        callbacks.onAudioRecordingStart();
        if (!setupDone) {
            callbacks.onNeedSetup();
            return;
        }
        File file = new File(outputPath);
        if (file.exists()) {
            file.delete();
        }
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(outputPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            Log.w(TAG, "Cannot start recording: " + e);
            mediaRecorder.release();
            mediaRecorder = null;
            callbacks.onAudioRecordingStop();
            return;
        }
        isRecording = true;
        recordingStartedAt = SystemClock.elapsedRealtime();
        recordedSeconds = 0;
        for (int i = 0; i < levels.length; i++) {
            levels[i] = (byte) 128;
        }
        handler.postDelayed(secondTicker, 1000);
        handler.postDelayed(levelSampler, LEVEL_INTERVAL_MS);
    }

    /**
     * Ends the running recording, if any, and reports the file and its length in milliseconds.
     * The recording is then ready to be played.
     */
    public void stopRecording() {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        handler.removeCallbacks(secondTicker);
        handler.removeCallbacks(levelSampler);
        int totalTime = (int) (SystemClock.elapsedRealtime() - recordingStartedAt);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after the start leaves no valid audio.
            Log.w(TAG, "Recording too short: " + e);
            new File(outputPath).delete();
            totalTime = 0;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        callbacks.onAudioRecordingStop();
        if (totalTime > 0) {
            preparePlayback();
        }
        callbacks.onAudioRecordingCompleted(outputPath, totalTime);
    }

    /**
     * Removes the recorded file and stops its playback.
     */
    public void deleteAudio() {
        releasePlayback();
        if (outputPath != null) {
            File file = new File(outputPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Plays the recording, or pauses it when it is playing.
     */
    public void playPauseAudio() {
        if (isRecording) {
            return;
        }
        if (playbackManager == null) {
            preparePlayback();
            if (playbackManager == null) {
                return;
            }
        }
        if (playbackManager.isPlaying()) {
            playbackManager.pause();
            callbacks.audioPausePlay(false);
        } else {
            playbackManager.start();
            callbacks.audioPausePlay(true);
        }
    }

    public void pausePlayback() {
        if (playbackManager != null && playbackManager.isPlaying()) {
            playbackManager.pause();
            callbacks.audioPausePlay(false);
        }
    }

    public boolean isPlaying() {
        return playbackManager != null && playbackManager.isPlaying();
    }

    /**
     * Playback position in milliseconds.
     */
    public int getCurrentPosition() {
        return playbackManager == null ? 0 : playbackManager.getCurrentPosition();
    }

    /**
     * Moves playback to the position in milliseconds.
     */
    public void seekTo(int millis) {
        if (playbackManager != null) {
            playbackManager.seekTo(millis);
        }
    }

    private void preparePlayback() {
        releasePlayback();
        if (outputPath == null || !new File(outputPath).exists()) {
            return;
        }
        playbackManager = new AudioPlaybackManager(activity, visualizerView, new PlaybackHandler() {
            @Override
            public void onPreparePlayback() {
            }
        });
        playbackManager.setupPlayback(outputPath);
    }

    private void releasePlayback() {
        if (playbackManager != null) {
            playbackManager.pause();
            playbackManager.dispose();
            playbackManager = null;
        }
    }

    /**
     * Counts the recorded seconds and stops at the time limit.
     */
    private final Runnable secondTicker = new Runnable() {
        @Override
        public void run() {
            if (!isRecording) {
                return;
            }
            recordedSeconds++;
            callbacks.recordingUpdates(recordedSeconds);
            if (recordedSeconds >= timeLimitSec) {
                stopRecording();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Adds the loudest level since the last sample to the history drawn in the visualizer, as
     * 8-bit samples around the silence value 128.
     */
    private final Runnable levelSampler = new Runnable() {
        @Override
        public void run() {
            if (!isRecording || mediaRecorder == null) {
                return;
            }
            int amplitude = mediaRecorder.getMaxAmplitude();
            System.arraycopy(levels, 1, levels, 0, levels.length - 1);
            levels[levels.length - 1] = (byte) (128 + Math.min(127, amplitude * 127 / 32767));
            if (visualizerView != null) {
                visualizerView.updateVisualizer(levels);
            }
            handler.postDelayed(this, LEVEL_INTERVAL_MS);
        }
    };

    /**
     * What the recording screen is told.
     */
    public interface Callbacks {
        /**
         * A recording is about to start; the screen prepares the visualizer and calls setup.
         */
        void onAudioRecordingStart();

        /**
         * Recording stopped (or could not start).
         */
        void onAudioRecordingStop();

        /**
         * startRecording was called before setup.
         */
        void onNeedSetup();

        /**
         * The recorded file and its length in milliseconds (0 when nothing usable was recorded).
         */
        void onAudioRecordingCompleted(String outputPath, int totalTime);

        /**
         * Seconds recorded so far, once a second.
         */
        void recordingUpdates(int second);

        /**
         * Playback of the recording started (true) or paused (false).
         */
        void audioPausePlay(boolean isPlay);
    }
}
