/*
 * Plays one video full screen with ExoPlayer, reading it through the app's HttpProxyCacheServer,
 * with the address taken from the "URl" intent extra. The player is built and released in step
 * with the activity lifecycle. releasePlayer stores the position and play-when-ready in fields
 * that the next initializePlayer reads back, so playback resumes where it stopped. When playback
 * fails, the user is offered a fallback. If a copy is already saved for the MediaModel extra, it
 * opens in another app. Otherwise, once storage permission is held, the video is downloaded
 * through DownloadMediaHelper and then opened. The permission path continues in
 * onRequestPermissionsResult, which shows the same download offer.
 */
package com.ralvotra.android.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.DownloadMediaHelper;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends Activity implements CacheListener {
    /**
     * Source address from the intent; it may be local or remote, since only values containing
     * "http" get a cache listener.
     */
    String url;
    /**
     * Starts true and is overwritten by releasePlayer, so a player that was paused before release
     * comes back paused.
     */
    private boolean shouldAutoPlay;
    private PlayerView simpleExoPlayerView;
    private SimpleExoPlayer player;
    private BandwidthMeter bandwidthMeter;
    private DataSource.Factory mediaDataSourceFactory;
    private Timeline.Window window;
    private DefaultTimeBar previewTimeBar;
    private DefaultTrackSelector trackSelector;
    /**
     * Playback position in milliseconds saved by releasePlayer; it starts at 0, so the first start
     * plays from the beginning.
     */
    private long mLastPosition = 0;
    private ProgressBar progressBar;
    private Context context;
    /**
     * Identifies the media both for the saved-copy lookup and for the download when playback
     * fails.
     */
    private MediaModel mediaModel;
    private Activity activity;
    private ImageView ivHideControllerButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);
        activity = this;
        // Callers must put the address under this exact key. initializePlayer calls url.contains,
        // so this value must not be null.
        url = getIntent().getStringExtra("URl");
        mediaModel = (MediaModel) getIntent().getSerializableExtra("mediaModel");
        simpleExoPlayerView = (PlayerView) findViewById(R.id.player_view);
        context = this;
        shouldAutoPlay = true;
        bandwidthMeter = new DefaultBandwidthMeter();
        // One factory serves every media source this activity builds; the user agent is derived
        // from "MyU".
        mediaDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "MyU"));
        window = new Timeline.Window();
        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * Builds a fresh player on each call and restores the saved state: playWhenReady from
     * shouldAutoPlay and the position from mLastPosition. It is called from onStart or onResume,
     * depending on the SDK level.
     */
    private void initializePlayer() {
        simpleExoPlayerView.requestFocus();
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        HttpProxyCacheServer proxy = MyuApplication.getProxy(context);
        // Only addresses containing "http" get a cache listener, but the proxy URL is requested
        // either way, so the media source always reads the proxy's address.
        if(url.contains("http")){
            proxy.registerCacheListener(this, url);
        }
        String proxyUrl = proxy.getProxyUrl(url);
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).build();
        previewTimeBar = findViewById(R.id.exo_progress);
        simpleExoPlayerView.setPlayer(player);
        player.setPlayWhenReady(shouldAutoPlay);
        // Shown while loading; the listener hides it when the state reaches READY or when an error
        // arrives.
        progressBar.setVisibility(View.VISIBLE);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(Uri.parse(proxyUrl));
        player.prepare(mediaSource);
        // The seek follows prepare so the position saved by releasePlayer is restored; on the
        // first start it is 0.
        player.seekTo(mLastPosition);

        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }
            @Override
            public void onPlayerStateChanged(boolean playWhenReady,
                                             int playbackState) {
                // Only STATE_READY changes the screen; the other states only log.
                switch (playbackState) {

                    case Player.STATE_BUFFERING:
                        LogUtils.debug("8");
                        break;
                    case Player.STATE_ENDED:
                        LogUtils.debug("9");

                        break;
                    case Player.STATE_IDLE:
                        LogUtils.debug("10");

                        break;
                    case Player.STATE_READY:
                        progressBar.setVisibility(View.GONE);
                        LogUtils.debug("11");

                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onPlayerError(ExoPlaybackException error) {

                progressBar.setVisibility(View.GONE);
                // A non-null result means a local copy was recorded earlier, as the download flow
                // does in moved below. In that case the dialog offers to open that copy instead of
                // downloading again.
                MediaModel savedMediaModel = AppSharedPreferences.getInstance().getNewsMediaModel(mediaModel);
                if(savedMediaModel != null){
                    DialogUtils.show2OptionsDialog(context, context.getString(R.string.unable_to_play_video_saved),
                            context.getString(R.string.cancel), context.getString(R.string.yes), true, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    openThirdPartyApp(savedMediaModel);
                                }
                            });
                }else {
                     // When a permission request had to be sent, no dialog is shown here;
                     // onRequestPermissionsResult shows the download offer once the user answers.
                     if(!checkPermissions()){
                         return;
                     }
                    DialogUtils.show2OptionsDialog(context, context.getString(R.string.unable_to_play_video),
                            context.getString(R.string.cancel), context.getString(R.string.yes), true, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    downloadVideo(mediaModel);
                                }
                            });
                }
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });

    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

    }

    /**
     * Shows the progress bar and starts a download of the model. The bar is hidden again on
     * failure, or once the file has been moved into place. Each callback that touches views posts
     * to the UI thread with runOnUiThread first.
     */
    private void downloadVideo(MediaModel mediaModel){
        progressBar.setVisibility(View.VISIBLE);
        DownloadMediaHelper.downloadDoc(context, mediaModel, new DownloadMediaHelper.Callbacks() {
            @Override
            public void initializing(MediaModel mediaModel) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
            @Override
            public void failed(MediaModel mediaModel) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
            @Override
            public void progress(MediaModel mediaModel, final int percentage) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            @Override
            public void started(MediaModel mediaModel) {

            }
            @Override
            public void moved(final MediaModel mediaModel) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        // Storing the path through the same preferences object that onPlayerError
                        // queries lets a later error for this media take the saved-copy branch.
                        AppSharedPreferences.getInstance().saveNewsMediaFilePath(mediaModel);
                        openThirdPartyApp(mediaModel);
                    }
                });
            }

            @Override
            public void finished(MediaModel mediaModel) {

            }
        });
    }

    private void openThirdPartyApp(MediaModel model){
        // Reset the VM policy so a file:// URI can be handed to another app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        File file = new File(model.getFilePath());
        StrictMode.setVmPolicy(builder.build());
        Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
        openFileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openFileIntent.setDataAndType(Uri.fromFile(file), "video/*");
        openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(openFileIntent);
        finish();
    }

    /**
     * Saves position and play-when-ready before releasing so that initializePlayer can resume. The
     * player field stays non-null afterwards, which the null check in onResume relies on.
     */
    private void releasePlayer() {
        if (player != null) {
            mLastPosition = player.getCurrentPosition();
            shouldAutoPlay = player.getPlayWhenReady();
            player.setPlayWhenReady(false);
            player.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // On SDK above 23 the player spans onStart to onStop; on 23 and below it spans onResume to
        // onPause. Each start branch pairs with the release branch of the same condition.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On SDK above 23, onStart has already set player, so this call runs there only while
        // player is still null.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23 ) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       HttpProxyCacheServer proxy = MyuApplication.getProxy(context);
        // Removes this activity from the proxy's listeners, matching the registration made in
        // initializePlayer.
        proxy.unregisterCacheListener(this);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        // Any denied entry counts as a refusal. An empty grantResults array, as from an
        // interrupted request, also counts as a refusal.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if(granted){
            // Here the first button is labelled yes and starts the download, the reverse of the
            // button order used in onPlayerError.
            DialogUtils.show2OptionsDialog(context, context.getString(R.string.unable_to_play_video),
                    context.getString(R.string.yes), context.getString(R.string.cancel), true, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            downloadVideo(mediaModel);
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
        }else{
            DialogUtils.showBasic(context, context.getString(R.string.grant_access_download_file),  context.getString(R.string.ok), ((dialog, which) -> {
                dialog.dismiss();
                finish();
            }));
        }
    }

    /**
     * Returns true when nothing needs asking. Otherwise it sends a request with code 101 and
     * returns false, leaving the rest of the flow to onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        String[] dangerousPermissions;
        List<String> permList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 33 and above, a request is made only when both media permissions are missing,
            // so holding either one passes. Example: API 30 without write access yields a
            // one-entry array and a false return.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {

                permList.add(Manifest.permission.READ_MEDIA_IMAGES);
                permList.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
        } else {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

        }
        if (!permList.isEmpty()) {
            dangerousPermissions = new String[permList.size()];
            dangerousPermissions = permList.toArray(dangerousPermissions);
            ActivityCompat.requestPermissions(activity, dangerousPermissions, 101);
            return false;
        }
        return true;
    }
}
