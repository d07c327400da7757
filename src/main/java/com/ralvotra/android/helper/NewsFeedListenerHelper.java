/*
 * Every tap on a post row arrives at this one listener through NewsOnItemClickListener.
 * onItemClickNews dispatches on the clicked view's id: it starts screens, shows popup menus and
 * dialogs, or enqueues REST calls through RestServiceFactory. Each call first checks
 * NetworkUtil.isInternetAvailable. On success it changes the NewsModel in place and then tells the
 * owning screen through NewsAdapterListeners, with newsRefresh, updateNewsItem, deleteNewsItem or
 * scrollToUp. Audio shares one MediaPlayer and the fields naming the playing post, audio and row
 * across all rows. handleAudio rebinds a row to that shared state each time the row is bound, and
 * release frees the player.
 */
package com.ralvotra.android.helper;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.NewsViewHolder;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.rest.RequestModel.ObtainGradeRequest;
import com.ralvotra.android.rest.RequestModel.PinUnpinPost;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.CategoryHeaderModel;
import com.ralvotra.android.rest.model.ExtraInfoMapModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.AssignmentResponseActivity;
import com.ralvotra.android.view.activity.BoardClassNotJoinedActivity;
import com.ralvotra.android.view.activity.BoardsDetailsActivity;
import com.ralvotra.android.view.activity.BrowserPromoterActivity;
import com.ralvotra.android.view.activity.EditNewsActivity;
import com.ralvotra.android.view.activity.PostEngagementListActivity;
import com.ralvotra.android.view.activity.ReportActivity;
import com.ralvotra.android.view.activity.UserListActivity;
import com.ralvotra.android.view.activity.WebViewForDocuments;
import com.ralvotra.android.view.activity.WritePostActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One instance serves as the click listener of every post row in a news list (feed, board,
 * profile, explore, hashtag, post detail, assignment responses). It does what the taps ask: like,
 * open comments, profiles, boards and the lists of who liked or viewed, the post's option menu
 * (edit, delete, comments on/off, pin, report), assignment responses (submit, view, grade, reject,
 * delete), event confirmation and meeting links, document download and opening, and playback of a
 * post's audio, one post at a time. Changes go back to the owning screen through
 * {@link NewsAdapterListeners}, and to other screens through EventBroadcastHelper.
 */
public class NewsFeedListenerHelper implements NewsViewHolder.NewsOnItemClickListener {

    /**
     * Master post types of the rows that the taps treat apart.
     */
    private static final int TYPE_PROMOTED = 3;
    /**
     * Types 5, 6 and 10, together with promoted (3) and the event pair (7, 8), are kept out of the
     * edit option in showPostOptions. onViewResponsesClicked tests only the event pair.
     */
    private static final int TYPE_ASSIGNMENT = 5;
    private static final int TYPE_ASSIGNMENT_OLD = 6;
    private static final int TYPE_EVENT = 7;
    private static final int TYPE_EVENT_BOARD = 8;
    private static final int TYPE_ASSIGNMENT_RESPONSE = 10;

    /**
     * Response status ids of an assignment, as the rows show them.
     */
    private static final int STATUS_SUBMIT = 1;
    /**
     * STATUS_SUBMIT is also written back onto an assignment row after the student deletes their
     * own response, so the row again offers to write one.
     */
    private static final int STATUS_SUBMITTED = 2;
    private static final int STATUS_FEEDBACK = 3;
    private static final int STATUS_REJECTED = 4;
    private static final int STATUS_GRADED = 5;
    /**
     * Both owner statuses lead to the same branch in onViewResponsesClicked, which opens the list
     * of responses.
     */
    private static final int STATUS_OWNER = 7;
    private static final int STATUS_OWNER_BOARD = 8;

    /**
     * Sent to the server as the pin type. isPinned in showPostOptions compares these against the
     * post's stored pin type, ignoring case.
     */
    private static final String PIN_ON_CLASS = "onClass";
    private static final String PIN_ON_PUBLIC = "onPublic";
    /**
     * Request code passed to requestPermissions. This class reads no result; the user has to tap
     * the document again after granting.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 101;
    /**
     * Delay between runs of audioProgressUpdater, so the seek bar and position text move every
     * half second while audio plays.
     */
    private static final long AUDIO_PROGRESS_INTERVAL_MS = 500;

    /**
     * Used for strings, toasts, the clipboard and starting activities.
     */
    private final Context context;
    /**
     * Needed where a plain Context is not enough: anchoring PopupMenu, runOnUiThread for download
     * callbacks, and requestPermissions.
     */
    private final Activity activity;
    private final NewsAdapterListeners newsAdapterListeners;

    /**
     * Bound to the main looper, so audioProgressUpdater runs on the UI thread and may touch row
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The one player shared by all rows. It is null when no audio is loaded, and stopPlayback
     * releases it and nulls it again.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set in onPrepared and cleared in stopPlayback. It guards every call that needs a prepared
     * player: seekTo, start on resume, getDuration and getCurrentPosition.
     */
    private boolean isPlayerPrepared;
    /**
     * playingNewsModel and playingAudio say which post and which of its audios own the player.
     * Both are compared with equals, so a rebuilt model that is equal still counts as playing.
     */
    private NewsModel playingNewsModel;
    private MediaModel playingAudio;
    /**
     * The row currently showing the playing post. It is set to null when that row is recycled for
     * another post, so progress updates stop touching it.
     */
    private NewsViewHolder playingHolder;

    public NewsFeedListenerHelper(Context context, Activity activity, NewsAdapterListeners newsAdapterListeners) {
        this.context = context;
        this.activity = activity;
        this.newsAdapterListeners = newsAdapterListeners;
    }

    /**
     * Returns this helper, so the screen can hand it to its adapter as the row listener.
     */
    public NewsViewHolder.NewsOnItemClickListener getNewsOnItemClickListener() {
        return this;
    }

    /**
     * Copies what an edit changed (text, media, counts, dates) onto every listed post with the
     * same id. A listed entry that is not a post is skipped.
     */
    public static void updatedEditedNews(List<?> newsList, List<NewsModel> editedNewsModels) {
        // Either list being null makes the call a no-op.
        if (newsList == null || editedNewsModels == null) {
            return;
        }
        // Every listed post is searched against every edited model, so the cost grows with the
        // product of the two list sizes.
        for (Object object : newsList) {
            if (!(object instanceof NewsModel)) {
                continue;
            }
            NewsModel listed = (NewsModel) object;
            NewsModel edited = null;
            // An equals match ends the search at once. Otherwise the first candidate with the same
            // id is kept while the search goes on for an equals match. Example: edited [A(id 5),
            // B(id 5, equal to listed)]. A is kept first, then B matches by equals, replaces it,
            // and the loop breaks.
            for (NewsModel candidate : editedNewsModels) {
                if (candidate.equals(listed)) {
                    edited = candidate;
                    break;
                }
                if (edited == null && candidate.getId() == listed.getId()) {
                    edited = candidate;
                }
            }
            if (edited != null) {
                // setNewsModelDetails copies the edited details onto the listed object in place,
                // so the list keeps the same instances. The modified date is copied separately.
                listed.setNewsModelDetails(edited);
                listed.setModifiedAt(edited.getModifiedAt());
            }
        }
    }

    /* ------------------------------------------------------------------
     *  Taps on a post
     * ------------------------------------------------------------------ */

    @Override
    public void onItemClickNews(View itemRootView, View clickedView, NewsModel newsModel, int position, NewsModel assignmentModel) {
        // A null model or a row marked isProgressItem carries nothing to act on, so the tap is
        // dropped.
        if (newsModel == null || newsModel.isProgressItem) {
            return;
        }
        // A tap on the row itself, not on a child view, opens the post without opening the
        // keyboard.
        if (clickedView == itemRootView) {
            openPost(newsModel, false);
            return;
        }
        // Any id not listed below falls through and does nothing.
        switch (clickedView.getId()) {
            case R.id.layoutPromoted:
                BrowserPromoterActivity.openActivity(context, newsModel);
                break;

            case R.id.likeLayout:
                hitApiToLikePost(itemRootView, newsModel);
                break;

            case R.id.textViewLikeCount:
                // The boolean extra named here is set to true by openUserList, and that picks
                // which list UserListActivity shows.
                openUserList(newsModel, "show_like_list_boolean");
                break;

            case R.id.textViewViewCount:
                // The author sees the post's analytics; others see who viewed it.
                if (isMine(newsModel)) {
                    // The same view-list flag goes to a different screen depending on whether the
                    // signed-in user wrote the post.
                    openUserList(PostEngagementListActivity.class, newsModel, "show_view_list_boolean");
                } else {
                    openUserList(newsModel, "show_view_list_boolean");
                }
                break;

            // Only the comment icon opens the post with the comment box ready. The count and the
            // text open it plainly.
            case R.id.imageViewComment:
                openPost(newsModel, true);
                break;

            case R.id.textViewCommentCount:
            case R.id.textViewDesc:
                openPost(newsModel, false);
                break;

            case R.id.textViewUserBoardName:
                openBoard(newsModel);
                break;

            case R.id.textViewUserName:
            case R.id.imageViewUserImage:
                // A post without a user has no profile, so the tap is ignored.
                if (newsModel.getUser() != null) {
                    newsAdapterListeners.openProfile(newsModel);
                }
                break;

            case R.id.textViewViewResponses:
                onViewResponsesClicked(newsModel);
                break;

            case R.id.imageViewOptions:
                showPostOptions(clickedView, newsModel);
                break;

            case R.id.imageViewAssigmentOptionsDelete:
                // This icon sits on an assignment row and deletes the student's own response. It
                // passes isResponseRow false, so the row is reset instead of removed.
                dialogDeleteOwnResponse(newsModel);
                break;

            case R.id.imageViewAssignmentOptions:
                showResponseOptions(clickedView, newsModel);
                break;

            case R.id.relativeAssigmentGrade:
            // The grade container and the grade field both open the same dialog; the field itself
            // is not typed into.
            case R.id.editTextGrade:
                dialogGradeResponse(newsModel);
                break;

            case R.id.textViewLinkMember:
                DialogUtils.showBasicMessage(context, context.getString(R.string.linked_member_to_view));
                break;

            case R.id.linerMeet:
                openMeeting(newsModel);
                break;

            case R.id.imageviewEventMeetUrlCopy:
                // The link is copied only when the event and its meeting URL both exist; otherwise
                // the tap shows nothing.
                if (newsModel.getEventData() != null && newsModel.getEventData().getMeetingUrl() != null) {
                    copyToClipboard(newsModel.getEventData().getMeetingUrl());
                    ToastUtils.show(context, R.string.meeting_link_copied);
                }
                break;
        }
    }

    @Override
    public void onItemLongClickNews(View itemRootView, View clickedView, NewsModel newsModel, int position) {
        // A long press on the text copies it.
        if (newsModel != null && clickedView.getId() == R.id.textViewDesc && newsModel.getNewsText() != null) {
            // Only a long press on the description text copies; long presses elsewhere on the row
            // do nothing.
            copyToClipboard(newsModel.getNewsText());
            ToastUtils.show(context, R.string.text_copied);
        }
    }

    /**
     * Opens the post's detail with its comments; with openCommentBox the keyboard opens for a new
     * comment. Response rows open the response (the screen decides how).
     */
    private void openPost(NewsModel newsModel, boolean openCommentBox) {
        newsAdapterListeners.openComments(newsModel, openCommentBox);
    }

    private void openUserList(NewsModel newsModel, String listExtra) {
        // Defaults the target screen to UserListActivity.
        openUserList(UserListActivity.class, newsModel, listExtra);
    }

    private void openUserList(Class<?> screen, NewsModel newsModel, String listExtra) {
        // putExtra with a NewsModel compiles only if NewsModel is Parcelable or Serializable. The
        // list flag is always put as true.
        context.startActivity(new Intent(context, screen)
                .putExtra("news_model_object", newsModel)
                .putExtra(listExtra, true));
    }

    /**
     * Members, the owner and admins open the board; anyone else gets the screen to join it.
     */
    private void openBoard(final NewsModel newsModel) {
        // A post without a board gives the board-name tap nothing to open.
        final BoardModel board = newsModel.getBoard();
        if (board == null) {
            return;
        }
        // Any one of three conditions opens the details screen: a join state of 2, the board
        // belonging to the signed-in user, or admin rights. Every other case goes to the join
        // screen.
        if (board.getIsJoined() == 2 || board.getUserId() == TempStorage.getUserId() || board.isAdmin()) {
            BoardsDetailsActivity.openActivity(context, board);
        } else {
            // The join screen reports back through this listener. Only updateBoardItem and
            // boardRefresh do anything, and both end in newsRefresh.
            BoardClassNotJoinedActivity.openActivity(context, board, new BoardsListenerHelper.BoardsAdapterListeners() {
                @Override
                public void updateBoardItem(BoardModel boardModel) {
                    // The join state changed on the other screen; the post keeps the new board.
                    newsModel.setBoard(boardModel);
                    newsAdapterListeners.newsRefresh();
                }

                @Override
                public void addBoardItem(BoardModel boardModel) {
                }

                @Override
                public void deleteBoardItem(BoardModel boardModel) {
                }

                @Override
                public void updateCategoryName(CategoryHeaderModel model, boolean isRemove) {
                }

                @Override
                public void addCategoryName(CategoryHeaderModel model) {
                }

                @Override
                public void boardRefresh() {
                    // A general refresh from the join screen redraws this list as well.
                    newsAdapterListeners.newsRefresh();
                }
            });
        }
    }

    /**
     * The button under an assignment or event: what it does follows the status it shows.
     */
    private void onViewResponsesClicked(NewsModel newsModel) {
        // Events are settled first and return. All remaining types go by the assignment response
        // status.
        int type = newsModel.getMasterPostTypeId();
        if (type == TYPE_EVENT || type == TYPE_EVENT_BOARD) {
            if (newsModel.getEventData() == null) {
                return;
            }
            // For the author, the confirmed list opens only when getConfirmTotal() is above zero.
            if (isMine(newsModel)) {
                // The creator sees who confirmed.
                if (newsModel.getEventData().getConfirmTotal() > 0) {
                    openUserList(newsModel, "show_event_list_boolean");
                }
            } else if (!newsModel.getEventData().isYouConfirmed()
                    && newsModel.getEventData().getEndDateTime() > System.currentTimeMillis()) {
                newsAdapterListeners.updateConfirmCalender(newsModel);
            }
            return;
        }
        // An assignment row without a status has no action.
        if (newsModel.getAssignmentResponseStatus() == null) {
            return;
        }
        switch (newsModel.getAssignmentResponseStatus().getId()) {
            case STATUS_OWNER:
            case STATUS_OWNER_BOARD:
                // The teacher's list of the responses, when there are any.
                if (newsModel.getArCount() > 0) {
                    context.startActivity(new Intent(context, AssignmentResponseActivity.class)
                            .putExtra("news_model_object", newsModel));
                }
                break;
            case STATUS_SUBMIT:
            case STATUS_REJECTED:
                // A (new) response is written like a post, with the assignment attached.
                context.startActivity(new Intent(context, WritePostActivity.class)
                        .putExtra("news_model_object", newsModel));
                break;
            case STATUS_SUBMITTED:
            case STATUS_FEEDBACK:
            case STATUS_GRADED:
                // Opens the assignment's comments with the box ready and isOpenActivity false. The
                // screen decides what that flag changes.
                newsAdapterListeners.openCommentsAssignemt(newsModel, true, false);
                break;
            default:
                // The due date has passed: nothing to do.
                break;
        }
    }

    private void openMeeting(NewsModel newsModel) {
        if (newsModel.getEventData() == null || newsModel.getEventData().getMeetingUrl() == null) {
            return;
        }
        String url = newsModel.getEventData().getMeetingUrl();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }
        try {
            // When no installed app handles the URL, the exception is only logged and the user
            // sees nothing.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /* ------------------------------------------------------------------
     *  Like
     * ------------------------------------------------------------------ */

    /**
     * Switches the like of the signed-in user. The spinner replaces the heart until the server
     * answers; only then are the like and the count changed.
     */
    private void hitApiToLikePost(View itemRootView, final NewsModel newsModel) {
        // Offline, the helper returns before any flag or view is changed.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        // The target state is captured before the call, and the callback applies it. The row keeps
        // showing the old state until the server answers.
        final boolean like = !newsModel.isLiked();
        // Cleared in both callbacks, so it marks a like request in flight for this post.
        newsModel.isHittingLike = true;
        final View progressBarLike = itemRootView.findViewById(R.id.progressBarLike);
        final View imageViewLike = itemRootView.findViewById(R.id.imageViewLike);
        // The heart is swapped for the spinner only when the row has both views. The callbacks
        // never touch these views directly; they call newsRefresh instead.
        if (progressBarLike != null && imageViewLike != null) {
            progressBarLike.setVisibility(View.VISIBLE);
            imageViewLike.setVisibility(View.GONE);
        }
        // The like is keyed by the virtual news id, while deleting a post uses getId.
        RestServiceFactory.createService().likePost(TempStorage.getUserId(), newsModel.getVirtualNewsId(), like)
                .enqueue(new RestCallBack<ResponseModel<ExtraInfoMapModel>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<ExtraInfoMapModel>> call, String errorMessage) {
                        newsModel.isHittingLike = false;
                        ToastUtils.showFailureResponse(context, errorMessage);
                        // A refresh is asked for even on failure, so the row is redrawn with
                        // isHittingLike cleared.
                        newsAdapterListeners.newsRefresh();
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<ExtraInfoMapModel>> call, Response<ResponseModel<ExtraInfoMapModel>> response, ResponseModel<ExtraInfoMapModel> responseModel) {
                        newsModel.isHittingLike = false;
                        if (isSuccessFull(responseModel)) {
                            newsModel.setLiked(like);
                            // The count moves by one and cannot go below zero. Example: unliking
                            // at a count of 0 gives max(0, -1) = 0.
                            newsModel.setLikeCount(Math.max(0, newsModel.getLikeCount() + (like ? 1 : -1)));
                        } else {
                            ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                        }
                        newsAdapterListeners.newsRefresh();
                    }
                });
    }

    /* ------------------------------------------------------------------
     *  Options of a post
     * ------------------------------------------------------------------ */

    /**
     * The author may edit (plain posts only), delete, switch comments and pin; the board's owner
     * or an admin may pin on the board page; everyone else may report.
     */
    private void showPostOptions(View anchor, final NewsModel newsModel) {
        final boolean isMine = isMine(newsModel);
        final String pinType = getPinType(newsModel);
        // Unpin is shown only when this screen can pin, the post has a non-zero pin id, and its
        // stored pin type matches this screen's. Example: a post pinned with onPublic, seen on a
        // board page by the owner, shows Pin, not Unpin.
        final boolean isPinned = pinType != null && newsModel.getPinPostId() != 0
                && pinType.equalsIgnoreCase(newsModel.getPinPostType());
        final int type = newsModel.getMasterPostTypeId();

        // Anchored to the tapped options icon and built on the activity, not the plain context.
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        final Menu menu = popupMenu.getMenu();
        // Each action's index is its menu item's id; addOption keeps the two lists in step.
        final List<Runnable> actions = new ArrayList<>();
        // Edit is offered only on the author's own posts that are none of the six special types.
        if (isMine && type != TYPE_PROMOTED && type != TYPE_ASSIGNMENT && type != TYPE_ASSIGNMENT_OLD
                && type != TYPE_EVENT && type != TYPE_EVENT_BOARD && type != TYPE_ASSIGNMENT_RESPONSE) {
            addOption(menu, actions, context.getString(R.string.edit_post), new Runnable() {
                @Override
                public void run() {
                    EditNewsActivity.openActivity(context, newsModel);
                }
            });
        }
        if (isMine) {
            addOption(menu, actions, context.getString(R.string.delete_post), new Runnable() {
                @Override
                public void run() {
                    dialogDeletePost(newsModel);
                }
            });
            // The label shows the switch that would happen, read from the post's current comment
            // state.
            addOption(menu, actions, context.getString(newsModel.isReceiveComment() ? R.string.turn_off_commenting : R.string.turn_on_commenting), new Runnable() {
                @Override
                public void run() {
                    hitApiToSwitchComments(newsModel);
                }
            });
            // Analytics opens the same engagement screen that the author's tap on the view count
            // opens.
            addOption(menu, actions, context.getString(R.string.post_analytics), new Runnable() {
                @Override
                public void run() {
                    openUserList(PostEngagementListActivity.class, newsModel, "show_view_list_boolean");
                }
            });
        }
        // Pinning depends on getPinType, not on authorship. A board's owner or admin may pin other
        // members' posts on the board page.
        if (pinType != null) {
            addOption(menu, actions, context.getString(isPinned ? R.string.unpin_post : R.string.pin_post), new Runnable() {
                @Override
                public void run() {
                    if (isPinned) {
                        hitApiToUnpinPost(newsModel);
                    } else {
                        hitApiToPinPost(newsModel, pinType);
                    }
                }
            });
        }
        // Report is the only entry for posts the user did not write, besides pinning where
        // allowed.
        if (!isMine) {
            addOption(menu, actions, context.getString(R.string.report), new Runnable() {
                @Override
                public void run() {
                    ReportActivity.openActivity(context, newsModel);
                }
            });
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The item id is the index put in by addOption, so it selects the matching
                // Runnable.
                actions.get(item.getItemId()).run();
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Adds a menu entry whose item id is the index of its action.
     */
    private static void addOption(Menu menu, List<Runnable> actions, String title, Runnable action) {
        // Example: the first option gets id 0 and order 0, the next id 1 and order 1. Ids stay
        // dense from 0, so actions.get(id) finds the action.
        menu.add(Menu.NONE, actions.size(), actions.size(), title);
        actions.add(action);
    }

    /**
     * "onClass" on a board's page for the board's owner or an admin, "onPublic" on the author's own
     * profile; null where a post cannot be pinned.
     */
    private String getPinType(NewsModel newsModel) {
        // The origin string is compared, ignoring case, with two string resources to tell the
        // board page from the user's profile page.
        String origin = AppConstants.getOriginComment(context);
        BoardModel board = newsModel.getBoard();
        // The board-page test comes first. On the board page a board owner's own post gets
        // onClass, never onPublic.
        if (origin.equalsIgnoreCase(context.getString(R.string.mixpannal_boardpage)) && board != null
                && (board.getUserId() == TempStorage.getUserId() || board.isAdmin())) {
            return PIN_ON_CLASS;
        }
        if (origin.equalsIgnoreCase(context.getString(R.string.mixpannal_userprofilepage)) && isMine(newsModel)) {
            return PIN_ON_PUBLIC;
        }
        return null;
    }

    private void dialogDeletePost(final NewsModel newsModel) {
        DialogUtils.showBasic(context, context.getString(R.string.dialog_delete_post), context.getString(R.string.delete),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The dialog is dismissed before the request, so a slow answer does not
                        // leave it open.
                        dialog.dismiss();
                        hitApiToDeletePost(newsModel);
                    }
                });
    }

    private void hitApiToDeletePost(final NewsModel newsModel) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        // The request is keyed by getId, not by the virtual id used for likes and comment
        // switches.
        RestServiceFactory.createService().deleteNews(newsModel.getId())
                .enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<Map<String, String>>> call, String errorMessage) {
                        ToastUtils.showFailureResponse(context, errorMessage);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<Map<String, String>>> call, Response<ResponseModel<Map<String, String>>> response, ResponseModel<Map<String, String>> responseModel) {
                        if (isSuccessFull(responseModel)) {
                            // The other lists that show the post drop it through the event.
                            EventBroadcastHelper.sendNewsDeleted(newsModel);
                            // The owning list removes the row itself after the broadcast.
                            newsAdapterListeners.deleteNewsItem(newsModel);
                        } else {
                            ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                        }
                    }
                });
    }

    /**
     * Turns comments off when the post takes them, on otherwise.
     */
    private void hitApiToSwitchComments(final NewsModel newsModel) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        // The request sends the new disabled state. Example: a post taking comments sends disable
        // true, and on success receiveComment becomes false.
        final boolean disable = newsModel.isReceiveComment();
        RestServiceFactory.createService().disableComment(newsModel.getVirtualNewsId(), disable)
                .enqueue(new RestCallBack<ResponseModel<NewsModel>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<NewsModel>> call, String errorMessage) {
                        ToastUtils.showFailureResponse(context, errorMessage);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<NewsModel>> call, Response<ResponseModel<NewsModel>> response, ResponseModel<NewsModel> responseModel) {
                        if (isSuccessFull(responseModel)) {
                            newsModel.setReceiveComment(!disable);
                            // Other lists showing the post learn of the change through the
                            // broadcast; this list only refreshes.
                            EventBroadcastHelper.sendNewsCommentDisabled(newsModel);
                            newsAdapterListeners.newsRefresh();
                        } else {
                            ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                        }
                    }
                });
    }

    private void hitApiToPinPost(final NewsModel newsModel, String pinType) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        // getPinType returns onClass only when the post has a board, so getBoard() is non-null in
        // this branch and its id goes with the request.
        PinUnpinPost request = PIN_ON_CLASS.equals(pinType)
                ? new PinUnpinPost(newsModel.getVirtualNewsId(), pinType, newsModel.getBoard().getId())
                : new PinUnpinPost(newsModel.getVirtualNewsId(), pinType);
        RestServiceFactory.createService().pinUnpinPost(request).enqueue(pinCallback());
    }

    private void hitApiToUnpinPost(final NewsModel newsModel) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        // Unpinning is keyed by the pin's own id, not by the post id.
        RestServiceFactory.createService().unpinPost(newsModel.getPinPostId()).enqueue(pinCallback());
    }

    /**
     * A pinned post is listed first, so the list is loaded again from the top.
     */
    private RestCallBack<ResponseModel<Map<String, String>>> pinCallback() {
        // Pin and unpin share this callback. A new instance is made for each request.
        return new RestCallBack<ResponseModel<Map<String, String>>>() {
            @Override
            public void onFailure(Call<ResponseModel<Map<String, String>>> call, String errorMessage) {
                ToastUtils.showFailureResponse(context, errorMessage);
            }

            @Override
            public void onResponse(Call<ResponseModel<Map<String, String>>> call, Response<ResponseModel<Map<String, String>>> response, ResponseModel<Map<String, String>> responseModel) {
                if (isSuccessFull(responseModel)) {
                    // On success the screen reloads from the top instead of moving one row.
                    newsAdapterListeners.scrollToUp();
                } else {
                    ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                }
            }
        };
    }

    /* ------------------------------------------------------------------
     *  Assignment responses
     * ------------------------------------------------------------------ */

    /**
     * Id of the assignment response a row stands for.
     */
    private static int getResponseId(NewsModel newsModel) {
        // A row of an assignment carries the response id in arId. A row of the response list has
        // arId 0 and uses its own id. Example: arId 42 gives 42; arId 0 gives getId().
        return newsModel.getArId() != 0 ? newsModel.getArId() : newsModel.getId();
    }

    /**
     * Options on a response row: the assignment's owner or the board's owner may reject it; the
     * response may be deleted where the server allows it.
     */
    private void showResponseOptions(View anchor, final NewsModel newsModel) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        final Menu menu = popupMenu.getMenu();
        final List<Runnable> actions = new ArrayList<>();
        // Reject is always added first and so always gets item id 0. Delete, when shown, gets id
        // 1.
        addOption(menu, actions, context.getString(R.string.reject), new Runnable() {
            @Override
            public void run() {
                dialogRejectResponse(newsModel);
            }
        });
        // Delete appears when the server flags the response as deletable or when the signed-in
        // user wrote it.
        if (newsModel.isArDeleteEnabled() || isMine(newsModel)) {
            addOption(menu, actions, context.getString(R.string.delete_response), new Runnable() {
                @Override
                public void run() {
                    dialogDeleteResponse(newsModel);
                }
            });
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                actions.get(item.getItemId()).run();
                return true;
            }
        });
        popupMenu.show();
    }

    private void dialogRejectResponse(final NewsModel newsModel) {
        DialogUtils.showBasic(context, context.getString(R.string.dialog_reject_response), context.getString(R.string.reject),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        hitApiToRejectResponse(newsModel);
                    }
                });
    }

    private void hitApiToRejectResponse(final NewsModel newsModel) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        // The reject request is keyed by getResponseId, so it works from an assignment row and
        // from a response row alike.
        RestServiceFactory.createService().rejectAssignemt(getResponseId(newsModel))
                .enqueue(new RestCallBack<ResponseModel<String>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<String>> call, String errorMessage) {
                        ToastUtils.showFailureResponse(context, errorMessage);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<String>> call, Response<ResponseModel<String>> response, ResponseModel<String> responseModel) {
                        if (isSuccessFull(responseModel)) {
                            // A rejected response leaves this list. No broadcast is sent here.
                            newsAdapterListeners.deleteNewsItem(newsModel);
                        } else {
                            ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                        }
                    }
                });
    }

    /**
     * Deletes a response row (from the list of responses).
     */
    private void dialogDeleteResponse(final NewsModel newsModel) {
        DialogUtils.showBasic(context, context.getString(R.string.dialog_delete_response), context.getString(R.string.delete),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // true selects the response-list path in hitApiToDeleteResponse:
                        // broadcast, then remove the row.
                        hitApiToDeleteResponse(newsModel, true);
                    }
                });
    }

    /**
     * The student deletes the own response from the assignment's row; the assignment then asks for
     * a response again.
     */
    private void dialogDeleteOwnResponse(final NewsModel newsModel) {
        DialogUtils.showBasic(context, context.getString(R.string.dialog_delete_response), context.getString(R.string.delete),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // false selects the assignment-row path: the row stays and is reset to ask
                        // for a response again.
                        hitApiToDeleteResponse(newsModel, false);
                    }
                });
    }

    private void hitApiToDeleteResponse(final NewsModel newsModel, final boolean isResponseRow) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        RestServiceFactory.createService().deleteResponse(getResponseId(newsModel))
                .enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<Map<String, String>>> call, String errorMessage) {
                        ToastUtils.showFailureResponse(context, errorMessage);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<Map<String, String>>> call, Response<ResponseModel<Map<String, String>>> response, ResponseModel<Map<String, String>> responseModel) {
                        // A failed result returns early, so neither path below changes local
                        // state.
                        if (!isSuccessFull(responseModel)) {
                            ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                            return;
                        }
                        if (isResponseRow) {
                            // Other screens hear of the removal through sendAssignmentRejected
                            // before this list drops the row.
                            EventBroadcastHelper.sendAssignmentRejected(newsModel);
                            newsAdapterListeners.deleteNewsItem(newsModel);
                        } else {
                            // Resetting the status to STATUS_SUBMIT and arId to 0 makes the
                            // view-responses button offer writing again. getResponseId then falls
                            // back to the post id.
                            if (newsModel.getAssignmentResponseStatus() != null) {
                                newsModel.getAssignmentResponseStatus().setId(STATUS_SUBMIT);
                            }
                            newsModel.setArId(0);
                            newsAdapterListeners.updateNewsItem(newsModel);
                            // updateNewsItem replaces the row's data and newsRefresh redraws the
                            // list; both are called.
                            newsAdapterListeners.newsRefresh();
                        }
                    }
                });
    }

    /**
     * Asks for the points of a response, from 0 to the assignment's total.
     */
    private void dialogGradeResponse(final NewsModel newsModel) {
        DialogUtils.showEditInfoGradeDialog(context, context.getString(R.string.enter_grading_points), context.getString(R.string.save),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The dialog layout is expected to hold a view with id editText. If it is
                        // missing, the text is treated as empty.
                        EditText editText = (EditText) dialog.findViewById(R.id.editText);
                        String text = editText == null ? "" : editText.getText().toString().trim();
                        // Empty input leaves the dialog open with a hint, because dismiss is never
                        // reached.
                        if (text.isEmpty()) {
                            ToastUtils.show(context, R.string.please_enter_grade);
                            return;
                        }
                        float grade;
                        try {
                            // A comma decimal separator is accepted. Example: "7,5" becomes "7.5"
                            // and parses to 7.5. Text such as "abc" shows the invalid-grade
                            // message.
                            grade = Float.parseFloat(text.replace(',', '.'));
                        } catch (NumberFormatException e) {
                            ToastUtils.show(context, R.string.grades_invalid);
                            return;
                        }
                        // The upper bound applies only when the total is above zero. Example with
                        // total 10: 10 passes, while 10.5 and -1 are refused. With total 0 any
                        // value from 0 up passes.
                        if (grade < 0 || (newsModel.getTotalGrade() > 0 && grade > newsModel.getTotalGrade())) {
                            ToastUtils.show(context, context.getString(R.string.grade_out_of_range, AppConstants.formatNumber(context, newsModel.getTotalGrade())));
                            return;
                        }
                        dialog.dismiss();
                        hitApiToGradeResponse(newsModel, grade);
                    }
                });
    }

    private void hitApiToGradeResponse(final NewsModel newsModel, float grade) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        // The request carries the response id, the points and the signed-in user's id as grader.
        RestServiceFactory.createService().updateGrade(new ObtainGradeRequest(getResponseId(newsModel), grade, TempStorage.getUserId()))
                .enqueue(new RestCallBack<ResponseModel<NewsModel>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<NewsModel>> call, String errorMessage) {
                        ToastUtils.showFailureResponse(context, errorMessage);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<NewsModel>> call, Response<ResponseModel<NewsModel>> response, ResponseModel<NewsModel> responseModel) {
                        // Success needs returned data. The server's version of the post is copied
                        // onto the row object in place.
                        if (isSuccessFull(responseModel) && responseModel.data != null) {
                            newsModel.setNewsModelDetails(responseModel.data);
                            newsAdapterListeners.updateNewsItem(newsModel);
                            newsAdapterListeners.newsRefresh();
                        } else {
                            ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                        }
                    }
                });
    }

    /* ------------------------------------------------------------------
     *  Documents
     * ------------------------------------------------------------------ */

    @Override
    public void downloadDoc(MediaModel mediaModel, NewsModel newsModel, NewsViewHolder newsViewHolder, View layoutDocument, String doc) {
        // A media status of false means the document was deleted, so no download starts.
        if (!mediaModel.getStatus()) {
            ToastUtils.show(context, R.string.doc_deleted_text);
            return;
        }
        // Without permission the request is shown and this tap ends. Nothing is queued to run
        // after the grant.
        if (!checkStoragePermissions()) {
            return;
        }
        // A second tap while the file exists or is still downloading only redraws the row. This
        // keeps a file from being fetched twice.
        if (TempStorage.isDocDownloaded(AppConstants.getDownloadDocFileName(mediaModel, newsModel)) || TempStorage.isDocDownloading(mediaModel)) {
            newsAdapterListeners.newsRefresh();
            return;
        }
        // Each callback that changes the list posts its refresh to the UI thread with
        // runOnUiThread.
        DownloadMediaHelper.downloadDoc(context, mediaModel, new DownloadMediaHelper.Callbacks() {
            @Override
            public void initializing(MediaModel mediaModel) {
                refreshOnUiThread();
            }

            @Override
            public void started(MediaModel mediaModel) {
            }

            @Override
            public void progress(MediaModel mediaModel, int percentage) {
                refreshOnUiThread();
            }

            @Override
            public void finished(MediaModel mediaModel) {
            }

            @Override
            public void moved(final MediaModel mediaModel) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newsAdapterListeners.newsRefresh();
                        openDownloadedDocument(mediaModel);
                    }
                });
            }

            @Override
            public void failed(MediaModel mediaModel) {
                refreshOnUiThread();
            }
        });
        // A refresh right after the download starts lets the row show its new state before the
        // first progress callback.
        newsAdapterListeners.newsRefresh();
    }

    @Override
    public void downloadingDoc(MediaModel mediaModel, NewsModel newsModel, NewsViewHolder newsViewHolder, View layoutDocument) {
        // A tap on a row that is still downloading only shows a message.
        ToastUtils.show(context, R.string.downloading_document);
    }

    @Override
    public void downloadDocOpen(MediaModel mediaModel, NewsModel newsModel, NewsViewHolder newsViewHolder, View layoutDocument) {
        if (!mediaModel.getStatus()) {
            ToastUtils.show(context, R.string.doc_deleted_text);
            return;
        }
        openDownloadedDocument(mediaModel);
    }

    /**
     * Shows the document online, without downloading it.
     */
    @Override
    public void openDocument(MediaModel mediaModel, NewsModel newsModel, NewsViewHolder newsViewHolder, View layoutDocument) {
        if (!mediaModel.getStatus()) {
            ToastUtils.show(context, R.string.doc_deleted_text);
            return;
        }
        // Falls back to the original media name when no media name is set.
        String fileName = mediaModel.getMediaName() != null ? mediaModel.getMediaName() : mediaModel.getOriginalMediaName();
        // The media id is passed as a string.
        WebViewForDocuments.openActivity(context, mediaModel.getMediaPath(), String.valueOf(mediaModel.getId()), fileName);
    }

    private void openDownloadedDocument(MediaModel mediaModel) {
        // The file name is derived here with no post given, and the file sits under the app's
        // download folder.
        File file = new File(AppConstants.APP_FOLDER_DOWNLOAD + "/" + AppConstants.getDownloadDocFileName(mediaModel, null));
        // The media type and a file URI string go to IntentHelper, which offers apps to open the
        // document.
        IntentHelper.openDocumentFileChooser(context, mediaModel.getMediaType(), Uri.fromFile(file).toString());
    }

    private void refreshOnUiThread() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                newsAdapterListeners.newsRefresh();
            }
        });
    }

    /**
     * Downloads go to shared storage; without the permission it is asked for and the user taps
     * again after granting it.
     */
    private boolean checkStoragePermissions() {
        List<String> permissions = new ArrayList<>();
        // From API 33 on, the media permissions are checked. Because of the &&, both are requested
        // only when neither is granted. Example: images granted and video not gives no request,
        // and the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            // Returns false at once. The grant result goes to the activity, and this method does
            // not wait for it.
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), STORAGE_PERMISSION_REQUEST);
            return false;
        }
        return true;
    }

    /* ------------------------------------------------------------------
     *  Audio
     * ------------------------------------------------------------------ */

    /**
     * Binds a row's audio player to the playback state: the row of the post that plays shows the
     * pause button and the position; any other row shows a stopped player.
     */
    @Override
    public void handleAudio(final MediaModel audioMediaModel, final NewsModel newsModel, final NewsViewHolder newsViewHolder) {
        // A recycled row that last showed the playing post now shows another one. It is unhooked
        // so progress updates stop drawing on it.
        if (playingHolder == newsViewHolder && !newsModel.equals(playingNewsModel)) {
            // The row that showed the playing post now shows another one.
            playingHolder = null;
        }
        // Both the post and the particular audio must match. Another audio of the playing post is
        // drawn as stopped.
        final boolean isThisPlaying = newsModel.equals(playingNewsModel) && audioMediaModel.equals(playingAudio);
        if (isThisPlaying) {
            playingHolder = newsViewHolder;
        }
        // A new listener is set on every bind, replacing the old one. Its captured newsModel and
        // holder therefore always belong to the current binding.
        newsViewHolder.seekBarAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, and only on the playing post's row once it is prepared.
                // The progress is in milliseconds because updateAudioRow sets the maximum to the
                // duration.
                if (fromUser && isPlayerPrepared && newsModel.equals(playingNewsModel)) {
                    mediaPlayer.seekTo(progress);
                    newsViewHolder.textViewAudioProgress.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        updateAudioRow(newsViewHolder, isThisPlaying);
    }

    /**
     * Plays the post's audio, pauses it when it plays, or goes on where it was paused. Starting
     * another post's audio stops the one before.
     */
    @Override
    public void onAudioPlay(MediaModel audioMediaModel, NewsModel newsModel, NewsViewHolder newsViewHolder, int position) {
        // A tap on the post and audio that own the player toggles between pause and resume instead
        // of starting over.
        if (newsModel.equals(playingNewsModel) && audioMediaModel.equals(playingAudio) && mediaPlayer != null) {
            playingHolder = newsViewHolder;
            // While the player is still preparing, a repeated tap is ignored. Playback begins on
            // its own in onPrepared.
            if (!isPlayerPrepared) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                pause();
            } else {
                mediaPlayer.start();
                newsModel.isPlaying = true;
                newsModel.isPaused = false;
                // Resuming restarts the progress loop that pause removed.
                handler.post(audioProgressUpdater);
                updateAudioRow(newsViewHolder, true);
            }
            return;
        }
        // Any audio loaded before is stopped and released first. Its post's flags are cleared and
        // its row is reset.
        stopPlayback();
        playingNewsModel = newsModel;
        playingAudio = audioMediaModel;
        playingHolder = newsViewHolder;
        // isPlaying is set before preparing because onPrepared starts playback only while this
        // flag is still true.
        newsModel.isPlaying = true;
        newsModel.isPaused = false;
        mediaPlayer = new MediaPlayer();
        // Marks the stream as speech played as media.
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPlayerPrepared = true;
                // If the player was paused or stopped before preparing finished, it is left
                // unstarted.
                if (playingNewsModel != null && playingNewsModel.isPlaying) {
                    mp.start();
                    handler.post(audioProgressUpdater);
                }
                if (playingHolder != null) {
                    // Once prepared, the row can show the real duration and position.
                    updateAudioRow(playingHolder, true);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end the player is freed, so the next tap on play loads and prepares it
                // again from the start.
                stopPlayback();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled. By MediaPlayer's contract, the
                // completion listener is then not called for this error.
                stopPlayback();
                return true;
            }
        });
        try {
            // setDataSource takes the media path as given. prepareAsync returns at once, and
            // preparing continues until onPrepared.
            mediaPlayer.setDataSource(audioMediaModel.getMediaPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure here undoes the state set above through stopPlayback, which also resets
            // the row.
            stopPlayback();
            return;
        }
        // The row shows the pause icon right away while preparing, because isPlaying is already
        // true.
        updateAudioRow(newsViewHolder, true);
    }

    /**
     * Pauses the audio of a post when one plays, e.g. when the screen goes to the background.
     */
    public void pauseIfPlaying() {
        // A player still preparing is left alone here. It would then start on its own in
        // onPrepared if the post is still marked playing.
        if (mediaPlayer != null && isPlayerPrepared && mediaPlayer.isPlaying()) {
            pause();
        }
    }

    /**
     * Stops playback and frees the player; called when the screen is destroyed.
     */
    public void release() {
        stopPlayback();
        // Removing all callbacks also drops a pending progress run, so nothing touches the rows
        // after release.
        handler.removeCallbacksAndMessages(null);
    }

    private void pause() {
        mediaPlayer.pause();
        // The progress loop is stopped so the seek bar holds the paused position.
        handler.removeCallbacks(audioProgressUpdater);
        if (playingNewsModel != null) {
            playingNewsModel.isPlaying = false;
            playingNewsModel.isPaused = true;
        }
        if (playingHolder != null) {
            // Redrawn as this post with isPlaying false: play icon, paused position kept.
            updateAudioRow(playingHolder, true);
        }
    }

    private void stopPlayback() {
        handler.removeCallbacks(audioProgressUpdater);
        if (mediaPlayer != null) {
            // stop throws IllegalStateException in states such as preparing. Only that exception
            // is caught, and release follows in every case.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // Not prepared yet; release is enough.
            }
            mediaPlayer.release();
            // Setting the field to null makes later taps take the fresh-start path in onAudioPlay.
            mediaPlayer = null;
        }
        isPlayerPrepared = false;
        if (playingNewsModel != null) {
            playingNewsModel.isPlaying = false;
            playingNewsModel.isPaused = false;
        }
        // The row is saved before the fields are cleared so it can still be reset to the stopped
        // look.
        NewsViewHolder holder = playingHolder;
        playingNewsModel = null;
        playingAudio = null;
        playingHolder = null;
        if (holder != null) {
            updateAudioRow(holder, false);
        }
    }

    private void updateAudioRow(NewsViewHolder holder, boolean isThisPost) {
        // The pause icon needs this post and a true isPlaying flag. A paused post gets the play
        // icon.
        boolean playing = isThisPost && playingNewsModel != null && playingNewsModel.isPlaying;
        holder.imageViewPlay.setImageResource(playing ? R.drawable.pause_icon_pr_bar : R.drawable.play_icon_pr_bar);
        // Duration and position are read only from a prepared player; before that the row shows
        // 00:00.
        if (isThisPost && isPlayerPrepared && mediaPlayer != null) {
            holder.seekBarAudio.setMax(mediaPlayer.getDuration());
            holder.seekBarAudio.setProgress(mediaPlayer.getCurrentPosition());
            holder.textViewAudioProgress.setText(formatTime(mediaPlayer.getCurrentPosition()));
            holder.textViewAudioDuration.setText(formatTime(mediaPlayer.getDuration()));
        } else {
            holder.seekBarAudio.setProgress(0);
            holder.textViewAudioProgress.setText(formatTime(0));
            // The duration text is cleared only on rows of other posts. The playing post's row
            // keeps its text while preparing.
            if (!isThisPost) {
                holder.textViewAudioDuration.setText("");
            }
        }
    }

    private final Runnable audioProgressUpdater = new Runnable() {
        @Override
        public void run() {
            // The loop ends by not rescheduling itself once the player is gone, not prepared, or
            // not playing.
            if (mediaPlayer == null || !isPlayerPrepared || !mediaPlayer.isPlaying()) {
                return;
            }
            if (playingHolder != null) {
                updateAudioRow(playingHolder, true);
            }
            // Reschedules itself every AUDIO_PROGRESS_INTERVAL_MS while playback goes on.
            handler.postDelayed(this, AUDIO_PROGRESS_INTERVAL_MS);
        }
    };

    /**
     * Minutes and seconds, e.g. 75,000 ms as "01:15".
     */
    private static String formatTime(int millis) {
        // Negative input counts as zero. Minutes do not wrap into hours: 3,600,000 ms gives
        // "60:00".
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /* ------------------------------------------------------------------ */

    private static boolean isMine(NewsModel newsModel) {
        // A post without a user is never the signed-in user's own.
        return newsModel.getUser() != null && newsModel.getUser().getId() == TempStorage.getUserId();
    }

    private void copyToClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            // The clip is labelled with the app name. If no clipboard service is returned, nothing
            // is copied.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
        }
    }

    /**
     * The screen that lists the posts: it changes its list and opens its screens when the helper
     * asks.
     */
    public interface NewsAdapterListeners {
        void addNewsItem(NewsModel newsModel);

        void updateNewsItem(NewsModel newsModel);

        void deleteNewsItem(NewsModel newsModel);

        /**
         * Called after most successful changes and after failed likes, so the list redraws from
         * the updated models.
         */
        void newsRefresh();

        void openComments(NewsModel newsModel, boolean openCommentsBox);

        /**
         * The second flag is false in every call from this class.
         */
        void openCommentsAssignemt(NewsModel newsModel, boolean openCommentsBox, boolean isOpenActivity);

        /**
         * Called after a pin or unpin succeeds, because pinned posts are listed first.
         */
        void scrollToUp();

        void openProfile(NewsModel newsModel);

        /**
         * Called when a non-author taps an event they have not confirmed before its end.
         */
        void updateConfirmCalender(NewsModel newsModel);
    }
}
