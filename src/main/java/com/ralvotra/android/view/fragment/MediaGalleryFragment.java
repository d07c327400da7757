/*
 * Shows one media item, a video, an image or an audio clip, taken from the fragment arguments, and
 * makes only the matching layout visible. Video plays in a VideoView with a MediaController and
 * starts at once through a simulated click on the play icon. Images load through Glide behind a
 * placeholder and can be pinch-zoomed. Audio runs through an AudioPlaybackManager with a bar
 * visualizer, while a background thread refreshes the seek bar and time labels. Lifecycle, pager
 * and network callbacks pause, resume or release playback, and they share stopPosition,
 * mPlayingCheck and mediaPlayer.
 */
package com.ralvotra.android.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralvotra.android.R;
import com.ralvotra.android.helper.ZoomabeImageView;
import com.ralvotra.android.receivers.NetworkChangeReceiver;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.view.activity.MediaGalleryActivity;
import com.skd.androidrecording.audio.AudioPlaybackManager;
import com.skd.androidrecording.video.PlaybackHandler;
import com.skd.androidrecording.visualizer.VisualizerView;
import com.skd.androidrecording.visualizer.renderer.BarGraphRenderer;

import java.util.Locale;

/**
 * The hosting pager calls it through OnPageChangeListener, and the receiver registered in onCreate
 * calls it through OnNetworkChangeListener.
 */
public class MediaGalleryFragment extends Fragment implements MediaGalleryActivity.OnPageChangeListener, NetworkChangeReceiver.OnNetworkChangeListener {

    private View view;
    private Context context;
    private Activity activity;

    /**
     * IMAGE
     */
    private ZoomabeImageView imageViewImage;
    private ImageView imageViewImageLoader;
    private View layoutImage;

    /**
     * VIDEO
     */
    private MediaController mediaController;
    /**
     * Video position in milliseconds, saved in onPause and used again by onResume and by
     * onPrepared when playback should stay paused.
     */
    private int stopPosition = 0;
    /**
     * True means the video should play when it is next prepared, rendered or resumed. onPause sets
     * it, and the info listener turns it back to true after pausing once.
     */
    private boolean mPlayingCheck = true;
    private DisplayMetrics metrics;
    /**
     * Screen size in pixels, read in onCreate; width sets the initial video view size.
     */
    private int height, width;
    private ProgressBar progressBarVideo;
    private ImageView imageViewVideoImage, imageViewPlay;
    /**
     * The last player handed to any video callback. It stays null until one fires and is later
     * started or released by lifecycle methods.
     */
    private MediaPlayer mediaPlayer;
    private VideoView videoView;
    private View layoutVideo;

    /**
     * AUDIO
     */
    private AudioPlaybackManager playbackManager;
    /**
     * Refreshes audio progress. When it is null or has finished, playAudio starts playback through
     * startAudio with a new thread.
     */
    private Thread audioTimeThread;
    private View layoutAudio;
    private VisualizerView visualizerView;
    private SeekBar seekBarAudio;
    private TextView textViewAudioDuration, textViewAudioProgress;
    private ImageView imageViewAudioPlay;

    private PostDataFile postDataFile;
    private NetworkChangeReceiver mNetWorkChangeReciver;
    private MaterialDialog basicMessageNoInternet;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This local shadows the metrics field, which stays null here and is first set by a size
        // change or configuration change.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        mNetWorkChangeReciver = new NetworkChangeReceiver();
        // Registered here and unregistered in onDestroy, so the two calls bracket the fragment's
        // whole life.
        NetworkChangeReceiver.register(this, mNetWorkChangeReciver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container, since the fragment manager adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_gallery_media, container, false);
        imageViewImage = view.findViewById(R.id.imageViewImage);
        imageViewImageLoader = view.findViewById(R.id.imageViewImageLoader);
        imageViewVideoImage = view.findViewById(R.id.imageViewVideoImage);
        imageViewPlay = view.findViewById(R.id.imageViewPlay);
        progressBarVideo = view.findViewById(R.id.progressBarVideo);
        videoView = view.findViewById(R.id.videoView);
        layoutAudio = view.findViewById(R.id.layoutAudio);
        layoutVideo = view.findViewById(R.id.layoutVideo);
        layoutImage = view.findViewById(R.id.layoutImage);
        return view;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        activity = getActivity();
        try {
            // Any exception while reading the item is printed and leaves postDataFile null.
            postDataFile = (PostDataFile) getArguments().getSerializable("post_data_file_object");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the three known types change visibility, and each branch shows exactly one of the
        // three layouts.
        if (postDataFile.getType() == PostDataFile.MediaType.Video) {
            progressBarVideo.setVisibility(View.VISIBLE);
            layoutAudio.setVisibility(View.GONE);
            layoutImage.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.VISIBLE);
            mediaController = new MediaController(activity);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(Uri.parse(postDataFile.getVideoPath()));
            videoView.requestFocus();

            // Uses the thumbnail's aspect ratio to size the view. For example, a 1280x720
            // thumbnail on a 1080 px wide screen gives padding 0.5625 and a height of (int) 607.5
            // = 607.
            int videoHeight, videoWidth = postDataFile.getVideoThumbnailPathWidth();
            videoHeight = postDataFile.getVideoThumbnailPathHeight();
            float padding = (float) videoHeight / videoWidth;
            videoView.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width * padding)));

            // A path containing "http" loads the separate thumbnail URL with a cross-fade and full
            // disk caching. Any other path has Glide pull a frame straight from the video file.
            if (postDataFile.getVideoPath().contains("http")) {
                Glide.with(context).load(postDataFile.getVideoThumbnailPath())
                        .transition(new DrawableTransitionOptions().crossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageViewVideoImage);
            } else {
                // frame position for the local video thumbnail, in microseconds
                long frameTimeMicros = 0;
                RequestOptions options = new RequestOptions().frame(frameTimeMicros);
                Glide.with(context).asBitmap().load(postDataFile.getVideoPath()).apply(options).into(imageViewVideoImage);
            }

            // Listeners are set inside the click handler, so each click replaces them before
            // videoView.start() is called.
            imageViewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        // When prepared, the player starts if mPlayingCheck is true. Otherwise it
                        // only seeks to stopPosition, which restores the paused state saved by
                        // onPause.
                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                progressBarVideo.setVisibility(View.GONE);
                                mediaPlayer = mp;
                                if (mPlayingCheck) {
                                    mp.start();
                                } else {
                                    videoView.seekTo(stopPosition);
                                }
                                // A reported size change stretches the view to the full display
                                // width and height, which replaces the aspect-ratio size set
                                // during setup, and then starts playback.
                                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                                    @Override
                                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                        mediaPlayer = mp;
                                        metrics = new DisplayMetrics();
                                        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
                                        params.width = metrics.widthPixels;
                                        params.height = metrics.heightPixels;
                                        params.leftMargin = 0;
                                        videoView.setLayoutParams(params);
                                        progressBarVideo.setVisibility(View.GONE);
                                        mp.start();
                                    }
                                });
                            }
                        });
                        // Showing the controller at the end gives the user a way to replay.
                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mediaPlayer = mp;
                                mediaController.show();
                            }
                        });
                        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
                                mediaPlayer = mp;
                                // For info code 3, the spinner hides and the video either plays
                                // or, when mPlayingCheck was false, pauses once and sets the flag
                                // back to true. Any other code only hides the spinner and returns
                                // false.
                                if (arg1 == 3) {
                                    progressBarVideo.setVisibility(View.GONE);
                                    if (mPlayingCheck) {
                                        mp.start();
                                    } else {
                                        mPlayingCheck = true;
                                        mp.pause();
                                    }
                                    return true;
                                } else {
                                    progressBarVideo.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        });
                        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                mediaPlayer = mp;
                                // The spinner stays up after an error. Unless extra equals
                                // Integer.MIN_VALUE, checkInternet runs with the current
                                // availability and may resume the video.
                                progressBarVideo.setVisibility(View.VISIBLE);
                                if (Integer.MIN_VALUE != extra) {
                                    checkInternet(NetworkUtil.isInternetAvailable);
                                }
                                return true;//True if the method handled the error, false if it didn't. Returning false, or not having an OnErrorListener at all, will cause the OnCompletionListener to be called.
                            }
                        });
                        imageViewVideoImage.setVisibility(View.GONE);
                        imageViewPlay.setVisibility(View.GONE);
                        // The spinner appears only for remote videos, whose buffering is reported
                        // later by the prepared and info callbacks.
                        if (postDataFile.getVideoPath().contains("http")) {
                            progressBarVideo.setVisibility(View.VISIBLE);
                        } else {
                            progressBarVideo.setVisibility(View.GONE);
                        }
                        videoView.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Simulating the click starts playback as soon as the page is set up, without a tap.
            imageViewPlay.performClick();
        } else if (postDataFile.getType() == PostDataFile.MediaType.Image) {
            layoutAudio.setVisibility(View.GONE);
            layoutImage.setVisibility(View.VISIBLE);
            layoutVideo.setVisibility(View.GONE);
            // Pinch and drag gestures change the image matrix, so the zoom state lives in the view
            // and not in this fragment.
            imageViewImage.setOnTouchListener(new ImageMatrixTouchHandler(view.getContext()));
            imageViewImageLoader.setVisibility(View.VISIBLE);
            // An animated placeholder covers the image area until the bitmap arrives.
            Glide.with(context).asGif().load(R.drawable.placeholder_glide).transition(new DrawableTransitionOptions().crossFade()).into(imageViewImageLoader);

            // When the bitmap is ready, the callback hides the loader and sets the bitmap directly
            // on the zoomable view.
            Glide.with(getContext()).asBitmap().load(postDataFile.getImagePath()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    imageViewImageLoader.setVisibility(View.GONE);
                    imageViewImage.setImageBitmap(resource);
                }
            });

        } else if (postDataFile.getType() == PostDataFile.MediaType.Audio) {
            layoutAudio.setVisibility(View.VISIBLE);
            layoutImage.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.GONE);
            // These views are looked up only for audio items, so they stay null for video and
            // image items.
            visualizerView = view.findViewById(R.id.visualizerView);
            seekBarAudio = view.findViewById(R.id.seekBarAudio);
            textViewAudioDuration = view.findViewById(R.id.textViewAudioDuration);
            textViewAudioProgress = view.findViewById(R.id.textViewAudioProgress);
            imageViewAudioPlay = view.findViewById(R.id.imageViewAudioPlay);
            imageViewAudioPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The play icon toggles by asking the manager whether audio is currently
                    // playing.
                    if (playbackManager.isPlaying()) {
                        pauseAudio();
                    } else {
                        playAudio();
                    }
                }
            });
            Paint paint = new Paint();
            paint.setStrokeWidth(5f);
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(context, R.color.theme_green));
            // Adds a bar renderer to the visualizer, drawn with the paint set above: a 5 px
            // anti-aliased stroke in the theme green.
            BarGraphRenderer barGraphRendererBottom = new BarGraphRenderer(2, paint, false);
            visualizerView.addRenderer(barGraphRendererBottom);

            playbackManager = new AudioPlaybackManager(activity, visualizerView, new PlaybackHandler() {

                @Override
                public void onPreparePlayback() {

                }
            });
            // Setup happens before getDuration is read, so the seek bar maximum reflects the
            // loaded track.
            playbackManager.setupPlayback(postDataFile.getAudioPath());
            // The seek bar counts whole seconds. For example, a 95,500 ms track gives a maximum of
            // 95.
            int duration = playbackManager.getDuration() / 1000;
            seekBarAudio.setMax(duration);
            seekBarAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Seconds are converted back to milliseconds. Only user drags seek,
                        // because setProgress calls from the progress thread arrive with fromUser
                        // false.
                        playbackManager.seekTo(progress * 1000);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        /**check internet start**/
        checkInternet(NetworkUtil.isInternetAvailable);
        /**check internet end**/
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation stretches the video view to the new full display size and restarts mediaPlayer.
        // For non-video items, or before any video callback has fired, the exception is only
        // printed.
        metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
            params.width = metrics.widthPixels;
            params.height = metrics.heightPixels;
            params.leftMargin = 0;
            videoView.setLayoutParams(params);
            progressBarVideo.setVisibility(View.GONE);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null or finished thread (after stopAudio, a pause or the end of the track) means no
     * progress thread runs, so playback is started along with a new one.
     */
    private void playAudio() {
        if (null == audioTimeThread || !audioTimeThread.isAlive())
            startAudio();
        else
            playbackManager.start();

        // The icon changes to pause once playback has been started or resumed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageViewAudioPlay.setImageResource(R.drawable.pause_icon_pr_bar);
            }
        });
    }

    /**
     * Pausing makes isPlaying false, so the progress thread leaves its loop and finishes, and the
     * next play goes through startAudio.
     */
    private void pauseAudio() {
        playbackManager.pause();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageViewAudioPlay.setImageResource(R.drawable.play_icon_pr_bar);
            }
        });
    }

    /**
     * After dispose the thread reference is cleared, so any later playAudio takes the startAudio
     * path. Only onDestroy calls this.
     */
    private void stopAudio() {
        playbackManager.pause();
        playbackManager.dispose();
        audioTimeThread = null;
    }

    /**
     * Whole seconds become mm:ss, and minutes do not wrap at an hour. For example, 125,400 ms
     * gives "02:05" and 3,725,000 ms gives "62:05".
     */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void startAudio() {
        // Playback starts before the thread, so the thread's first isPlaying check can already see
        // audio running.
        playbackManager.start();
        audioTimeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Once isPlaying() turns false, by pause as well as by reaching the end, the
                    // loop ends, the bar is set to the current position and the play icon returns.
                    while (playbackManager.isPlaying()) {
                        // Views are touched only on the UI thread, so each refresh is posted there
                        // about every 500 ms while playback continues.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                seekBarAudio.setProgress(playbackManager.getCurrentPosition() / 1000);
                                textViewAudioProgress.setText(formatTime(playbackManager.getCurrentPosition()));
                                textViewAudioDuration.setText(formatTime(playbackManager.getDuration()));
                            }
                        });
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            seekBarAudio.setProgress(playbackManager.getCurrentPosition() / 1000);
                            imageViewAudioPlay.setImageResource(R.drawable.play_icon_pr_bar);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        audioTimeThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopAudio and release share one try block, so an exception from stopAudio skips the
        // release here. onDestroyView, which runs before onDestroy, already releases mediaPlayer.
        try {
            stopAudio();
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Matches the register call in onCreate.
        NetworkChangeReceiver.unregister(mNetWorkChangeReciver, this);
    }

    @Override
    public void onPageChange(int position) {
        Log.d("devuser", "PagerListerner onPageChange : " + position);
        try {
            mediaController.hide();
            videoView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            playbackManager.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelected(int position) {
        Log.d("devuser", "PagerListerner onSelected : " + position);
    }

    @Override
    public void onPause() {
        // Stores the position and whether the video was playing, so that onResume and onPrepared
        // can restore the same state.
        super.onPause();
        try {
            stopPosition = videoView.getCurrentPosition(); //stopPosition is an int
            if (videoView.isPlaying()) {
                mPlayingCheck = true;
                videoView.pause();
            } else {
                mPlayingCheck = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Resuming seeks back to stopPosition and either plays, or stays paused with the
            // spinner showing, depending on the flag saved in onPause.
            if (mPlayingCheck) {
                videoView.seekTo(stopPosition);
                videoView.start();
                videoView.requestFocus();
            } else {
                progressBarVideo.setVisibility(View.VISIBLE);
                videoView.seekTo(stopPosition);
                videoView.pause();
                videoView.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        checkInternet(isConnected);
    }

    /**
     * Losing the connection does nothing here. Regaining it shows the controller and asks the
     * video view to resume, and the exception is caught when no controller exists.
     */
    public void checkInternet(boolean isConnected) {
        if (isConnected) {
            try {
                mediaController.show();
                videoView.resume();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the video and releases the player when the view is torn down. If no video callback
        // ever set mediaPlayer, the exception from release is printed.
        super.onDestroyView();
        try {
            videoView.stopPlayback();
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
