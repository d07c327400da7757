/*
 * Shows a paged, pull-to-refresh feed of posts for one hashtag and keeps it in step with post
 * edits, post deletions, media deletions and new uploads that arrive on the global event bus.
 * onCreateView inflates the layout and reads the arguments. onActivityCreated then builds
 * NewsFeedListenerHelper and the adapter and asks for the first page. Reaching the last row or
 * swiping down requests more through hitApiToGetNews, which checks pageCount, limit and totalCount
 * before each request and updates them after each non-empty successful response. The adapter
 * reports item actions back through the NewsAdapterListeners callbacks at the bottom.
 */
package com.ralvotra.android.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.ralvotra.android.helper.NewsFeedListenerHelper;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.NewsFeedCommentsActivity;
import com.ralvotra.android.view.activity.UserProfileActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class HashTagFragment extends Fragment implements NewFeedsAdapter.OnShowLastItemListener, SwipeRefreshLayout.OnRefreshListener, NewsFeedListenerHelper.NewsAdapterListeners {

    public String newsType = "newsFeed";
    public UserDetailModel userDetailModel;
    private View root;
    private View view;
    /**
     * Page size sent with each request; onRefresh sets it back to 20.
     */
    private int limit = 20;
    /**
     * Starts one above limit so the first check, 0 * 20 < 21, passes before the server has
     * reported a real count. Each non-empty page replaces it with response.totalCount.
     */
    private int totalCount = 21;
    /**
     * Number of pages loaded so far, which is also the page index sent with the next request. It
     * rises only after a successful non-empty response, so a failed request leaves the next call
     * asking for the same page.
     */
    private int pageCount;
    private ProgressBar progressBar;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    private NewFeedsAdapter newFeedsAdapter;
    private Context context;
    private Activity activity;
    private String hashtag;
    private RecyclerView recyclerViewFeeds;
    private NewsFeedListenerHelper newsFeedListenerHelper;
    @BindView(R.id.layoutNoData)
    public View layoutNoData;
    private TextView textViewNoData;

    public HashTagFragment() {
        // Default user model; onCreateView overwrites it whenever arguments exist, with null if
        // that key is absent.
        userDetailModel = TempStorage.getUserDetailModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the @Subscribe handlers below get events for
        // the whole fragment lifetime.
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
        if (newsFeedListenerHelper != null) {
            // The null check covers a fragment destroyed before onActivityCreated created the
            // helper.
            newsFeedListenerHelper.release();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on return to the screen; this depends on onActivityCreated having built the
        // adapter earlier in the lifecycle.
        newFeedsAdapter.notifyDataSetChanged();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hashtag, container, false);
        recyclerViewFeeds = view.findViewById(R.id.recyclerViewFeeds);
        progressBar = view.findViewById(R.id.progressBar);
        root = view.findViewById(R.id.root);
        // Fills layoutNoData and swipeRefreshLayout through HashTagFragment_ViewBinding; the other
        // views are looked up by hand just above.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            userDetailModel = (UserDetailModel) getArguments().getSerializable("user_detail_model_object");
            // hashtag is the query sent with every page request in hitApiToGetNews.
            hashtag = getArguments().getString("hash_tag_string");
            newsType = getArguments().getString("news_type_string");
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
        this.context = getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerViewFeeds.setLayoutManager(layoutManager);
        recyclerViewFeeds.setHasFixedSize(false);
        recyclerViewFeeds.setNestedScrollingEnabled(true);
        recyclerViewFeeds.setItemAnimator(new DefaultItemAnimator());
        // The helper must exist before the adapter because the adapter takes it as an argument;
        // this fragment is its listener for item actions.
        newsFeedListenerHelper = new NewsFeedListenerHelper(context, activity, this);
        newFeedsAdapter = new NewFeedsAdapter(context, activity, this, newsFeedListenerHelper);
        recyclerViewFeeds.setAdapter(newFeedsAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Loads page 0: pageCount is still 0 and totalCount 21, so the guard passes.
        hitApiToGetNews(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses whatever the helper is playing once the fragment stops being visible.
        newsFeedListenerHelper.pauseIfPlaying();
    }

    /**
     * Runs on the main thread, where the list is also loaded. The list is changed here, and the
     * notify call is posted to the UI thread. Any exception is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEditedNews(Events.EditedNews editedNews) {
        try {
            NewsFeedListenerHelper.updatedEditedNews(newFeedsAdapter.newModelsArrayList, editedNews.getNewsModels());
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
            // Walks every media item of every loaded post, so a media id shared by several posts
            // is marked in each of them. Each item is cast to NewsModel, and a failed cast ends up
            // in the catch below.
            for (Object newsModel : newFeedsAdapter.newModelsArrayList) {
                for (MediaModel mediaModel : ((NewsModel) newsModel).getMedia()) {
                    if (mediaModel.getId() == deletedMedia.getMediaModel().getId()) {
                        mediaModel.setStatus(false);
                    }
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
    public void getUploadedNewPost(Events.PostedNewsModel postedNewsModel) {
        // New posts go to index 0 so they appear above the loaded pages; the empty view then
        // follows the new count.
        newFeedsAdapter.addItems(0, (List) postedNewsModel.getNewsModels());
        newFeedsAdapter.notifyDataSetChanged();
        if (newFeedsAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeletedNewsModel(Events.DeletedNewsModel deletedNewsModel) {
        // Same removal as deleteNewsItem, but driven by a bus event instead of an adapter
        // callback.
        newFeedsAdapter.deleteItem(deletedNewsModel.getNewsModel());
        if (newFeedsAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    @Override
    public void onShowLastItem() {
        // Requests the next page each time the last row is shown; once everything is loaded, the
        // guard in hitApiToGetNews only calls listEnd.
        hitApiToGetNews(false);
    }

    /**
     * Fetches the next page while pageCount * limit < totalCount and otherwise marks the list end.
     * With a server total of 45 and limit 20, pages 0, 1 and 2 are fetched (0, 20 and 40 are below
     * 45); after that, 60 < 45 fails. isRefresh picks prepending over appending, and all three
     * callers pass false, so pages are appended.
     */
    private void hitApiToGetNews(final boolean isRefresh) {
        if (pageCount * limit < totalCount) {
            Call<ResponseModel<List<NewsModel>>> call = RestServiceFactory.createService().getHashNews(hashtag, pageCount, limit);
            // Hides the empty view before the request; it comes back only if page data is empty
            // and nothing is loaded.
            hideNoData();
            call.enqueue(new RestCallBack<ResponseModel<List<NewsModel>>>() {
                @Override
                public void onFailure(Call<ResponseModel<List<NewsModel>>> call, String msg) {
                    // A failure leaves pageCount unchanged, so the next scroll or swipe retries
                    // the same page.
                    progressBar.setVisibility(View.GONE);
                    ToastUtils.showFailureResponse(context, msg);
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onResponse(Call<ResponseModel<List<NewsModel>>> call, Response<ResponseModel<List<NewsModel>>> rawResponse, ResponseModel<List<NewsModel>> response) {
                    // Both indicators are stopped before the result is checked, so they stop on
                    // error responses too.
                    swipeRefreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);

                    if (RestCallBack.isSuccessFull(response)) {
                        if (!response.data.isEmpty()) {
                            // Page 0 is requested both by the first load and by onRefresh. Old
                            // rows are cleared only once new data has arrived, so a refresh that
                            // fails or comes back empty keeps the previous list on screen.
                            if (pageCount == 0) {
                                newFeedsAdapter.clearData();
                            }
                            pageCount++;
                            // The server's total decides when the guard above stops further
                            // requests.
                            totalCount = response.totalCount;
                            if (isRefresh) {
                                newFeedsAdapter.addItems(0, (List) response.data);
                            } else {
                                newFeedsAdapter.addItems((List) response.data);
                            }
                            newFeedsAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page means either no posts for this hashtag at all or the
                            // end of a list that already has rows.
                            if (newFeedsAdapter.isEmpty()) {
                                showNoData();
                            } else {
                                newFeedsAdapter.listEnd();
                            }
                        }
                    } else {
                        // A non-success response also leaves the paging state untouched.
                        ToastUtils.showFailureResponse(context, response.errorMessage);
                    }

                }
            });
        } else {
            newFeedsAdapter.listEnd();
        }
    }

    private void showNoData() {
        layoutNoData.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        layoutNoData.setVisibility(View.GONE);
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
    public void onRefresh() {
        // Resets paging to its starting state; totalCount = 21 makes 0 * 20 < 21 true, so a
        // refresh always sends a request for page 0.
        limit = 20;
        totalCount = limit + 1;
        pageCount = 0;
        hitApiToGetNews(false);
    }

    @Override
    public void deleteNewsItem(NewsModel newsModel) {
        newFeedsAdapter.deleteItem(newsModel);
        if (newFeedsAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    @Override
    public void newsRefresh() {
        newFeedsAdapter.notifyDataSetChanged();
        // Redraws after items change in place and re-checks whether the empty view should show.
        if (newFeedsAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    @Override
    public void addNewsItem(NewsModel newsModel) {
    }

    @Override
    public void openComments(NewsModel newsModel, final boolean isOpenDialog) {
        NewsFeedCommentsActivity.openActivity(context, newsModel, isOpenDialog);
    }

    @Override
    public void openProfile(NewsModel newsModel) {
        // Records an analytics event with the viewer's and the author's localized user types
        // before opening the author's profile.
        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context),
                AppConstants.getUserType(newsModel.getUser().getUserTypeId()).getLocalName(context),
                AppConstants.getOriginComment(context));
        UserProfileActivity.openActivity(context, newsModel.getUser());
    }

    @Override
    public void openCommentsAssignemt(NewsModel newsModel, boolean isOpenDialog, boolean isAsgmt) {
    }

    @Override
    public void updateNewsItem(NewsModel newsModel) {
    }

    @Override
    public void scrollToUp() {

    }

    @Override
    public void updateConfirmCalender(NewsModel newsModel) {
    }
}
