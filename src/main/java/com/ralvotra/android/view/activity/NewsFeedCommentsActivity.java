package com.ralvotra.android.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garralor.imageeditengine.ImageEditor;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.NewsDetailCommentsAdapter;
import com.ralvotra.android.adapter.viewholder.NewsCommentLoaderViewHolder;
import com.ralvotra.android.adapter.viewholder.NewsCommentViewHolder;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.CalenderHelper;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.helper.NewsFeedListenerHelper;
import com.ralvotra.android.helper.TaggingHelper;
import com.ralvotra.android.helper.TextPreventionHelper;
import com.ralvotra.android.helper.linkify.LinkifyHelper;
import com.ralvotra.android.helper.linkify.LinkifyUserSpan;
import com.ralvotra.android.rest.ProgressRequestBody;
import com.ralvotra.android.rest.RequestModel.EventConfirmationRequest;
import com.ralvotra.android.rest.Response.CommentNewsModel;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.ExtraInfoMapModel;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.BitmapUtils;
import com.ralvotra.android.utils.KeyboardUtils;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.utils.MediaUtils;

/**
 * Implements the adapter-facing listener interfaces so that the comments adapter and its view
 * holders can call back into this screen. They reach it for news actions, taps on comment rows,
 * the paging loader row and pull-to-refresh.
 */
public class NewsFeedCommentsActivity extends BaseActivity implements NewsFeedListenerHelper.NewsAdapterListeners,
        NewsCommentViewHolder.CommentsOnItemClickListener, NewsCommentLoaderViewHolder.NewsCommentLoaderListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerViewImages)
    public RecyclerView recyclerViewImages;
    @BindView(R.id.recyclerViewComments)
    public RecyclerView recyclerViewComments;
    @BindView(R.id.progressBarComments)
    public ProgressBar progressBarComments;
    @BindView(R.id.textViewRetryComments)
    public TextView textViewRetryComments;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageViewSend)
    public ImageView imageViewSend;
    @BindView(R.id.autoEditTextComments)
    public AutoCompleteTextView editTextComments;
    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;
    @BindView(R.id.layoutCommnetActive)
    public LinearLayout layoutCommnetActive;
    @BindView(R.id.layoutCommnetInActive)
    public LinearLayout layoutCommnetInActive;
    @BindView(R.id.layoutCommentProgress)
    public View layoutCommentProgress;
    /**
     * Photos picked for the next comment, filled in onActivityResult from the editor result. A
     * non-empty list enables the send button and shows the strip. hitApiToComment uploads only the
     * first entry and then empties the list.
     */
    private List<PostDataFile> postMediaFiles;
    private LinearLayoutManager linearLayoutManagerComments;
    private NewsDetailCommentsAdapter newsDetailCommentsAdapter;
    private Context context;
    private Activity activity;
    /**
     * Id passed to the detail, comment, feedback and delete endpoints, kept as text and parsed
     * with Integer.parseInt or Integer.valueOf on each call. A non-numeric value therefore throws
     * NumberFormatException at request time. Which id it holds (ar id, virtual news id or plain
     * id) depends on the post type and entry path chosen in onCreate.
     */
    private String newsId;
    /**
     * Set to false after the first time the text reaches 1500 characters, so the text-limit
     * analytics fire at most once per activity instance.
     */
    private boolean mFirstTym = true;
    private NewsModel newsModel;
    private NewsFeedListenerHelper newsFeedListenerHelper;
    private TaggingHelper taggingHelper;
    /**
     * When true, the first page that loads scrolls to the newest comment at the bottom; otherwise
     * each page scrolls back to the top.
     */
    private boolean navToComments = false;
    /**
     * Picks the endpoint in hitApiToGetNewDetail: an empty value or "news" (in any case) asks for
     * post details, and any other value asks for assignment-response details. Because that check
     * also needs a non-null value, a missing fromWhere extra on the key_id path also selects the
     * assignment-response call.
     */
    private String fromWhere = "";
    /**
     * Zero-based index of the next page to request. It grows only after a non-empty page arrives,
     * and onRefresh or the type-10 detail response reset it to 0.
     */
    private int pageCount;
    private int limit = 25;
    /**
     * Starts one above limit so that the first guard check, 0 * 25 >= 26, is false and page 0 is
     * always requested. After the first response it holds the server's total.
     */
    private int totalCount = limit + 1;
    /**
     * Cleared after the first comment or feedback response, so the scroll-to-bottom for
     * navToComments applies only to that first page.
     */
    private boolean isHittingCommentsFirstTime = true;
    /**
     * Last picker selection. It is handed back to the picker as the preselected items, and
     * hitApiToComment clears it after a send so the next pick starts empty.
     */
    private List<MediaItem> mMediaSelectedList;
    private ArrayList<String> photoEditList = new ArrayList<>();
    /**
     * Set only on the key_id path and copied into a type-10 model with setFromPush when its
     * details arrive.
     */
    boolean fromPushAssigemnet;
    private RecyclerViewAdapter adapter;
    private int height;
    private int width;
    /**
     * Static origin label used in analytics. Every openActivity variant writes it before starting
     * a screen, so all instances share the latest value.
     */
    private static String mScreenName;
    /**
     * Guard that stops openComments from starting a second copy of this screen. onResume reloads
     * it from the intent extra.
     */
    boolean isOpenActivity;
    private boolean navToCommnet;
    private int assignementStatusId;
    private boolean assignMentStatusDelete;
    private boolean assignmentThreeDotVisible;
    /**
     * Event waiting for calendar permission. updateConfirmCalender sets it and
     * onRequestPermissionsResult consumes it once both permissions are granted.
     */
    private NewsModel pendingCalenderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_feed_comment);

        //init values
        postMediaFiles = new ArrayList<>();
        // Placeholder id until one of the branches below chooses the real one.
        newsId = "0";
        context = this;
        activity = this;
        // Subscribers below can receive events from here on; the matching unregister in onDestroy
        // stops the bus from keeping a reference to a finished activity.
        GlobalBus.getBus().register(this);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // Must run before any bound view field is touched, which the helper setup and adapter
        // wiring just below do.
        ButterKnife.bind(activity);

        if (getIntent().hasExtra("isOpenActivity")) {
            isOpenActivity = getIntent().getBooleanExtra("isOpenActivity", false);
        }

        // The tagging helper owns the comment field's content. Its encoded string, not the raw
        // text, decides whether send is enabled, and it is what gets posted.
        taggingHelper = new TaggingHelper(context, editTextComments);

        swipeRefreshLayout.setOnRefreshListener(this);

        progressBarComments.setVisibility(View.GONE);
        textViewRetryComments.setVisibility(View.GONE);

        newsFeedListenerHelper = new NewsFeedListenerHelper(context, activity, this);
        setupAdapters();

        // Every edit re-checks the send button state, and the watcher also notices when the text
        // first reaches the 1500-character mark.
        editTextComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: pasting 1600 characters fires the text-limit analytics once; later
                // edits above 1500 do nothing more because mFirstTym is now false.
                if (s.length() >= 1500 && mFirstTym) {
                    mFirstTym = false;
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalScreenView(context.getString(R.string.mixpannal_origin), context.getString(R.string.mixpannal_commentpage), context.getString(R.string.cleavertap_textlimit));
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_Comment), context.getString(R.string.cleavertap_textlimit), context.getString(R.string.cleavartap_type));
                }

                checkCommentButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //clear text
        editTextComments.setText("");

        // This extra is present only when one of the model-based openActivity helpers started the
        // screen; otherwise the key_id branch below runs.
        if (getIntent().hasExtra("news_model_object")) {
            newsModel = (NewsModel) getIntent().getSerializableExtra("news_model_object");
            navToComments = getIntent().getBooleanExtra("OPEN_COMMENTS_BOOLEAN", false);

            // The model actually used is the one parked in TempStorage by the static openers,
            // which replaces the deserialized extra. When that storage holds nothing, the screen
            // closes before any view work.
            newsModel = TempStorage.getNewsModelForCommentsScreen();
            if (newsModel == null) {
                finish();
                return;
            }
            // Post types 5 and 6 default to the assignment-response id (ar id). Response status
            // ids 2, 3 and 5 mark the response as deletable, and 3 and 5 also show the three-dot
            // menu. The ar id is kept, with fromWhere set to the assignments string, only when the
            // status is 2, 3 or 5 and the caller asked to open comments; in every other case the
            // virtual news id is used with fromWhere "news".
            if (newsModel.getMasterPostTypeId() == 5 || newsModel.getMasterPostTypeId() == 6) {
                textViewHeader.setText(context.getString(R.string.assignments));
                newsId = "" + newsModel.getArId();
                assignementStatusId = newsModel.getAssignmentResponseStatus().getId();
                if (newsModel.getAssignmentResponseStatus().getId() == 2 || newsModel.getAssignmentResponseStatus().getId() == 3 ||
                        newsModel.getAssignmentResponseStatus().getId() == 5) {
                    assignMentStatusDelete = true;
                    if (newsModel.getAssignmentResponseStatus().getId() == 3 ||
                            newsModel.getAssignmentResponseStatus().getId() == 5) {
                        assignmentThreeDotVisible = true;
                    }
                    fromWhere = context.getString(R.string.assignments);
                    if (!navToComments) {
                        newsId = "" + newsModel.getVirtualNewsId();
                        fromWhere = "news";
                    }
                } else {
                    newsId = "" + newsModel.getVirtualNewsId();
                    fromWhere = "news";
                }

            } else if (newsModel.getMasterPostTypeId() == 10) {
                textViewHeader.setText(newsModel.getAssignmentTitle());
                fromWhere = context.getString(R.string.assignments);
                newsId = "" + newsModel.getId();
            } else if (newsModel.getMasterPostTypeId() == 7||newsModel.getMasterPostTypeId() == 8) {
                textViewHeader.setText(context.getString(R.string.event_text));
                newsId = "" + newsModel.getVirtualNewsId();
            } else {
                textViewHeader.setText(context.getString(R.string.comments));
                newsId = "" + newsModel.getVirtualNewsId();
            }
            // Plain posts (no assignment title and no event data) load comments now. Type 10 loads
            // feedback. Any other assignment or event post only hides the loader row because it
            // has no list to page.
            if (newsModel.getAssignmentTitle() == null && newsModel.getEventData() == null) {
                hitApiToGetComments();
            } else {
                if (newsModel.getMasterPostTypeId() == 10) {
                    hitApiToGetFeedback();
                } else {
                    newsDetailCommentsAdapter.setCommentLoader(false);
                }
            }
            setEditTextUI();
            // Reports the detail view to analytics, labelled "Promoted" for type 3 and "Normal"
            // otherwise, with whether the post belongs to a board.
            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalViewNewsDetailView(newsModel.getMasterPostTypeId() == 3 ? "Promoted" : "Normal", newsModel.getBoard() != null, mScreenName, newsModel.getMedia(), newsModel.getViewCount());

            // For types 5 and 6 the passed model becomes the adapter's assignment header.
            // newsModel is then set to null so that the detail response in hitApiToGetNewDetail
            // adopts the server model whole instead of merging into this one.
            if (newsModel.getMasterPostTypeId() == 5 || newsModel.getMasterPostTypeId() == 6) {
                newsDetailCommentsAdapter.addAssignemntModel(newsModel);
                newsModel = null;
                hitApiToGetNewDetail(newsId);
            } else {
                newsDetailCommentsAdapter.setNewsModel(newsModel);
                newsDetailCommentsAdapter.notifyDataSetChanged();

            }
            // Posting defers the scroll until after the pending layout pass, when the adapter's
            // new item count is reflected in the list.
            recyclerViewComments.post(new Runnable() {
                @Override
                public void run() {
                    recyclerViewComments.scrollToPosition(newsDetailCommentsAdapter.getItemCount() - 1);
                }
            });
        } else {
            // Entry by id only. Here OPEN_COMMENTS_BOOLEAN defaults to true, unlike the model
            // branch, and the stored unread-notification count is lowered by one but never below
            // zero.
            navToComments = getIntent().getBooleanExtra("OPEN_COMMENTS_BOOLEAN", true);
            int notificationCount = Integer.parseInt(AppSharedPreferences.getInstance().getNotificationCount());
           fromPushAssigemnet = true;
            if (notificationCount != 0) {
                notificationCount--;
            }
            AppSharedPreferences.getInstance().setNotificationCount(notificationCount);
            newsId = getIntent().getStringExtra("key_id");
            fromWhere = getIntent().getStringExtra("fromWhere");
            navToCommnet = getIntent().getBooleanExtra("navigationToComment",true);
            // Without an id there is nothing to fetch, so the screen closes before any request or
            // adapter work.
            if (newsId == null || newsId.equalsIgnoreCase("")) {
                finish();
                return;
            }
            hitApiToGetNewDetail(newsId);
        }
        // Only openActivityAssignmentResponse adds this extra; it puts the parent assignment model
        // into the adapter next to the response being shown.
        if (getIntent().hasExtra("assignment_model_object")) {
            newsDetailCommentsAdapter.addAssignemntModel((NewsModel) getIntent().getSerializableExtra("assignment_model_object"));
        }

    }

    /**
     * Replaces the shown model with the one sent by another screen and re-applies the
     * comment-input visibility rules to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDisableNewsModel(Events.DisableCommnetNewsModel disableCommnetNewsModel) {
        this.newsModel = disableCommnetNewsModel.getNewsModel();
        setEditTextUI();

    }

    /**
     * Three states: comments allowed shows the input. Comments disabled on a plain post shows the
     * disabled notice. Comments disabled on an assignment or event (a title or event data is
     * present) hides both, so no input area appears at all.
     */
    private void setEditTextUI() {
        if (newsModel.isReceiveComment()) {
            layoutCommnetInActive.setVisibility(View.GONE);
            layoutCommnetActive.setVisibility(View.VISIBLE);
        } else if (!newsModel.isReceiveComment() && newsModel.getAssignmentTitle() == null && newsModel.getEventData() == null) {
            layoutCommnetInActive.setVisibility(View.VISIBLE);
            layoutCommnetActive.setVisibility(View.GONE);
        } else {
            layoutCommnetInActive.setVisibility(View.GONE);
            layoutCommnetActive.setVisibility(View.GONE);
        }

        newsDetailCommentsAdapter.notifyDataSetChanged();
    }

    /**
     * Runs off the main thread, so the adapter refresh is posted to the UI thread. The current
     * model is wrapped in a one-item list so the shared helper can copy matching edited values
     * into it. Any exception, including a null model, is caught and printed instead of reaching
     * the bus.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getEditedNews(Events.EditedNews editedNewsModel) {
        try {
            List<NewsModel> newsModels = new ArrayList<>();
            newsModels.add(newsModel);
            NewsFeedListenerHelper.updatedEditedNews(newsModels, editedNewsModel.getNewsModels());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    newsDetailCommentsAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks every attachment of the current post whose id matches the deleted media as inactive,
     * then refreshes the list on the UI thread. Exceptions are caught and printed as in
     * getEditedNews.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getDeletedMedia(Events.DeletedMedia deletedMedia) {
        try {
            for (MediaModel mediaModel : newsModel.getMedia()) {
                if (mediaModel.getId() == deletedMedia.getMediaModel().getId()) {
                  mediaModel.setStatus(false);
                }
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    newsDetailCommentsAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the helper's resources and unregisters from the bus, pairing with the setup done in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        newsFeedListenerHelper.release();
        GlobalBus.getBus().unregister(this);
    }

    /**
     * Reloading the flag from the intent clears any true value set by openComments, so after
     * returning to this screen a nested screen can be opened again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isOpenActivity = getIntent().getBooleanExtra("isOpenActivity", false);
        newsDetailCommentsAdapter.notifyDataSetChanged();
    }

    /**
     * Send is disabled only when both the encoded text and the photo list are empty. It is
     * re-enabled only when currently disabled, which avoids redundant setEnabled calls on every
     * keystroke.
     */
    private void checkCommentButtonState() {
        if (taggingHelper.getEncodedString().isEmpty() &&
                postMediaFiles.isEmpty()) {
            imageViewSend.setEnabled(false);

        } else if (!imageViewSend.isEnabled()) {
            imageViewSend.setEnabled(true);
        }
    }

    /**
     * Stops any media the helper is playing once the screen is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        newsFeedListenerHelper.pauseIfPlaying();
    }

    /**
     * Parks the model in TempStorage because onCreate reads it from there, not from the serialized
     * extra.
     */
    public static void openActivity(Context context, NewsModel newsModel, boolean startRepComment) {
        TempStorage.setNewsModelForCommentsScreen(newsModel);
        mScreenName = AppConstants.getOriginComment(context);

        context.startActivity(new Intent(context, NewsFeedCommentsActivity.class).putExtra("news_model_object", newsModel).putExtra("OPEN_COMMENTS_BOOLEAN", startRepComment));
    }

    /**
     * The second model (newsModel1) becomes the screen's main model. The first travels as
     * assignment_model_object and ends up in the adapter as the assignment header.
     */
    public static void openActivityAssignmentResponse(Context context, NewsModel newsModel, NewsModel newsModel1, boolean startRepComment) {
        TempStorage.setNewsModelForCommentsScreen(newsModel1);
        mScreenName = AppConstants.getOriginComment(context);

        context.startActivity(new Intent(context, NewsFeedCommentsActivity.class).putExtra("news_model_object", newsModel1).putExtra("assignment_model_object", newsModel).putExtra("OPEN_COMMENTS_BOOLEAN", startRepComment));
    }

    /**
     * Same as the three-argument opener but also sets the isOpenActivity extra, which onCreate and
     * onResume copy into the guard flag.
     */
    public static void openActivity(Context context, NewsModel newsModel, boolean startRepComment, boolean openActivity) {
        TempStorage.setNewsModelForCommentsScreen(newsModel);
        mScreenName = AppConstants.getOriginComment(context);

        context.startActivity(new Intent(context, NewsFeedCommentsActivity.class).putExtra("news_model_object", newsModel).putExtra("isOpenActivity", openActivity).putExtra("OPEN_COMMENTS_BOOLEAN", startRepComment));
    }

    /**
     * Leaves TempStorage untouched and sends no model extra, so onCreate takes the key_id branch
     * and loads everything from the server.
     */
    public static void openActivity(Context context, String key_id, boolean startRepComment, String fromWhere) {
        mScreenName = AppConstants.getOriginComment(context);
        context.startActivity(new Intent(context, NewsFeedCommentsActivity.class).putExtra("key_id", key_id).putExtra("OPEN_COMMENTS_BOOLEAN", startRepComment).putExtra("fromWhere", fromWhere));
    }

    /**
     * Updates only the status id of the current model, and only when it already has a response
     * status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAssignmentResponseNewsModelID(Events.AssignmentResponseNewsID assignmentResponseNewsModel) {
            if (newsModel.getAssignmentResponseStatus() != null) {
                newsModel.getAssignmentResponseStatus().setId(assignmentResponseNewsModel.getAssignmentId());
                newsDetailCommentsAdapter.notifyDataSetChanged();
            }
    }

    /**
     * Swaps in the model carried by the event as both the screen model and the adapter's header
     * model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAssignmentResponseNewsModel(Events.AssignmentResponseNewsModel assignmentResponseNewsModel) {
            NewsModel newsModelAssigmentResponse = assignmentResponseNewsModel.getNewMappingId();
            this.newsModel = newsModelAssigmentResponse;
            newsDetailCommentsAdapter.setNewsModel(newsModelAssigmentResponse);
            newsDetailCommentsAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the item's details and adopts them. When a model exists its details are merged into
     * it; otherwise the response becomes the model. The header text, the comment-input state and
     * which list (comments, feedback or none) gets loaded are then chosen from the fresh data.
     * Both the swipe spinner and the failure path end here.
     */
    private void hitApiToGetNewDetail(final String key_id) {
        Call<ResponseModel<NewsModel>> callback;
        // Example: fromWhere "news" or "" calls getNewsDetail; the assignments label, or null,
        // calls getAssigmentDetailResponse.
        if (fromWhere != null && (fromWhere.isEmpty() || fromWhere.equalsIgnoreCase("news"))) {
            callback = RestServiceFactory.createService().getNewsDetail(Integer.valueOf(key_id));

        } else {
            callback = RestServiceFactory.createService().getAssigmentDetailResponse(Integer.valueOf(key_id));
        }

        callback.enqueue(new RestCallBack<ResponseModel<NewsModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<NewsModel>> call, Response<ResponseModel<NewsModel>> response, ResponseModel<NewsModel> restResponse) {
                swipeRefreshLayout.setRefreshing(false);

                if (RestCallBack.isSuccessFull(restResponse)) {
                    if (restResponse.data != null) {
                        if (newsModel != null) {
                            newsModel.setNewsModelDetails(restResponse.data);
                        } else {
                            newsModel = restResponse.data;
                        }

                        // Header priority is response status first, then event data, then the
                        // assignment title; an item with none of these is a plain post with the
                        // comments header.
                        if (newsModel.getAssignmentTitle() != null || newsModel.getAssignmentResponseStatus() != null || newsModel.getEventData() != null) {
                            if (newsModel.getAssignmentResponseStatus() != null) {
                                textViewHeader.setText(context.getString(R.string.assignments));
                            } else if (newsModel.getEventData() != null) {
                                textViewHeader.setText(context.getString(R.string.event_text));
                            } else if (newsModel.getAssignmentTitle() != null) {
                                textViewHeader.setText(newsModel.getAssignmentTitle());
                            }
                        } else {
                            textViewHeader.setText(context.getString(R.string.comments));
                        }
                        setEditTextUI();
                        // Types 1 and 2 page comments with the current counters. Type 10 first
                        // resets pageCount and clears the list, since the feedback list starts
                        // again from page 0. Other types only hide the loader row.
                        if (restResponse.data.getMasterPostTypeId() == 1 || restResponse.data.getMasterPostTypeId() == 2) {
                            hitApiToGetComments();
                        } else {
                            if (restResponse.data.getMasterPostTypeId() == 10) {
                                newsModel.setFromPush(fromPushAssigemnet);

                                pageCount = 0;
                                newsDetailCommentsAdapter.clearCommentsData();
                                hitApiToGetFeedback();
                            } else {
                                newsDetailCommentsAdapter.setCommentLoader(false);
                            }
                        }

                        // The request above is asynchronous, so this reset of comment data and the
                        // isCommentsInitialized flag happens before any page arrives; the arriving
                        // page is then added to the emptied list.
                        newsDetailCommentsAdapter.setNewsModel(newsModel);
                        newsDetailCommentsAdapter.clearCommentsData();
                        newsDetailCommentsAdapter.isCommentsInitialized = false;
                        newsDetailCommentsAdapter.notifyDataSetChanged();
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalViewNewsDetailView(newsModel.getMasterPostTypeId() == 3 ? "Promoted" : "Normal", newsModel.getBoard() != null, mScreenName, newsModel.getMedia(), newsModel.getViewCount());
                    }
                } else {
                    ToastUtils.showFailureResponse(context, restResponse.errorMessage);
                }

            }

            // A "news id does not exist" message gets a dialog whose button leaves the screen. Any
            // other failure leaves at once and shows the message as a toast.
            @Override
            public void onFailure(Call<ResponseModel<NewsModel>> call, String message) {
                swipeRefreshLayout.setRefreshing(false);
                if (message.equalsIgnoreCase(getString(R.string.newsidnotexist))) {
                    DialogUtils.showBasicMessage(context, getString(R.string.newsidnotexist), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();

                            onBackPressed();
                        }
                    });
                } else {
                    onBackPressed();
                    ToastUtils.showFailureResponse(context, message);
                }

            }
        });
    }

    private void hitApiToIncreaseViewCount() {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        RestServiceFactory.createService().viewCount(TempStorage.getUserId(), Integer.parseInt(newsId)).enqueue(new RestCallBack<ResponseModel<ExtraInfoMapModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<ExtraInfoMapModel>> call, Response<ResponseModel<ExtraInfoMapModel>> response, ResponseModel<ExtraInfoMapModel> restResponse) {
                if (RestCallBack.isSuccessFull(restResponse)) {
                    if (newsModel != null) {
                        newsModel.setViewCount(restResponse.totalCount);
                    }
                    newsDetailCommentsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showFailureResponse(context, restResponse.errorMessage);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<ExtraInfoMapModel>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
            }
        });
    }

    /**
     * Loads the next page of comments. Example with limit 25 and a server total of 40: page 0 adds
     * 25 items (1 * 25 < 40, so more remain); page 1 adds 15, and since 2 * 25 >= 40 the adapter
     * marks the end. A later loader callback then fails the guard and returns without a request.
     */
    private void hitApiToGetComments() {
        // The loader row is shown before the guard so that the early return can still replace it
        // with the end marker.
        newsDetailCommentsAdapter.setCommentLoader(true);

        // With nothing left to fetch, an empty list takes the no-data path and a non-empty one
        // only marks the end.
        if (pageCount * limit >= totalCount) {
            if (newsDetailCommentsAdapter.isCommentsEmpty()) {
                showNoDataComments();
            } else {
                newsDetailCommentsAdapter.listEnd();
            }
            return;
        }

        RestServiceFactory.createService().getComments(Integer.parseInt(newsId), pageCount, limit).enqueue(new RestCallBack<ResponseModel<List<CommentNewsModel>>>() {
            @Override
            public void onResponse(Call<ResponseModel<List<CommentNewsModel>>> call, Response<ResponseModel<List<CommentNewsModel>>> response, ResponseModel<List<CommentNewsModel>> restResponse) {
                // Re-enables the comment field on every outcome of the request, success or
                // failure.
                editTextComments.setEnabled(true);
                newsDetailCommentsAdapter.setCommentLoader(false);

                if (RestCallBack.isSuccessFull(restResponse)) {
                    // An empty page also ends paging. This covers a server total that shrank after
                    // earlier pages were counted.
                    if (!restResponse.data.isEmpty()) {
                        pageCount++;
                        totalCount = restResponse.totalCount;
                        if (newsModel != null) {
                            newsModel.setCommentCount(totalCount);
                        }
                        newsDetailCommentsAdapter.addCommentItems(restResponse.data);
                        if (pageCount * limit >= totalCount) {
                            newsDetailCommentsAdapter.listEnd();
                        }
                        // Only the first page opened with navToComments jumps to the newest item;
                        // every other page resets the scroll to the top row.
                        if (navToComments && isHittingCommentsFirstTime) {
                            recyclerViewComments.post(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerViewComments.scrollToPosition(newsDetailCommentsAdapter.getItemCount() - 1);
                                }
                            });
                        } else {
                            recyclerViewComments.post(new Runnable() {
                                @Override
                                public void run() {
                                    linearLayoutManagerComments.scrollToPositionWithOffset(0, 0);
                                }
                            });
                        }
                    } else {
                        if (newsDetailCommentsAdapter.isCommentsEmpty()) {
                            showNoDataComments();
                        } else {
                            newsDetailCommentsAdapter.listEnd();
                        }
                    }
                } else {
                    ToastUtils.showFailureResponse(context, restResponse.errorMessage);
                }
                // Cleared after any response, including failures reported in the body, so later
                // pages never re-trigger the bottom scroll.
                isHittingCommentsFirstTime = false;
            }

            // A transport failure leaves pageCount unchanged, so the next loader callback retries
            // the same page.
            @Override
            public void onFailure(Call<ResponseModel<List<CommentNewsModel>>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
                editTextComments.setEnabled(true);
                newsDetailCommentsAdapter.setCommentLoader(false);
            }
        });
    }

    /**
     * Same paging as hitApiToGetComments but for assignment feedback, and it uses the same
     * pageCount and totalCount. Switching a screen between the two lists therefore needs a counter
     * reset first, which the type-10 path in hitApiToGetNewDetail and onRefresh provide.
     */
    private void hitApiToGetFeedback() {
        newsDetailCommentsAdapter.setCommentLoader(true);

        if (pageCount * limit >= totalCount) {
            if (newsDetailCommentsAdapter.isCommentsEmpty()) {
                showNoDataComments();
            } else {
                newsDetailCommentsAdapter.listEnd();
            }
            return;
        }

        RestServiceFactory.createService().getFeedBackAssignment(Integer.parseInt(newsId), pageCount, limit).enqueue(new RestCallBack<ResponseModel<List<CommentNewsModel>>>() {
            @Override
            public void onResponse(Call<ResponseModel<List<CommentNewsModel>>> call, Response<ResponseModel<List<CommentNewsModel>>> response, ResponseModel<List<CommentNewsModel>> restResponse) {
                editTextComments.setEnabled(true);
                newsDetailCommentsAdapter.setCommentLoader(false);

                if (RestCallBack.isSuccessFull(restResponse)) {
                    if (!restResponse.data.isEmpty()) {
                        pageCount++;
                        // For feedback the total is the server total, as for comments.
                        totalCount = restResponse.totalCount;
                        if (newsModel != null) {
                            newsModel.setCommentCount(totalCount);
                        }
                        // Turns on the reply option for feedback rows before they are added; the
                        // comments loader never sets it.
                        newsDetailCommentsAdapter.setIsReplyOption(true);
                        newsDetailCommentsAdapter.addCommentItems(restResponse.data);
                        if (pageCount * limit >= totalCount) {
                            newsDetailCommentsAdapter.listEnd();
                        }
                        if (navToComments && isHittingCommentsFirstTime) {
                            recyclerViewComments.post(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerViewComments.scrollToPosition(newsDetailCommentsAdapter.getItemCount() - 1);
                                }
                            });
                        } else {
                            recyclerViewComments.post(new Runnable() {
                                @Override
                                public void run() {
                                    linearLayoutManagerComments.scrollToPositionWithOffset(0, 0);
                                }
                            });
                        }
                    } else {
                        if (newsDetailCommentsAdapter.isCommentsEmpty()) {
                            showNoDataComments();
                        } else {
                            newsDetailCommentsAdapter.listEnd();
                        }
                    }
                } else {
                    ToastUtils.showFailureResponse(context, restResponse.errorMessage);
                }
                isHittingCommentsFirstTime = false;
            }

            @Override
            public void onFailure(Call<ResponseModel<List<CommentNewsModel>>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
                editTextComments.setEnabled(true);
                newsDetailCommentsAdapter.setCommentLoader(false);
            }
        });
    }

    /**
     * With no items to show, the end marker is used as the empty state.
     */
    private void showNoDataComments() {
        newsDetailCommentsAdapter.listEnd();
    }

    /**
     * Wires both lists. It must run after ButterKnife binding and after newsFeedListenerHelper is
     * created, because both views and the helper are used here.
     */
    private void setupAdapters() {
        //Setting RecyclerView Adapter for images
        recyclerViewImages.setHasFixedSize(false);
        recyclerViewImages.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Only the cancel icon is handled: it removes the photo at the bound position, refreshes
        // the whole strip so every holder is rebound with its new index, hides the strip when
        // empty and updates the send button.
        adapter = new RecyclerViewAdapter(new NewsFeedCommentsActivity.OnItemClickListener() {
            @Override
            public void onItemClick(PostDataFile item, View v, int position) {
                switch (v.getId()) {
                    case R.id.imageViewCancel:
                        postMediaFiles.remove(position);
                        adapter.notifyDataSetChanged();
                        if (postMediaFiles.isEmpty()) {
                            recyclerViewImages.setVisibility(View.GONE);
                        } else {
                            recyclerViewImages.setVisibility(View.VISIBLE);
                        }

                        checkCommentButtonState();
                        break;
                }
            }
        });
        recyclerViewImages.setAdapter(adapter);

        linearLayoutManagerComments = new LinearLayoutManager(activity);
        recyclerViewComments.setLayoutManager(linearLayoutManagerComments);
        recyclerViewComments.setHasFixedSize(false);
        recyclerViewComments.setNestedScrollingEnabled(true);
        recyclerViewComments.setItemAnimator(new DefaultItemAnimator());
        // The activity is passed twice, once as the comment-row click listener and once as the
        // loader listener, together with the shared news helper.
        newsDetailCommentsAdapter = new NewsDetailCommentsAdapter(context, this, this, newsFeedListenerHelper);
        recyclerViewComments.setAdapter(newsDetailCommentsAdapter);
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * When this screen is the only one in its task, the home screen is started first so that going
     * back does not leave the app.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            startActivity(new Intent(this, HomeScreenActivity.class));
            finish();
        } else {
            finish();
        }
    }

    /**
     * The image icon opens the picker for a single photo with camera capture allowed and the
     * previous selection preselected; its result arrives as request 103. The send icon posts the
     * comment.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewImage:
                MediaOptions builder = new MediaOptions.Builder().selectPhoto().canSelectMultiPhoto(false
                )
                        .canCaptureMedia(true).setMediaListSelected(mMediaSelectedList)
                        .build();
                MediaPickerActivity.open(activity, 103, builder);

                break;

            case R.id.imageViewSend:
                hitApiToComment();
                break;
        }
    }

    /**
     * Builds and sends one comment or feedback item. It takes the encoded text, closes the
     * keyboard, clears the input, optionally compresses and wraps the first photo as a multipart
     * part, and then picks the comment or feedback endpoint by whether the model has an assignment
     * title.
     */
    private void hitApiToComment() {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        if (mMediaSelectedList != null) {
            mMediaSelectedList.clear();
        }
        // The encoded string keeps the tagged-user markup from the tagging helper, and it is
        // filtered by TextPreventionHelper before sending.
        String comment = TextPreventionHelper.getPreventedString(taggingHelper.getEncodedString());
        MultipartBody.Part imagePart = null;
        KeyboardUtils.close(editTextComments, context);
        // The input is cleared before the empty check below, so an empty send with no photo still
        // resets the helper.
        taggingHelper.clear();
        // Only the first photo is uploaded, and the list is emptied right after its path is read,
        // so a failed send does not keep the attachment in the strip data.
        if (!postMediaFiles.isEmpty()) {
            File file = new File(postMediaFiles.get(0).getImagePath());
            String imagePath = postMediaFiles.get(0).getImagePath();
            postMediaFiles.clear();
            int iArrImgSize[] = BitmapUtils.getDropBoxIMGSize(context, imagePath);
            // Compression runs only when both reported dimensions are non-zero and at least 1440.
            // Example: a 4000x3000 photo is re-encoded as JPEG at quality 95 within 1920x1920,
            // while 1200x1600 is sent unchanged because its width is below 1440.
            if (iArrImgSize[0] != 0 && iArrImgSize[1] != 0 && !(iArrImgSize[0] < 1440) && !(iArrImgSize[1] < 1440)) {

                try {
                    File imageFile;
                    // The compressed copy goes into the app's private "profile" directory instead
                    // of the photo's own folder.
                    File directory = new ContextWrapper(context).getDir("profile", Context.MODE_PRIVATE);
                    imageFile = new Compressor(context)
                            .setMaxWidth(1920)
                            .setMaxHeight(1920)
                            .setQuality(95)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(directory.getAbsolutePath())
                            .compressToFile(new File(imagePath));

                    imagePath = imageFile.getAbsolutePath();
                    file = imageFile;

                } catch (Exception ignored) {
                    file = new File(imagePath);
                    ignored.printStackTrace();
                }


            } else {
                file = new File(imagePath);
            }
            // Wraps the file in a request body with upload callbacks that do nothing, so no
            // progress is shown for the upload.
            ProgressRequestBody requestFile = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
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
            // The server receives the photo as a form part named "Image" under the file's own
            // name.
            imagePart =
                    MultipartBody.Part.createFormData("Image", file.getName(), requestFile);

        } else {
            // Without a photo an empty comment is dropped silently and no request is made.
            if (comment.isEmpty()) {
                return;
            }
        }

        if (newsModel.getAssignmentTitle() == null) {
            hitApiToSendComment(comment, imagePart);
        } else {
            hitApiToSendFeedBack(comment, imagePart);
        }

        // Refreshes the photo strip after the list was emptied above.
        adapter.notifyDataSetChanged();
    }


    /**
     * Posts a comment to the post's virtual news id. The part list names the text, the virtual
     * news id, the current user and the post owner; filePart is null when no photo was attached.
     * On success the comment is counted, marked and appended; on failure a retry label resends the
     * same text and part.
     */
    private void hitApiToSendComment(final String comment, final MultipartBody.Part filePart) {
        progressBarComments.setVisibility(View.VISIBLE);
        textViewRetryComments.setVisibility(View.GONE);

        RestServiceFactory.createService().sendComment(filePart, MultipartBody.Part.createFormData("newsCommentText", comment), MultipartBody.Part.createFormData("virtualNewsId", "" + newsModel.getVirtualNewsId()), MultipartBody.Part.createFormData("userId", "" + TempStorage.getUserId()), MultipartBody.Part.createFormData("newsOwnerId", "" + newsModel.getUser().getId())).enqueue(new RestCallBack<ResponseModel<CommentNewsModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<CommentNewsModel>> call, Response<ResponseModel<CommentNewsModel>> response, ResponseModel<CommentNewsModel> restResponse) {
                progressBarComments.setVisibility(View.GONE);
                textViewRetryComments.setVisibility(View.GONE);

                if (RestCallBack.isSuccessFull(restResponse)) {
                    // Example: a photo with text gives "Image + Text", a photo with empty text
                    // gives "Image", and no photo gives "Text".
                    String Type = restResponse.data.getImage() != null && !restResponse.data.getNewsCommentText().isEmpty() ? "Image + Text" : restResponse.data.getImage() != null ? "Image" : "Text";
                    // The analytics event receives the comment count as it was before this comment
                    // is added below.
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPanalNewsComment(newsModel.getBoard() == null ? "Public" : "Board", AppConstants.getUserType(newsModel.getUser().getUserTypeId()).getLocalName(context), newsModel.getMedia(), mScreenName, newsModel.getCreatedAt(), getString(R.string.mixpannal_comment), newsModel.getCommentCount(), Type);
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertapNewsDetail), context.getString(R.string.cleavertap_Comment), context.getString(R.string.cleavertap_screenname));
                    // Parses the returned text only to find tagged users; a non-empty list sends a
                    // mention event. The link click callbacks are left empty because nothing here
                    // is clickable.
                    LinkifyHelper.getLinkedString(context, restResponse.data.getNewsCommentText(), new LinkifyHelper.OnLinkClickListener() {
                        @Override
                        public void onGettingTaggedUsers(List<UserModel> taggedUsers, String postText) {
                            if (taggedUsers != null && taggedUsers.size() > 0) {
                                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalUserTagging(AppConstants.getOriginComment(context), context.getString(R.string.mixpannal_usermention));
                            }

                        }

                        @Override
                        public void onGettingHashTags(List<String> hashTags, String decodedString) {

                        }

                        @Override
                        public void onLinkClickedAtTheRate(UserModel userModel, String word) {

                        }

                        @Override
                        public void onLinkClickedHash(int id, String text) {

                        }
                    }, LinkifyUserSpan.Theme.THEME_NORMAL);
                    // Keeps the header's comment count and the commented flag in step with the
                    // appended item without reloading the list.
                    newsModel.setCommentCount(newsModel.getCommentCount() + 1);
                    newsModel.setCommented(true);
                    newsDetailCommentsAdapter.addCommentItem(restResponse.data);
                    recyclerViewComments.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerViewComments.scrollToPosition(newsDetailCommentsAdapter.getItemCount() - 1);
                        }
                    });
                } else {
                    ToastUtils.showFailureResponse(context, restResponse.errorMessage);
                }
            }

            // The retry label is rebound on each failure with the same text and part, so a tap
            // resends exactly what failed.
            @Override
            public void onFailure(Call<ResponseModel<CommentNewsModel>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
                progressBarComments.setVisibility(View.GONE);
                textViewRetryComments.setVisibility(View.VISIBLE);
                textViewRetryComments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hitApiToSendComment(comment, filePart);
                    }
                });
            }
        });
    }

    /**
     * Posts reviewer feedback on an assignment response, keyed by the model's own id. It updates
     * the model and list the same way as hitApiToSendComment and also turns on the reply option
     * for feedback rows.
     */
    private void hitApiToSendFeedBack(final String comment, final MultipartBody.Part filePart) {
        progressBarComments.setVisibility(View.VISIBLE);
        textViewRetryComments.setVisibility(View.GONE);

        RestServiceFactory.createService().sendFeedBack(filePart, MultipartBody.Part.createFormData("feedback", comment),
                MultipartBody.Part.createFormData("assignmentResponseId", "" + newsModel.getId()),
                MultipartBody.Part.createFormData("reviewerId", "" + TempStorage.getUserId())).enqueue(new RestCallBack<ResponseModel<CommentNewsModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<CommentNewsModel>> call, Response<ResponseModel<CommentNewsModel>> response, ResponseModel<CommentNewsModel> restResponse) {
                progressBarComments.setVisibility(View.GONE);
                textViewRetryComments.setVisibility(View.GONE);

                if (RestCallBack.isSuccessFull(restResponse)) {
                    String Type = restResponse.data.getImage() != null && !restResponse.data.getNewsCommentText().isEmpty() ? "Image + Text" : restResponse.data.getImage() != null ? "Image" : "Text";
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPanalNewsComment(newsModel.getBoard() == null ? "Public" : "Board", AppConstants.getUserType(newsModel.getUser().getUserTypeId()).getLocalName(context), newsModel.getMedia(), mScreenName, newsModel.getCreatedAt(), getString(R.string.mixpannal_comment), newsModel.getCommentCount(), Type);
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertapNewsDetail), context.getString(R.string.cleavertap_Comment), context.getString(R.string.cleavertap_screenname));
                    LinkifyHelper.getLinkedString(context, restResponse.data.getNewsCommentText(), new LinkifyHelper.OnLinkClickListener() {
                        @Override
                        public void onGettingTaggedUsers(List<UserModel> taggedUsers, String postText) {
                            if (taggedUsers != null && taggedUsers.size() > 0) {
                                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalUserTagging(AppConstants.getOriginComment(context), context.getString(R.string.mixpannal_usermention));
                            }

                        }

                        @Override
                        public void onGettingHashTags(List<String> hashTags, String decodedString) {

                        }

                        @Override
                        public void onLinkClickedAtTheRate(UserModel userModel, String word) {

                        }

                        @Override
                        public void onLinkClickedHash(int id, String text) {

                        }
                    }, LinkifyUserSpan.Theme.THEME_NORMAL);
                    newsModel.setCommentCount(newsModel.getCommentCount() + 1);
                    newsModel.setCommented(true);
                    newsDetailCommentsAdapter.setIsReplyOption(true);
                    newsDetailCommentsAdapter.addCommentItem(restResponse.data);
                    recyclerViewComments.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerViewComments.scrollToPosition(newsDetailCommentsAdapter.getItemCount() - 1);
                        }
                    });
                } else {
                    ToastUtils.showFailureResponse(context, restResponse.errorMessage);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<CommentNewsModel>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
                progressBarComments.setVisibility(View.GONE);
                textViewRetryComments.setVisibility(View.VISIBLE);
                textViewRetryComments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hitApiToSendFeedBack(comment, filePart);
                    }
                });
            }
        });
    }

    @Override
    public void addNewsItem(NewsModel newsModel) {

    }

    /**
     * Reply pre-fills the input through the tagging helper with the comment author. Tapping the
     * avatar or the name logs a profile-visit event and opens that user's profile.
     */
    @Override
    public void onItemClickComments(View viewRoot, View view, CommentNewsModel commentNewsModel, int position) {
        switch (view.getId()) {
            case R.id.textViewReply:
                taggingHelper.handleReply(commentNewsModel.getUser());
                break;

            case R.id.imageViewUserImage:
            case R.id.textViewUserName:
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(commentNewsModel.getUser().getUserTypeId()).getLocalName(context), AppConstants.getOriginComment(context));
                UserProfileActivity.openActivity(context, commentNewsModel.getUser());
                break;
        }
    }

    /**
     * Only the comment's author or the post's owner can start a delete from a long press.
     */
    @Override
    public void onItemLongClickComments(View viewRoot, View view, CommentNewsModel commentNewsModel, int position) {
        if (commentNewsModel.getUser().getId() == TempStorage.getUserId() || newsModel.getUser().getId() == TempStorage.getUserId()) {
            dialogDeleteComment(commentNewsModel);
        }
    }

    private void dialogDeleteComment(final CommentNewsModel commentNewsModel) {
        // Assignment items (with a title) offer feedback deletion only for the user's own entries.
        // Otherwise comment deletion is offered only when the header shows the comments label, so
        // the header text decides the mode here. Cases that match neither branch show no dialog.
        if (newsModel.getAssignmentTitle() != null && commentNewsModel.getUser().getId() == TempStorage.getUserId()) {
            new MaterialDialog.Builder(activity).content(R.string.delete_comment).positiveText(R.string.delete).negativeText(R.string.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    hitApiToDeleteFeedback(commentNewsModel);
                }
            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            }).show();

        } else if (textViewHeader.getText().toString().equalsIgnoreCase(context.getString(R.string.comments))) {
            new MaterialDialog.Builder(activity).content(R.string.delete_comment).positiveText(R.string.delete).negativeText(R.string.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    hitApiToDeleteComments(commentNewsModel);
                }
            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            }).show();
        }

    }

    /**
     * Deletes one feedback entry under the current newsId. On success the local count drops by one
     * and the commented flag clears when it reaches zero.
     */
    private void hitApiToDeleteFeedback(final CommentNewsModel commentNewsModel) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        RestServiceFactory.createService().deleteFeedback(Integer.parseInt(newsId), commentNewsModel.getId()).enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
            @Override
            public void onResponse(Call<ResponseModel<Map<String, String>>> call, Response<ResponseModel<Map<String, String>>> response, ResponseModel<Map<String, String>> restResponse) {
                if (RestCallBack.isSuccessFull(restResponse)) {
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_Comment), context.getString(R.string.delete), context.getString(R.string.cleavartap_type));
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalDeleteDocs(getString(R.string.mixpannal_deletecomment));
                    newsModel.setCommentCount(newsModel.getCommentCount() - 1);

                    if (newsModel.getCommentCount() == 0) {
                        newsModel.setCommented(false);
                    }

                    newsDetailCommentsAdapter.deleteCommentItem(commentNewsModel);
                } else {
                    ToastUtils.showFailureResponse(context, restResponse.errorMessage);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<Map<String, String>>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
            }
        });
    }

    /**
     * Deletes a comment by its own id. The commented flag clears when the server's "count" value
     * is "0", while the local count is always reduced by one.
     */
    private void hitApiToDeleteComments(final CommentNewsModel commentNewsModel) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        RestServiceFactory.createService().deleteComment(commentNewsModel.getId()).enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
            @Override
            public void onResponse(Call<ResponseModel<Map<String, String>>> call, Response<ResponseModel<Map<String, String>>> response, ResponseModel<Map<String, String>> restResponse) {
                if (RestCallBack.isSuccessFull(restResponse)) {
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_Comment), context.getString(R.string.delete), context.getString(R.string.cleavartap_type));
                    if (restResponse.data.get("count").equalsIgnoreCase("0")) {
                        newsModel.setCommented(false);
                    }
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalDeleteDocs(getString(R.string.mixpannal_deletecomment));
                    newsModel.setCommentCount(newsModel.getCommentCount() - 1);
                    newsDetailCommentsAdapter.deleteCommentItem(commentNewsModel);
                } else {
                    ToastUtils.showFailureResponse(context, restResponse.errorMessage);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<Map<String, String>>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
            }
        });
    }

    /**
     * Replaces the matching item in the adapter with the changed model and redraws.
     */
    @Override
    public void updateNewsItem(NewsModel newsModel) {
        newsDetailCommentsAdapter.replaceItem(newsModel);
        newsDetailCommentsAdapter.notifyDataSetChanged();
    }

    /**
     * Without calendar access the model is kept and permission is requested;
     * onRequestPermissionsResult continues from there. With access, the event is written to the
     * calendar and confirmed on the server.
     */
    @Override
    public void updateConfirmCalender(NewsModel newsModel) {
        if (!CalenderHelper.haveCalendarReadWritePermissions(context)) {
            pendingCalenderModel = newsModel;
            CalenderHelper.requestCalendarReadWritePermission(context);
        } else {
            if (CalenderHelper.haveCalendarReadWritePermissions(context)) {
                scheduleCalenderEvent(context, newsModel);
                hitApiToConfirmedData(newsModel);

            }
        }
    }

    /**
     * Broadcasts the rejection to other screens, removes the item and leaves this screen, starting
     * the home screen first when this is the task root.
     */
    @Override
    public void deleteNewsItem(NewsModel newsModel) {
        EventBroadcastHelper.sendAssignmentRejected(newsModel);
        newsDetailCommentsAdapter.deleteItem(newsModel);
        if (isTaskRoot()) {
            startActivity(new Intent(this, HomeScreenActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void newsRefresh() {

        newsDetailCommentsAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a nested copy of this screen only for assignment responses and only when none is
     * already open, so repeated taps start one screen.
     */
    @Override
    public void openComments(NewsModel newsModelDetails, boolean navToComments) {
        if (newsModelDetails.getAssignmentResponseStatus() != null&&!isOpenActivity) {
            isOpenActivity = true;
            openActivity(context, newsModelDetails, navToComments,true);
        }
    }

    /**
     * Opens a nested screen only when openActivity1 is false, and that false value is what goes
     * into the new screen's isOpenActivity extra.
     */
    @Override
    public void openCommentsAssignemt(NewsModel newsModelDetails, boolean navToComments, boolean openActivity1) {
        if (!openActivity1) {
            isOpenActivity = true;
            openActivity(context, newsModelDetails, navToComments,openActivity1);
        }
    }


    @Override
    public void scrollToUp() {

    }

    /**
     * Logs a profile-visit event with both user types and opens the post author's profile.
     */
    @Override
    public void openProfile(NewsModel newsModelDetails) {
        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(newsModelDetails.getUser().getUserTypeId()).getLocalName(context), AppConstants.getOriginComment(context));
        UserProfileActivity.openActivity(context, newsModelDetails.getUser());
    }

    /**
     * Callback from the loader row: fetches the next feedback page for assignment items with a
     * title, and the next comment page for everything else.
     */
    @Override
    public void onNewsCommentLoader(View viewRoot, View view, CommentNewsModel commentNewsModel, int position) {
        if (newsModel.getAssignmentTitle() == null) {
            hitApiToGetComments();
        } else {
            hitApiToGetFeedback();
        }
    }

    /**
     * Pull-to-refresh restarts paging at page 0 with totalCount one above the limit, then reloads
     * the details, which in turn clear and reload the list.
     */
    @Override
    public void onRefresh() {
        limit = 25;
        totalCount = limit + 1;
        pageCount = 0;
        if (newsId != null && !newsId.equalsIgnoreCase("")) {
            hitApiToGetNewDetail(newsId);
        }
        newsDetailCommentsAdapter.isCommentsInitialized = false;
    }

    /**
     * Handles three request codes: 103 (picker selection, sent on to the image editor), 108
     * (edited image paths, added as attachments) and 109 (a successful result triggers a full
     * refresh).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.notifyDataSetChanged();
        if (requestCode == 103) {
            // A cancelled picker is read the same way as a confirmed one, so its selection, if
            // any, still replaces the lists.
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
                postMediaFiles.clear();
                photoEditList.clear();

                if (mMediaSelectedList == null) {
                    Log.e("MediaPickerLib", "Error to get media, NULL");
                } else {
                    for (final MediaItem mediaItem : mMediaSelectedList) {
                        if (mediaItem.isPhoto()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);

                                        if (mediaItem.getUriOrigin().toString().contains("file:///storage/")) {
                                            Uri uriNew = MediaUtils.getMediaItemUriFromPath(context, mediaItem.getPathOrigin(activity));
                                            if (uriNew != null) {
                                                mediaItem.setUriOrigin(uriNew);
                                            }
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            // Only photos whose files pass AppConstants.checkIsFileValid go to the
                            // editor; others show a corrupted-file toast.
                            String imagePath = mediaItem.getPathOrigin(context);
                            if (AppConstants.checkIsFileValid(new File(imagePath))) {
                                photoEditList.add(imagePath);
                            } else {
                                ToastUtils.show(context, context.getString(R.string.file_corrupted));
                            }
                        }
                    }
                    // The editor opens only when at least one valid photo remains. It uses the
                    // "stickers" asset folder and disables two editor features.
                    if (photoEditList.size() > 0) {
                        new ImageEditor.Builder(activity, photoEditList).setStickerAssets("stickers")
                                .disable(5)
                                .disable(1).open();
                    }
                }
            }
        } else if (requestCode == 108) {
            // Each returned path is checked again, and only valid files become image attachments.
            // A null list is logged and leaves the attachments empty.
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> arrayList = data.getExtras().getStringArrayList("EXTRA_IMAGE_PATH");
                if (arrayList == null) {
                    LogUtils.newMessagesXMPP("MediaPickerLib : Error to get media, NULL");
                } else {
                    for (int i = 0; i < arrayList.size(); i++) {
                        PostDataFile postMediaFile = new PostDataFile(PostDataFile.MediaType.Image);
                        if (AppConstants.checkIsFileValid(new File(arrayList.get(i)))) {
                            postMediaFile.setImagePath(arrayList.get(i));
                            postMediaFiles.add(postMediaFile);
                        } else {
                            ToastUtils.show(context, context.getString(R.string.file_corrupted));
                        }
                    }
                }

                // Recomputes the send state and the strip visibility from the new attachment list.
                checkCommentButtonState();
                adapter.notifyDataSetChanged();
                if (postMediaFiles.isEmpty()) {
                    recyclerViewImages.setVisibility(View.GONE);
                } else {
                    recyclerViewImages.setVisibility(View.VISIBLE);

                }

            }
        } else if (requestCode == 109 && resultCode == RESULT_OK) {
            // A successful request 109 reloads everything through the pull-to-refresh path.
            onRefresh();
        }
    }

    /**
     * Any posting update broadcast closes this screen through the same back handling as the back
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPostingUpdates(final Events.PostingUpdates postingUpdates) {
        onBackPressed();
    }

    /**
     * Click callback for the photo strip, receiving the item, the tapped view and the bound
     * position.
     */
    interface OnItemClickListener {
        void onItemClick(PostDataFile item, View v, int position);
    }

    /**
     * Shows postMediaFiles directly from the enclosing activity, so every change to that list must
     * be followed by notifyDataSetChanged.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {
        private final NewsFeedCommentsActivity.OnItemClickListener listener;
        private int width;
        private int height;

        public RecyclerViewAdapter(NewsFeedCommentsActivity.OnItemClickListener listener) {
            this.listener = listener;
            // Screen pixel sizes read once and used to size each thumbnail.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            // With no parent, the item's layout params from XML are dropped; the holder sets its
            // own size instead.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_images_item, null);
            return new RecyclerViewHolders(layoutView, width);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolders holder, int position) {
            holder.bind(postMediaFiles.get(position), listener, position);
        }

        @Override
        public int getItemCount() {
            return postMediaFiles.size();
        }
    }

    /**
     * Holds one thumbnail with its cancel and play icons. The document area is always hidden in
     * this strip.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView cancel;
        public ImageView play;
        public LinearLayout root;
        public View docLayout;


        public RecyclerViewHolders(View itemView, int width) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.imageViewImage);
            cancel = (ImageView) itemView.findViewById(R.id.imageViewCancel);
            play = (ImageView) itemView.findViewById(R.id.imageViewPlay);
            root = (LinearLayout) itemView.findViewById(R.id.root);
            docLayout = itemView.findViewById(R.id.docLayout);

            // Default cell size before binding: half the screen width, with a height of 0.75 of
            // that. Example: a 1080-pixel-wide screen gives 540x405.
            int newWidth = (int) (width * 0.5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (newWidth, (int) (newWidth * 0.75));
            root.setLayoutParams(layoutParams);
            docLayout.setVisibility(View.GONE);
        }

        /**
         * Handles only the Image type. The cell height is a quarter of the screen height and its
         * width follows the photo's aspect ratio limited to 0.7 to 1.5.
         */
        public void bind(final PostDataFile postMediaFile, final NewsFeedCommentsActivity.OnItemClickListener listener, final int position) {
            switch (postMediaFile.getType()) {
                case Image:
                    play.setVisibility(View.GONE);
                    int[] arrImgSize = BitmapUtils.getDropBoxIMGSize(context, postMediaFile.getImagePath());
                    // Example on a 2000-pixel-high screen: the height is 500; a 4000x3000 photo
                    // (ratio 1.33) gives width 666, and a 4000x1000 panorama (ratio 4) is limited
                    // to 1.5, giving 750. When the reported height is 0 and the width positive,
                    // the float division yields infinity, which the upper limit turns into 1.5.
                    float imageRatio = ((float) arrImgSize[0] / arrImgSize[1]);
                    if (imageRatio > 1.5f) {
                        imageRatio = 1.5f;
                    } else if (imageRatio < 0.7f) {
                        imageRatio = 0.7f;
                    }
                    int finalImageHeight = (int) (height * 0.25);
                    int finalImageWidth = (int) (finalImageHeight * imageRatio);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                            (finalImageWidth, finalImageHeight);
                    root.setLayoutParams(layoutParams);
                    root.getLayoutParams().height = finalImageHeight;
                    root.getLayoutParams().width = finalImageWidth;

                    // Loads the photo at the cell's exact size, cropped to fill it, and caches
                    // both the original and the resized image on disk.
                    Glide.with(activity)
                            .load(postMediaFile.getImagePath())
                            .override(finalImageWidth, finalImageHeight).centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
                    break;
            }

            // The position is captured at bind time; the strip refreshes the whole list after each
            // removal, so these stay in step with the list.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postMediaFile, image, position);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postMediaFile, cancel, position);
                }
            });
        }
    }

    /**
     * Writes a confirmed calendar event with a 15-minute alert reminder to the calendar returned
     * by CalenderHelper.getCalenderId, then confirms attendance on the server. Nothing happens
     * unless the start time is positive and a calendar id of at least 0 was found.
     */
    public void scheduleCalenderEvent(Context context, NewsModel newsModel) {
        long startMillis = newsModel.getEventData().getStartDateTime();
        long endMillis = newsModel.getEventData().getEndDateTime();
        int calId = CalenderHelper.getCalenderId(context);
        // Example: a start of 0 or a calendar id of -1 skips the insert, the reminder and the
        // server confirmation.
        if (startMillis > 0 && calId > -1) {
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, endMillis);
            values.put(CalendarContract.Events.TITLE, newsModel.getAssignmentTitle());
            values.put(CalendarContract.Events.DESCRIPTION, newsModel.getNewsText());
            values.put(CalendarContract.Events.CALENDAR_ID, calId);
            values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
            // The all-day flag from the event data is copied as a boolean, and the event's time
            // zone is the device's default.
            if (newsModel.getEventData().isAllDay()) {
                values.put(CalendarContract.Events.ALL_DAY, true);
            } else {
                values.put(CalendarContract.Events.ALL_DAY, false);
            }
            values.put(CalendarContract.Events.HAS_ALARM, true);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // The reminder is tied to the row id the provider assigns to the inserted event.
            Uri eventUri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            // If the provider returned no row, the reminder is written against event id -1.
            long eventID = eventUri != null ? ContentUris.parseId(eventUri) : -1;
            values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, eventID);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            values.put(CalendarContract.Reminders.MINUTES, 15);
            // Without write permission at this point the method returns after inserting the event,
            // so neither the reminder nor the server confirmation happen from here.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            cr.insert(CalendarContract.Reminders.CONTENT_URI, values);
            // When updateConfirmCalender already called the confirmation, this second call meets
            // the in-flight flag and returns while that request is pending.
            hitApiToConfirmedData(newsModel);
        }
    }

    /**
     * The clickable flag serves as an in-flight marker. A second call returns while a request is
     * pending, and the flag is cleared once the request ends.
     */
    private void hitApiToConfirmedData(NewsModel newsModel) {
        if (newsModel.isClickable()) {
            return;
        }
        newsModel.setClickable(true);

        EventConfirmationRequest eventConfirmationRequest = new EventConfirmationRequest(TempStorage.getUserId(), newsModel.getVirtualNewsId());
        RestServiceFactory.createService().eventConfirmation(eventConfirmationRequest).enqueue(new RestCallBack<ResponseModel<NewsModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<NewsModel>> call, Response<ResponseModel<NewsModel>> response, ResponseModel<NewsModel> restResponse) {
                newsModel.setClickable(false);
                if (RestCallBack.isSuccessFull(restResponse)) {
                    // Only a successful response marks the event as confirmed by this user; the
                    // list is then redrawn.
                    newsModel.getEventData().setYouConfirmed(true);
                    newsRefresh();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<NewsModel>> call, String message) {
                newsModel.setClickable(false);
                ToastUtils.show(context, message);
            }

        });
    }

    /**
     * Runs after any permission prompt. When both calendar permissions are now granted, a pending
     * event is written; otherwise the user may be sent to the app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            // Any permission result that grants both calendar permissions schedules for the
            // model passed to updateConfirmCalender.
            if (pendingCalenderModel != null) {
                scheduleCalenderEvent(context, pendingCalenderModel);
                pendingCalenderModel = null;
            }

        } else {
            // Both rationale checks being false after a denial usually means the user chose not to
            // be asked again. A dialog then offers to open this app's settings page, and cancel
            // simply closes it.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALENDAR) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_CALENDAR)) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle(context.getString(R.string.permission_needed));
                alertDialog.setMessage(context.getString(R.string.calender_permission_needed));
                alertDialog.setPositiveButton(context.getString(R.string.open_setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                alertDialog.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        }
    }
}
