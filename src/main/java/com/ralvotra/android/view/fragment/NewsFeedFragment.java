/*
 * Shows a paged news feed in a RecyclerView, fetching pages from the REST service and keeping the
 * rows in step with events on the app-wide bus. onCreateView reads the feed type and user from the
 * arguments. onActivityCreated wires the adapter, the shared NewsFeedListenerHelper and swipe
 * refresh, then starts a REFRESH load. getNews turns REFRESH, PREVIOUS and LATEST into
 * hitApiToGetNews calls anchored on the first or last row, and the reply clears, appends or
 * prepends adapter data; a carousel placeholder in a page starts a separate paged tutor-user
 * request. Bus subscribers, live from onCreate to onDestroy, patch rows, count new posts for a
 * popup and drive the posting progress and retry bars, while card callbacks open screens, write
 * calendar events and call the follow endpoint.
 */
package com.ralvotra.android.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.NewFeedsAdapter;
import com.ralvotra.android.adapter.viewholder.HorizontalUserViewHolder;
import com.ralvotra.android.adapter.viewholder.HorizontalUsersListNewsViewHolder;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.CalenderHelper;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.helper.NewsFeedListenerHelper;
import com.ralvotra.android.helper.Post.PostingUpdatesModel;
import com.ralvotra.android.helper.TwitterHelper;
import com.ralvotra.android.rest.RequestModel.EventConfirmationRequest;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.rest.Response.Datam;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.Response.UserFollowModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.FollowModel;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.services.NewPostingService;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.utils.Utility;
import com.ralvotra.android.view.activity.ExploreActivity;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.NewsFeedCommentsActivity;
import com.ralvotra.android.view.activity.UserProfileActivity;
import com.ralvotra.android.view.activity.WritePostActivity;
import com.ralvotra.android.viewmodel.PostData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import vn.tungdx.mediapicker.utils.MediaUtils;

/**
 * Serves as the callback target for several parties: the adapter calls onShowLastItem to page
 * older news, SwipeRefreshLayout calls onRefresh, news cards reach the NewsAdapterListeners
 * methods, the pager calls onPageSelected and onPageChanged, and carousel rows call
 * onUserItemClick for their follow button.
 */
public class NewsFeedFragment extends Fragment implements PagerFragmentSelector, NewFeedsAdapter.OnShowLastItemListener,
        SwipeRefreshLayout.OnRefreshListener,
        NewsFeedListenerHelper.NewsAdapterListeners, View.OnClickListener,
        HorizontalUserViewHolder.OnItemClickListener {
    /**
     * Static, so one value is shared by all instances; in this class it is only read, as the
     * screen argument of the create-post analytics call in getUploadedNewPost.
     */
    public static String mScreenCreatepost;
    /**
     * Static copy of the adapter's item count, written after every news reply and after new posts
     * are inserted at the top.
     */
    public static int mDataValue;
    /**
     * Feed type sent to the news endpoint. It is replaced by the "news_type_string" argument
     * whenever arguments exist, and Bundle.getString yields null when such arguments lack that
     * key.
     */
    public String newsType = "newsFeed";
    /**
     * Starts as the stored signed-in user and is replaced by the "user_detail_model_object"
     * argument when arguments exist. Its id and premium flag go into every news request, and
     * getUpdatedProfile copies its name and images into posts whose author has the same id.
     */
    public UserDetailModel userDetailModel = TempStorage.getUserDetailModel();
    /**
     * Post waiting for calendar scheduling while the permission request is open;
     * onRequestPermissionsResult reads it once the user answers.
     */
    NewsModel newsCalenderModel;
    /**
     * Anchor id of the most recent news request. A repeat of the same non-zero anchor makes
     * hitApiToGetNews mark the list as ended.
     */
    int lastNewId;
    List<Integer> mPosition = new ArrayList<>();
    /**
     * True while a tutor carousel page request is in flight, so the carousel's last-item callback
     * does not send a second one at the same time.
     */
    boolean isHittingtUTORLeastApi;
    /**
     * Number of news items added since the last full refresh; reset to zero when a refreshAll
     * reply arrives.
     */
    int toatalCount = 0;
    /**
     * Page number sent with PREVIOUS requests. REFRESH and LATEST reset it to 0 and each PREVIOUS
     * request increments it first, so after a refresh the first scroll to the end asks for page 1
     * and the next for page 2.
     */
    int pageNews = 0;
    @BindView(R.id.root)
    public View root;
    @BindView(R.id.layoutNoData)
    public View layoutNoData;
    @BindView(R.id.layoutNoDataNoInternet)
    public View layoutNoDataNoInternet;
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;
    @BindView(R.id.imageViewEmptyLayoutImageNoInternet)
    public ImageView imageViewEmptyLayoutImageNoInternet;
    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;
    @BindView(R.id.textViewEmptyLayoutTextNoInternet)
    public TextView textViewEmptyLayoutTextNoInternet;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Posting progress bar, driven by getPostingUpdates and the cancel dialog; hidden when the
     * view is created.
     */
    @BindView(R.id.layoutPostingProgress)
    public View layoutPostingProgress;
    @BindView(R.id.imageViewPostingCancel)
    public ImageView imageViewPostingCancel;
    @BindView(R.id.progressBarPosting)
    public View progressBarPosting;
    @BindView(R.id.textViewPostingStatus)
    public TextView textViewPostingStatus;
    /**
     * Retry bar shown for posting errors; its cancel and retry labels get fresh listeners on each
     * error event.
     */
    @BindView(R.id.layoutRetryOptions)
    public View layoutRetryOptions;
    @BindView(R.id.textViewPostingError)
    public TextView textViewPostingError;
    @BindView(R.id.textViewRetryOptionsCancel)
    public TextView textViewRetryOptionsCancel;
    @BindView(R.id.textViewRetryOptionsRetry)
    public TextView textViewRetryOptionsRetry;
    @BindView(R.id.textViewNewPost)
    public TextView textViewNewPost;
    /**
     * Card around the new-post popup; showPopup shows it while newPostCounter is non-zero.
     */
    @BindView(R.id.cardViewNewPost)
    public View cardViewNewPost;
    /**
     * Both context and activity are set to the host activity in onActivityCreated and are null
     * before that.
     */
    private Context context;
    /**
     * Looked up by id in onViewCreated rather than bound by ButterKnife; onActivityCreated, which
     * runs afterwards, attaches the layout manager and adapter.
     */
    private RecyclerView recyclerViewFeeds;
    private TextView textViewNoData;
    private Activity activity;
    private View view;
    /**
     * Also read in getUploadedNewPost to learn how far the user has scrolled from the top.
     */
    private LinearLayoutManager mLayoutManager;
    private NewFeedsAdapter newFeedsAdapter;
    /**
     * Set when a page comes back empty or an anchor repeats; while set, onShowLastItem only tells
     * the adapter the list has ended instead of loading. REFRESH and LATEST clear it.
     */
    private boolean isListEnded;
    /**
     * Set when a tutor page returns no users and the carousel adapter exists; cleared by each
     * full-refresh reply.
     */
    private boolean listTutorEnd;
    /**
     * Page index for the tutor carousel request; incremented after every non-empty page and reset
     * to 0 by onRefresh and by each full-refresh reply.
     */
    private int mPaginationCountTutor = 0;
    /**
     * Handed to the adapter for the tutor carousel; created in onActivityCreated before the
     * adapter that receives it.
     */
    private HorizontalUsersListNewsViewHolder.OnShowLastItemListener onShowLastTutorUserItemListener;
    /**
     * Index, within the news page just received, at which the carousel placeholder was found; used
     * as the insert position for the tutor list.
     */
    private int tutorPosition;
    private FrameLayout hint_text;
    /**
     * Shared with the adapter; onPause and onPageChanged call pauseIfPlaying on it and onDestroy
     * releases it.
     */
    private NewsFeedListenerHelper newsFeedListenerHelper;
    /**
     * True from onResume to onStop; getUpdatedProfile skips redrawing while it is false.
     */
    private boolean isForeground;

    /**
     * Number of posts announced by the popup. Each notification adds 1, each upload received while
     * scrolled away adds its post count, and tapping the popup or refreshing sets it back to 0.
     */
    int newPostCounter = 0;

    /**
     * Registering here and unregistering in onDestroy keep every subscriber below active for the
     * whole fragment lifetime, including while the fragment is stopped or its view is gone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
        // newsFeedListenerHelper is created in onActivityCreated, so it exists here only if that
        // step ran.
        if (newsFeedListenerHelper != null) {
            newsFeedListenerHelper.release();
        }
    }

    /**
     * Runs before onActivityCreated, which needs recyclerViewFeeds to be set here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerViewFeeds = (RecyclerView) view.findViewById(R.id.recyclerViewFeeds);
    }

    /**
     * Redraws every row on return so changes whose redraw was skipped while stopped appear; the
     * adapter exists because onActivityCreated runs before the first onResume.
     */
    @Override
    public void onResume() {
        super.onResume();

        isForeground = true;
        newFeedsAdapter.notifyDataSetChanged();

    }

    /**
     * ButterKnife.bind must run before any bound view is used. Both posting bars start hidden
     * until getPostingUpdates shows them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news_feed, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            newsType = getArguments().getString("news_type_string");
            userDetailModel = (UserDetailModel) getArguments().getSerializable("user_detail_model_object");
        }

        layoutPostingProgress.setVisibility(View.GONE);
        layoutRetryOptions.setVisibility(View.GONE);
        return view;
    }

    private int[] getScreenSIze() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        return new int[]{width, height};
    }

    /**
     * The layout manager, helper and adapter are set up before the first REFRESH because the reply
     * callback writes into the adapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        activity = getActivity();
        context = getActivity();

        if (TempStorage.adPositionData != null) {
            if (TempStorage.adPositionData.size() > 0) {
                loadNativAdd();
            }
        }
        // Asks for the next tutor page only when the carousel has not ended and no tutor request
        // is in flight.
        onShowLastTutorUserItemListener = new HorizontalUsersListNewsViewHolder.OnShowLastItemListener() {
            @Override
            public void onShowLastUserItem() {
                if (!listTutorEnd && !isHittingtUTORLeastApi) {
                    hitPaginationTUTORNew(tutorPosition);
                }
            }
        };


        mLayoutManager = new LinearLayoutManager(activity);
        recyclerViewFeeds.setLayoutManager(mLayoutManager);
        recyclerViewFeeds.setHasFixedSize(false);
        recyclerViewFeeds.setNestedScrollingEnabled(true);

        recyclerViewFeeds.setItemAnimator(new DefaultItemAnimator());

        // The same helper instance is given to the adapter and is later paused and released by
        // this fragment.
        newsFeedListenerHelper = new NewsFeedListenerHelper(context, activity, this);
        newFeedsAdapter = new NewFeedsAdapter(context, activity, this, newsFeedListenerHelper,
                onShowLastTutorUserItemListener, this);


        recyclerViewFeeds.setAdapter(newFeedsAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The empty layouts are cleared before the first load; the reply shows them again if the
        // feed turns out empty.
        hideNoData(); // hide no data layout
        getNews(NewsListingFragment.GetNews.REFRESH); // get news from backend

        String explore = activity.getString(R.string.explore);
        String message = activity.getString(R.string.empty_home_news_feed);
        // Makes the first occurrence of the explore word inside the empty-feed message tappable,
        // opening ExploreActivity. The message must contain that word, since indexOf gives the
        // span start; LinkMovementMethod is what lets the span receive taps.
        Spannable sb = Spannable.Factory.getInstance().newSpannable(message);
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View tv) {
                ExploreActivity.openActivity(context);

            }
        };
        sb.setSpan(cs, message.indexOf(explore), message.indexOf(explore) + explore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewEmptyLayoutText.setText(sb);
        textViewEmptyLayoutText.setMovementMethod(LinkMovementMethod.getInstance());
        imageViewEmptyLayoutImage.setImageResource(R.drawable.newsfeedempty);

        textViewNewPost.setOnClickListener(this);


    }

    /**
     * Fetches tutor page mPaginationCountTutor for the carousel at position. With no connection it
     * only calls handleNoInternet and the in-flight flag is never set. Both callbacks clear the
     * flag first, so a failed request does not block later ones.
     */
    private void hitPaginationTUTORNew(final int position) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
        } else {
            Call<Datam> paginationDataForFeedTutor = RestServiceFactory.createService().getPaginationDataForFeedTutor(mPaginationCountTutor);
            isHittingtUTORLeastApi = true;
            paginationDataForFeedTutor.enqueue(new RestCallBack<Datam>() {
                @Override
                public void onFailure(Call<Datam> call, String message) {
                    isHittingtUTORLeastApi = false;
                    ToastUtils.showFailureResponse(context, message);
                }

                @Override
                public void onResponse(Call<Datam> call, Response<Datam> restResponse, Datam response) {
                    isHittingtUTORLeastApi = false;
                    if (restResponse.isSuccessful()) {
                        // A non-empty page advances the page index and is added to the carousel at
                        // position; an empty one ends the carousel when its adapter exists, and
                        // otherwise listTutorEnd stays false.
                        int addCount = response.getData().size();
                        if (addCount != 0) {
                            mPaginationCountTutor++;
                            newFeedsAdapter.addTutorUserList(position, response.getData());
                        } else {
                            if (newFeedsAdapter.getExploreHorizontalTutorUserListAdapter() != null) {
                                listTutorEnd = true;
                                newFeedsAdapter.getExploreHorizontalTutorUserListAdapter().listEnd();
                            }
                        }
                    } else {
                        ToastUtils.showFailureResponse(context, restResponse.message());
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing media when the fragment leaves the screen.
        newsFeedListenerHelper.pauseIfPlaying();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared so getUpdatedProfile stops redrawing until onResume redraws the whole list.
        isForeground = false;

    }

    /**
     * Only a block reloads the feed from scratch; an unblock event leaves the list as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void getBlockedUnblockedUsers(Events.UserBlockUnblocked event) {
        if (event.isBlocked())
            getNews(NewsListingFragment.GetNews.REFRESH);
    }

    /**
     * Reloads TempStorage.adPositionData from the stored positions, then calls loadNativAdd only
     * when at least one position exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAdsUpdateNewsList(Events.RefreshNewsADsPost event) {
        TempStorage.adPositionData = TempStorage.getAdPosition();
        if (TempStorage.adPositionData != null) {
            if (TempStorage.adPositionData.size() > 0) {
                loadNativAdd();
            }
        }
    }


    /**
     * Receives posts delivered by the posting service: puts them at the top, updates the popup and
     * empty state, shares when requested and sends analytics. events.getNewsModels() must hold at
     * least one post, since several steps read index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUploadedNewPost(Events.PostedNewsModel events) {
        // Read before the insert so it reflects where the user was. A value above 1 means the top
        // rows are off screen, so the new posts are announced by the popup rather than seen
        // directly.
        int mFirstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
        // addItems with index 0 puts the new posts above every existing row.
        newFeedsAdapter.addItems(0, (List) events.getNewsModels());
        newFeedsAdapter.notifyDataSetChanged();
        hideNoData();
        mDataValue = newFeedsAdapter.getItemCount();
        if (mFirstVisiblePosition > 1) {
            // App is not on top
            newPostCounter = newPostCounter + events.getNewsModels().size();
            showPopup();
        }
        // WritePostActivity.twittershare is a static flag; it is cleared before shareTwitter so a
        // later upload does not share again. Both branches send the same screen-view event
        // carrying the flag's value.
        if (WritePostActivity.twittershare) {
            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                    .ScreenView(String.valueOf(WritePostActivity.twittershare), activity.getString(R.string.cleavertap_socialmedia), activity.getString(R.string.cleavertap_sharing));

            WritePostActivity.twittershare = false;
            shareTwitter(events);
        } else {
            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                    .ScreenView(String.valueOf(WritePostActivity.twittershare), activity.getString(R.string.cleavertap_socialmedia), activity.getString(R.string.cleavertap_sharing));
        }
        checkEmptyLayout();


        // Builds the content-type label from the posts' boards: the first post sets "Public" (no
        // board) or "Board", further board posts keep "Board", and other combinations land on
        // "Public + Board" and stop. For example a board post followed by a public post gives
        // "Board", then "Public + Board".
        String mixpanelStrContentTypes = "";
        for (int ii = 0; ii < events.getNewsModels().size(); ++ii) {
            if (events.getNewsModels().get(ii).getBoard() == null) {
                if (mixpanelStrContentTypes.isEmpty()) {
                    mixpanelStrContentTypes = "Public";
                    continue;
                }
            } else {
                if (mixpanelStrContentTypes.isEmpty()) {
                    mixpanelStrContentTypes = "Board";
                    continue;
                }
                if (mixpanelStrContentTypes.equalsIgnoreCase("Board")) {
                    continue;
                }
            }
            mixpanelStrContentTypes = "Public + Board";
            break;
        }
        // The analytics event uses the first post's author type and media list together with the
        // static screen name.
        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                .mixPannalCreateNews(mixpanelStrContentTypes, AppConstants.getUserType(events.getNewsModels().get(0).getUser().getUserTypeId()).getLocalName(context)
                        , events.getNewsModels().get(0).getMedia()
                        , mScreenCreatepost);


        if (events != null) {
            int textLength;
            // A post without text counts as length 0.
            if (events.getNewsModels().get(0).getNewsText() == null)
                textLength = 0;
            else
                textLength = (events.getNewsModels().get(0).getNewsText()).length();

            // imageCount counts images since the last non-image item, because any other type
            // resets it: Image, Video, Image gives 1, then 0, then 1. Video, audio and document
            // each become true when any item has that type, and the else-if chain lets one item
            // set at most one of them.
            int imageCount = 0;
            boolean video = false;
            boolean audio = false;
            boolean document = false;
            // A null media list throws inside this try, leaving the counters at 0 and false.
            try {
                for (int index = 0; index < events.getNewsModels().get(0).getMedia().size(); index++) {
                    if (events.getNewsModels().get(0).getMedia().get(index).getMediaType().equalsIgnoreCase("Image")) {
                        imageCount = imageCount + 1;
                    } else {
                        imageCount = 0;
                    }
                    if (events.getNewsModels().get(0).getMedia().get(index).getMediaType().equalsIgnoreCase("Video")) {
                        video = true;
                    } else if (events.getNewsModels().get(0).getMedia().get(index).getMediaType().equalsIgnoreCase("Audio")) {
                        audio = true;
                    } else if (AppConstants.isDocumentSupported(events.getNewsModels().get(0).getMedia().get(index).getMediaType())) {
                        document = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                    .SendNewsFeedMediatap(context.getString(R.string.cleavertap_contentname)
                            , context.getString(R.string.cleavertap_createnewpost)
                            , context.getString(R.string.cleavertap_newspost)
                            , events.getNewsModels().get(0).getVirtualNewsId()
                            , textLength
                            , imageCount
                            , video
                            , audio
                            , document);
        }


    }

    /**
     * Shares the first post in one of three ways: no media gives a text tweet through
     * TwitterHelper, a first image is downloaded and tweeted with its file, and any other first
     * media opens a tweet intent URL carrying the media link. A non-null media list must hold at
     * least one item.
     */
    private void shareTwitter(Events.PostedNewsModel events) {
        String meditaPath = "";
        TwitterHelper twitterHelper = new TwitterHelper(getActivity());
        String msg = events.getNewsModels().get(0).getNewsText() == null ? "" : events.getNewsModels().get(0).getNewsText().toString().trim();
        String newsMessage = "";
        File file;
        // Text over 250 characters is cut to its first 249, so a 300-character post is tweeted as
        // 249 characters plus "...". A post of exactly 250 is kept whole.
        if (msg.length() > 250) {
            newsMessage = msg.substring(0, 249);
        } else {
            newsMessage = msg;
        }
        if ((events.getNewsModels().get(0).getMedia()) == null) {
            twitterHelper.loginAndTweet(newsMessage + "" + "...");
        } else if (events.getNewsModels().get(0).getMedia() != null && events.getNewsModels().get(0).getMedia().get(0).getMediaType().equalsIgnoreCase("Image")) {
            // The image is fetched off the main thread; the tweet is sent back on it.
            final String imageUrl = events.getNewsModels().get(0).getMedia().get(0).getMediaPath();
            final String imageMessage = newsMessage;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Downloading runs on this worker thread; the tweet is sent only when
                    // getPathFromBitpam returns a non-empty path.
                    Bitmap mbit = MediaUtils.getBitmapFromURL(imageUrl);
                    final String imagePath = MediaUtils.getPathFromBitpam(mbit);
                    if (!imagePath.equalsIgnoreCase("")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                twitterHelper.loginAndTweetImage(imageMessage + "" + "...", new File(imagePath));
                            }
                        });
                    }
                }
            }).start();
        } else {
            // This branch works from msg, not newsMessage. When the encoded text and link together
            // exceed 250 characters and the encoded text alone exceeds 100, the text is cut to its
            // first 99 characters; encoded lengths of 180 and 90 give 270, so that text is
            // shortened.
            String urlencodeMsg = Utility.urlEncode(msg);
            String mediaUrl = Utility.urlEncode(events.getNewsModels().get(0).getMedia().get(0).getMediaPath());
            String tweetUrl;
            if (urlencodeMsg.length() + mediaUrl.length() <= 250) {
                tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s", Utility.urlEncode(msg + "...via @example_handle"), mediaUrl);
            } else {
                if (urlencodeMsg.length() > 100) {
                    msg = msg.substring(0, Math.min(99, msg.length()));
                }
                tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s", Utility.urlEncode(msg + "...via @example_handle"), mediaUrl);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));

            // prefer the Twitter app when it is installed
            List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(intent, 0);
            // If several matching packages are found, the last one in the list wins; if none
            // match, the intent is left for the system to resolve to any handler of the URL.
            for (ResolveInfo info : matches) {
                if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                    intent.setPackage(info.activityInfo.packageName);
                }

            }

            startActivity(intent);

        }

    }


    /**
     * This subscriber runs on the main thread, where the list is also loaded; the adapter
     * notification is posted to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEditedNews(Events.EditedNews events) {
        try {
            // Passes the adapter's backing list and the edited posts to the static helper, then
            // redraws every row.
            NewsFeedListenerHelper.updatedEditedNews(newFeedsAdapter.newModelsArrayList, events.getNewsModels());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    newFeedsAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Redraws all rows; nothing from the event is read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNewsFeedlist(final Events.RefreshNewsPostList events) {

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    newFeedsAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adNewspost(final Events.AddAdsNewsPost events) {
        loadNativAdd();
    }

    /**
     * Delivered on a background thread, so the redraw is posted to the UI thread through
     * runOnUiThread before the adapter is touched.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getDeletedMedia(Events.DeletedMedia events) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    newFeedsAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    /**
     * This runs on the main thread, where the list is also loaded. The try sits inside the loop, so
     * one item with a null user or profile image is skipped without stopping the rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdatedProfile(Events.ProfileUpdated event) {
        for (Object o : newFeedsAdapter.newModelsArrayList) {
            if (o instanceof NewsModel) {
                NewsModel newsModel = (NewsModel) o;
                try {
                    // The event's content is not read: the name and images come from the
                    // userDetailModel field, and only posts whose author id equals its id are
                    // changed.
                    if (newsModel.getUser().getId() == userDetailModel.getId()) {
                        newsModel.getUser().setProfileImageThumbnail(userDetailModel.getProfileImage().getThumbnailPath());
                        newsModel.getUser().setProfileImage(userDetailModel.getProfileImage().getMediaPath());
                        newsModel.getUser().setName(userDetailModel.getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The redraw is skipped while stopped; onResume redraws anyway, so the changed
                    // names still show on return.
                    if (isForeground)
                        newFeedsAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotifiedNewPost(Events.NotificationNewPost ignoredEvent) {
        // Each notification counts as one new post; the feed itself is not reloaded until the
        // popup is tapped.
        newPostCounter = newPostCounter + 1;
        showPopup();
        checkEmptyLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAssignmentResponseCount(Events.AddAssigenmentResponseCount events) {
        // Hands the news id to the adapter, which updates the matching assignment row.
        newFeedsAdapter.updateAssignemtItemWithAssignemtId(events.getNewsId());
    }

    /**
     * Shows the card and its text with the count formatted by singularPlural, or hides both when
     * the count is 0.
     */
    private void showPopup() {
        if (newPostCounter != 0) {
            cardViewNewPost.setVisibility(View.VISIBLE);
            textViewNewPost.setVisibility(View.VISIBLE);
            textViewNewPost.setText(AppConstants.singularPlural(context, newPostCounter, context.getResources().getString(R.string.new_post)));
        } else {

            cardViewNewPost.setVisibility(View.GONE);
            textViewNewPost.setVisibility(View.GONE);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeletedNewsModel(Events.DeletedNewsModel events) {
        // Removes the post, then switches between the empty layout and the list from the remaining
        // item count.
        newFeedsAdapter.deleteItem(events.getNewsModel());
        if (newFeedsAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDisableNewsModel(Events.DisableCommnetNewsModel events) {
        // Passes the event's post to the adapter to update its row.
        newFeedsAdapter.updateItem(events.getNewsModel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAssignmentResponseNewsModel(Events.AssignmentResponseNewsModel events) {
        // This and the next subscriber both pass an assignment id and a new mapping id, but to
        // different adapter methods: updateAssignemtItemID here and updateAssignemtItem below.
        newFeedsAdapter.updateAssignemtItemID(events.getAssignmentId(), events.getNewMappingId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAssignmentResponseNewsModelID(Events.AssignmentResponseNewsID events) {
        newFeedsAdapter.updateAssignemtItem(events.getAssignmentId(), events.getNewMappingId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPostingUpdates(final Events.PostingUpdates events) {
        final PostingUpdatesModel postingUpdatesModel = events.getPostingUpdatesModel();

        // Maps each posting state to the two bars: progress and start show the progress bar, a 4xx
        // error ends the post with a toast and no retry, other errors show the retry bar, and
        // completion hides both.
        switch (postingUpdatesModel.type) {
            case PROGRESS_UPDATE:
            case STARTED:
                layoutPostingProgress.setVisibility(View.VISIBLE);
                progressBarPosting.setVisibility(View.VISIBLE);
                // With several posts in progress a retry bar already shown for another post stays
                // visible; with a single post it is hidden.
                if (!postingUpdatesModel.haveMultiplePost) {
                    layoutRetryOptions.setVisibility(View.GONE);
                }
                textViewPostingStatus.setText(postingUpdatesModel.message);
                // The listener is set again on every update so the cancel icon always acts on the
                // latest postData.
                imageViewPostingCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCancelNewsUpload(context, postingUpdatesModel.postData);
                    }
                });
                break;

            case ERROR4XX:
                ToastUtils.show(context, postingUpdatesModel.message);
                layoutPostingProgress.setVisibility(View.GONE);
                layoutRetryOptions.setVisibility(View.GONE);
                NewPostingService.cancelPost(context, postingUpdatesModel.postData); // cancel task and let user post again manually
                break;
            case ERROR:
            case ERROR_INTERNET:
                layoutRetryOptions.setVisibility(View.VISIBLE);
                // With several posts the progress bar stays for those still uploading; a single
                // failed post hides it.
                if (!postingUpdatesModel.haveMultiplePost) {
                    layoutPostingProgress.setVisibility(View.GONE);
                }
                textViewPostingError.setText(postingUpdatesModel.message);
                // The no-internet text replaces the server message whenever the connection flag is
                // off.
                if (!NetworkUtil.isInternetAvailable) {
                    textViewPostingError.setText(context.getString(R.string.new_post_error_no_internet));
                } else {
                    textViewPostingError.setText(events.getPostingUpdatesModel().message);
                }
                // Cancel and retry both broadcast an event, hide both bars and hand postData back
                // to the service.
                textViewRetryOptionsCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBroadcastHelper.sendNewsPostingCancelEvent();
                        layoutPostingProgress.setVisibility(View.GONE);
                        layoutRetryOptions.setVisibility(View.GONE);
                        NewPostingService.cancelPost(context, postingUpdatesModel.postData);
                    }
                });
                textViewRetryOptionsRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBroadcastHelper.sendNewsPostingRetryEvent();
                        layoutPostingProgress.setVisibility(View.GONE);
                        layoutRetryOptions.setVisibility(View.GONE);
                        NewPostingService.retryPost(context, postingUpdatesModel.postData);
                    }
                });
                break;

            case COMPLETED:
                layoutPostingProgress.setVisibility(View.GONE);
                layoutRetryOptions.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Pauses the upload while the dialog is open. The two callbacks follow the order of the cancel
     * and close labels: the first cancels the post and hides both bars, the second resumes it
     * through retryPost and shows the progress again.
     */
    private void dialogCancelNewsUpload(final Context context, final PostData postData) {
        progressBarPosting.setVisibility(View.GONE);
        NewPostingService.pausePost(context, postData);
        DialogUtils.show2OptionsDialog(context, context.getString(R.string.dialog_cancel_news_upload),
                context.getString(R.string.cancel), context.getString(R.string.close), false,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        layoutPostingProgress.setVisibility(View.GONE);
                        layoutRetryOptions.setVisibility(View.GONE);
                        NewPostingService.cancelPost(context, postData);
                    }
                },
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        layoutPostingProgress.setVisibility(View.VISIBLE);
                        progressBarPosting.setVisibility(View.VISIBLE);
                        NewPostingService.retryPost(context, postData);
                    }
                }
        );
    }

    /**
     * The adapter calls this when its last row appears. Until the list has ended it asks for the
     * page after the last row; after that it only confirms the end to the adapter.
     */
    @Override
    public void onShowLastItem() {
        LogUtils.debug("onShowLastItemChatList isListEnded");
        if (!isListEnded) {
            getNews(NewsListingFragment.GetNews.PREVIOUS);
        } else {
            newFeedsAdapter.listEnd();
        }
    }

    @Override
    public void addNewsItem(NewsModel newsModel) {
    }

    /**
     * Turns a load mode into a request. PREVIOUS anchors on the last row with the next page
     * number, REFRESH sends anchor 0 and page 0 and replaces all rows, and LATEST anchors on the
     * first row to fetch newer posts for the top. PREVIOUS and LATEST do nothing on an empty
     * adapter.
     */
    private void getNews(NewsListingFragment.GetNews getNews) {
        switch (getNews) {
            case PREVIOUS:
                if (!newFeedsAdapter.isEmpty()) {
                    // The try also covers a last row that is not a NewsModel; the cast then fails
                    // and no request is sent.
                    try {
                        pageNews = pageNews + 1;
                        long timestamp = ((NewsModel) newFeedsAdapter.getLastItem()).getCreatedAt();
                        int news_id = ((NewsModel) newFeedsAdapter.getLastItem()).getVirtualNewsId();

                        hitApiToGetNews(news_id, timestamp, true, false, pageNews);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REFRESH:
                isListEnded = false;
                pageNews = 0;

                hitApiToGetNews(0, 0, true, true, 0);

                break;
            case LATEST:
                if (!newFeedsAdapter.isEmpty()) {
                    // LATEST resets the paging state as a refresh does, but keeps the current rows
                    // and prepends the reply.
                    isListEnded = false;
                    pageNews = 0;
                    long timestamp = ((NewsModel) newFeedsAdapter.getItem(0)).getCreatedAt();
                    int news_id = ((NewsModel) newFeedsAdapter.getItem(0)).getVirtualNewsId();
                    hitApiToGetNews(news_id, timestamp, false, false, pageNews);
                }
                break;
        }
    }

    /**
     * Sends one request for 20 items of this fragment's feed type and user, anchored on
     * virtualNewId and its timestamp. getPreviousNews picks both the direction string and whether
     * results are appended or prepended; refreshAll clears the adapter once a good reply arrives.
     */
    private void hitApiToGetNews(final int virtualNewId, final long timestampForPage,
                                 final boolean getPreviousNews, final boolean refreshAll,
                                 final int pageNumber) {
        int virtualNewsId = virtualNewId;


        // the same anchor id requested twice means no older items remain
        if (virtualNewsId != 0 && virtualNewsId == lastNewId) {
            // For example, a PREVIOUS call anchored on id 57 followed by another on id 57 marks
            // the end here, yet the second request is still sent.
            isListEnded = true;
            newFeedsAdapter.listEnd();
        }
        lastNewId = virtualNewsId;
        String pageDirection = "previous";
        // getPreviousNews true sends "next", used by PREVIOUS and REFRESH; false sends "previous",
        // used by LATEST.
        if (getPreviousNews) {
            pageDirection = "next";
        } else {
            pageDirection = "previous";
        }

        RestServiceFactory.createService()
                // return data based on page type ie My Post/MyUPDATE/NewsFeed
                .getNewsNewApi(userDetailModel.getId(), newsType, virtualNewsId,
                        timestampForPage, pageDirection, 20,
                        userDetailModel.isPremiumUser(), pageNumber)
                .enqueue(new RestCallBack<ResponseModel<List<NewsModel>>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<List<NewsModel>>> call, String message) {
                        // On failure the spinners stop and the empty layout is shown only when no
                        // rows were loaded before.
                        progressBarContent.setVisibility(View.GONE);
                        ToastUtils.showFailureResponse(context, message);
                        swipeRefreshLayout.setRefreshing(false);
                        if (newFeedsAdapter.isEmpty()) {
                            showNoData();
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<List<NewsModel>>> call, Response<ResponseModel<List<NewsModel>>> restResponse, ResponseModel<List<NewsModel>> response) {
                        swipeRefreshLayout.setRefreshing(false);
                        progressBarContent.setVisibility(View.GONE);
                        if (RestCallBack.isSuccessFull(response)) {
                            // Old rows are cleared only when the refresh reply arrives, so the
                            // list stays on screen during the reload; carousel paging restarts at
                            // the same moment.
                            if (refreshAll) {
                                toatalCount = 0;
                                listTutorEnd = false;
                                mPaginationCountTutor = 0;
                                newFeedsAdapter.clearData();


                            }
                            // An empty reply means no feed at all when the adapter is empty, or
                            // the end of older posts otherwise.
                            if (response.data.isEmpty()) {
                                if (newFeedsAdapter.isEmpty())
                                    showNoData();
                                else {
                                    isListEnded = true;
                                    newFeedsAdapter.listEnd();
                                }

                            } else {
                                hideNoData();
                                // PREVIOUS and REFRESH append; LATEST puts the reply above the
                                // current rows.
                                if (getPreviousNews) {
                                    newFeedsAdapter.addItems((List) response.data);
                                } else {
                                    newFeedsAdapter.addItems(0, (List) response.data);
                                }
                                toatalCount = toatalCount + response.data.size();

                                // a carousel placeholder is removed and replaced by the tutor list
                                for (int i = 0; i < response.data.size(); i++) {
                                    // For each placeholder row, i is its index within this page;
                                    // the row is removed and the tutor list is requested for that
                                    // index.
                                    if (response.data.get(i).getActionText() != null) {
                                        if (response.data.get(i).getActionText().equalsIgnoreCase("setCarosal")) {
                                            tutorPosition = i;
                                            newFeedsAdapter.deleteItem(response.data.get(i));
                                            hitPaginationTUTORNew(tutorPosition);
                                        }
                                    }
                                }
                                newFeedsAdapter.notifyDataSetChanged();
                            }

                        } else {
                            ToastUtils.showFailureResponse(context, response.errorMessage);
                        }
                        // Written after every reply, also when the server reported an error.
                        mDataValue = newFeedsAdapter.getItemCount();
                    }

                });
    }

    /**
     * Shows or hides the empty layouts from the adapter's current emptiness.
     */
    private void checkEmptyLayout() {
        if (newFeedsAdapter.isEmpty()) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    /**
     * Offline, a toast and the offline layout appear, and tapping its image reloads through
     * onRefresh. Online, the host is told through setUI(true) and the empty layout shows; the cast
     * fails when the host is not HomeScreenActivity, and the catch lets the layout still show.
     */
    private void showNoData() {
        if (!NetworkUtil.isInternetAvailable) {
            ToastUtils.show(context, R.string.no_internet);
            layoutNoDataNoInternet.setVisibility(View.VISIBLE);
            imageViewEmptyLayoutImageNoInternet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        } else {
            try {
                ((HomeScreenActivity) getActivity()).setUI(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            layoutNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both empty layouts and calls setUI(false) on the host, with the same cast guard as
     * showNoData.
     */
    private void hideNoData() {
        layoutNoData.setVisibility(View.GONE);
        layoutNoDataNoInternet.setVisibility(View.GONE);
        try {
            ((HomeScreenActivity) getActivity()).setUI(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by an event card to add it to the calendar and confirm attendance. Without both
     * calendar permissions it asks with request code 99 and onRequestPermissionsResult carries on;
     * with them it schedules and confirms at once.
     */
    @Override
    public void updateConfirmCalender(NewsModel newsModel) {
        this.newsCalenderModel = newsModel;

        if (!CalenderHelper.haveCalendarReadWritePermissions(context)) {
            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 99);
        } else if (CalenderHelper.haveCalendarReadWritePermissions(context)) {
            scheduleCalenderEvent(context, newsModel);
            // When scheduleCalenderEvent reached its reminder insert, it has already started the
            // confirmation, so this call returns at the isClickable check; when scheduling was
            // skipped, this is the call that sends it.
            hitApiToConfirmedData(newsModel);
        }
    }

    private void hitApiToConfirmedData(final NewsModel newsModel) {
        // isClickable doubles as an in-flight flag. It is set before the request and cleared when
        // it ends, so repeated taps do not send duplicate confirmations.
        if (newsModel.isClickable()) {
            return;
        }
        newsModel.setClickable(true);

        // The request pairs the signed-in user's id with the post's virtual id.
        EventConfirmationRequest request = new EventConfirmationRequest(TempStorage.getUserId(), newsModel.getVirtualNewsId());

        RestServiceFactory.createService().eventConfirmation(request).enqueue(new RestCallBack<ResponseModel<NewsModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<NewsModel>> call, String message) {
                newsModel.setClickable(false);
                ToastUtils.show(context, message);
            }

            @Override
            public void onResponse(Call<ResponseModel<NewsModel>> call, Response<ResponseModel<NewsModel>> restResponse, ResponseModel<NewsModel> response) {
                newsModel.setClickable(false);
                if (RestCallBack.isSuccessFull(response)) {
                    // Success marks the event as confirmed on the local post and redraws every row
                    // through newsRefresh.
                    newsModel.getEventData().setYouConfirmed(true);
                    newsRefresh();
                }
            }
        });
    }

    @Override
    public void deleteNewsItem(NewsModel newsModel) {
        // Card delete callback, with the same empty-state switch as getDeletedNewsModel.
        newFeedsAdapter.deleteItem(newsModel);
        if (newFeedsAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    @Override
    public void updateNewsItem(NewsModel updatedNewsModel) {
    }

    @Override
    public void newsRefresh() {
        // Redraws all rows and toggles the empty layout from the item count.
        newFeedsAdapter.notifyDataSetChanged();
        if (newFeedsAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    @Override
    public void openComments(NewsModel newsModel, boolean openCommentsBox) {
        // Posts with an assignment response status open the comments screen with the extra flag
        // set to true.
        if (newsModel.getAssignmentResponseStatus() != null) {
            NewsFeedCommentsActivity.openActivity(context, newsModel, openCommentsBox, true);
        } else {
            NewsFeedCommentsActivity.openActivity(context, newsModel, openCommentsBox);
        }

    }

    @Override
    public void openCommentsAssignemt(NewsModel newsModel, boolean openCommentsBox, boolean add) {
        NewsFeedCommentsActivity.openActivity(context, newsModel, openCommentsBox, add);
    }

    @Override
    public void openProfile(NewsModel newsModel) {
        // Sends a profile-visit analytics event with the viewer's and the author's user types and
        // the comment origin, then opens the author's profile.
        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                .mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context)
                        , AppConstants.getUserType(newsModel.getUser().getUserTypeId()).getLocalName(context)
                        , AppConstants.getOriginComment(context));
        UserProfileActivity.openActivity(context, newsModel.getUser());
    }

    /**
     * Writes the post's event into the device calendar with a 15-minute alert reminder, then
     * starts the server confirmation. Nothing happens when the start time is not positive or
     * CalenderHelper returns a calendar id below 0; the end time is written as given.
     */
    public void scheduleCalenderEvent(final Context context, NewsModel newsModel) {
        long startMillis = newsModel.getEventData().getStartDateTime();
        long endMillis = newsModel.getEventData().getEndDateTime();

        int calendarId = CalenderHelper.getCalenderId(context);
        if (startMillis > 0 && calendarId > -1) {
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();

            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, endMillis);
            values.put(CalendarContract.Events.TITLE, newsModel.getAssignmentTitle());
            values.put(CalendarContract.Events.DESCRIPTION, newsModel.getNewsText());
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.STATUS, CalendarContract.EventsEntity.STATUS_CONFIRMED);

            // ALL_DAY mirrors the event's own all-day flag.
            if (newsModel.getEventData().isAllDay()) {
                values.put(CalendarContract.Events.ALL_DAY, true);
            } else {
                values.put(CalendarContract.Events.ALL_DAY, false);
            }
            values.put(CalendarContract.Events.HAS_ALARM, true);
            // Times are stored with the device's default time zone id.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            // The reminder is tied to the row id the provider assigns to the inserted event.
            Uri eventUri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            // A null insert result leaves -1 as the reminder's event id.
            long calID = eventUri != null ? ContentUris.parseId(eventUri) : -1;

            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.MINUTES, 15);        // reminder time before event fires
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            reminder.put(CalendarContract.Reminders.EVENT_ID, calID);

            // Without write permission the method returns after the event insert, so neither the
            // reminder nor the confirmation follows.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminder);

            hitApiToConfirmedData(newsModel);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Ignores the request code and result arrays and rechecks both calendar permissions
        // directly. With both granted the stored post is scheduled, and scheduleCalenderEvent
        // starts the confirmation itself.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
                == PackageManager.PERMISSION_GRANTED) {
            scheduleCalenderEvent(context, newsCalenderModel);
        } else {

            // When either permission can still show a rationale, no dialog appears and the denial
            // ends here.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.READ_CALENDAR)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.WRITE_CALENDAR)) {
                // permission can only be granted from the app settings now
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(context.getString(R.string.permission_needed));
                builder.setMessage(context.getString(R.string.calender_permission_needed));
                // Opens this app's details page in system settings, where the calendar permissions
                // can be granted.
                builder.setPositiveButton(context.getString(R.string.open_setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", (getActivity().getPackageName()), null));
                        startActivity(i);
                    }
                });
                builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        }


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.textViewNewPost) {
            // The popup tap is posted to the RecyclerView so it runs after pending layout work; it
            // fetches posts newer than the top row, scrolls to the top and clears the counter and
            // text.
            recyclerViewFeeds.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        getNews(NewsListingFragment.GetNews.LATEST);
                        recyclerViewFeeds.smoothScrollToPosition(0);
                        textViewNewPost.setVisibility(View.GONE);
                        newPostCounter = 0;
                        textViewNewPost.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    public void onPageSelected() {
        // Only warns with a toast when the page is selected while offline; nothing is reloaded.
        if (!NetworkUtil.isInternetAvailable) {
            ToastUtils.show(context, R.string.no_internet);
        }
    }

    @Override
    public void onPageChanged() {
        newsFeedListenerHelper.pauseIfPlaying();
    }

    @Override
    public void onRefresh() {
        // Reached from the swipe gesture and from the offline image in showNoData, so the spinner
        // is turned on explicitly. The new-post count is cleared and the popup hidden before the
        // full reload.
        swipeRefreshLayout.setRefreshing(true);
        newPostCounter = 0;
        mPaginationCountTutor = 0;
        showPopup();
        getNews(NewsListingFragment.GetNews.REFRESH);
    }

    @Override
    public void scrollToUp() {
    }

    private void insertAdsInMenuItems() {
    }

    private void loadNativAdd() {
    }

    @Override
    public void onUserItemClick(View viewRoot, TextView btnFollow, UserModel followedUserModel, int position, int listSize) {
        // Handles only the follow button. isfollow 2 (following) and 1 (requested) ask for
        // confirmation first, with the user's full name in the message; 0 calls the follow
        // endpoint directly.
        if (btnFollow.getId() == R.id.btn_follow) {
            if (followedUserModel.isfollow == 2 || followedUserModel.isfollow == 1) {
                String dialogMsg;
                String btnText;
                if (followedUserModel.isfollow == 2) {
                    dialogMsg = context.getString(R.string.dialog_unfollow);
                    btnText = context.getString(R.string.unfollow);
                } else {
                    dialogMsg = context.getString(R.string.cancel_follow_request);
                    btnText = context.getString(R.string.cancel_request);
                }

                DialogUtils.showBasic(context, String.format(dialogMsg, followedUserModel.getFullName()), btnText, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        hitApiToFollowUnFollow(viewRoot, btnFollow, followedUserModel, position);
                    }
                });
            } else {
                hitApiToFollowUnFollow(viewRoot, btnFollow, followedUserModel, position);
            }
        }
    }

    @Override
    public void onUserItemLongClick(View root, TextView btnFollows, UserFollowModel followedUserModel, int mPosition) {

    }

    private void hitApiToFollowUnFollow(final View root, final TextView button, final UserModel followModel, final int mPosition) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
        } else {
            // The request asks to follow only when the user is not followed (0); for 1 or 2 it
            // asks to undo the follow or the pending request.
            boolean isRequestFollow = followModel.isfollow == 0;
            RestServiceFactory.createService().follow(new FollowRequest(TempStorage.getUserId(), followModel.getId(), isRequestFollow)).enqueue(new RestCallBack<ResponseModel<FollowModel>>() {
                @Override
                public void onFailure(Call<ResponseModel<FollowModel>> call, String message) {
                    ToastUtils.showFailureResponse(context, message);
                }

                @Override
                public void onResponse(final Call<ResponseModel<FollowModel>> call, Response<ResponseModel<FollowModel>> restResponse, ResponseModel<FollowModel> response) {
                    // A server error shows a toast and returns before any local state changes;
                    // success broadcasts a profile update of the signed-in user.
                    if (RestCallBack.isSuccessFull(response)) {
                        EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());
                    } else {
                        ToastUtils.showFailureResponse(context, response.errorMessage);
                        return;
                    }
                    final int previousFollow = followModel.isfollow;
                    // The server's new state, not the request, decides the button text and the
                    // following count. Example: previous 2 and new 0 lowers a count of 10 to 9 and
                    // shows "follow"; previous 1 and new 0 leaves the count unchanged.
                    followModel.setIsfollow(response.data.getFollowed().getIsfollow());

                    if (followModel.isfollow == 2) {
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                                .mixPannalFollowUnfollow(context.getString(R.string.mixpannal_exploresearch)
                                        , AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context)
                                        , AppConstants.getUserType(followModel.getUserTypeId()).getLocalName(context)
                                        , context.getString(R.string.follow));
                        // A new full follow (2) raises the signed-in user's following count by 1;
                        // a pending request (1) does not.
                        TempStorage.getUserDetailModel().setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() + 1);
                        button.setText(context.getResources().getString(R.string.following).toLowerCase());
                    } else if (followModel.isfollow == 1) {
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                                .mixPannalFollowUnfollow(context.getString(R.string.mixpannal_exploresearch)
                                        , AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context)
                                        , AppConstants.getUserType(followModel.getUserTypeId()).getLocalName(context)
                                        , context.getString(R.string.follow));
                        button.setText(context.getResources().getString(R.string.requested).toLowerCase());
                    } else {
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                                .mixPannalFollowUnfollow(context.getString(R.string.mixpannal_exploresearch)
                                        , AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context)
                                        , AppConstants.getUserType(followModel.getUserTypeId()).getLocalName(context)
                                        , context.getString(R.string.unfollow));
                        // The count goes down only when a follow (2) was removed, not for a cancelled request.
                        if (previousFollow == 2)
                            TempStorage.getUserDetailModel().setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() - 1);
                        button.setText(context.getResources().getString(R.string.follow));
                    }

                    newFeedsAdapter.notifyDataSetChanged();
                    String followText = "";
                    // The screen-view event labels state 0 as follow and both 1 and 2 as unfollow.
                    if (followModel.isfollow == 0) {
                        followText = context.getString(R.string.follow);
                    } else {
                        followText = context.getString(R.string.unfollow);
                    }
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                            .ScreenView(context.getString(R.string.cleavertap_exploreSearch), followText, context.getString(R.string.cleavertap_screenname));


                }
            });
        }

    }

}
