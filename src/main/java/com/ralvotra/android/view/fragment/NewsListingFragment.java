/*
 * Shows a paged list of news posts for one board or one hashtag in a RecyclerView with
 * pull-to-refresh, and keeps that list in step with changes made elsewhere in the app.
 * onCreateView reads the list type, user, board and hashtag from the arguments, and
 * onActivityCreated builds the adapter and helper and starts a full refresh. Each later page is
 * asked for with the id and creation time of the last loaded post, and hitApiToGetNews shares the
 * isLoadingNews, lastNewId and isListEnded state across requests. Event bus subscribers,
 * registered in onCreate and removed in onDestroy, patch the adapter when posts are edited,
 * deleted or posted, or when assignment ids change. Confirming an event goes from
 * updateConfirmCalender through the calendar permission request to scheduleCalenderEvent, then
 * hitApiToConfirmedData, then newsRefresh.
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
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.NewFeedsAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.CalenderHelper;
import com.ralvotra.android.helper.NewsFeedListenerHelper;
import com.ralvotra.android.rest.RequestModel.EventConfirmationRequest;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.NewsFeedCommentsActivity;
import com.ralvotra.android.view.activity.UserProfileActivity;

import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class NewsListingFragment extends Fragment implements NewFeedsAdapter.OnShowLastItemListener, NewsFeedListenerHelper.NewsAdapterListeners, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Picks the feed shown; only BOARD_DETAIL and HASHTAG lead to a request in hitApiToGetNews, so
     * the other values leave the list empty.
     */
    public enum NewsListType {
        NEWS_HOME,
        HASHTAG,
        BOARD_DETAIL,
        EXPLORE, PROFILE
    }
    /**
     * How getNews builds its cursor: from the last item (PREVIOUS), from the first item (LATEST),
     * or from zeros with the list cleared (REFRESH).
     */
    public enum GetNews {
        PREVIOUS,
        LATEST,
        REFRESH
    }

    /**
     * Starts as the stored user from the constructor, then onCreateView overwrites it from the
     * arguments; a Bundle with no such key gives null.
     */
    public UserDetailModel userDetailModel;

    private boolean isOpenActivityself;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits the @Subscribe handlers below to
        // the fragment's lifetime; they touch newFeedsAdapter, which is only built in
        // onActivityCreated.
        GlobalBus.getBus().register(this);
    }
    private Activity activity;
    private NewFeedsAdapter newFeedsAdapter;
    private TextView textViewNoData;
    /**
     * Set once a page comes back empty or the same cursor id is sent twice; onShowLastItem then
     * stops paging, and REFRESH or LATEST clears it.
     */
    private boolean isListEnded;
    private NewsFeedListenerHelper newsFeedListenerHelper;
    private View view;
    @BindView(R.id.layoutNoData)
    public View layoutNoData;
    private Context context;
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
    @BindView(R.id.root)
    public View root;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;
    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;
    @BindView(R.id.recyclerViewFeeds)
    public RecyclerView recyclerViewFeeds;
    public String newsType = "boardPost";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news_listing, container, false);
        ButterKnife.bind(this, view);
        // The fragment expects these argument keys; onActivityCreated switches on newsListType,
        // and switching on a null enum throws NullPointerException.
        if (getArguments()!=null){
            userDetailModel = (UserDetailModel) getArguments().getSerializable("user_detail_model_object");
            newsListType = (NewsListType) getArguments().getSerializable("news_list_type");
            boardModel = (BoardModel) getArguments().getSerializable("board_model_object");
            hashtag = getArguments().getString("hash_tag_string");
        }
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
        if (newsFeedListenerHelper != null) {
            newsFeedListenerHelper.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows that may have changed while another screen was in front; the adapter exists
        // by now because onActivityCreated runs before onResume.
        newFeedsAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDisableNewsModel(Events.DisableCommnetNewsModel disableLikeNewsModel){
        newFeedsAdapter.updateItem(disableLikeNewsModel.getNewsModel());

    }

    private NewsListType newsListType;
    public BoardModel boardModel;
    private String hashtag;

    public NewsListingFragment() {
        this.userDetailModel = TempStorage.getUserDetailModel();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = getActivity();
        swipeRefreshLayout.setOnRefreshListener(this);
        switch (newsListType) {
            case BOARD_DETAIL:
                textViewEmptyLayoutText.setText(context.getString(R.string.empty_news_feeds_list));
                break;
            case HASHTAG:
                textViewEmptyLayoutText.setText(context.getString(R.string.empty_news_feeds_list));
                break;
            default:
                break;
        }
        imageViewEmptyLayoutImage.setImageResource(R.drawable.newsfeedempty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerViewFeeds.setLayoutManager(linearLayoutManager);
        recyclerViewFeeds.setHasFixedSize(false);
        recyclerViewFeeds.setNestedScrollingEnabled(true);
        recyclerViewFeeds.setItemAnimator(new DefaultItemAnimator());
        newsFeedListenerHelper = new NewsFeedListenerHelper(context, activity, this);
        newFeedsAdapter = new NewFeedsAdapter(context, activity, this,newsFeedListenerHelper);
        recyclerViewFeeds.setAdapter(newFeedsAdapter);
        // The first load is a refresh, so the list starts from the newest page with the no-data
        // layout settled by its result.
        getNews(NewsListingFragment.GetNews.REFRESH);
    }

    @Override
    public void onRefresh() {
        getNews(NewsListingFragment.GetNews.REFRESH);
    }

    /**
     * Runs on the main thread and edits the adapter's list in place. The redraw is posted
     * to the UI thread. Any exception, such as an item that is not a NewsModel, is logged and
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEditedNews(Events.EditedNews editedNewsEvent) {
        try {
            // Merges the edited posts into the adapter's backing list in place.
            NewsFeedListenerHelper.updatedEditedNews(newFeedsAdapter.newModelsArrayList, editedNewsEvent.getNewsModels());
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
    public void getDeletedMedia(Events.DeletedMedia deletedMedia) {
        try {
            // Each loaded post is cast to NewsModel; a failed cast lands in the catch, so posts
            // after it are not checked.
            for (Object newsModel : newFeedsAdapter.newModelsArrayList) {
                for (MediaModel model : ((NewsModel) newsModel).getMedia()) {
                    // Every media item whose id matches the deleted one is marked inactive, not
                    // removed, so the row stays and only its status changes.
                    if (model.getId() == deletedMedia.getMediaModel().getId())
                        model.setStatus(false);
                }
            }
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
    public void getDeletedNewsModel(Events.DeletedNewsModel deletedCommentsEvent) {
        // After the removal, an empty adapter shows the no-data layout and a non-empty one hides
        // it; deleteNewsItem does the same.
        newFeedsAdapter.deleteItem(deletedCommentsEvent.getNewsModel());
        if (newFeedsAdapter.getItemCount() == 0) {
            showNoData();
        }else {
            hideNoData();
        }

    }

    /**
     * With no thread mode the handler runs on the posting thread, so onRefresh starts the request
     * from whichever thread posted the new post.
     */
    @Subscribe
    public void getUploadedNewPost(Events.PostedNewsModel postedNewsModel) {
        onRefresh();
    }

    /**
     * Called by the adapter when its last row is shown; this is what drives infinite scrolling.
     */
    @Override
    public void onShowLastItem() {
        if (!isListEnded) {
            getNews(NewsListingFragment.GetNews.PREVIOUS);
        } else {
            newFeedsAdapter.listEnd();
        }
    }

    private void getNews(GetNews refresh) {
        switch (refresh) {
            case PREVIOUS:
                // An empty list has no cursor, so nothing is requested.
                if (!newFeedsAdapter.isEmpty()) {
                    try {
                        // The cursor is the last post's virtual id and creation time; the server
                        // returns posts after it in the "next" direction.
                        hitApiToGetNews(((NewsModel) newFeedsAdapter.getLastItem()).getVirtualNewsId(), ((NewsModel) newFeedsAdapter.getLastItem()).getCreatedAt(), true,false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REFRESH:
                isListEnded = false;
                // Zero id and time ask for the first page, and refreshAll both bypasses the
                // in-flight guard and clears the adapter once the response succeeds.
                hitApiToGetNews(0, 0,true,true);
                break;
            case LATEST:
                if (!newFeedsAdapter.isEmpty()) {
                    isListEnded = false;
                    // Uses the first, newest item as the cursor and, like the other cases, passes
                    // true so the result is appended at the end.
                    hitApiToGetNews(((NewsModel) newFeedsAdapter.getItem(0)).getVirtualNewsId(), ((NewsModel) newFeedsAdapter.getItem(0)).getCreatedAt(), true,false);
                }
                break;
        }
    }
    /**
     * The cursor id of the previous request, used to spot a repeated page; a refresh sets it back
     * to 0.
     */
    private int lastNewId;
    /**
     * True only while an enqueued call is pending; both callbacks reset it.
     */
    private boolean isLoadingNews;

    private void hitApiToGetNews(final int newsId, final long timestampForPage,final boolean getPreviousNews,final boolean refreshAll) {
        // A page request made while another is in flight is dropped; a refresh is always sent.
        if (!refreshAll && isLoadingNews) {
            return;
        }
        // Sending the same non-zero cursor twice, for example id 57 after a page that ended at 57,
        // means no new posts came back, so the list is marked ended; the request is still sent.
        if (newsId != 0 && newsId == lastNewId){
            isListEnded = true;
            newFeedsAdapter.listEnd();
        }
        lastNewId = newsId;

        // true sends "next" and appends the result; false sends "previous" and inserts it at the
        // front. Every call in this class passes true.
        String direction = getPreviousNews ? "next" : "previous";
        Call<ResponseModel<List<NewsModel>>> apiCall = null;
        switch (newsListType) {
            case BOARD_DETAIL:
                // Pages hold 20 posts, and the board or hashtag must have been supplied in the
                // arguments.
                apiCall = RestServiceFactory.createService().getBoardNewsNewApi(userDetailModel.getId(), boardModel.getId(),"boardPost", newsId, timestampForPage, direction, 20);
                break;
            case HASHTAG:
                apiCall = RestServiceFactory.createService().getHashNewsNewApi(userDetailModel.getId(), hashtag,"hashTag", newsId, timestampForPage, direction, 20);
                break;
            default:
                break;
        }
        // List types with no endpoint stop here without setting isLoadingNews, so later calls are
        // not blocked.
        if (apiCall == null) {
            return;
        }
        isLoadingNews = true;
        apiCall.enqueue(new RestCallBack<ResponseModel<List<NewsModel>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<NewsModel>>> apiCall, String message) {
                isLoadingNews = false;
                swipeRefreshLayout.setRefreshing(false);
                progressBarContent.setVisibility(View.GONE);
                ToastUtils.showFailureResponse(context, message);
                // The no-internet text is only shown when there is nothing to look at, and only
                // while the fragment is attached to an activity.
                if (newFeedsAdapter.isEmpty()) {
                    try {
                        if (getActivity() != null) {
                            textViewEmptyLayoutText.setText(context.getString(R.string.no_internet));
                            showNoData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponse(Call<ResponseModel<List<NewsModel>>> apiCall, retrofit2.Response<ResponseModel<List<NewsModel>>> response, ResponseModel<List<NewsModel>> newsModels) {
                isLoadingNews = false;
                swipeRefreshLayout.setRefreshing(false);
                progressBarContent.setVisibility(View.GONE);
                if (isSuccessFull(newsModels)) {
                    // Clearing after a successful response, not before sending, means a failed
                    // refresh keeps the old posts on screen.
                    if (refreshAll) newFeedsAdapter.clearData();
                    if (!newsModels.data.isEmpty()) {
                        hideNoData();
                        if (getPreviousNews)
                            newFeedsAdapter.addItems((List<Object>) (List) newsModels.data);
                        else
                            newFeedsAdapter.addItems(0, (List<Object>) (List) newsModels.data);
                        newFeedsAdapter.notifyDataSetChanged();
                    } else {
                        if (newFeedsAdapter.isEmpty()) {
                            showNoData();
                        } else {
                            isListEnded = true;
                            newFeedsAdapter.listEnd();
                        }
                    }
                } else {
                    // The loading flags are already reset above, so a later scroll or refresh can
                    // try again.
                    ToastUtils.showFailureResponse(context, newsModels.errorMessage);
                }
            }
        });
    }

    private void showNoData() {
        layoutNoData.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        layoutNoData.setVisibility(View.GONE);
    }


    @Override
    public void addNewsItem(NewsModel newsModel) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses media played through the helper so it does not keep playing while the fragment is
        // hidden.
        newsFeedListenerHelper.pauseIfPlaying();
    }

    /**
     * The post waiting for calendar permission; onRequestPermissionsResult reads it after the user
     * answers.
     */
    private NewsModel newsCalenderModel;

    /**
     * Keeps the post so onRequestPermissionsResult can schedule it after access is granted. If the
     * permissions are already held, it is scheduled and confirmed at once.
     */
    @Override
    public void updateConfirmCalender(NewsModel newsModel) {
        newsCalenderModel = newsModel;
        if (!CalenderHelper.haveCalendarReadWritePermissions(context)) {
            // The request code 99 is not checked in onRequestPermissionsResult, which acts on any
            // result.
            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 99);
        } else {
            if (CalenderHelper.haveCalendarReadWritePermissions(context)) {
                // scheduleCalenderEvent already confirms after a successful insert, which sets
                // clickable, so the call below then returns at once; it only sends the request
                // when scheduling was skipped.
                scheduleCalenderEvent(context, newsModel);
                hitApiToConfirmedData(newsModel);
            }
        }
    }

    /**
     * Writes a calendar event with a 15-minute alert reminder, then confirms on the server.
     * Nothing happens unless the start time is positive and a calendar id other than -1 is found.
     * The reminder's EVENT_ID is the row id the provider assigns to the inserted event.
     */
    public void scheduleCalenderEvent(Context context, NewsModel newsCalenderModel) {
        long startTime = newsCalenderModel.getEventData().getStartDateTime();

        long endTime = newsCalenderModel.getEventData().getEndDateTime();
        // A value of -1 means no usable calendar; the check below skips the insert then.
        int calenderId = CalenderHelper.getCalenderId(context);
        if (startTime > 0 && calenderId > -1) {

            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, startTime);
            values.put(CalendarContract.Events.DTEND, endTime);
            values.put(CalendarContract.Events.TITLE, newsCalenderModel.getAssignmentTitle());
            values.put(CalendarContract.Events.DESCRIPTION, newsCalenderModel.getNewsText());
            values.put(CalendarContract.Events.CALENDAR_ID, calenderId);
            values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
            if (newsCalenderModel.getEventData().isAllDay())
                values.put(CalendarContract.Events.ALL_DAY, true);
            else
                values.put(CalendarContract.Events.ALL_DAY, false);

            values.put(CalendarContract.Events.HAS_ALARM, true);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            Uri eventUri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            // If the provider returns no URI the reminder is linked to event id -1.
            long eventId = eventUri != null ? ContentUris.parseId(eventUri) : -1;
            ContentValues values1 = new ContentValues();
            values1.put(CalendarContract.Reminders.EVENT_ID, eventId);
            values1.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            values1.put(CalendarContract.Reminders.MINUTES, 15);

            // Without write access the reminder is not inserted and the post is not confirmed,
            // although the event itself was already written.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            cr.insert(CalendarContract.Reminders.CONTENT_URI, values1);
            hitApiToConfirmedData(newsCalenderModel);
        }
    }

    /**
     * clickable acts as an in-flight guard. It is set before the request and cleared when it
     * ends, so a failed confirmation can be tried again.
     */
    private void hitApiToConfirmedData(NewsModel model) {
        // A second tap while a request is pending is ignored because clickable is still true.
        if (model.isClickable()) return;
        model.setClickable(true);
        EventConfirmationRequest eventConfirmationRequest = new EventConfirmationRequest(TempStorage.getUserId(), model.getVirtualNewsId());
        Call<ResponseModel<NewsModel>> apiCall = RestServiceFactory.createService().eventConfirmation(eventConfirmationRequest);
        apiCall.enqueue(new RestCallBack<ResponseModel<NewsModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<NewsModel>> apiCall, String message) {
                model.setClickable(false);
                ToastUtils.show(context, message);
            }

            @Override
            public void onResponse(Call<ResponseModel<NewsModel>> apiCall, retrofit2.Response<ResponseModel<NewsModel>> response, ResponseModel<NewsModel> newsModelResponseModel) {
                model.setClickable(false);
                if (isSuccessFull(newsModelResponseModel)) {
                    // Only a successful response marks the post confirmed locally; newsRefresh
                    // then redraws it and updates the empty layout.
                    model.getEventData().setYouConfirmed(true);
                    newsRefresh();
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both calendar permissions granted: the stored post is scheduled, and
        // scheduleCalenderEvent confirms it on the server.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            scheduleCalenderEvent(context, newsCalenderModel);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALENDAR) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_CALENDAR)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(context.getString(R.string.permission_needed));
            builder.setMessage(context.getString(R.string.calender_permission_needed));
            builder.setPositiveButton(context.getString(R.string.open_setting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package:" URI with this app's name opens its own details page in system
                    // settings.
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void updateNewsItem(NewsModel newsModel) {
    }

    @Override
    public void deleteNewsItem(NewsModel newsModel) {
        // The adapter calls this after a post is deleted; the empty layout is then updated from
        // the remaining count.
        newFeedsAdapter.deleteItem(newsModel);
        if (newFeedsAdapter.getItemCount() == 0) {
            showNoData();
        }else {
            hideNoData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAssignmentResponseNewsModel(Events.AssignmentResponseNewsModel assignmentResponseNewsModel) {
        // Forwards the assignment id and its new mapping id to the adapter, which updates the
        // matching rows.
        newFeedsAdapter.updateAssignemtItemID(assignmentResponseNewsModel.getAssignmentId(), assignmentResponseNewsModel.getNewMappingId());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAssignmentResponseNewsModelID(Events.AssignmentResponseNewsID assignmentResponseNewsModel) {
        newFeedsAdapter.updateAssignemtItem(assignmentResponseNewsModel.getAssignmentId(), assignmentResponseNewsModel.getNewMappingId());

    }

    @Override
    public void newsRefresh() {
        newFeedsAdapter.notifyDataSetChanged();
        if (newFeedsAdapter.getItemCount() == 0) {
            showNoData();
        }else {
            hideNoData();
        }
    }

    @Override
    public void openComments(NewsModel newsModel, boolean isOpenActivity) {
        // Posts with an assignment response status use the overload with a trailing true.
        if (newsModel.getAssignmentResponseStatus() != null) {
            NewsFeedCommentsActivity.openActivity(context, newsModel, isOpenActivity,true);
        } else {
            NewsFeedCommentsActivity.openActivity(context, newsModel,isOpenActivity);
        }
    }

    @Override
    public void openCommentsAssignemt(NewsModel newsModel, boolean isOpenActivity, boolean isOpenSelfActivity) {
        // Opens comments only when isOpenSelfActivity is false, so that argument passed on is
        // always false.
        if(!isOpenSelfActivity)
        {
            NewsFeedCommentsActivity.openActivity(context, newsModel,isOpenActivity,isOpenSelfActivity);
        }

    }

    @Override
    public void openProfile(NewsModel newsModel) {
        // Log mixpanel event
        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context),
                AppConstants.getUserType(newsModel.getUser().getUserTypeId()).getLocalName(context),
                AppConstants.getOriginComment(context));
        UserProfileActivity.openActivity(context, newsModel.getUser());
    }

    @Override
    public void scrollToUp() {
        // Posting to the list's queue runs the refresh and scroll after any pending layout, then
        // moves smoothly back to the first row.
        recyclerViewFeeds.post(new Runnable() {
            public void run() {
                try {
                    getNews(GetNews.REFRESH);
                    recyclerViewFeeds.smoothScrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result OK for request code 109 reloads the feed from the first page.
        if (resultCode == Activity.RESULT_OK && requestCode == 109) {
            onRefresh();
        }
    }
}
