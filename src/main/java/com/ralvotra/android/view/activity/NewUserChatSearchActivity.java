/*
 * Runs a two-list chat search screen. While the search box is blank it shows a paged list of chats
 * in the primary layout, and once text is typed it shows search matches in the search layout. Each
 * text change swaps the two layouts and sends the lowercased text through getFilter, whose
 * performFiltering calls getUniversities to enqueue a request. That request's callback refills
 * universityModelList and notifies the search adapter. The chat list pages forward through
 * getChatInitialList, first from initUI and then from onShowLastItemSearchs, using mChatCount as
 * the page index while litsend and mChatLoading block further requests.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.ChatlistFirstAdapter;
import com.ralvotra.android.adapter.ExploreSearchAdapter;
import com.ralvotra.android.rest.Response.Datam;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.CustomFontEditText;
import com.ralvotra.android.utils.DialogFactory;
import com.ralvotra.android.utils.Utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as its own Filterable and as the item and last-item listener for both adapters, though
 * only onShowLastItemSearchs has a body.
 */
public class NewUserChatSearchActivity extends BaseActivity implements Filterable, ExploreSearchAdapter.OnItemClickListener, ExploreSearchAdapter.OnShowLastItemListenerSearch, ChatlistFirstAdapter.OnShowLastItemListenerSearchs, ChatlistFirstAdapter.OnItemClickListener {
    private Activity activity;
    private Context context;
    private RecyclerView mSearchListView;
    private RecyclerView mSearchListViewPrimary;
    private ExploreSearchAdapter mSearchExploreAdapter;
    private ChatlistFirstAdapter followAdapter;
    /**
     * The search adapter's backing list, which is always cleared and refilled in place rather than
     * reassigned, so the field keeps pointing at the instance passed to ExploreSearchAdapter.
     */
    private ArrayList<UserModel> universityModelList = new ArrayList<>();
    /**
     * Holds the latest non-empty chat page and is reassigned on each one, so after the first page
     * it is no longer the instance passed to ChatlistFirstAdapter.
     */
    private ArrayList<UserModel> universityModelListFirst = new ArrayList<>();
    private CustomFontEditText mSearchEditText;
    private ImageView mCloseButton, mImageViewBack;
    private String searchWord;
    /**
     * skipCount restarts at 0 for each search word and grows by resultLimit on each successful
     * search, while mChatCount is the next chat page index to request, starting at 0.
     */
    private int skipCount, mChatCount = 0;
    private ProgressBar progressBarContent;
    private ProgressDialog progressDialog;
    private int resultLimit = 20;
    /**
     * limit equals resultLimit (20), so totalCount starts at 21 until a successful search response
     * replaces it with the reported total.
     */
    private int limit = resultLimit;
    private LinearLayout mLinierView;
    private LinearLayout mLinierViewSearch;
    /**
     * Set once an empty page arrives after at least one non-empty page, and from then on no more
     * chat pages are requested.
     */
    private boolean litsend;
    /**
     * True while a chat page request is pending, so repeated last-item callbacks cannot start
     * overlapping requests.
     */
    private boolean mChatLoading;
    private long totalCount = limit + 1;
    /**
     * Latest search request, kept so that the next search can cancel it before enqueuing another.
     */
    private Call<Datam> universityListResponseCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the flag is already set when the base class's
        // onCreate runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatnewsearch);
        activity = this;
        // initUI needs activity, since both adapters and the progress dialog are built with it.
        initUI();

    }

    /**
     * Requests one chat page by index, and only the field is advanced because the parameter
     * shadows it. Example: the first call passes 0, a non-empty reply bumps the field to 1, and
     * the next last-item callback then requests page 1.
     */
    private void getChatInitialList(int mChatCount) {
        mChatLoading = true;
        RestServiceFactory.createService().getChatSearchRequest(mChatCount).enqueue(new RestCallBack<Datam>() {
            @Override
            public void onResponse(Call<Datam> call, retrofit2.Response<Datam> restResponse, Datam response) {
                mChatLoading = false;
                progressBarContent.setVisibility(View.GONE);
                // A non-empty page goes to the adapter through addItems. An empty page ends the
                // list only if an earlier page had items, so an empty first reply leaves paging
                // open.
                if (response.getData().size() > 0) {
                    NewUserChatSearchActivity.this.mChatCount++;
                    // The cast requires getData to return an ArrayList.
                    universityModelListFirst = (ArrayList<UserModel>) response.getData();
                    followAdapter.addItems(universityModelListFirst);
                    followAdapter.notifyDataSetChanged();
                } else {
                    if (!universityModelListFirst.isEmpty()) {
                        litsend = true;
                        followAdapter.listEnd();
                    }
                }
            }

            @Override
            public void onFailure(Call<Datam> call, String message) {
                // A failure resets only the loading flag and spinner, leaving mChatCount unchanged
                // so that the next last-item callback retries the same page.
                mChatLoading = false;
                progressBarContent.setVisibility(View.GONE);
            }
        });
    }

    private void initUI() {
        progressBarContent = findViewById(R.id.progressBarContent);
        // The spinner stays visible until the first chat page request succeeds or fails.
        progressBarContent.setVisibility(View.VISIBLE);
        progressDialog = DialogFactory.createProgressDialog(activity, "Please wait...");
        mSearchEditText = findViewById(R.id.et_exploresearch);
        mSearchListView = findViewById(R.id.recyclerViewSearch);
        mSearchListViewPrimary = findViewById(R.id.recyclerViewprimary);
        mCloseButton = findViewById(R.id.iv_close);
        mImageViewBack = findViewById(R.id.iv_search);
        mLinierView = findViewById(R.id.lv_primary);
        mLinierViewSearch = findViewById(R.id.lv_search);
        mLinierViewSearch.setVisibility(View.GONE);
        mLinierView.setVisibility(View.VISIBLE);
        mSearchListViewPrimary.setLayoutManager(new LinearLayoutManager(this));
        mSearchListViewPrimary.setHasFixedSize(false);
        followAdapter = new ChatlistFirstAdapter(activity, false, universityModelListFirst,true,this, this);
        mSearchListViewPrimary.setAdapter(followAdapter);
        // Both touch listeners hide the keyboard and return false, so the RecyclerView still
        // receives the touch and can scroll.
        mSearchListViewPrimary.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utility.hideSoftKeyboard(NewUserChatSearchActivity.this);
                return false;
            }
        });
        mSearchListView.setLayoutManager(new LinearLayoutManager(this));
        mSearchListView.setHasFixedSize(false);
        mSearchExploreAdapter = new ExploreSearchAdapter(activity, false, universityModelList, true, this, this);
        mSearchListView.setAdapter(mSearchExploreAdapter);
        mSearchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utility.hideSoftKeyboard(NewUserChatSearchActivity.this);
                return false;
            }
        });
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The primary layout is gone only while searching. A back press then clears the
                // text, which resets the layouts through the watchers, while a back press from the
                // chat list closes the screen.
                if (mLinierView.getVisibility() == View.GONE) {
                    mSearchEditText.setText("");
                    mLinierView.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });


        // beforeTextChanged sees the old text and onTextChanged the new, so the layouts end up
        // matching the new text: blank or whitespace-only text shows the chat list, anything else
        // shows the search results.
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mSearchEditText.getText().toString().trim().length() == 0) {
                    mLinierViewSearch.setVisibility(View.GONE);
                    mLinierView.setVisibility(View.VISIBLE);
                    mCloseButton.setVisibility(View.GONE);
                } else {
                    mLinierViewSearch.setVisibility(View.VISIBLE);
                    mLinierView.setVisibility(View.GONE);
                    mCloseButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mSearchEditText.getText().toString().trim().length() == 0) {
                    mLinierViewSearch.setVisibility(View.GONE);
                    mLinierView.setVisibility(View.VISIBLE);
                    mCloseButton.setVisibility(View.GONE);
                } else {
                    mLinierViewSearch.setVisibility(View.VISIBLE);
                    mLinierView.setVisibility(View.GONE);
                    mCloseButton.setVisibility(View.VISIBLE);
                }
                // Filtering tests the untrimmed text, so whitespace-only input still runs a search
                // even though the chat list is the one shown.
                if (s.toString().length() >= 1) {
                    getFilter().filter(s.toString().toLowerCase());
                } else {
                    universityModelList.clear();
                    followAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This second watcher also fires on every edit, so each change calls filter twice, and
        // getUniversities cancels whichever request was enqueued first.
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mSearchEditText.getText().toString().trim().length() == 0) {
                    mCloseButton.setVisibility(View.GONE);
                } else {
                    mCloseButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mSearchEditText.getText().toString().trim().length() == 0) {
                    mCloseButton.setVisibility(View.GONE);
                } else {
                    mCloseButton.setVisibility(View.VISIBLE);
                }
                if (s.toString().length() >= 1) {
                    getFilter().filter(s.toString().toLowerCase());
                } else {
                    universityModelList.clear();
                    mSearchExploreAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clearing the text triggers the watchers, which hide this button and bring back the chat
        // list.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchEditText.setText("");
            }
        });
        // Loads page 0, the initial mChatCount, after both adapters exist.
        getChatInitialList(mChatCount);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();
                if (constraint == null) {
                    results.count = universityModelList.size();
                    results.values = universityModelList;
                } else {
                    final Locale locale = Locale.getDefault();
                    searchWord = constraint.toString().toLowerCase(locale);
                    // skipCount restarts at 0 for each new search word.
                    skipCount = 0;
                    // The request is only enqueued here, so performFiltering returns before the
                    // reply arrives. publishResults then usually sees count 0 and clears the list,
                    // and this callback fills the list later.
                    getUniversities(searchWord, new OnComplete() {
                        @Override
                        public void onSuccess(List<UserModel> universityList) {
                            results.count = universityList.size();
                            results.values = universityList;
                            universityModelList.clear();
                            universityModelList.addAll((Collection<? extends UserModel>) results.values);
                            if (universityModelList.size() > 0) {
                                mSearchExploreAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(String errorMessege) {
                            universityModelList.clear();
                            results.count = universityModelList.size();
                            results.values = universityModelList;

                            mSearchExploreAdapter.notifyDataSetChanged();
                        }
                    });
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                universityModelList.clear();

                if (results != null && results.count > 0) {
                    universityModelList.addAll((Collection<? extends UserModel>) results.values);
                }
                mSearchExploreAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Cancels any pending search and then enqueues a new one, always passing 0 along with the
     * term. The synchronized block makes cancel-and-replace of universityListResponseCall one
     * step, since each Filter instance calls in from its own worker thread.
     */
    public void getUniversities(String searchTerm, final NewUserChatSearchActivity.OnComplete onComplete) {
        synchronized (this) {
        if (universityListResponseCall != null) {
            universityListResponseCall.cancel();
        }
        universityListResponseCall = RestServiceFactory.createService().getChatSearchTypeRequest(0, searchTerm);
        universityListResponseCall.enqueue(new RestFulCallback<Datam>() {
            @Override
            public void onSuccess(retrofit2.Response<Datam> response) {
                // Assumes the response has a non-null body.
                List<UserModel> universityList = response.body().getData();
                totalCount = response.body().getTotalCount();
                // Example: after one successful reply skipCount is 20 and after a second it is 40,
                // unless a new search word has reset it.
                skipCount = skipCount + resultLimit;
                onComplete.onSuccess(universityList);
            }

            @Override
            public void onFailure(String messege) {
                onComplete.onError(messege);
            }
        });
        }

    }


    @Override
    public void onItemClick(View viewRoot, TextView view, UserModel followModel, int position) {

    }

    @Override
    public void onItemLongClick(View viewRoot, Button view, UserModel followModel, int position) {

    }

    @Override
    public void onShowLastItemSearch() {

    }

    @Override
    public void onShowLastItemSearchs() {
        // Runs when the chat list's last item is shown, and fetches the next page unless the list
        // has ended or a page is already loading.
        if (!litsend && !mChatLoading) {
            getChatInitialList(mChatCount);
        }
    }

    /**
     * Carries the search request's outcome back to the filter that started it.
     */
    interface OnComplete {
        void onSuccess(List<UserModel> universityList);

        void onError(String message);
    }
}
