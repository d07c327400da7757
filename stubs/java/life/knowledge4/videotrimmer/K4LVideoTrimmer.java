/*
 * Stand-in for K4LVideoTrimmer (life.knowledge4.videotrimmer), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralvotra.android.R;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * Plays a video and lets the user choose the part to keep with a start and an end bar (the part
 * is at most the maximum duration long; tapping the video plays the part). Save cuts the part out
 * without re-encoding (from the key frame at or before the start) into the destination file and
 * hands its uri to the trim listener; Cancel tells the listener so.
 */
public class K4LVideoTrimmer extends FrameLayout {
    private final VideoView videoView;
    private final TextView infoView;
    /**
     * Two plain seek bars stand in for the trimming range. The public K4LVideoTrimmer shows a
     * strip of frame thumbnails under a range bar with two thumbs.
     */
    private final SeekBar startBar;
    private final SeekBar endBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Uri source;
    private String destinationPath;
    private int maxDurationMs = Integer.MAX_VALUE;
    private int durationMs;
    private OnTrimVideoListener trimListener;
    private OnK4LVideoListener videoListener;

    private final Runnable stopAtEnd = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                if (videoView.getCurrentPosition() >= endBar.getProgress()) {
                    videoView.pause();
                    videoView.seekTo(startBar.getProgress());
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        }
    };

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.stub_video_trimmer, this, true);
        videoView = findViewById(R.id.stub_trimmer_video);
        infoView = findViewById(R.id.stub_trimmer_info);
        startBar = findViewById(R.id.stub_trimmer_start);
        endBar = findViewById(R.id.stub_trimmer_end);
        startBar.setOnSeekBarChangeListener(new RangeListener(true));
        endBar.setOnSeekBarChangeListener(new RangeListener(false));
        videoView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    togglePlay();
                }
                return true;
            }
        });
        findViewById(R.id.stub_trimmer_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.stopPlayback();
                if (trimListener != null) {
                    trimListener.cancelAction();
                }
            }
        });
        findViewById(R.id.stub_trimmer_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public void setVideoURI(Uri videoUri) {
        source = videoUri;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                durationMs = mp.getDuration();
                startBar.setMax(durationMs);
                endBar.setMax(durationMs);
                startBar.setProgress(0);
                endBar.setProgress(Math.min(durationMs, maxDurationMs));
                showRange();
                if (videoListener != null) {
                    videoListener.onVideoPrepared();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (trimListener != null) {
                    trimListener.onError("Cannot play the video (" + what + ", " + extra + ")");
                }
                return true;
            }
        });
        videoView.setVideoURI(videoUri);
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        trimListener = listener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener listener) {
        videoListener = listener;
    }

    /** The longest part that can be kept, in seconds. */
    public void setMaxDuration(int seconds) {
        maxDurationMs = seconds > 0 ? seconds * 1000 : Integer.MAX_VALUE;
        if (durationMs > 0 && endBar.getProgress() - startBar.getProgress() > maxDurationMs) {
            endBar.setProgress(startBar.getProgress() + maxDurationMs);
        }
    }

    /** Shows or hides the line with the chosen range and its length. */
    public void setVideoInformationVisibility(boolean visible) {
        infoView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The file the kept part is written to (a folder gets a new file in it). */
    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    /** Stops playback and drops pending work. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
    }

    private void togglePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else if (durationMs > 0) {
            if (videoView.getCurrentPosition() < startBar.getProgress()
                    || videoView.getCurrentPosition() >= endBar.getProgress()) {
                videoView.seekTo(startBar.getProgress());
            }
            videoView.start();
            handler.post(stopAtEnd);
        }
    }

    private void showRange() {
        int start = startBar.getProgress();
        int end = endBar.getProgress();
        infoView.setText(getContext().getString(R.string.stub_trimmer_range,
                time(start), time(end), time(end - start)));
    }

    private static String time(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void save() {
        if (source == null || durationMs <= 0) {
            return;
        }
        videoView.pause();
        final long startUs = startBar.getProgress() * 1000L;
        final long endUs = endBar.getProgress() * 1000L;
        final File target = targetFile();
        if (trimListener != null) {
            trimListener.onTrimStarted();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    trim(getContext(), source, target, startUs, endUs);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (trimListener != null) {
                                trimListener.getResult(Uri.fromFile(target));
                            }
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    target.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (trimListener != null) {
                                trimListener.onError(String.valueOf(e.getMessage()));
                            }
                        }
                    });
                }
            }
        }, "video-trimmer").start();
    }

    /**
     * Here a path that names no existing folder and has no trailing slash is used as the file
     * itself. The public K4LVideoTrimmer always adds a generated file name to the destination
     * path. With no path set, it writes under the root of external storage rather than a cache
     * folder.
     */
    private File targetFile() {
        File target = destinationPath != null ? new File(destinationPath)
                : new File(getContext().getCacheDir(), "trimmed");
        if (destinationPath == null || target.isDirectory() || destinationPath.endsWith("/")) {
            target.mkdirs();
            target = new File(target, "trimmed_" + System.currentTimeMillis() + ".mp4");
        } else if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        return target;
    }

    /** Copies the samples of [startUs, endUs] of source's audio and video tracks into an MP4. */
    private static void trim(Context context, Uri source, File target, long startUs, long endUs)
            throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            String scheme = source.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                extractor.setDataSource(source.getPath());
            } else {
                extractor.setDataSource(context, source, null);
            }
            muxer = new MediaMuxer(target.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] trackMap = new int[extractor.getTrackCount()];
            int bufferSize = 1024 * 1024;
            boolean anyTrack = false;
            for (int i = 0; i < trackMap.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    anyTrack = true;
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                } else {
                    trackMap[i] = -1;
                }
            }
            if (!anyTrack) {
                throw new IOException("No audio or video track in " + source);
            }
            muxer.setOrientationHint(rotation(context, source));
            muxer.start();
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long baseUs = -1;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                long timeUs = extractor.getSampleTime();
                if (size < 0 || timeUs > endUs) {
                    break;
                }
                if (baseUs < 0) {
                    baseUs = timeUs;
                }
                int track = trackMap[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    info.set(0, size, Math.max(0, timeUs - baseUs),
                            (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    private static int rotation(Context context, Uri source) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String scheme = source.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                retriever.setDataSource(source.getPath());
            } else {
                retriever.setDataSource(context, source);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    /** Keeps start before end and the part no longer than the maximum. */
    private class RangeListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean isStart;

        RangeListener(boolean isStart) {
            this.isStart = isStart;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                showRange();
                return;
            }
            if (isStart) {
                if (progress >= endBar.getProgress()) {
                    endBar.setProgress(Math.min(durationMs, progress + 1000));
                    if (progress >= endBar.getProgress()) {
                        startBar.setProgress(Math.max(0, endBar.getProgress() - 1000));
                    }
                } else if (endBar.getProgress() - progress > maxDurationMs) {
                    endBar.setProgress(progress + maxDurationMs);
                }
                videoView.seekTo(startBar.getProgress());
            } else {
                if (progress <= startBar.getProgress()) {
                    startBar.setProgress(Math.max(0, progress - 1000));
                    if (progress <= startBar.getProgress()) {
                        endBar.setProgress(Math.min(durationMs, startBar.getProgress() + 1000));
                    }
                } else if (progress - startBar.getProgress() > maxDurationMs) {
                    startBar.setProgress(progress - maxDurationMs);
                }
                videoView.seekTo(endBar.getProgress());
            }
            showRange();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
