/*
 * Drives an explore screen whose single vertical list mixes a paged news feed with three
 * horizontal user carousels: own university, other university, and a tutor list that is fetched
 * only for user types other than 1, 3 and 4. onCreate builds the shared ExploreAdapter and
 * NewsFeedListenerHelper and then fires independent async requests, whose callbacks append rows to
 * the adapter and advance a page counter for each list. The own and other university carousels
 * each start with one "most" request. The user ids from that request are joined by convert and
 * sent back with the later "least" pages, which the adapter's last-item listeners ask for on
 * scroll, guarded by in-flight and end-of-list flags. Event bus subscriptions patch the loaded
 * news after media deletes, edits and comment disabling, and a network listener refetches when the
 * feed is still empty after reconnecting.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.ExploreAdapter;
import com.ralvotra.android.adapter.viewholder.HorizontalUserViewHolder;
import com.ralvotra.android.adapter.viewholder.HorizontalUsersListViewHolder;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.helper.NewsFeedListenerHelper;
import com.ralvotra.android.receivers.NetworkChangeReceiver;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.rest.Response.Datam;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.Response.UserFollowModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.FollowModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.ShowCaseHelper;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class ExploreActivity extends BaseActivity implements NewsFeedListenerHelper.NewsAdapterListeners,
        ExploreAdapter.OnShowLastItemListener, HorizontalUserViewHolder.OnItemClickListener, NetworkChangeReceiver.OnNetworkChangeListener {

    @BindView(R.id.progressBarExplore)
    ProgressBar progressBarExplore;
    @BindView(R.id.recyclerViewExplore)
    RecyclerView recyclerViewExplore;
    @BindView(R.id.layoutSearch)
    View layoutSearch;
    @BindView(R.id.textViewSearch)
    View textViewSearch;
    @BindView(R.id.imageViewBack)
    View imageViewBack;
    @BindView(R.id.imageViewRanking)
    View imageViewRanking;
    private Context context;
    private Activity activity;
    private ExploreAdapter exploreAdapter;
    private NewsFeedListenerHelper newsFeedListenerHelper;
    private ArrayList<Integer> mPosition = new ArrayList();
    private List<Integer> mAdPosition = new ArrayList();
    private HorizontalUsersListViewHolder.OnShowLastItemListener onShowLastOtherUserItemListener;
    private HorizontalUsersListViewHolder.OnShowLastItemListener onShowLastOwnUserItemListener;
    private HorizontalUsersListViewHolder.OnShowLastItemListener onShowLastTutorUserItemListener;
    private boolean boolshouldupdatenews = true;
    private int limitPagination = 25;
    private int mPaginationCount = 0, mPaginationCountOwn = 0, mPaginationCountTutor = 0;
    private int mPaginationCountNews = 0;
    private NetworkChangeReceiver mNetWorkChangeReciver;
    int toatalCount = 0;
    private boolean isListEnded = true, listTutorEnd, listOtherend, litsend, firsttymNetCheck;

    boolean isHittingOwnLeastApi, isHittingtUTORLeastApi, isHittingOtherLeastApi;
    private String mCsvOwn;
    private String mCsvOther;

    private boolean boolhitpahinationnews;

    /**
     * Launches the screen with the from_registration extra, which onCreate reads to decide whether
     * the first-time showcase around the search field is shown.
     */
    public static void openActivity(Context _context, boolean isFromReg) {
        Intent intent = new Intent(_context, ExploreActivity.class);
        intent.putExtra("from_registration", isFromReg);
        _context.startActivity(intent);
    }

    /**
     * Starts the screen without the extra, so getBooleanExtra in onCreate falls back to false and
     * no showcase is shown.
     */
    public static void openActivity(Context _context) {
        Intent intent = new Intent(_context, ExploreActivity.class);
        _context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeletedMedia(Events.DeletedMedia deletedMedia) {
        // Runs on the main thread. Only the status flag on matching media is changed here, and
        // the adapter is told on the UI thread because RecyclerView adapters must be notified from
        // the main thread. Any exception is printed and the event is dropped.
        try {
            for (Object object : exploreAdapter.getNewsList()) {
                // The adapter's list holds rows of mixed types, so only NewsModel rows are
                // inspected here. Every media entry whose id matches is flagged, not just the
                // first hit.
                if (object instanceof NewsModel) {
                    NewsModel newsModel = (NewsModel) object;
                    for (MediaModel mediaModel : newsModel.getMedia()) {
                        if (mediaModel.getId() == deletedMedia.getMediaModel().getId()) {
                            mediaModel.setStatus(false);
                        }
                    }
                }
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    exploreAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEditedNews(Events.EditedNews editedNews) {
        // Same threading as getDeletedMedia: the list is updated on the main thread and the redraw
        // is posted to the UI thread.
        try {
            // Edits are applied to getActualNewsList, not the mixed getNewsList used for media
            // deletes, and the helper does the matching against the edited models.
            NewsFeedListenerHelper.updatedEditedNews(exploreAdapter.getActualNewsList(), editedNews.getNewsModels());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    exploreAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any media the helper is playing so it does not keep running while the screen is in
        // the background.
        newsFeedListenerHelper.pauseIfPlaying();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDisableNewsModel(Events.DisableCommnetNewsModel disableCommnetNewsModel) {
        // Only the matching row is updated through the adapter. Unlike the other bus handlers,
        // this one does not force a full redraw.
        exploreAdapter.updateItem(disableCommnetNewsModel.getNewsModel());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that any use of the flag inside the base class's onCreate
        // already sees false.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);
        context = this;
        activity = this;
        ButterKnife.bind(this);
        GlobalBus.getBus().register(this);
        // The receiver is created and stored in one step; the same instance must be passed to
        // unregister in onDestroy.
        NetworkChangeReceiver.register(this, mNetWorkChangeReciver = new NetworkChangeReceiver());
        // init must run before any request is enqueued, because every callback writes into
        // exploreAdapter, which init creates.
        init();
        loadNativAdd();
        // All of these requests are async and independent, so their responses can arrive in any
        // order. Whichever succeeds first hides the progress bar. The news request starts at page
        // 0, which makes its first response clear the adapter before adding rows.
        hitApiToGetNews(mPaginationCountNews);

        hitPaginationOwn("most");
        hitOtherUniversityUser("most");

        // The tutor carousel is requested only for user types other than 1, 3 and 4. Otherwise its
        // list stays empty, though the adapter still holds its scroll listener.
        if (TempStorage.getUserDetailModel().getUserTypeId() != 1 && TempStorage.getUserDetailModel().getUserTypeId() != 3 && TempStorage.getUserDetailModel().getUserTypeId() != 4) {
            hitPaginationTUTORNew();
        }


        textViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExploreTabSearchActivity.class);
                // NO_ANIMATION together with REORDER_TO_FRONT brings an existing search screen
                // forward instead of stacking a new one. overridePendingTransition(0, 0) then
                // suppresses the transition.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageViewRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users of a prime university go to the per-university engagement ranking, with
                // its id and name passed as extras. Everyone else gets the university-level
                // ranking screen.
                if (TempStorage.getUserDetailModel().getUniversity().isPrime()) {
                    Intent intent = new Intent(context, MostEngagingUser.class);
                    intent.putExtra("univercityId", TempStorage.getUserDetailModel().getUniversity().getId());
                    intent.putExtra("univercityname", TempStorage.getUserDetailModel().getUniversity().getName());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MostEngaementUnivercity.class);
                    startActivity(intent);
                }
            }
        });

        if (getIntent().getBooleanExtra("from_registration", false))
            ShowCaseHelper.getInstance().showOval(activity, textViewSearch, R.string.explore_first_time, "explore_first_time", 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAdsUpdateNewsList(Events.RefreshNewsADsPost refreshNewsADsPost) {
        // The ad position cache is reloaded first, and ads are loaded only when at least one
        // position exists.
        TempStorage.adPositionData = TempStorage.getAdPosition();
        if (TempStorage.adPositionData != null && TempStorage.adPositionData.size() > 0) {
            loadNativAdd();
        }
        // Resetting the page to 0 before the call matters: the news callback clears the adapter
        // only when mPaginationCountNews is 0, so the refreshed feed replaces the old rows instead
        // of being appended to them.
        mPaginationCountNews = 0;
        hitApiToGetNews(0);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the bus and the receiver that onCreate registered, then releases the
        // helper's player resources. Skipping either unregister would keep this destroyed activity
        // reachable from them.
        GlobalBus.getBus().unregister(this);
        NetworkChangeReceiver.unregister(mNetWorkChangeReciver, this);
        newsFeedListenerHelper.release();
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewExplore.setLayoutManager(linearLayoutManager);
        // The RecyclerView's size does not depend on adapter contents, and nested scrolling is
        // turned off so the vertical list handles its own scroll.
        recyclerViewExplore.setHasFixedSize(true);
        recyclerViewExplore.setNestedScrollingEnabled(false);
        recyclerViewExplore.setItemAnimator(new DefaultItemAnimator());

        newsFeedListenerHelper = new NewsFeedListenerHelper(context, activity, this);
        // Each carousel listener asks for the next "least" page only when that list has not ended
        // and no request for it is in flight. Without these checks, repeated last-item callbacks
        // during a fling would fire duplicate page requests.
        onShowLastOtherUserItemListener = new HorizontalUsersListViewHolder.OnShowLastItemListener() {
            @Override
            public void onShowLastUserItem() {
                if (!listOtherend && !isHittingOtherLeastApi)
                    hitApiForOtherUniversityUser("least");
            }
        };

        onShowLastTutorUserItemListener = new HorizontalUsersListViewHolder.OnShowLastItemListener() {
            @Override
            public void onShowLastUserItem() {
                if (!listTutorEnd && !isHittingtUTORLeastApi)
                    hitPaginationTUTORNew();
            }
        };

        onShowLastOwnUserItemListener = new HorizontalUsersListViewHolder.OnShowLastItemListener() {
            @Override
            public void onShowLastUserItem() {
                if (!litsend && !isHittingOwnLeastApi)
                    hitPaginationOwnNew("least");
            }
        };

        // The activity is passed as both the news listener and the last-news-item listener. The
        // three carousel listeners and the shared helper are handed over so the adapter's view
        // holders can call back into the paging methods below.
        exploreAdapter = new ExploreAdapter(context, this,
                this, onShowLastOtherUserItemListener, onShowLastOwnUserItemListener, onShowLastTutorUserItemListener, newsFeedListenerHelper);
        recyclerViewExplore.setAdapter(exploreAdapter);
    }


    /**
     * Offline, this returns early and leaves the progress bar as it is. Paging state changes only
     * inside a successful response.
     */
    private void hitApiToGetNews(final int paginationCount) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        RestServiceFactory.createService().getPaginationDataForNews(paginationCount, boolhitpahinationnews).enqueue(new RestCallBack<ResponseModel<List<NewsModel>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<NewsModel>>> call, String failureMessage) {
                // Failures hide the spinner but leave isListEnded and the page counter untouched,
                // so a later scroll or reconnect retries the same page.
                ToastUtils.showFailureResponse(context, failureMessage);
                progressBarExplore.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<NewsModel>>> call, Response<ResponseModel<List<NewsModel>>> restResponse, ResponseModel<List<NewsModel>> response) {
                if (isSuccessFull(response)) {
                    progressBarExplore.setVisibility(View.GONE);
                    firsttymNetCheck=true;
                    // The server's dataFromWiderWindow flag is stored and sent with the next
                    // request, so each page request tells the server which window the previous
                    // page came from.
                    boolhitpahinationnews = restResponse.body().dataFromWiderWindow;

                    // This tests the field, not the parameter. A first-page or refresh response
                    // clears the old rows even when the new page turns out to be empty.
                    if(mPaginationCountNews==0){
                        exploreAdapter.clearData();
                    }
                    if (response.data.size() != 0) {
                        // The first page of the wider window restarts paging at 1
                        if(boolhitpahinationnews && boolshouldupdatenews) {
                            // The restart happens only once per activity, because
                            // boolshouldupdatenews is never set back to true. For example, on page
                            // 3 the first wider-window response sets the counter to 1, and later
                            // wider-window pages take the else branch: 2, 3, and so on.
                            mPaginationCountNews=1;
                            boolshouldupdatenews = false;
                        }else{
                            mPaginationCountNews++;
                        }
                        exploreAdapter.addNewsItems(response.data);
                        exploreAdapter.notifyDataChange();
                        // Running total of news rows received across all pages. The ad refresh
                        // path does not reset it.
                        toatalCount = toatalCount + response.data.size();
                        // A page of two or fewer items is treated as too short to fill the screen,
                        // so the next page is requested at once. isListEnded is set to true
                        // meanwhile so the last-item callback cannot start a parallel request; the
                        // chained response sets it again.
                        if (response.data.size() <= 2) {
                            hitApiToGetNews(mPaginationCountNews);
                            isListEnded = true;
                        } else
                            isListEnded = false;
                    } else {
                        // An empty page marks the end: onShowLastNewsItem will then only call
                        // listEnd instead of requesting more.
                        isListEnded = true;
                        exploreAdapter.listEnd();

                    }
                } else
                    ToastUtils.showFailureResponse(context, response.errorMessage);
            }
        });
    }



    /**
     * Fetches the next "least" page of the other university carousel. It sends the current page
     * index and mCsvOther, the ids joined from the "most" load. mCsvOther is still null if that
     * load returned nothing or has not finished.
     */
    private void hitApiForOtherUniversityUser(String least) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        Call<Datam> call = RestServiceFactory.createService().getPaginationDataForSuggestedNew(mPaginationCount, getString(R.string.otherunivercity), least, mCsvOther);
        // Set before enqueue and cleared first thing in both callbacks, so the scroll listener is
        // blocked exactly while this request is outstanding, even if the response is an error.
        isHittingOtherLeastApi = true;
        call.enqueue(new RestCallBack<Datam>() {
            @Override
            public void onFailure(Call<Datam> call, String failureMessage) {
                isHittingOtherLeastApi = false;
                ToastUtils.showFailureResponse(context, failureMessage);
            }

            @Override
            public void onResponse(Call<Datam> call, Response<Datam> restResponse, Datam response) {
                isHittingOtherLeastApi = false;


                if (restResponse.isSuccessful()) {
                    LogUtils.debug("Explore addOtherUserList onResponse " + response.getData().size());
                    // The page counter advances only on a non-empty page, so a failed or empty
                    // request retries the same index next time.
                    if (response.getData().size() != 0) {
                        mPaginationCount++;
                        exploreAdapter.addOtherUserList(response.getData());
                    } else {
                        // The end flag is set only when the carousel's own adapter exists. If it
                        // is null, listOtherend stays false and a later scroll may request again.
                        if (exploreAdapter.getExploreHorizontalOtherUserListAdapter() != null) {
                            listOtherend = true;
                            exploreAdapter.getExploreHorizontalOtherUserListAdapter().listEnd();
                        }
                    }

                } else
                    ToastUtils.showFailureResponse(context, restResponse.message());
            }
        });
    }

    /**
     * Initial "most" load for the other university carousel. It takes no page index, and a
     * successful response counts as the first network success for onNetworkChange.
     */
    private void hitOtherUniversityUser(String most) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        Call<Datam> call = RestServiceFactory.createService().getPaginationDataForSuggested(getString(R.string.otherunivercity), most);
        call.enqueue(new RestCallBack<Datam>() {
            @Override
            public void onFailure(Call<Datam> call, String failureMessage) {
                progressBarExplore.setVisibility(View.GONE);
                ToastUtils.showFailureResponse(context, failureMessage);
            }

            @Override
            public void onResponse(Call<Datam> call, Response<Datam> restResponse, Datam response) {
                if (restResponse.isSuccessful()) {
                    progressBarExplore.setVisibility(View.GONE);
                    firsttymNetCheck =true;
                    if (response.getData().size() != 0) {
                        // The ids of these users are joined into mCsvOther. Each later "least"
                        // page request sends that string along with its page index.
                        ArrayList<String> stringList = new ArrayList<>();
                        for (int i = 0; i < response.getData().size(); i++) {
                            stringList.add(String.valueOf(response.getData().get(i).getId()));
                        }
                        mCsvOther = convert(stringList);
                        exploreAdapter.addOtherUserList(response.getData());
                    } else {
                        if (exploreAdapter.getExploreHorizontalOtherUserListAdapter() != null) {
                            exploreAdapter.getExploreHorizontalOtherUserListAdapter().listEnd();
                        }
                    }

                } else
                    ToastUtils.showFailureResponse(context, restResponse.message());
                // When the "most" list comes back empty, the carousel would show no item whose
                // display triggers paging, so "least" paging is started directly.
                if (restResponse.isSuccessful() && response.getData().isEmpty())
                    hitApiForOtherUniversityUser("least");
            }
        });
    }






    /**
     * Pages through the tutor list using only mPaginationCountTutor. The same method serves both
     * the initial load from onCreate and scroll paging, and the in-flight flag covers both.
     */
    private void hitPaginationTUTORNew() {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        Call<Datam> call = RestServiceFactory.createService().getPaginationDataForSuggestedNew(mPaginationCountTutor);
        isHittingtUTORLeastApi = true;
        call.enqueue(new RestCallBack<Datam>() {
            @Override
            public void onFailure(Call<Datam> call, String failureMessage) {
                isHittingtUTORLeastApi = false;
                ToastUtils.showFailureResponse(context, failureMessage);
            }

            @Override
            public void onResponse(Call<Datam> call, Response<Datam> restResponse, Datam response) {
                isHittingtUTORLeastApi = false;
                if (restResponse.isSuccessful()) {
                    if (response.getData().size() != 0) {
                        // The counter advances only on non-empty pages. listTutorEnd is set only
                        // on an empty page while the tutor sub-adapter exists, and after that the
                        // listener stops asking.
                        mPaginationCountTutor++;
                        exploreAdapter.addTutorUserList(response.getData());
                    } else {
                        if (exploreAdapter.getExploreHorizontalTutorUserListAdapter() != null) {
                            listTutorEnd = true;
                            exploreAdapter.getExploreHorizontalTutorUserListAdapter().listEnd();
                        }
                    }

                } else
                    ToastUtils.showFailureResponse(context, restResponse.message());
            }
        });
    }




    /**
     * Counterpart of hitApiForOtherUniversityUser for the own university carousel. It uses
     * mPaginationCountOwn, the own-university resource string and mCsvOwn, and the flags
     * isHittingOwnLeastApi and litsend.
     */
    private void hitPaginationOwnNew(String least) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        Call<Datam> call = RestServiceFactory.createService().getPaginationDataForSuggestedNew(mPaginationCountOwn, getString(R.string.ownunivercity), least, mCsvOwn);
        isHittingOwnLeastApi = true;
        call.enqueue(new RestCallBack<Datam>() {
            @Override
            public void onFailure(Call<Datam> call, String failureMessage) {
                isHittingOwnLeastApi = false;
                ToastUtils.showFailureResponse(context, failureMessage);
            }

            @Override
            public void onResponse(Call<Datam> call, Response<Datam> restResponse, Datam response) {
                isHittingOwnLeastApi = false;
                if (restResponse.isSuccessful()) {
                    if (response.getData().size() != 0) {
                        mPaginationCountOwn++;
                        exploreAdapter.addOwnUserList(response.getData());
                    } else {
                        if (exploreAdapter.getExploreHorizontalOwnUserListAdapter() != null) {
                            litsend = true;
                            exploreAdapter.getExploreHorizontalOwnUserListAdapter().listEnd();
                        }
                    }
                } else
                    ToastUtils.showFailureResponse(context, restResponse.message());
            }
        });
    }

    /**
     * Initial "most" load for the own university carousel. Unlike the other university load, it
     * sets firsttymNetCheck only when at least one user came back.
     */
    private void hitPaginationOwn(String most) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        Call<Datam> call = RestServiceFactory.createService().getPaginationDataForSuggested(getString(R.string.ownunivercity), most);
        call.enqueue(new RestCallBack<Datam>() {
            @Override
            public void onFailure(Call<Datam> call, String failureMessage) {
                progressBarExplore.setVisibility(View.GONE);
                ToastUtils.showFailureResponse(context, failureMessage);
            }

            @Override
            public void onResponse(Call<Datam> call, Response<Datam> restResponse, Datam response) {
                if (restResponse.isSuccessful()) {
                    progressBarExplore.setVisibility(View.GONE);
                    if (response.getData().size() != 0) {
                        firsttymNetCheck=true;
                        ArrayList<String> stringList = new ArrayList<>();
                        for (int i = 0; i < response.getData().size(); i++) {
                            stringList.add(String.valueOf(response.getData().get(i).getId()));
                        }
                        // mCsvOwn is filled here and then sent with every hitPaginationOwnNew
                        // request. If this load is empty, it stays null.
                        mCsvOwn = convert(stringList);
                        exploreAdapter.addOwnUserList(response.getData());
                    } else {
                        if (exploreAdapter.getExploreHorizontalOwnUserListAdapter() != null) {
                            exploreAdapter.getExploreHorizontalOwnUserListAdapter().listEnd();
                        }
                    }

                } else
                    ToastUtils.showFailureResponse(context, restResponse.message());

                // An empty "most" result starts "least" paging immediately, because no carousel
                // item would appear to trigger it.
                if (restResponse.isSuccessful() && response.getData().isEmpty())
                    hitPaginationOwnNew("least");

            }
        });
    }


    // Joins the entries into one comma separated string
    public static String convert(List<String> list) {
        // For example, ["12", "7", "30"] becomes "12,7,30". The separator is appended only while
        // another element follows, so there is no trailing comma, and an empty list gives an empty
        // string.
        String extra = "";
        for (Iterator<String> it = list.iterator(); it.hasNext(); ) {
            extra += it.next();
            extra += ((it.hasNext()) ? "," : "");
        }
        return extra;
    }

    private void loadNativAdd() {
    }



    @Override
    public void onNetworkChange(boolean isConnected) {
        // Nothing is refetched until some request has succeeded once. After that, a reconnect
        // reloads only when the news list is still empty. The news request reuses the current page
        // counter, and only the news and the two "most" carousels are requested again; the tutor
        // list is not.
        if(firsttymNetCheck&&isConnected) {
            if (exploreAdapter.getActualNewsList().isEmpty()) {
                hitApiToGetNews(mPaginationCountNews);
                hitPaginationOwn("most");
                hitOtherUniversityUser("most");
            }
        }
    }

    @Override
    public void deleteNewsItem(NewsModel newsModel) {
        exploreAdapter.deleteNewsItem(newsModel);
        // The row is removed and the whole list is redrawn, so position-based bindings such as the
        // carousel rows are rebound as well.
        exploreAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateNewsItem(NewsModel newsModel) {

    }

    @Override
    public void addNewsItem(NewsModel newsModel) {

    }

    @Override
    public void newsRefresh() {
        exploreAdapter.notifyDataSetChanged();
    }

    @Override
    public void openComments(NewsModel newsModel, boolean isopencomment) {
        NewsFeedCommentsActivity.openActivity(context, newsModel, isopencomment);
    }

    @Override
    public void openCommentsAssignemt(NewsModel newsModel, boolean isopencomment, boolean isresponseornot) {

    }


    @Override
    public void updateConfirmCalender(NewsModel newsModel) {

    }

    @Override
    public void openProfile(NewsModel newsModel) {
        // After opening the profile, an analytics event is logged with the viewer's user type
        // name, the viewed user's type name and the comment origin.
        UserProfileActivity.openActivity(context, newsModel.getUser());

        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(newsModel.getUser().getUserTypeId()).getLocalName(context), AppConstants.getOriginComment(context));
    }

    @Override
    public void scrollToUp() {

    }

    @Override
    public void onShowLastNewsItem() {
        // isListEnded starts as true, so a last-item callback before the first sufficiently long
        // page only shows the end marker. It also blocks loading while a chained short-page
        // request is running.
        if (!isListEnded)
            hitApiToGetNews(mPaginationCountNews);
        else
            exploreAdapter.listEnd();
    }

    @Override
    public void onUserItemClick(View viewRoot, TextView view, UserModel followModel, int position, int adapterposition) {
        // Only taps on the follow button are handled. isfollow 2 asks to confirm an unfollow, 1
        // asks to confirm cancelling a pending request, and any other value follows at once
        // without a dialog.
        if (view.getId() == R.id.btn_follow) {
            if (followModel.isfollow != 2 && followModel.isfollow != 1) {
                hitApiToFollowUnFollow(viewRoot, view, followModel, position);
            } else {
                String dialogText, title;
                if (followModel.isfollow == 2) {
                    title = context.getString(R.string.dialog_unfollow);
                    dialogText = context.getString(R.string.unfollow);
                } else {
                    title = context.getString(R.string.cancel_follow_request);
                    dialogText = context.getString(R.string.cancel_request);

                }
                // The title resource is a format string that receives the user's full name. The
                // request runs only from the dialog's button callback.
                DialogUtils.showBasic(context, String.format(title, followModel.getFullName()), dialogText,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                hitApiToFollowUnFollow(viewRoot, view, followModel, position);
                            }
                        });
            }
        }
    }

    @Override
    public void onUserItemLongClick(View viewRoot, TextView view, UserFollowModel followModel, int position) {

    }

    private void hitApiToFollowUnFollow(View viewRoot, TextView view, final UserModel followModel, final int position) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        // The request flag is true only when the current state is 0. States 1 and 2 send false,
        // which asks the server to undo the follow or the pending request.
        boolean followStatus = followModel.isfollow == 0;

        RestServiceFactory.createService().follow(new FollowRequest(TempStorage.getUserId(), followModel.getId(), followStatus)).enqueue(new RestCallBack<ResponseModel<FollowModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<FollowModel>> call, String failureMessage) {
                ToastUtils.showFailureResponse(context, failureMessage);
            }

            @Override
            public void onResponse(Call<ResponseModel<FollowModel>> call, Response<ResponseModel<FollowModel>> restResponse, ResponseModel<FollowModel> response) {
                // On failure, this returns before the model or the label is touched. On success,
                // the profile update is broadcast before the follow state and the following count
                // below are changed.
                if (isSuccessFull(response)) {
                    EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());
                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                    return;
                }
                // The old state is kept because the server's reply overwrites isfollow on the next
                // line, and the decrement below must know whether the user was actually followed
                // before.
                final int previousFollow = followModel.isfollow;
                followModel.setIsfollow(response.data.getFollowed().getIsfollow());
                // The new state comes from the server, not from the request. For example,
                // following a private account can return 1 (requested) instead of 2, which leaves
                // the following count unchanged and shows the requested label.
                if(followModel.isfollow == 2) {
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalFollowUnfollow(context.getString(R.string.mixpannal_exploresearch), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(followModel.getUserTypeId()).getLocalName(context), context.getString(R.string.follow));
                    TempStorage.getUserDetailModel().setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() + 1);
                    view.setText(context.getResources().getString(R.string.following).toLowerCase());
                } else if (followModel.isfollow == 1) {
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalFollowUnfollow(context.getString(R.string.mixpannal_exploresearch), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(followModel.getUserTypeId()).getLocalName(context), context.getString(R.string.follow));
                    view.setText(context.getResources().getString(R.string.requested).toLowerCase());
                } else {
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalFollowUnfollow(context.getString(R.string.mixpannal_exploresearch), AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(followModel.getUserTypeId()).getLocalName(context), context.getString(R.string.unfollow));
                    // Any state other than 1 or 2 is treated as not following, and the count goes
                    // down by one only when the previous state was following (2).
                    if (previousFollow == 2)
                        TempStorage.getUserDetailModel().setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() - 1);
                    view.setText(context.getResources().getString(R.string.follow));
                }
                // A full redraw makes every row bound to this UserModel reflect its new isfollow,
                // not just the tapped button.
                exploreAdapter.notifyDataSetChanged();
                // The screen-view event records the follow string when the new state is 0 and the
                // unfollow string for any other state.
                String value = followModel.isfollow == 0 ? context.getString(R.string.follow) : context.getString(R.string.unfollow);
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_exploreSearch), value, context.getString(R.string.cleavertap_screenname));

            }
        });
    }

    private void insertAdsInMenuItems() {

    }
}
