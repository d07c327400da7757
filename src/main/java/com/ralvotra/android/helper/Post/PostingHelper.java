/*
 * Runs one post, assignment or assignment response through a server-side sequence: create it,
 * upload any attached files through UploadMediaFilesInQueue, then publish it by the id the create
 * step returned. The kind of item is chosen from PostData in one fixed order: a non-null
 * assignmentTitle means assignment, else a non-null responseText means response, else plain post.
 * startPosting, retryPosting and onUploadMediaFileQueueCompleted all check in that order. Each
 * stage reports progress, errors and completion through the Callbacks listener. Stage error flags
 * record where a failure happened so retryPosting can resume there, and the stored Call fields let
 * pause and cancel stop whatever request is in flight.
 */
package com.ralvotra.android.helper.Post;

import android.content.Context;
import android.util.Log;

import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.helper.TextPreventionHelper;
import com.ralvotra.android.receivers.NetworkChangeReceiver;
import com.ralvotra.android.rest.RequestModel.CreateNewAssignment;
import com.ralvotra.android.rest.RequestModel.CreateNewPost;
import com.ralvotra.android.rest.RequestModel.CreateNewResponse;
import com.ralvotra.android.rest.Response.Assignment;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.viewmodel.PostData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

class PostingHelper implements NetworkChangeReceiver.OnNetworkChangeListener, UploadMediaFilesInQueue.Callbacks {
    public String TAG = PostHandler.class.getName();
    /**
     * This class only ever sets isRunning to true, so once started, later startPosting calls do
     * nothing unless other code clears it.
     */
    public boolean isRunning, isPaused, isCancelled;
    /**
     * The three isErrorIn flags mark which stage last failed and steer retryPosting; isCompressing
     * mirrors the upload queue's compression state; isPostDataEmpty decides whether the upload
     * stage runs at all.
     */
    private boolean isErrorInPostCreation, isErrorInMediaUploading, isErrorInPublishing, isCompressing, isPostDataEmpty;
    private Context context;
    public PostData postData;
    private Callbacks callbacks;
    /**
     * Server id taken from the create response; the upload queue and every publish call use it, so
     * it must be set before either runs.
     */
    private int postId;
    /**
     * Each request is kept in a field so pausePosting and cancelPost can cancel it;
     * publishPostCall is shared by the post and assignment publish calls.
     */
    private Call<ResponseModel<List<NewsModel>>> createPostCall;
    private Call<ResponseModel<Assignment>> createAssignmentCall;
    private Call<ResponseModel<NewsModel>> createAssignmentResponseCall, publishAssigmentResponseCall;
    private Call<ResponseModel<List<NewsModel>>> publishPostCall;
    private final NetworkChangeReceiver mNetWorkChangeReciver;
    private UploadMediaFilesInQueue uploadMediaFilesInQueue;

    public PostingHelper(Context context, PostData postData, PostingHelper.Callbacks callbacks) {
        this.context = context;
        this.postData = postData;
        this.callbacks = callbacks;
        mNetWorkChangeReciver = new NetworkChangeReceiver();
        // Registers this helper for network changes, though onNetworkChange below does nothing.
        NetworkChangeReceiver.register(this, mNetWorkChangeReciver);
        // Read once here, so whether the upload stage runs is fixed at construction and does not
        // follow later changes to the list.
        this.isPostDataEmpty = postData.postDataFiles.isEmpty();
    }

    /**
     * Listener notified of every stage change; error callbacks receive either the failure string
     * or the server's errorMessage.
     */
    public interface Callbacks {
        void onPostingHelperStart(PostingHelper postingHelper);

        void onPostingHelperProgressUpdates(PostingHelper postingHelper, String progress);

        void onPostingHelperError(PostingHelper postingHelper, String error);

        void onPostingHelperErrorNoInternet(PostingHelper postingHelper);

        void onPostingHelperPaused(PostingHelper postingHelper);

        void onPostingHelperRetry(PostingHelper postingHelper);

        void onPostingHelperCancel(PostingHelper postingHelper);

        void onPostingHelperCompleted(PostingHelper postingHelper, List<NewsModel> newNews);

        void onPostingHelperAssigmentResponseCompleted(PostingHelper postingHelper, NewsModel newAssignmentResponse);
    }

    /*************************
     * start
     **********************/

    public void startPosting() {
        // Guard so a second start on a running helper does not send a duplicate create request.
        if (!isRunning) {
            Log.d(TAG, "PostData id : " + postData.id);
            isRunning = true;
            isCancelled = false;
            callbacks.onPostingHelperStart(this);
            // Assignment wins over response when both fields are set.
            if (postData.assignmentTitle != null)
                hitApiToCreateAssigment();
            else if (postData.responseText != null)
                hitApiToCreateResponse();
            else
                hitApiToCreatePost();
        }
    }

    /*************************
     * hit apis
     **********************/

    private void hitApiToCreateResponse() {
        callbacks.onPostingHelperProgressUpdates(this, context.getString(R.string.creating_your_assignment) + "...");
        // Response text goes through TextPreventionHelper before sending; the request also carries
        // the assignment and news-mapping ids from PostData.
        createAssignmentResponseCall = RestServiceFactory.createService()
                .createNewResponse(new CreateNewResponse(TempStorage.getUserId(), TextPreventionHelper.getPreventedString(postData.responseText), postData.assignmentId, postData.newsMappingId));
        createAssignmentResponseCall.enqueue(new RestCallBack<ResponseModel<NewsModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<NewsModel>> call, String t) {
                // Marking the create stage as failed makes retryPosting send the create request
                // again.
                isErrorInPostCreation = true;
                ToastUtils.show(context, t);
                callbacks.onPostingHelperError(PostingHelper.this, t);
            }

            @Override
            public void onResponse(Call<ResponseModel<NewsModel>> call, Response<ResponseModel<NewsModel>> response, ResponseModel<NewsModel> body) {
                if (RestCallBack.isSuccessFull(body)) {
                    // The response's own id becomes postId, used by the upload queue and the
                    // publish call.
                    postId = body.data.getId();
                    isErrorInPostCreation = false;
                    // With no files the upload stage is skipped and publishing follows right away.
                    if (isPostDataEmpty) {
                        hitApiToPublishResponsePost();
                    } else {
                        // upload type 1: assignment response attachments
                        uploadMediaFilesInQueue = new UploadMediaFilesInQueue(context, postId, postData.postDataFiles, 1, PostingHelper.this);
                        uploadMediaFilesInQueue.uploadNextQueuedMedia();
                    }
                } else {
                    // A reply that RestCallBack.isSuccessFull rejects counts as a create failure
                    // just like a transport failure.
                    isErrorInPostCreation = true;
                    callbacks.onPostingHelperError(PostingHelper.this, body.errorMessage);
                    ToastUtils.showErrorOnLive(context, body.errorMessage);
                }
            }
        });
    }

    /**
     * Publishes a created assignment response; on success it reports through
     * onPostingHelperAssigmentResponseCompleted with a single NewsModel rather than
     * onPostingHelperCompleted.
     */
    private void hitApiToPublishResponsePost() {
        callbacks.onPostingHelperProgressUpdates(this, context.getString(R.string.publishing_your_assignment_response) + "...");
        publishAssigmentResponseCall = RestServiceFactory.createService().publishAssignemtResponse(postId);
        publishAssigmentResponseCall.enqueue(new RestCallBack<ResponseModel<NewsModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<NewsModel>> call, String t) {
                LogUtils.networkError("mediaUploading task error : " + t);
                // Sets the publish flag so a retry repeats only this publish call, not creation or
                // uploads.
                isErrorInPublishing = true;
                callbacks.onPostingHelperError(PostingHelper.this, t);
            }

            @Override
            public void onResponse(Call<ResponseModel<NewsModel>> call, Response<ResponseModel<NewsModel>> response, ResponseModel<NewsModel> body) {
                if (RestCallBack.isSuccessFull(body)) {
                    LogUtils.networkError("mediaUploading task success");
                    callbacks.onPostingHelperAssigmentResponseCompleted(PostingHelper.this, body.data);
                } else {
                    LogUtils.networkError("mediaUploading task error : " + body.errorMessage);
                    isErrorInPublishing = true;
                    callbacks.onPostingHelperError(PostingHelper.this, body.errorMessage);
                    ToastUtils.showErrorOnLive(context, body.errorMessage);
                }
            }
        });
    }

    /**
     * Creates a plain post from the text message, wall flag and board ids.
     */
    private void hitApiToCreatePost() {
        callbacks.onPostingHelperProgressUpdates(this, context.getString(R.string.creating_your_post) + "...");
        createPostCall = RestServiceFactory.createService()
                .createNewPost(new CreateNewPost(TempStorage.getUserId(), TextPreventionHelper.getPreventedString(postData.textMessage), postData.isWallPost, postData.boardIds));
        createPostCall.enqueue(new RestCallBack<ResponseModel<List<NewsModel>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<NewsModel>>> call, String t) {
                isErrorInPostCreation = true;
                ToastUtils.show(context, t);
                callbacks.onPostingHelperError(PostingHelper.this, t);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<NewsModel>>> call, Response<ResponseModel<List<NewsModel>>> response, ResponseModel<List<NewsModel>> body) {
                if (RestCallBack.isSuccessFull(body)) {
                    // The server returns a list; only the first element's id is used as postId.
                    postId = body.data.get(0).getId();
                    isErrorInPostCreation = false;
                    if (isPostDataEmpty) {
                        hitApiToPublishPost();
                    } else {
                        // upload type 2: post / assignment attachments
                        uploadMediaFilesInQueue = new UploadMediaFilesInQueue(context, postId, postData.postDataFiles, 2, PostingHelper.this);
                        uploadMediaFilesInQueue.uploadNextQueuedMedia();
                    }
                } else {
                    isErrorInPostCreation = true;
                    callbacks.onPostingHelperError(PostingHelper.this, body.errorMessage);
                    ToastUtils.showErrorOnLive(context, body.errorMessage);
                }
            }
        });
    }

    /**
     * Creates an assignment from title, text, grading, type, due date and board ids; title and
     * text both pass through TextPreventionHelper.
     */
    private void hitApiToCreateAssigment() {
        callbacks.onPostingHelperProgressUpdates(this, context.getString(R.string.creating_your_assignment) + "...");
        createAssignmentCall = RestServiceFactory.createService()
                .createNewAssigment(new CreateNewAssignment(TempStorage.getUserId(), TextPreventionHelper.getPreventedString(postData.assignmentTitle), TextPreventionHelper.getPreventedString(postData.assignmentText), postData.totalGrade,
                        postData.editAllowed, postData.assignmentType, postData.dueDate, postData.boardIds, postData.gradeResponse));
        createAssignmentCall.enqueue(new RestCallBack<ResponseModel<Assignment>>() {
            @Override
            public void onFailure(Call<ResponseModel<Assignment>> call, String t) {
                isErrorInPostCreation = true;
                ToastUtils.show(context, t);
                callbacks.onPostingHelperError(PostingHelper.this, t);
            }

            @Override
            public void onResponse(Call<ResponseModel<Assignment>> call, Response<ResponseModel<Assignment>> response, ResponseModel<Assignment> body) {
                if (RestCallBack.isSuccessFull(body)) {
                    // postId here comes from getNewsid of the returned assignment, so uploads and
                    // publishing address that id.
                    postId = body.data.getNewsid();
                    isErrorInPostCreation = false;
                    if (isPostDataEmpty) {
                        hitApiToPublishAssignment();
                    } else {
                        // Assignment attachments use upload type 2, the same as plain posts.
                        uploadMediaFilesInQueue = new UploadMediaFilesInQueue(context, postId, postData.postDataFiles, 2, PostingHelper.this);
                        uploadMediaFilesInQueue.uploadNextQueuedMedia();
                    }
                } else {
                    isErrorInPostCreation = true;
                    callbacks.onPostingHelperError(PostingHelper.this, body.errorMessage);
                    ToastUtils.showErrorOnLive(context, body.errorMessage);
                }
            }
        });
    }

    /**
     * Final stage for plain posts; success hands the returned list to onPostingHelperCompleted.
     */
    private void hitApiToPublishPost() {
        callbacks.onPostingHelperProgressUpdates(this, context.getString(R.string.publishing_your_post) + "...");
        publishPostCall = RestServiceFactory.createService().publishNews(postId);
        publishPostCall.enqueue(new RestCallBack<ResponseModel<List<NewsModel>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<NewsModel>>> call, String t) {
                ToastUtils.showErrorOnLive(context, t);
                LogUtils.networkError("mediaUploading task error : " + t);
                isErrorInPublishing = true;
                callbacks.onPostingHelperError(PostingHelper.this, t);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<NewsModel>>> call, Response<ResponseModel<List<NewsModel>>> response, ResponseModel<List<NewsModel>> body) {
                if (RestCallBack.isSuccessFull(body)) {
                    LogUtils.networkError("mediaUploading task success");
                    callbacks.onPostingHelperCompleted(PostingHelper.this, body.data);
                } else {
                    LogUtils.networkError("mediaUploading task error : " + body.errorMessage);
                    isErrorInPublishing = true;
                    callbacks.onPostingHelperError(PostingHelper.this, body.errorMessage);
                    ToastUtils.showErrorOnLive(context, body.errorMessage);
                }
            }
        });
    }

    /**
     * Final stage for assignments; it stores its call in publishPostCall, so pause and cancel
     * reach it through the same field.
     */
    private void hitApiToPublishAssignment() {
        callbacks.onPostingHelperProgressUpdates(this, context.getString(R.string.publishing_your_assignment) + "...");
        publishPostCall = RestServiceFactory.createService().publishAssignemt(postId);
        publishPostCall.enqueue(new RestCallBack<ResponseModel<List<NewsModel>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<NewsModel>>> call, String t) {
                ToastUtils.showErrorOnLive(context, t);
                LogUtils.networkError("mediaUploading task error : " + t);
                isErrorInPublishing = true;
                callbacks.onPostingHelperError(PostingHelper.this, t);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<NewsModel>>> call, Response<ResponseModel<List<NewsModel>>> response, ResponseModel<List<NewsModel>> body) {
                if (RestCallBack.isSuccessFull(body)) {
                    LogUtils.networkError("mediaUploading task success");
                    callbacks.onPostingHelperCompleted(PostingHelper.this, body.data);
                } else {
                    LogUtils.networkError("mediaUploading task error : " + body.errorMessage);
                    isErrorInPublishing = true;
                    callbacks.onPostingHelperError(PostingHelper.this, body.errorMessage);
                    ToastUtils.showErrorOnLive(context, body.errorMessage);
                }
            }
        });
    }

    /*************************
     * pause, continue cancel and retry
     **********************/

    public void pausePosting() {
        // Cancelling here sets no stage error flag itself; continuePosting later resumes only from
        // a stage whose flag a failure callback has set.
        isPaused = true;
        callbacks.onPostingHelperPaused(this);
        if (createPostCall != null)
            createPostCall.cancel();
        if (createAssignmentCall != null)
            createAssignmentCall.cancel();
        if (createAssignmentResponseCall != null)
            createAssignmentResponseCall.cancel();
        if (publishAssigmentResponseCall != null)
            publishAssigmentResponseCall.cancel();
        if (uploadMediaFilesInQueue != null)
            uploadMediaFilesInQueue.cancel();
        if (publishPostCall != null)
            publishPostCall.cancel();

    }

    /**
     * Resuming after a pause is the same as a retry: flags clear pause and cancel state and the
     * failed stage is re-run.
     */
    public void continuePosting() {
        retryPosting();
    }

    /**
     * Cancels the same set of requests as pausePosting but flags the helper as cancelled instead
     * of paused.
     */
    public void cancelPost() {
        isCancelled = true;
        callbacks.onPostingHelperCancel(this);
        if (createPostCall != null)
            createPostCall.cancel();
        if (createAssignmentCall != null)
            createAssignmentCall.cancel();
        if (createAssignmentResponseCall != null)
            createAssignmentResponseCall.cancel();
        if (publishAssigmentResponseCall != null)
            publishAssigmentResponseCall.cancel();
        if (uploadMediaFilesInQueue != null)
            uploadMediaFilesInQueue.cancel();
        if (publishPostCall != null)
            publishPostCall.cancel();
    }

    /**
     * Picks the first failed stage in order: creation, then uploads or an interrupted compression,
     * then publishing. Example: a post is created, the second of three uploads fails, so
     * isErrorInMediaUploading is true and the queue resumes with its next pending file. If no flag
     * is set, only the retry callback fires. This class never clears isErrorInMediaUploading or
     * isErrorInPublishing, so once set they keep choosing their stage on later retries.
     */
    public void retryPosting() {
        isCancelled = false;
        isPaused = false;
        callbacks.onPostingHelperRetry(this);
        if (postData.assignmentTitle != null) {
            // A create failure leaves the queue null, but this branch is checked first, so the
            // queue branch below is reached only after creation succeeded.
            if (isErrorInPostCreation)
                hitApiToCreateAssigment();
            else if (isErrorInMediaUploading || isCompressing)
                uploadMediaFilesInQueue.uploadNextQueuedMedia();
            else if (isErrorInPublishing)
                hitApiToPublishAssignment();
        } else if (postData.responseText != null) {
            if (isErrorInPostCreation)
                hitApiToCreateResponse();
            else if (isErrorInMediaUploading || isCompressing)
                uploadMediaFilesInQueue.uploadNextQueuedMedia();
            else if (isErrorInPublishing)
                hitApiToPublishResponsePost();
        } else {
            if (isErrorInPostCreation)
                hitApiToCreatePost();
            else if (isErrorInMediaUploading || isCompressing)
                uploadMediaFilesInQueue.uploadNextQueuedMedia();
            else if (isErrorInPublishing)
                hitApiToPublishPost();
        }
    }

    /**
     * Required by the listener interface; connectivity changes start no retry here.
     */
    @Override
    public void onNetworkChange(boolean isConnected) {
    }

    @Override
    public void onUploadMediaFileSuccess(PostDataFile postDataFile) {
        // Logs the position of the finished file, e.g. the second of three files gives "(2/3)".
        Log.d(TAG, context.getString(R.string.uploading_complete) + " (" + (postData.postDataFiles.indexOf(postDataFile) + 1) + "/" + postData.postDataFiles.size() + ")");
        // Each success pulls the next file, so files upload one at a time in queue order.
        if (uploadMediaFilesInQueue != null)
            uploadMediaFilesInQueue.uploadNextQueuedMedia();
    }

    @Override
    public void onUploadMediaFileFailure(PostDataFile postDataFile, String error) {
        // Marks the upload stage as failed so retryPosting resumes the queue rather than
        // re-creating the post.
        isErrorInMediaUploading = true;
        // Offline failures are reported through the separate no-internet callback instead of the
        // general error.
        if (NetworkUtil.isInternetAvailable)
            callbacks.onPostingHelperError(this, error);
        else {
            callbacks.onPostingHelperErrorNoInternet(this);
        }
    }

    @Override
    public void onUploadMediaFileStart(PostDataFile postDataFile) {
        // Adds a "[n/total]" counter only when there is more than one file, e.g. "[2/3]" for the
        // second of three.
        if (postData.postDataFiles.size() > 1)
            callbacks.onPostingHelperProgressUpdates(this, context.getString(R.string.uploading_attachment) + " [" + AppConstants.formatNumber(context, (postData.postDataFiles.indexOf(postDataFile) + 1)) + "/" + AppConstants.formatNumber(context, postData.postDataFiles.size()) + "]");
        else
            callbacks.onPostingHelperProgressUpdates(this, context.getString(R.string.uploading_attachment));
    }

    @Override
    public void onUploadMediaFileProgress(PostDataFile postDataFile, int progress) {

        // Same counter plus percent, e.g. the second of three files at 45 gives "[2/3] 45%"; a
        // single file shows only the percent.
        if (postData.postDataFiles.size() > 1)
            callbacks.onPostingHelperProgressUpdates(this, context.getString(R.string.uploading_attachment) + " [" + AppConstants.formatNumber(context, (postData.postDataFiles.indexOf(postDataFile) + 1)) + "/" + AppConstants.formatNumber(context, postData.postDataFiles.size()) + "] " + AppConstants.formatNumber(context, progress) + "%");
        else
            callbacks.onPostingHelperProgressUpdates(this, context.getString(R.string.uploading_attachment) + " " + AppConstants.formatNumber(context, progress) + "%");
    }

    @Override
    public void onUploadMediaFileCompressionProgress(PostDataFile postDataFile, int progress) {
        // Compression progress is shown with the creating-post text for every item kind.
        callbacks.onPostingHelperProgressUpdates(this, context.getString(R.string.creating_your_post) + " (" + AppConstants.formatNumber(context, progress) + "%) ");
    }

    @Override
    public void onUploadMediaFileCompression(boolean isCompressing) {
        // Kept so a retry during compression restarts the queue even when no upload error was
        // recorded.
        this.isCompressing = isCompressing;
    }

    /**
     * Required by the interface; cancellation is already reported through onPostingHelperCancel.
     */
    @Override
    public void onUploadMediaFileCancel() {

    }

    /**
     * All files are uploaded, so the publish call for the item kind follows, chosen in the same
     * order as in startPosting.
     */
    @Override
    public void onUploadMediaFileQueueCompleted() {
        callbacks.onPostingHelperProgressUpdates(this, context.getString(R.string.uploading_complete));
        if (postData.assignmentTitle != null)
            hitApiToPublishAssignment();
        else if (postData.responseText != null)
            hitApiToPublishResponsePost();
        else
            hitApiToPublishPost();
    }
}
