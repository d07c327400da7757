/*
 * Runs a paged people search from the toolbar SearchView and lets the user follow, unfollow or
 * cancel a follow request from each result row. Typing two or more characters resets pageCount and
 * starts a request through getFilter, whose callback replaces the shown results. Reaching the last
 * row calls onShowLastItemSearch, which fetches the next page for the same searchWord and appends
 * it. Both paths go through getPeopleSearch, which cancels any earlier call still in flight before
 * it starts a new one. pageCount, searchWord and listend are shared by these paths, and the search
 * text is kept in AppSharedPreferences so the SearchView is refilled when the menu is built again.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.PeopleSearchAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.rest.Response.Datam;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.FollowModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own filter, row click listener, last-row listener and query listener, so the adapter
 * and the SearchView both call back into this one instance.
 */
public class PeopleSearchFragment extends Fragment implements Filterable, PeopleSearchAdapter.OnItemClickListener, PeopleSearchAdapter.OnShowLastItemListenerSearch, SearchView.OnQueryTextListener {


    private View view;
    private SearchView searchView;
    /**
     * Handed to the adapter when it is built; it is cleared on a new first page, on a short query,
     * on the close button and on a failed first-page request.
     */
    private ArrayList<UserModel> peopleModelList = new ArrayList<>();
    private Activity activity;
    private PeopleSearchAdapter mPeopleSeachAdapter;
    /**
     * Lower-cased word of the latest first-page search; onShowLastItemSearch reuses it so that
     * later pages belong to the same query.
     */
    public String searchWord = "";
    /**
     * Set to true once a page comes back empty, which stops further page loads; a non-empty page
     * sets it back to false.
     */
    private boolean listend;
    public RecyclerView recyclerViewMessage;

    private int resultLimit = 20;
    private int limit = 20;
    /**
     * Starts one above limit (20 + 1 = 21) and is replaced by the server's total on every search
     * response.
     */
    private long totalCount = limit + 1;
    private TextView tvNoDataLayout;
    /**
     * Page index sent with each search request: 0 for the first page, then raised by one after
     * each non-empty page.
     */
    private int pageCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_people, container, false);
        recyclerViewMessage = view.findViewById(R.id.recyclerViewMessage);
        tvNoDataLayout = view.findViewById(R.id.tv_search_nodata);
        // Without this, onCreateOptionsMenu is never called and no search field appears.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached here; the search callbacks test it for null before touching views.
        activity = getActivity();
        tvNoDataLayout.setText(getString(R.string.please_make_your_search_people));
        recyclerViewMessage.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewMessage.setHasFixedSize(false);
        // This fragment is passed as both listeners, so row taps reach onItemClick and showing the
        // last row reaches onShowLastItemSearch.
        mPeopleSeachAdapter = new PeopleSearchAdapter(activity, false, peopleModelList, false, this, this);
        recyclerViewMessage.setAdapter(mPeopleSeachAdapter);
        // Any touch on the list hides the keyboard; returning false lets the touch go on to
        // scrolling and row clicks.
        recyclerViewMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Utility.hideSoftKeyboard(activity);
                return false;
            }

        });


    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Opens the search field at once instead of showing it as a collapsed icon.
        searchItem.expandActionView();

        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getString(R.string.explore_hint_search));
        searchView.setOnQueryTextListener(this);
        ImageView closeIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeIcon.setImageResource(R.drawable.close);

        // Restores the saved query; setting the text also calls onQueryTextChange, so a saved word
        // of two or more characters searches again.
        if (!AppSharedPreferences.getInstance().getSearchChatText().isEmpty()) {
            searchView.setQuery(AppSharedPreferences.getInstance().getSearchChatText(), false);
        }

        // Replaces the default close handling: it empties both the field and the saved text,
        // resets paging to page 0 and shows the prompt again.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setQuery("", false);
                AppSharedPreferences.getInstance().setSearchChatText("");
                recyclerViewMessage.setVisibility(View.GONE);
                tvNoDataLayout.setVisibility(View.VISIBLE);
                pageCount = 0;
                peopleModelList.clear();
                tvNoDataLayout.setText(getContext().getString(R.string.please_make_your_search_people));
            }
        });

        EditText myText = (EditText) searchView.findViewById(R.id.search_src_text);
        myText.setTextColor(getResources().getColor(R.color.black));
        myText.setHintTextColor(getResources().getColor(R.color.transparent_10));
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            // Collapsing the search clears the saved text and closes the whole activity; returning
            // true lets the collapse go ahead.
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                AppSharedPreferences.getInstance().setSearchChatText("");
                activity.finish();
                return true;
            }
        });


    }

    @Override
    public boolean onQueryTextChange(String newText) {


        // Only two or more characters reach the server: for example "a" shows the prompt, while
        // "ab" starts a search.
        if (newText.toString().length() > 1) {
            // Every change of query starts again from the first page.
            pageCount = 0;
            AppSharedPreferences.getInstance().setSearchChatText(newText.toString());
            // A new Filter is made on each call, and its performFiltering starts the request.
            getFilter().filter(newText.toString().toLowerCase());
        } else {
            pageCount = 0;
            peopleModelList.clear();
            mPeopleSeachAdapter.notifyDataSetChanged();
            recyclerViewMessage.setVisibility(View.GONE);
            tvNoDataLayout.setVisibility(View.VISIBLE);
            tvNoDataLayout.setText(getContext().getString(R.string.please_make_your_search_people));
        }
        return true;
    }

    /**
     * Returning false leaves submit to the SearchView's default handling, since results already
     * follow the typing.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    @Override
    public Filter getFilter() {
        // The Filter only starts the request; results come back through OnComplete rather than
        // FilterResults, so publishResults has nothing to do.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // A null query returns the current list as it is and sends no request.
                if (charSequence == null) {
                    filterResults.count = peopleModelList.size();
                    filterResults.values = peopleModelList;
                } else {

                    Locale locale = Locale.getDefault();
                    // Lower-cased with the device locale and stored for later page loads.
                    searchWord = charSequence.toString().toLowerCase(locale);
                    getPeopleSearch(searchWord, new OnComplete() {
                        @Override
                        public void onSuccess(List<UserModel> peopleList) {
                            // A first page replaces whatever was shown before.
                            peopleModelList.clear();
                            // The reply can arrive after the fragment is detached, and getString
                            // would then throw, so views are touched only while it is still added.
                            if (peopleList != null && peopleList.size() > 0 && activity != null && isAdded()) {
                                listend = false;
                                // After the first page pageCount goes from 0 to 1, so the next
                                // page load asks for page 1.
                                pageCount = pageCount + 1;
                                tvNoDataLayout.setVisibility(View.GONE);
                                recyclerViewMessage.setVisibility(View.VISIBLE);
                                mPeopleSeachAdapter.addItems(peopleList);
                                mPeopleSeachAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page shows the no-result text and marks the end,
                                // so scrolling loads nothing more.
                                if (activity != null && isAdded()) {
                                    tvNoDataLayout.setVisibility(View.VISIBLE);
                                    tvNoDataLayout.setText(getString(R.string.please_make_your_search_people_result));
                                    recyclerViewMessage.setVisibility(View.GONE);
                                    listend = true;
                                    mPeopleSeachAdapter.listEnd();
                                }
                            }
                        }

                        @Override
                        public void onError(String restError) {
                            // A failed first-page request leaves the list empty.
                            peopleModelList.clear();
                            mPeopleSeachAdapter.notifyDataSetChanged();
                        }


                    });

                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            }
        };
    }


    /**
     * Loads the next page for the given word and appends it; unlike the first-page path it keeps
     * the shown rows and leaves the views as they are when a page is empty.
     */
    private void hitApiData(String searchWord) {
        getPeopleSearch(searchWord, new OnComplete() {
            @Override
            public void onSuccess(List<UserModel> peopleList) {

                if (peopleList != null && peopleList.size() > 0 && activity != null && isAdded()) {
                    mPeopleSeachAdapter.addItems(peopleList);
                    mPeopleSeachAdapter.notifyDataSetChanged();
                    listend = false;
                    pageCount = pageCount + 1;
                } else {
                    if (activity != null && isAdded()) {
                        listend = true;
                        mPeopleSeachAdapter.listEnd();
                    }
                }
            }

            // On error nothing changes and listend keeps its value, so the next time the last row
            // shows the same page is asked for again.
            @Override
            public void onError(String restError) {

            }
        });

    }

    /**
     * Holds the latest search call so that a newer search can cancel it.
     */
    private Call<Datam> peopleListResponseCall;

    public void getPeopleSearch(String keywords, final OnComplete onComplete) {
        // Cancelling here keeps an older, slower reply from starting after a newer query has
        // begun.
        if (peopleListResponseCall != null)
            peopleListResponseCall.cancel();
        // Asks for page pageCount of matches of type "user" for the given keywords.
        peopleListResponseCall = RestServiceFactory.createService().getSearchList(pageCount, keywords, "user");
        peopleListResponseCall.enqueue(new RestCallBack<Datam>() {
            @Override
            public void onFailure(Call<Datam> call, String error) {
                onComplete.onError(error);
            }

            @Override
            public void onResponse(Call<Datam> call, Response<Datam> restResponse, Datam response) {

                List<UserModel> peopleList = response.getData();
                totalCount = response.getTotalCount();
                onComplete.onSuccess(peopleList);
            }
        });
    }

    // callback for the result of a people search request
    interface OnComplete {
        void onSuccess(List<UserModel> peopleList);

        void onError(String restError);

    }

    @Override
    public void onShowLastItemSearch() {
        // Loads more only while the last page was not empty.
        if (!listend) {
            hitApiData(searchWord);
        }
    }

    @Override
    public void onItemClick(View viewRoot, final TextView view, final UserModel followModel, final int position) {

        // Only taps on the row's action text start a follow change.
        if (view.getId() == R.id.textViewAction) {

            // already following or requested: ask for confirmation first
            if ((followModel.isfollow == 1 || followModel.isfollow == 2)) {
                String title;
                String message;
                // State 2 asks to confirm an unfollow; state 1 asks to confirm cancelling a
                // pending request.
                if (followModel.isfollow == 2) {

                    title = getContext().getString(R.string.dialog_unfollow);
                    message = getContext().getString(R.string.unfollow);

                } else {
                    title = getContext().getString(R.string.cancel_follow_request);
                    message = getContext().getString(R.string.cancel_request);
                }

                // The title string holds a format placeholder that takes the person's full name.
                title = String.format(title, followModel.getFullName());

                // The request is sent only from the dialog's button callback, after the dialog is
                // dismissed.
                DialogUtils.showBasic(getContext(), title, message, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        hitApiToFollowUnFollow(viewRoot, view, followModel, position);
                    }
                });
            } else
                hitApiToFollowUnFollow(viewRoot, view, followModel, position);
        }
    }

    private void hitApiToFollowUnFollow(View viewRoot, final TextView view, UserModel followModel, final int position) {
        // Without a connection this returns before the spinner is shown, so the row stays as it
        // was.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(activity);
            return;
        }
        final ProgressBar progressBarFollow = viewRoot.findViewById(R.id.progressBarAction);
        progressBarFollow.setVisibility(View.VISIBLE);


        // The request follows only when the current state is 0; for state 1 or 2 it asks to undo,
        // so a tap always moves away from the current state.
        boolean isFollow = (followModel.isfollow == 0);
        final UserModel model = followModel;
        FollowRequest followRequest = new FollowRequest(TempStorage.getUserId(), followModel.getId(), isFollow);
        RestServiceFactory.createService().follow(followRequest).enqueue(new RestCallBack<ResponseModel<FollowModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<FollowModel>> call, String errorMessage) {
                // On failure only the spinner is hidden; the row keeps its old state.
                ToastUtils.showFailureResponse(activity, errorMessage);
                progressBarFollow.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onResponse(Call<ResponseModel<FollowModel>> call, Response<ResponseModel<FollowModel>> restResponse, ResponseModel<FollowModel> response) {

                // An error reply shows its message and stops here, so neither the model nor the
                // counts change.
                if (RestCallBack.isSuccessFull(response)) {

                    EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());

                } else {

                    ToastUtils.showFailureResponse(activity, response.errorMessage);
                    progressBarFollow.setVisibility(View.INVISIBLE);
                    return;
                }

                // The row takes its new state from the server reply rather than toggling locally.
                final int previousFollow = model.isfollow;
                // The server's value 0, 1 or 2 picks one of the three branches below.
                model.setIsfollow(response.data.getFollowed().getIsfollow());
                mPeopleSeachAdapter.notifyDataSetChanged();

                // State 2 means now following: the user's following count goes up by one (for
                // example 10 to 11) and the label reads "following".
                if (model.isfollow == 2) {
                    RefrenceWrapper.getRefrenceWrapper(activity).getmCleaverTapHandler().mixPannalFollowUnfollow(activity.getString(R.string.mixpannal_exploresearch), AppConstants
                            .getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(activity), AppConstants
                            .getUserType(model.getUserTypeId()).getLocalName(activity), activity.getString(R.string.follow));

                    progressBarFollow.setVisibility(View.INVISIBLE);

                    TempStorage.getUserDetailModel().setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() + 1);

                    view.setText(activity.getResources().getString(R.string.following).toLowerCase());
                } else if (model.isfollow == 1) {

                    RefrenceWrapper.getRefrenceWrapper(activity).getmCleaverTapHandler().mixPannalFollowUnfollow(activity.getString(R.string.mixpannal_exploresearch), AppConstants
                            .getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(activity), AppConstants
                            .getUserType(model.getUserTypeId()).getLocalName(activity), activity.getString(R.string.follow));
                    progressBarFollow.setVisibility(View.INVISIBLE);
                    view.setText(activity.getResources().getString(R.string.requested).toLowerCase());
                } else {
                    // State 0 means neither following nor requested, so the label goes back to
                    // "follow".
                    progressBarFollow.setVisibility(View.INVISIBLE);
                    RefrenceWrapper.getRefrenceWrapper(activity).getmCleaverTapHandler().mixPannalFollowUnfollow(activity.getString(R.string.mixpannal_exploresearch), AppConstants
                            .getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(activity), AppConstants
                            .getUserType(model.getUserTypeId()).getLocalName(activity), activity.getString(R.string.unfollow));

                    // The count goes down only when a follow (2) was removed, not for a cancelled request.
                    if (previousFollow == 2)
                        TempStorage.getUserDetailModel().setFollowingCount(TempStorage.getUserDetailModel().getFollowingCount() - 1);
                    view.setText(activity.getResources().getString(R.string.follow));
                }
                // Rebinds the rows so that the adapter shows the updated model.isfollow.
                mPeopleSeachAdapter.notifyDataSetChanged();

                // Records "follow" when the final state is 0 and "unfollow" for states 1 or 2.
                String status = (model.isfollow == 0) ? activity.getString(R.string.follow) : activity.getString(R.string.unfollow);
                RefrenceWrapper.getRefrenceWrapper(activity).getmCleaverTapHandler().ScreenView(activity.getString(R.string.cleavertap_exploreSearch), status, activity.getString(R.string.cleavertap_screenname));

            }
        });
    }

    /**
     * Long presses on a result do nothing here.
     */
    @Override
    public void onItemLongClick(View v, Button view, UserModel followModel, int position) {
    }

}
