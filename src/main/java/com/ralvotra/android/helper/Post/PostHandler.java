/*
 * Queues posts that arrive as intents and runs them one at a time through a PostingHelper each,
 * relaying every helper callback to the rest of the app as a PostingUpdatesModel broadcast. The
 * postingHelpers list acts as the queue: the helper at index 0 is the one started, and finishing
 * or cancelling it starts the next one or stops NewPostingService once the list is empty.
 * currentPostingUpdatesModel keeps the last broadcast so it can be re-sent with a fresh queue
 * count. Callers must go through handleNewIntent, which loads the post and its flags from the
 * intent before handle() reads them.
 */
package com.ralvotra.android.helper.Post;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.helper.linkify.LinkifyHelper;
import com.ralvotra.android.helper.linkify.LinkifyUserSpan;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.services.NewPostingService;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.viewmodel.PostData;

import java.util.ArrayList;
import java.util.List;

public class PostHandler implements PostingHelper.Callbacks{

    //<editor-fold desc="-- Data Members --">
    //region -- Data Members --

    private Context context;
    /**
     * Post carried by the most recent intent; it is replaced on every handleNewIntent call and
     * read only by handle().
     */
    private PostData newPostData;
    private List<PostData> postDataList = new ArrayList<>();
    /**
     * Queue of pending helpers in arrival order; only index 0 is started, and its size minus one
     * is the "other posts" count shown to the user.
     */
    private List<PostingHelper> postingHelpers = new ArrayList<>();
    /**
     * Last model broadcast; updatePostingMessage re-sends it so the queue count in its message
     * stays current after pushes and completions.
     */
    private PostingUpdatesModel currentPostingUpdatesModel;

    /**
     * Control flags from the intent; when several are set, handle() acts on retry first, then
     * cancel, then pause.
     */
    private boolean isRetrying;
    private boolean isCanceling;
    private boolean isPaused;

    private String TAG = getClass().getName();

    //endregion
    //</editor-fold>

    //<editor-fold desc="-- Constructor --">
    //region -- Constructor --

    public PostHandler(Context context) {
        this.context = context;
    }

    //endregion
    //</editor-fold>

    //<editor-fold desc="-- Public Methods --">
    //region -- Public Methods --

    public boolean handleNewIntent(Intent intent) {
        this.newPostData = (PostData) intent.getSerializableExtra("post_data_object");
        this.isCanceling = intent.getBooleanExtra("post_data_cancel_boolean", false);
        this.isRetrying = intent.getBooleanExtra("post_data_retry_boolean", false);
        this.isPaused = intent.getBooleanExtra("post_data_pause_boolean", false);
        // Returns true when a new post was queued or a retry, cancel or pause was passed to a
        // matching helper, and false otherwise.
        return handle();
    }

    //endregion
    //</editor-fold>

    //<editor-fold desc="-- Private Methods --">
    //region -- Private Methods --

    private boolean handle() {
        if(newPostData != null) {
            if(isCanceling || isRetrying || isPaused) {
                // The matching helper is found by post id; if none is queued, nothing happens and
                // the method falls through to return false.
                PostingHelper postingHelper = getPostingHelper(newPostData);
                if(postingHelper != null) {
                    if(isRetrying) {
                        postingHelper.retryPosting();
                        return true;
                    }
                    else if(isCanceling){
                        postingHelper.cancelPost();
                        return true;
                    }
                    else if(isPaused){
                        postingHelper.pausePosting();
                        return true;
                    }
                }
            }
            else {
                // With no control flag set, the post is treated as new, gets its own helper and
                // goes to the end of the queue.
                postDataList.add(newPostData);
                PostingHelper postingHelper = new PostingHelper(context, newPostData, this);
                pushInStack(postingHelper);
                return true;
            }
        }
        else if(!postingHelpers.isEmpty()) {
            // An intent without post data cancels the helper at the head of the queue; the method
            // still returns false.
            postingHelpers.get(0).cancelPost();
        }
        return false;
    }



    /**
     * The message is refreshed before starting so the broadcast count already includes the new
     * helper; startPosting then goes to whichever helper is at index 0, which is not necessarily
     * the one just added.
     */
    private void pushInStack(PostingHelper helper) {
        postingHelpers.add(helper);
        updatePostingMessage();
        continueStack();
    }

    /**
     * A cancelled helper is removed without refreshing the last message, while a completed one
     * refreshes it so the queue count drops; either way the next helper, if any, is started.
     */
    private void popFromStack(PostingHelper pHelper, boolean isCompleted) {
        postingHelpers.remove(pHelper);
        if(isCompleted)
            updatePostingMessage();
        continueStack();
    }

    private void updatePostingMessage(){
        if(currentPostingUpdatesModel != null) {
            // Rebuilds the message from messageOriginal, so repeated refreshes never stack several
            // queue suffixes onto the same text.
            checkOtherPostInQueue(currentPostingUpdatesModel);
            EventBroadcastHelper.sendPostingUpdates(currentPostingUpdatesModel);
        }
    }

    private void continueStack() {
        if(postingHelpers.isEmpty()) {
            // An empty queue means nothing is left to post, so the hosting service is stopped.
            NewPostingService.stopService(context);
        }
        else {
            PostingHelper postingHelper = postingHelpers.get(0);
            postingHelper.startPosting();
        }
    }

    /**
     * Linear search that returns the first queued helper whose post id matches, or null.
     */
    private PostingHelper getPostingHelper(PostData pData){
        for(PostingHelper item : postingHelpers) {
            if(pData.id == item.postData.id) {
                return item;
            }
        }
        return null;
    }

    //endregion
    //</editor-fold>

    //<editor-fold desc="-- PostingHelper.Callbacks Interface --">
    //region -- PostingHelper.Callbacks Interface --

    @Override
    public void onPostingHelperStart(PostingHelper helper) {
        Log.d(TAG, "onPostingHelperStart");
        PostingUpdatesModel model = new PostingUpdatesModel(PostingUpdatesModel.Type.STARTED);
        model.message = context.getString(R.string.posting);
        checkOtherPostInQueue(model);
        model.postData = helper.postData;
        currentPostingUpdatesModel = model;
        EventBroadcastHelper.sendPostingUpdates(model);
    }

    /**
     * Cancellation removes the helper and moves on to the next queued post without sending a new
     * update.
     */
    @Override
    public void onPostingHelperCancel(PostingHelper helper) {
        Log.d(TAG, "onPostingHelperCancel");
        popFromStack(helper, false);

    }

    @Override
    public void onPostingHelperPaused(PostingHelper helper) {
        Log.d(TAG, "onPostingHelperPaused");
    }

    @Override
    public void onPostingHelperRetry(PostingHelper helper) {
        Log.d(TAG, "onPostingHelperRetry");

    }

    /**
     * A paused helper sends no error update. The helper is not removed, so it stays at the head
     * and later posts wait until it is retried or cancelled.
     */
    @Override
    public void onPostingHelperError(final PostingHelper helper, final String error) {
        Log.d(TAG, "onPostingHelperError : " + error);
        if(helper.isPaused)
            return;
        // Waits one second off the main thread, then builds the update on the main looper; by then
        // the post may have been cancelled, hence the isCancelled check.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(!helper.isCancelled) {
                            PostingUpdatesModel model = new PostingUpdatesModel(PostingUpdatesModel.Type.ERROR);
                            model.message = error;
                            // Falls back to the generic error text when the helper gives a null or
                            // empty message.
                            if(model.message == null || model.message.isEmpty())
                                model.message = context.getString(R.string.new_post_error_detail);
                            model.postData = helper.postData;
                            // Sets the multiple-post flag but, unlike other updates, does not
                            // append the queue count to the message.
                            if(postingHelpers.size() > 1) {
                                model.haveMultiplePost = true;
                            }
                            currentPostingUpdatesModel = model;
                            EventBroadcastHelper.sendPostingUpdates(model);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onPostingHelperErrorNoInternet(final PostingHelper helper) {
        Log.d(TAG, "onPostingHelperErrorNoInternet");
        // Same delayed main-thread path as onPostingHelperError, without the paused check and
        // always using the fixed no-internet text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(!helper.isCancelled) {
                            PostingUpdatesModel model = new PostingUpdatesModel(PostingUpdatesModel.Type.ERROR_INTERNET);
                            model.message = context.getString(R.string.new_post_error_no_internet);
                            model.postData = helper.postData;
                            if(postingHelpers.size() > 1) {
                                model.haveMultiplePost = true;
                            }
                            currentPostingUpdatesModel = model;
                            EventBroadcastHelper.sendPostingUpdates(model);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onPostingHelperCompleted(PostingHelper helper, final List<NewsModel> newsModels) {
        Log.d(TAG, "onPostingHelperCompleted");
        // Popping first makes the count exclude the finished post: with three queued, two remain,
        // so the message reports one other post.
        popFromStack(helper, true);
        PostingUpdatesModel model = new PostingUpdatesModel(PostingUpdatesModel.Type.COMPLETED);
        model.message = context.getString(R.string.posting_complete);
        checkOtherPostInQueue(model);
        model.postData = helper.postData;
        currentPostingUpdatesModel = model;
        EventBroadcastHelper.sendPostingUpdates(model);
        EventBroadcastHelper.sendNewsPosted(newsModels);

        // Each posted item adds one to the count of the profile board with the same id, and the
        // total news count grows by the list size; with two items on board 5, that board and the
        // total each rise by two.
        if(TempStorage.getUserDetailModel().getBoard() != null){
            for(NewsModel newsModel : newsModels){
                for(BoardModel boardModel: TempStorage.getUserDetailModel().getBoard()){
                    if(newsModel.getBoard() != null && newsModel.getBoard().getId() == boardModel.getId())
                    {
                        boardModel.setNewsPostCount(boardModel.getNewsPostCount()+1);
                    }
                }
            }
            TempStorage.getUserDetailModel().setNewsCount(TempStorage.getUserDetailModel().getNewsCount() + newsModels.size());

            EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());
        }

        // Reads the first item's text, so newsModels must hold at least one item; only the hashtag
        // and tagged-user results are used, to send analytics events.
        LinkifyHelper.getLinkedString(context, newsModels.get(0).getNewsText(), new LinkifyHelper.OnLinkClickListener() {
            @Override
            public void onGettingHashTags(List<String> hashTagIDList, String styledText) {
                // Reports how many hashtags the new post contains.
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenHashMention(context.getString(R.string.cleavertap_tag), context.getString(R.string.cleavertap_post), 0, hashTagIDList.size());
            }

            @Override
            public void onGettingTaggedUsers(List<UserModel> userList, String styledText) {
                // The mention event is sent only when at least one user was tagged.
                if (userList != null && userList.size() > 0)
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalUserTagging(AppConstants.getOriginComment(context), context.getString(R.string.mixpannal_usermention));

            }

            @Override
            public void onLinkClickedAtTheRate(UserModel item, String original) {

            }

            @Override
            public void onLinkClickedHash(int hashId, String original) {

            }
        }, LinkifyUserSpan.Theme.THEME_NORMAL);
    }

    @Override
    public void onPostingHelperAssigmentResponseCompleted(PostingHelper helper, final NewsModel newsModels) {
        Log.d(TAG, "onPostingHelperCompleted");
        // Follows the same completion steps as onPostingHelperCompleted, but broadcasts the single
        // returned news under its assignment response status id and leaves profile counters
        // unchanged.
        popFromStack(helper, true);
        PostingUpdatesModel model = new PostingUpdatesModel(PostingUpdatesModel.Type.COMPLETED);
        model.message = context.getString(R.string.posting_complete);
        checkOtherPostInQueue(model);
        model.postData = helper.postData;
        currentPostingUpdatesModel = model;
        EventBroadcastHelper.sendPostingUpdates(model);
        EventBroadcastHelper.sendAssignmentResponseUpdateNews(newsModels.getAssignmentResponseStatus().getId(), newsModels);
    }

    @Override
    public void onPostingHelperProgressUpdates(PostingHelper helper, String message) {
        Log.d(TAG, "onPostingHelperProgressUpdates " + message);
        // Every progress message is passed through checkOtherPostInQueue, so it carries the queue
        // count like start and completion updates.
        PostingUpdatesModel model = new PostingUpdatesModel(PostingUpdatesModel.Type.PROGRESS_UPDATE);
        model.message = message;
        checkOtherPostInQueue(model);
        model.postData = helper.postData;
        currentPostingUpdatesModel = model;
        EventBroadcastHelper.sendPostingUpdates(model);
    }

    private void checkOtherPostInQueue(PostingUpdatesModel model){
        // The first call saves the unsuffixed text; later calls rebuild from it instead of from an
        // already suffixed message.
        if(model.messageOriginal == null)
            model.messageOriginal = model.message;

        if(postingHelpers.size() > 1) {
            // With three helpers queued, the suffix formats other_post_queue with singularPlural
            // for 2 posts, adds "..." and puts it on a new line after the base text.
            model.message = model.messageOriginal + "\n " + String.format(context.getString(R.string.other_post_queue), AppConstants.singularPlural(context, postingHelpers.size() - 1, context.getString(R.string.post))) + "...";
            model.haveMultiplePost = true;
        }
        else {
            // With one helper or none, any earlier suffix is dropped, though haveMultiplePost is
            // not reset.
            model.message = model.messageOriginal;
        }
    }

    //endregion
    //</editor-fold>

}
