/*
 * Shows a two-column search screen for classes: text typed into the action-bar SearchView is sent
 * to a REST endpoint, and the returned board is shown in a RecyclerView, or a prompt text is shown
 * when there is nothing to list. Query changes go from onQueryTextChange into a Filter whose
 * performFiltering calls getPeopleSearch. That method cancels any earlier request, enqueues a new
 * one and hands a list to an OnComplete callback, which fills the adapter and switches between
 * list and prompt. hitApiData takes the same path when a profile-update event arrives over the
 * event bus. The typed text is kept in shared preferences so the field can be refilled when the
 * menu is rebuilt, and collapsing the search item closes the activity.
 */
package com.ralvotra.android.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.ClassSearchAdapter;
import com.ralvotra.android.adapter.viewholder.BoardViewHolder;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.BoardsListenerHelper;
import com.ralvotra.android.rest.Response.ClassSearchResponse;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.CategoryHeaderModel;
import com.ralvotra.android.rest.model.MoveBoardRequest;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class ExploreSearchClassesFragment extends Fragment implements Filterable, ClassSearchAdapter.OnItemClickListener, BoardViewHolder.BroadsOnItemClickListener, BoardsListenerHelper.BoardsAdapterListeners, SearchView.OnQueryTextListener {
    /**
     * Holds the latest request so that the next search can cancel it before starting its own.
     */
    private Call<ClassSearchResponse> peopleListResponseCall;

    /**
     * The list handed to the adapter when it is created; every result callback clears it before
     * new items are added.
     */
    private ArrayList<BoardModel> peopleModelList = new ArrayList<>();
    public RecyclerView recyclerViewMessage;
    /**
     * Last query as lowercased by the filter; the profile-update handler re-queries only while
     * this is non-empty.
     */
    public String searchWord = "";
    private TextView tvNoDataLayout;
    private ClassSearchAdapter classSearchAdapter;

    private Activity activity;
    private SearchView searchView;
    private int resultLimit = 20;
    private int limit = 20;
    private long totalCount = limit + 1;
    /**
     * Incremented once per non-empty result set and reset to 0 on every query change and when the
     * close button is tapped.
     */
    private int pageCount = 0;
    /**
     * Set to true when a search comes back empty and to false when it returns items.
     */
    private boolean listend;
    private View view;
    private GridLayoutManager gridLayoutManager;
    private BoardsListenerHelper boardsListenerHelper;

    public ExploreSearchClassesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_people, container, false);
        recyclerViewMessage = view.findViewById(R.id.recyclerViewMessage);
        tvNoDataLayout = view.findViewById(R.id.tv_search_nodata);
        // Without this, onCreateOptionsMenu is never called for this fragment and the SearchView
        // is never built.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Runs on the main thread for each posted ProfileUpdated event; with no search word yet,
     * nothing happens and the prompt stays visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdatedProfile(Events.ProfileUpdated profileUpdated) {
        try {
            if (!searchWord.isEmpty()) {
                hitApiData(searchWord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Paired with the unregister in onDestroyView, so each view lifetime registers exactly
        // once.
        GlobalBus.getBus().register(this);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // With two spans, NewsModel and UserDetailModel rows take the full width and BoardModel
        // items take half, so boards sit two per row. The lookup reads classSearchAdapter, which
        // is assigned a few lines below, before any layout pass runs.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object item = classSearchAdapter.getItem(position);
                if (item instanceof NewsModel || item instanceof UserDetailModel) {
                    return 2;
                } else if (item instanceof BoardModel) {
                    return 1;
                }
                return 0;
            }
        });
        // Passes this fragment as the listener, so the board callbacks further down receive the
        // helper's events.
        boardsListenerHelper = new BoardsListenerHelper(getContext(), activity, false, this);

        // Starts on the prompt text until a query of two or more characters produces results.
        tvNoDataLayout.setText(getString(R.string.please_make_your_search_class));
        recyclerViewMessage.setLayoutManager(gridLayoutManager);
        recyclerViewMessage.setHasFixedSize(false);
        classSearchAdapter = new ClassSearchAdapter(activity, peopleModelList, this, boardsListenerHelper);
        recyclerViewMessage.setAdapter(classSearchAdapter);
        // Hides the keyboard on any touch on the list; returning false leaves the event to the
        // RecyclerView, so scrolling and taps still work.
        recyclerViewMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utility.hideSoftKeyboard(activity);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        GlobalBus.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_main, menu);

        final MenuItem searchItemMenu = menu.findItem(R.id.action_search);
        // Expands the search field as soon as the menu is built, so the user can type without
        // tapping the icon first.
        searchItemMenu.expandActionView();
        searchView = (SearchView) MenuItemCompat.getActionView(searchItemMenu);
        searchView.setQueryHint(getString(R.string.explore_hint_search));
        searchView.setOnQueryTextListener(this);


        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.close);
        // Setting the query text fires onQueryTextChange, so a stored query of two or more
        // characters starts a search again; false only skips the submit step.
        if (!AppSharedPreferences.getInstance().getSearchChatText().isEmpty()) {
            searchView.setQuery(AppSharedPreferences.getInstance().getSearchChatText(), false);
        }
        // Resets the screen to its initial state: empties the field and the stored text, shows the
        // prompt and zeroes the page count. The list is cleared without notifying the adapter, but
        // the RecyclerView is hidden at the same time.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setQuery("", false);
                AppSharedPreferences.getInstance().setSearchChatText("");
                recyclerViewMessage.setVisibility(View.GONE);
                tvNoDataLayout.setVisibility(View.VISIBLE);
                pageCount = 0;
                peopleModelList.clear();
                tvNoDataLayout.setText(getContext().getString(R.string.please_make_your_search_class));
            }
        });
        EditText txtSearch = ((EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text));
        txtSearch.setTextColor(getResources().getColor(R.color.black));
        txtSearch.setHintTextColor(getResources().getColor(R.color.transparent_10));
        MenuItemCompat.setOnActionExpandListener(searchItemMenu, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Return true to allow the action view to expand
                return true;
            }

            // Collapsing the search item wipes the stored text and finishes the whole activity
            // rather than just closing the field.
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                AppSharedPreferences.getInstance().setSearchChatText("");
                activity.finish();
                return true;
            }
        });

    }

    /**
     * Returning false leaves submit to SearchView's default handling; searching here is driven
     * only by text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    /**
     * Needs at least two characters to search. For example, "m" clears the list and shows the
     * prompt, while "ma" stores "ma" and starts a filter for it. Both branches reset pageCount to
     * 0.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.toString().length() > 1) {
            pageCount = 0;
            AppSharedPreferences.getInstance().setSearchChatText(newText.toString());
            getFilter().filter(newText.toString().toLowerCase());
        } else {
            pageCount = 0;
            peopleModelList.clear();
            classSearchAdapter.notifyDataSetChanged();
            recyclerViewMessage.setVisibility(View.GONE);
            tvNoDataLayout.setVisibility(View.VISIBLE);
            tvNoDataLayout.setText(getContext().getString(R.string.please_make_your_search_class));
        }
        return true;
    }

    @Override
    public Filter getFilter() {
        // The filter only starts the network request; results reach the UI through the OnComplete
        // callback, so publishResults has nothing to do.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                final FilterResults oReturn = new FilterResults();

                // A null constraint just reports the current list. Any non-null constraint returns
                // an empty FilterResults, because the data arrives later through the callback.
                if (constraint == null) {

                    oReturn.count = peopleModelList.size();
                    oReturn.values = peopleModelList;

                } else {
                    Locale locale = Locale.getDefault();
                    // Lowercased again with the default locale and stored in the field that
                    // getPeopleSearch and the profile-update handler read.
                    searchWord = constraint.toString().toLowerCase(locale);

                    if (!searchWord.isEmpty()) {
                        getPeopleSearch(searchWord, new OnComplete() {

                            @Override
                            public void onSuccess(List<BoardModel> peopleList) {
                                peopleModelList.clear();
                                // The activity and isAdded checks keep a late response from
                                // touching views once the fragment has left its activity; if they
                                // fail, the list stays cleared and nothing is shown.
                                if (peopleList != null && peopleList.size() > 0 && activity != null && isAdded()) {
                                    listend = false;
                                    pageCount++;
                                    tvNoDataLayout.setVisibility(View.GONE);
                                    recyclerViewMessage.setVisibility(View.VISIBLE);
                                    classSearchAdapter.addItems(peopleList);
                                    classSearchAdapter.notifyDataSetChanged();
                                    // Called in both branches, so the adapter is told the list is
                                    // complete whether items arrived or not.
                                    classSearchAdapter.listEnd();
                                } else {
                                    if (activity != null && isAdded()) {
                                        tvNoDataLayout.setVisibility(View.VISIBLE);
                                        // Switches the prompt to the no-result message, which is
                                        // different from the initial please-search text.
                                        tvNoDataLayout.setText(getString(R.string.please_make_your_search_class_result));
                                        recyclerViewMessage.setVisibility(View.GONE);
                                        listend = true;
                                        classSearchAdapter.listEnd();
                                    }

                                }
                            }

                            @Override
                            public void onError(String restError) {
                                // On failure the list is emptied and redrawn, but the list and
                                // prompt visibility are left as they were.
                                peopleModelList.clear();
                                classSearchAdapter.notifyDataSetChanged();
                            }
                        });

                    }
                }
                return oReturn;
            }


        };

    }

    /**
     * Repeats the filter's result handling for an event-driven refresh of the same search word,
     * going through getPeopleSearch in the same way.
     */
    private void hitApiData(String searchWord) {
        getPeopleSearch(searchWord, new OnComplete() {

            @Override
            public void onSuccess(List<BoardModel> peopleList) {
                peopleModelList.clear();
                if (peopleList != null && peopleList.size() > 0 && activity != null && isAdded()) {
                    listend = false;
                    pageCount++;
                    tvNoDataLayout.setVisibility(View.GONE);
                    recyclerViewMessage.setVisibility(View.VISIBLE);
                    classSearchAdapter.addItems(peopleList);
                    classSearchAdapter.notifyDataSetChanged();
                    classSearchAdapter.listEnd();
                } else {
                    if (activity != null && isAdded()) {
                        tvNoDataLayout.setVisibility(View.VISIBLE);
                        tvNoDataLayout.setText(getString(R.string.please_make_your_search_class_result));
                        recyclerViewMessage.setVisibility(View.GONE);
                        listend = true;
                        classSearchAdapter.listEnd();
                    }

                }
            }

            @Override
            public void onError(String restError) {
                peopleModelList.clear();
                classSearchAdapter.notifyDataSetChanged();
            }
        });

    }

    public synchronized void getPeopleSearch(String keywords, final OnComplete onComplete) {

        // Cancelling the stored call before replacing it means that only the newest query's
        // request is still pending.
        if (peopleListResponseCall != null) {
            peopleListResponseCall.cancel();
        }
        // The query text sent to the server comes from the searchWord field.
        peopleListResponseCall = RestServiceFactory.createService().getClassList(searchWord);

        peopleListResponseCall.enqueue(new RestFulCallback<ClassSearchResponse>() {
            @Override
            public void onFailure(String message) {
                onComplete.onError(message);
            }

            @Override
            public void onSuccess(Response<ClassSearchResponse> response) {

                // The endpoint yields at most one BoardModel, which is wrapped in a one-element
                // list. A failed response or missing data is passed on as null, which callers
                // treat as no results.
                if (response.isSuccessful() && response.body().getData() != null) {
                    BoardModel boardModel = response.body().getData();
                    ArrayList<BoardModel> peopleModelList = new ArrayList<>();
                    peopleModelList.add(boardModel);
                    onComplete.onSuccess(peopleModelList);
                } else {
                    onComplete.onSuccess(null);
                }
            }
        });
    }

    /**
     * Callback contract for getPeopleSearch: onSuccess receives the result list, or null when
     * there is no result, and onError receives the failure message.
     */
    interface OnComplete {
        void onSuccess(List<BoardModel> peopleList);

        void onError(String restError);
    }

    /**
     * Item and board click events are received here but have no effect in this screen.
     */
    @Override
    public void onItemClick(View viewRoot, View view, BoardModel boardModel, int position) {

    }

    @Override
    public void onItemLongClick(View viewRoot, View view, BoardModel boardModel, int position) {

    }

    @Override
    public void onItemClickBroads(View viewRoot, View view, BoardModel p, int position) {

    }

    @Override
    public void onItemLongClickBroads(View viewRoot, View view, BoardModel p, int position) {

    }

    /**
     * The only helper callback with an effect: it redraws the whole adapter.
     */
    @Override
    public void boardRefresh() {
        classSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Add, update, delete, category, move and sort callbacks from the board helper are accepted
     * here and ignored.
     */
    @Override
    public void addBoardItem(BoardModel model) {

    }

    @Override
    public void updateBoardItem(BoardModel boardModel) {

    }

    @Override
    public void deleteBoardItem(BoardModel boardModel) {

    }

    @Override
    public void updateCategoryName(CategoryHeaderModel category, boolean isDelete) {

    }

    @Override
    public void onItemClickBoardHeader(View viewRoot, View view, CategoryHeaderModel categoryHeaderModel, int position, boolean isArchive) {

    }

    @Override
    public void addCategoryName(CategoryHeaderModel categoryHeaderModel) {

    }

    @Override
    public void onItemMoveBoard(MoveBoardRequest moveBoardRequest, BoardModel boardModel) {

    }

    @Override
    public void onItemSortBoard(BoardModel boardModel, int currentItem) {

    }
}
