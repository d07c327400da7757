/*
 * Shows a board's posts as a paged, pull-to-refresh list and keeps that list in step with edit,
 * delete, media-delete and new-post events from the global event bus. Calls follow the fragment
 * lifecycle: onCreate registers on the bus, onCreateView inflates the layout and reads the
 * arguments, and onActivityCreated builds the adapter and helper and requests the first page.
 * Scrolling to the last row requests the next page, and a swipe refresh resets paging to page
 * zero. pageCount, limit and totalCount are shared by every load and decide whether a request is
 * sent.
 */
package com.ralvotra.android.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.ralvotra.android.rest.model.BoardModel;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class BoardPostsFragment extends Fragment implements NewFeedsAdapter.OnShowLastItemListener, SwipeRefreshLayout.OnRefreshListener, NewsFeedListenerHelper.NewsAdapterListeners {

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Default feed type sent to the server; onCreateView replaces it with the "news_type_string"
     * argument whenever arguments are present.
     */
    public String newsType = "boardPost";
    /**
     * Read from TempStorage when the fragment is constructed, then replaced by the
     * "user_detail_model_object" argument if arguments exist; its id is sent with every page
     * request.
     */
    public UserDetailModel userDetailModel = TempStorage.getUserDetailModel();
    public BoardModel boardModel;
    @BindView(R.id.layoutNoData)
    public View layoutNoData;
    private RecyclerView recyclerViewFeeds;
    private NewFeedsAdapter newFeedsAdapter;
    /**
     * Number of pages loaded so far, sent as the page index; a value of 0 makes the next
     * successful response clear the adapter first.
     */
    private int pageCount;
    private int limit = 20;
    /**
     * Starts one above limit (21) so the first check, 0 * 20 < 21, passes before the server has
     * reported a real total.
     */
    private int totalCount = limit + 1;
    private ProgressBar progressBar;
    private View view;
    private Context context;
    private FrameLayout root;
    private Activity activity;
    private TextView textViewNoData;
    private NewsFeedListenerHelper newsFeedListenerHelper;
    private boolean isOpenActivityself;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus registration lasts from onCreate to onDestroy, so events can arrive whenever the
        // fragment exists, not only while it is visible.
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
        // The helper is created in onActivityCreated, so it is still null if the fragment is
        // destroyed before that point.
        if (newsFeedListenerHelper != null) {
            newsFeedListenerHelper.release();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row on each resume; this relies on onActivityCreated having already
        // created the adapter.
        newFeedsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses any media the helper is playing once the fragment is no longer visible.
        newsFeedListenerHelper.pauseIfPlaying();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_board_posts, container, false);
        recyclerViewFeeds = view.findViewById(R.id.recyclerViewFeeds);
        progressBar = view.findViewById(R.id.progressBar);
        root = view.findViewById(R.id.root);

        // Fills only swipeRefreshLayout and layoutNoData; the list, progress bar and root were
        // looked up directly above.
        ButterKnife.bind(this, view);


        // boardModel is set only here, and every page request reads its id, so the fragment needs
        // its arguments before a load starts.
        if (getArguments() != null) {
            newsType = getArguments().getString("news_type_string");
            userDetailModel = (UserDetailModel) getArguments().getSerializable("user_detail_model_object");
            boardModel = (BoardModel) getArguments().getSerializable("board_model_object");
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = getActivity();


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerViewFeeds.setLayoutManager(linearLayoutManager);
        recyclerViewFeeds.setHasFixedSize(false);
        recyclerViewFeeds.setNestedScrollingEnabled(true);
        recyclerViewFeeds.setItemAnimator(new DefaultItemAnimator());
        // The helper is built before the adapter because the adapter takes it as a constructor
        // argument.
        newsFeedListenerHelper = new NewsFeedListenerHelper(context, activity, this);
        newFeedsAdapter = new NewFeedsAdapter(context, activity, this, newsFeedListenerHelper);
        recyclerViewFeeds.setAdapter(newFeedsAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Initial load appends page 0; pageCount is still 0, so the response also clears the
        // adapter.
        hitApiToGetNews(false);
    }

    /**
     * Runs on the main thread, where the list is also loaded, and the redraw is posted to the UI
     * thread. Any exception is printed and the event is dropped.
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

    /**
     * Removes the deleted post and shows the empty layout when no rows are left.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeletedNewsModel(Events.DeletedNewsModel deletedNewsModel) {
        newFeedsAdapter.deleteItem(deletedNewsModel.getNewsModel());
        if (newFeedsAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeletedMedia(Events.DeletedMedia media) {
        try {
            // Every media item whose id matches is marked with status false rather than removed;
            // the cast assumes each list entry is a NewsModel, and any exception is printed by the
            // catch below.
            for (Object newsModel : newFeedsAdapter.newModelsArrayList) {
                for (MediaModel mediaModel : ((NewsModel) newsModel).getMedia()) {
                    if (mediaModel.getId() == media.getMediaModel().getId()) {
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

    /**
     * Without a threadMode this handler uses the EventBus default and runs on the thread that
     * posted the event.
     */
    @Subscribe
    public void getUploadedNewPost(Events.PostedNewsModel model) {
        // New posts are inserted at position 0 so they appear above the loaded pages.
        newFeedsAdapter.addItems(0, (List) model.getNewsModels());
        newFeedsAdapter.notifyDataSetChanged();
        if (newFeedsAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    @Override
    public void onShowLastItem() {
        hitApiToGetNews(false);
    }

    /**
     * Sends a request only while pageCount * limit < totalCount; for example, with a total of 35
     * after two pages, 2 * 20 = 40 is not below 35, so no call is made and the adapter is told the
     * list has ended. isRefresh true inserts the page at the top and false appends it.
     */
    private void hitApiToGetNews(final boolean isRefresh) {
        if (pageCount * limit < totalCount) {


            Call<ResponseModel<List<NewsModel>>> getNewsResponseCall = RestServiceFactory.createService().getBoardNews(userDetailModel.getId(), boardModel.getId(), newsType, pageCount, limit);
            // The empty layout is hidden while a request is in flight and is shown again only if
            // the response has no rows.
            hideNoData();
            getNewsResponseCall.enqueue(new RestCallBack<ResponseModel<List<NewsModel>>>() {
                @Override
                public void onResponse(Call<ResponseModel<List<NewsModel>>> call, Response<ResponseModel<List<NewsModel>>> response, ResponseModel<List<NewsModel>> tResponseModel) {
                    // Both loading indicators are stopped on every response, whether or not the
                    // server reports success.
                    swipeRefreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);


                    if (isSuccessFull(tResponseModel)) {
                        if (!tResponseModel.data.isEmpty()) {
                            // On page 0 (first load or refresh) the old rows are dropped, so a
                            // refreshed page replaces the list instead of adding duplicates.
                            if (pageCount == 0) {
                                newFeedsAdapter.clearData();

                            }
                            pageCount++;
                            // The server's total replaces the starting value of 21 and decides
                            // whether the next scroll sends another request.
                            totalCount = tResponseModel.totalCount;
                            if (isRefresh) {
                                newFeedsAdapter.addItems(0, (List<Object>) (List) tResponseModel.data);
                            } else {
                                newFeedsAdapter.addItems((List<Object>) (List) tResponseModel.data);
                            }
                            newFeedsAdapter.notifyDataSetChanged();


                        } else {
                            // An empty page shows the empty layout when nothing is loaded yet;
                            // otherwise it marks the end of the list.
                            if (newFeedsAdapter.isEmpty()) {
                                showNoData();
                            } else {
                                newFeedsAdapter.listEnd();
                            }
                        }
                    } else {
                        // On a failure response pageCount is left unchanged, so the next load asks
                        // for the same page again.
                        ToastUtils.showFailureResponse(context, tResponseModel.errorMessage);
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel<List<NewsModel>>> call, String t) {
                    // On a failed call the indicators are stopped and the message shown, and
                    // pageCount stays the same, so the same page is requested next time.
                    progressBar.setVisibility(View.GONE);
                    ToastUtils.showFailureResponse(context, t);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

        } else {
            // Every page the server reported is already loaded, so only the end-of-list state is
            // set.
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

    /**
     * Resets paging so the next check passes (0 * 20 < 21) and page 0 is requested; the existing
     * rows stay until that response clears them.
     */
    @Override
    public void onRefresh() {
        limit = 20;
        totalCount = limit + 1;
        pageCount = 0;
        hitApiToGetNews(false);
    }

    @Override
    public void addNewsItem(NewsModel newsModel) {

    }

    @Override
    public void deleteNewsItem(NewsModel newsModel) {
        // Same removal and empty-layout toggle as the bus handler for deleted posts, but triggered
        // from the adapter's listener.
        newFeedsAdapter.deleteItem(newsModel);
        if (newFeedsAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }


    @Override
    public void updateConfirmCalender(NewsModel newsModel) {

    }

    @Override
    public void updateNewsItem(NewsModel newsModel) {

    }

    @Override
    public void newsRefresh() {

        // Redraws the list and shows or hides the empty layout based on the adapter's current row
        // count.
        newFeedsAdapter.notifyDataSetChanged();
        if (newFeedsAdapter.getItemCount() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    @Override
    public void openComments(NewsModel newsModel, boolean scrollToBottom) {
        NewsFeedCommentsActivity.openActivity(context, newsModel, scrollToBottom);
    }

    @Override
    public void openCommentsAssignemt(NewsModel newsModel, boolean scrollToBottom, boolean isOpenActivityself) {
        // The parameter shadows the field of the same name; comments open only when it is false,
        // and otherwise the call does nothing.
        if (!isOpenActivityself) {
            NewsFeedCommentsActivity.openActivity(context, newsModel, scrollToBottom, isOpenActivityself);
        }
    }

    @Override
    public void openProfile(NewsModel newsModel) {
        UserProfileActivity.openActivity(context, newsModel.getUser());
        // Reports a profile-visit event through the handler from RefrenceWrapper, passing the
        // local user type name of the current user, that of the post's author, and the comment
        // origin.
        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(newsModel.getUser().getUserTypeId()).getLocalName(context), AppConstants.getOriginComment(context));
    }

    @Override
    public void scrollToUp() {

    }
}
