/*
 * Uploads a new post in the background. It first creates the post through the REST service, then
 * uploads each attached media file one after another against the returned post id, and finally
 * publishes the post. Progress and errors appear in one notification that each step replaces, and
 * each step is also broadcast through EventBroadcastHelper. A static isDestroyed flag is shared by
 * every step and asynchronous callback: once a stop intent or a cancel event sets it, each later
 * callback stops the service instead of going on. A retry comes from the error notification, which
 * restarts the service with the same PostData, or from a retry event on the global bus.
 */
package com.ralvotra.android.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.receivers.NetworkChangeReceiver;
import com.ralvotra.android.rest.ProgressRequestBody;
import com.ralvotra.android.rest.RequestModel.CreateNewPost;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.WritePostActivity;
import com.ralvotra.android.viewmodel.PostData;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class PostUploadService extends Service implements NetworkChangeReceiver.OnNetworkChangeListener {

    /**
     * One id for every notification this service posts, so each notify replaces the previous state
     * instead of adding a new entry.
     */
    private int NOTIFICATION_ID = AppConstants.Notification.NEW_POST_UPLOAD_ID;
    private Context context;
    private NotificationCompat.Builder mBuilder;
    private PostData postData;
    private NotificationManager mNotifyManager;
    private Intent intent;
    private UploadMediaFilesInQueue uploadMediaFilesInQueue;
    /**
     * Set from the first item of the create-post response. Uploads and publishing read it after
     * that.
     */
    private int postId;
    private OnCompleteCreatePost onCompleteCreatePost;
    private OnUploadListeners onCompleteUpload;
    /**
     * Counts create-post retries. It is reset at each new intent and again when the retries run
     * out.
     */
    private int retryCounter;

    /**
     * Static, so it is shared across service instances and visible to other classes. startService
     * clears it, and stop and cancel set it.
     */
    public static boolean isDestroyed = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Registration lets the @Subscribe methods receive cancel and retry events. onDestroy
        // unregisters.
        GlobalBus.getBus().register(this);
    }

    public static void startService(Context context, PostData postData) {
        isDestroyed = false;
        Intent service = new Intent(context, PostUploadService.class).putExtra("post_data_object", postData);
        context.startService(service);
    }

    /**
     * Sets the shared flag first, so callbacks still in flight stop, and removes the notification.
     * The stop intent then reaches onStartCommand, which calls stopSelf.
     */
    public static void stopService(Context context, Intent intent) {
        isDestroyed = true;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(AppConstants.Notification.NEW_POST_UPLOAD_ID);
        Intent service = new Intent(context, PostUploadService.class).putExtra("post_service_stop_boolean", true);
        context.startService(service);
        context.stopService(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCancelEvents(Events.PostingUpdatesCancel cancel) {
        // Marks the flow as stopped before stopping, so any network callback that arrives later
        // returns early instead of updating the notification. mNotifyManager is only assigned in
        // onHandleIntent.
        isDestroyed = true;
        mNotifyManager.cancel(NOTIFICATION_ID);
        stopSelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRetryEvents(Events.PostingUpdatesRetry retry) {
        Intent intent = new Intent(this, PostUploadService.class);
        intent.putExtra("post_data_object", postData);
        // Runs the whole flow again with the last PostData, starting from creating the post.
        // isDestroyed is left unchanged, so after a cancel this returns at once.
        onHandleIntent(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A stop intent carries no PostData. Any other intent clears the flag and starts a new
        // upload flow.
        if (intent.getBooleanExtra("post_service_stop_boolean", false)) {
            isDestroyed = true;
            stopSelf();
            onDestroy();
        } else {
            isDestroyed = false;
            onHandleIntent(intent);
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Each call starts from scratch: it reads the post, shows the posting notification, resets
     * retries and creates the post. The fields it sets (intent, postData, mBuilder, postId) are
     * shared with the callbacks, so a second intent during an upload overwrites them.
     */
    private void onHandleIntent(Intent intent) {
        if (isDestroyed) {
            stopSelf();
            return;
        }
        this.intent = intent;
        postData = (PostData) intent.getSerializableExtra("post_data_object");

        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder = new NotificationCompat.Builder(PostUploadService.this);
        mBuilder.setContentTitle(context.getResources().getString(R.string.new_post)).setContentText(context.getResources().getString(R.string.posting)).setSmallIcon(R.drawable.ic_launcher);
        mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
        EventBroadcastHelper.sendPostingUpdates(context.getResources().getString(R.string.posting), true, postData, intent);

        retryCounter = 0;

        onCompleteCreatePost = new OnCompleteCreatePost() {
            @Override
            public void onSuccess(List<NewsModel> newsModels) {
                if (isDestroyed) {
                    stopSelf();
                    return;
                }
                // Only the first returned item's id is used for uploads and publishing.
                postId = newsModels.get(0).getId();
                if (postData.postDataFiles.isEmpty()) {
                    // no files present in post
                    hitApiToPublishPost(postId);
                } else {
                    // files present. start uploading them
                    uploadMediaFiles(postData.postDataFiles);
                }
            }

            @Override
            public void onFailure() {
                if (isDestroyed) {
                    stopSelf();
                    return;
                }
                // With retries allowed while the counter is 3 or less, a post gets five create
                // attempts: the counter goes 0→1→2→3→4 across four retries, and the fifth failure
                // finds 4 > 3 and shows the error.
                if (retryCounter > 3) {
                    retryCounter = 0;
                    showError();
                } else {
                    // retry
                    retryCounter++;
                    hitApiToCreatePost(postData, onCompleteCreatePost);
                }
            }
        };

        hitApiToCreatePost(postData, onCompleteCreatePost);
    }

    private void showError() {
        if (isDestroyed) {
            stopSelf();
            return;
        }
        Intent newIntent = new Intent(this, PostUploadService.class);
        newIntent.putExtra("post_data_object", postData);

        // Tapping the notification or its retry action restarts this service with the same post,
        // which goes back through onStartCommand. The request code comes from the current time, so
        // a new error does not reuse an earlier PendingIntent. FLAG_IMMUTABLE stops the holder
        // from changing the extras.
        PendingIntent pintent = PendingIntent.getService(this, (int) System.currentTimeMillis(), newIntent, PendingIntent.FLAG_IMMUTABLE);
        mBuilder = new NotificationCompat.Builder(PostUploadService.this);
        mBuilder.setContentTitle(context.getResources().getString(R.string.new_post)).setContentText(context.getResources().getString(R.string.new_post_error)).setSmallIcon(R.drawable.ic_launcher).setContentIntent(pintent).addAction(R.drawable.retry, context.getResources().getString(R.string.retry), pintent);
        mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
        EventBroadcastHelper.sendPostingUpdates(context.getResources().getString(R.string.new_post_error), true, postData, newIntent);
    }

    @Override
    public void onNetworkChange(boolean isNetworkAvailable) {

    }

    /**
     * Results of the create-post call. Success carries the created news items, and failure
     * triggers the retry logic.
     */
    interface OnCompleteCreatePost {
        void onSuccess(List<NewsModel> newsModels);

        void onFailure();
    }

    private void uploadMediaFiles(final List<PostDataFile> postDataFiles) {
        if (isDestroyed) {
            stopSelf();
            return;
        }
        // This post's id: a post started while these files upload sets the field to its own.
        final int postId = this.postId;
        uploadMediaFilesInQueue = new UploadMediaFilesInQueue(postDataFiles, new OnUploadListeners() {
            @Override
            public void onStart() {
                if (isDestroyed) {
                    stopSelf();
                    return;
                }
                // The index is zero-based, so while the second of three files uploads the text
                // ends with "[2/3]".
                String text = context.getResources().getString(R.string.uploading_attachment) + " [" + (uploadMediaFilesInQueue.getCurrentQueueIndex() + 1) + "/" + postDataFiles.size() + "]";
                mBuilder.setContentTitle(context.getResources().getText(R.string.new_post)).setContentText(text).setSmallIcon(R.drawable.ic_launcher);
                // The indeterminate flag makes the bar animate, and the 10/10 values are not
                // shown.
                mBuilder.setProgress(10, 10, true);
                mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
                EventBroadcastHelper.sendPostingUpdates(text, true, postData, intent);
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {
                // A failed file stops the queue, because UploadMediaFilesInQueue.onFailure does
                // not advance. The error notification then offers a retry of the whole post.
                showError();
            }
        }, new OnCompleteUploadMediaFilesInQueue() {
            @Override
            public void onSuccess() {
                if (isDestroyed) {
                    stopSelf();
                    return;
                }
                mBuilder.setContentTitle(context.getResources().getText(R.string.new_post)).setContentText(context.getResources().getString(R.string.uploading_complete)).setSmallIcon(R.drawable.ic_launcher);
                mBuilder.setProgress(0, 0, true);
                mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
                // Publishing happens only after the last file's upload succeeds.
                hitApiToPublishPost(postId);
                EventBroadcastHelper.sendPostingUpdates(context.getResources().getString(R.string.uploading_complete), true, postData, intent);
            }

            @Override
            public void onFailure() {
                if (isDestroyed) {
                    stopSelf();
                    return;
                }
                showError();
            }
        });
        uploadMediaFilesInQueue.startUpload();
    }

    private void hitApiToPublishPost(int postId) {
        // Publishing is the last step. Success updates the notification, the broadcast news list
        // and the cached profile counts, then stops the service.
        RestServiceFactory.createService().publishNews(postId).enqueue(new RestCallBack<ResponseModel<List<NewsModel>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<NewsModel>>> call, String errorDescription) {
                ToastUtils.showFailureResponse(context, errorDescription);
                // Resets a static flag on WritePostActivity when publishing fails.
                WritePostActivity.twittershare=false;
                showError();
            }

            @Override
            public void onResponse(Call<ResponseModel<List<NewsModel>>> call, Response<ResponseModel<List<NewsModel>>> rawresponse, ResponseModel<List<NewsModel>> response) {
                if (isDestroyed) {
                    stopSelf();
                    return;
                }
                if (isSuccessFull(response)) {
                    mBuilder.setContentTitle(context.getResources().getString(R.string.new_post)).setContentText(context.getResources().getString(R.string.posting_complete)).setSmallIcon(R.drawable.ic_launcher);
                    mBuilder.setProgress(0, 0, false);
                    mBuilder.setAutoCancel(true);
                    // Auto-cancel plus a content intent to HomeScreenActivity: tapping the
                    // finished notification opens the home screen and dismisses it.
                    mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, HomeScreenActivity.class), PendingIntent.FLAG_IMMUTABLE));
                    mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
                    EventBroadcastHelper.sendNewsPosted(response.data);
                    // Adds one to the post count of each cached board that matches a published
                    // item's board id. The user's news count grows by the number of items. For
                    // example, two items on two cached boards add 1 to each board and 2 to the
                    // news count.
                    if (TempStorage.getUserDetailModel().getBoard() != null) {
                        for (NewsModel item : response.data) {
                            for (BoardModel data : TempStorage.getUserDetailModel().getBoard()) {
                                if (item.getBoard() != null && item.getBoard().getId() == data.getId()) {
                                    data.setNewsPostCount(data.getNewsPostCount() + 1);
                                }

                            }
                        }
                        TempStorage.getUserDetailModel().setNewsCount(TempStorage.getUserDetailModel().getNewsCount() + response.data.size());
                        EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());


                    }

                    // stopSelf only requests the stop, so the completion broadcast below still
                    // runs.
                    stopSelf();
                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                    showError();
                    // Returns before the completion broadcast, because showError has already
                    // broadcast the error state.
                    return;
                }
                // Sent with false, where every in-progress and error update in this class sends
                // true.
                EventBroadcastHelper.sendPostingUpdates(context.getResources().getString(R.string.posting_complete), false, postData, intent);
            }
        });
    }

    private void hitApiToCreatePost(PostData postData, final OnCompleteCreatePost onComplete) {
        // A transport failure or an unsuccessful response reaches onComplete.onFailure and its
        // retry.
        RestServiceFactory.createService().createNewPost(
                new CreateNewPost(
                        TempStorage.getUserId(),
                        postData.textMessage,
                        postData.isWallPost,
                        postData.boardIds
                )
        ).enqueue(new RestCallBack<ResponseModel<List<NewsModel>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<NewsModel>>> call, String errorDescription) {
                ToastUtils.showFailureResponse(context, errorDescription);
                onComplete.onFailure();
            }

            @Override
            public void onResponse(Call<ResponseModel<List<NewsModel>>> call, Response<ResponseModel<List<NewsModel>>> rawresponse, ResponseModel<List<NewsModel>> response) {
                if (isSuccessFull(response)) {
                    onComplete.onSuccess(response.data);
                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                    onComplete.onFailure();
                }
            }
        });
    }

    /**
     * End of the whole file queue. Success leads to publishing the post.
     */
    interface OnCompleteUploadMediaFilesInQueue {
        void onSuccess();

        void onFailure();

    }

    /**
     * Uploads files strictly one at a time. startUpload sends item 0, and each success advances
     * queueIndex and sends the next item, until the last one reports completion. It implements
     * OnUploadListeners itself, so it receives each file's result and forwards it to the wrapped
     * listener before deciding the next step.
     */
    public class UploadMediaFilesInQueue implements OnUploadListeners {
        private List<PostDataFile> postDataFiles;
        /** The id of the post these files belong to, taken when the queue is built. */
        private final int postId = PostUploadService.this.postId;
        private int queueIndex;
        private OnUploadListeners onUploadListeners;
        private OnCompleteUploadMediaFilesInQueue onCompleteUploadMediaFilesInQueue;

        public UploadMediaFilesInQueue(List<PostDataFile> postDataFiles, OnUploadListeners onUploadListeners, OnCompleteUploadMediaFilesInQueue onCompleteUploadMediaFilesInQueue) {
            this.postDataFiles = postDataFiles;
            this.onUploadListeners = onUploadListeners;
            this.onCompleteUploadMediaFilesInQueue = onCompleteUploadMediaFilesInQueue;
        }

        public int getCurrentQueueIndex() {
            return queueIndex;
        }

        /**
         * Returns null instead of throwing when queueIndex is out of range, because the list
         * access exception is caught.
         */
        public PostDataFile getCurrentItem() {
            PostDataFile postDataFile = null;
            try {
                postDataFile = postDataFiles.get(queueIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return postDataFile;
        }

        private boolean isEmpty() {
            return postDataFiles.isEmpty();
        }

        /**
         * True while another item follows the current one. With 3 files: index 0 gives 3 > 1,
         * index 1 gives 3 > 2, and index 2 gives 3 > 3, false, so the queue completes.
         */
        private boolean canUploadNext() {
            return postDataFiles.size() > queueIndex + 1;
        }

        /**
         * Returns false on an empty list without calling any listener. uploadMediaFiles is only
         * reached with a non-empty list.
         */
        public boolean startUpload() {
            if (isEmpty()) {
                return false;
            }
            hitApiToUploadMedia(getCurrentItem(), this);
            return true;
        }

        /**
         * Picks the file and media type from the item's type, then sends it as multipart form
         * field "media" with the post id. The result goes to onCompleteUpload, which is this
         * queue.
         */
        private void hitApiToUploadMedia(final PostDataFile postDataFile, final OnUploadListeners onCompleteUpload) {
            String mediaType = null;
            File file = null;
            switch (postDataFile.getType()) {
                case Image:

                    try {
                        ContextWrapper cw = new ContextWrapper(context);
                        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                        // Images are recompressed to JPEG at quality 95, no larger than 1920×1920,
                        // into the app-private "imageDir" directory. If compression throws, the
                        // original file is sent instead.
                        file = new Compressor(context).setMaxWidth(1920).setMaxHeight(1920)
                                .setQuality(95).setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(directory.getAbsolutePath())
                                .compressToFile(new File(postDataFile.getImagePath()));
                    } catch (Exception e) {
                        file = new File(postDataFile.getImagePath());
                        e.printStackTrace();
                    }
                    mediaType = "Image";
                    break;
                case Video:
                    file = new File(postDataFile.getVideoPath());
                    mediaType = "Video";
                    break;
                case Audio:
                    file = new File(postDataFile.getAudioPath());
                    mediaType = "Audio";
                    break;

            }

            // create a progress request body object which can be used for upload progress event monitoring
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(int percentage) {
                }

                @Override
                public void onError() {
                }

                @Override
                public void onFinish() {
                }
            });
            // Called before the request is queued, so the notification shows the file's position
            // while it uploads.
            onCompleteUpload.onStart();


            // finally, execute the request
            MultipartBody.Part body = MultipartBody.Part.createFormData("media", file.getName(), progressRequestBody);
            // file and mediaType are reassigned above, so they are not effectively final. These
            // copies let the anonymous callback capture them.
            String finalMediaType = mediaType;
            File finalFile = file;
            // Sends the file with the id of the queue's post, from its create step.
            RestServiceFactory.createService().uploadMedia(body, "news", postId, "NewsPost", mediaType, AppConstants.ApiParamValue.getFileName(file)).enqueue(new RestFulCallback<JsonObject>() {
                @Override
                public void onFailure(String errorDescription) {
                    onCompleteUpload.onFailure();
                }

                @Override
                public void onSuccess(Response<JsonObject> response) {
                    onCompleteUpload.onSuccess();
                    // The success listener runs first and may already start the next upload. Then
                    // a compressed image copy is deleted, only when its path differs from the
                    // source, so a fallback to the original image never deletes it.
                    if (finalMediaType == "Image" && !finalFile.getPath().equals(new File(postDataFile.getImagePath()).getPath())) {
                        finalFile.delete();
                    }
                }
            });
        }

        /**
         * Forwards the file's success, then either uploads the next item or reports that the whole
         * queue is done.
         */
        @Override
        public void onSuccess() {
            onUploadListeners.onSuccess();
            if (canUploadNext()) {
                queueIndex++;
                hitApiToUploadMedia(getCurrentItem(), this);
            } else {
                onCompleteUploadMediaFilesInQueue.onSuccess();
            }
        }

        /**
         * Forwards only: the index does not move and no further file is sent.
         */
        @Override
        public void onFailure() {
            onUploadListeners.onFailure();
        }

        @Override
        public void onStart() {
            onUploadListeners.onStart();
        }

        @Override
        public void onProgress(int progress) {
            onUploadListeners.onProgress(progress);
        }

        public void cancel() {

        }

    }

    /**
     * Per-file upload lifecycle: start before the request, then success or failure. onProgress is
     * declared but the upload code never calls it.
     */
    public interface OnUploadListeners {
        void onStart();

        void onProgress(int progress);

        void onSuccess();

        void onFailure();

    }
}
