/*
 * Shows a searchable, paged list of users who can be invited to one board, whose id comes from the
 * "boardId" intent extra, and sends the chosen user ids to the invite endpoint. Every list load
 * goes through getInviteMember, which cancels any pending request, requests page pageCount of size
 * limit for a keyword, and passes a non-empty page to an OnComplete callback. Its callers are
 * hitApiforData, the search-box listeners, the filter and the adapter's last-item signal. They
 * share pageCount, totalCount and searchWord, so each new keyword resets pageCount to 0 and
 * totalCount to limit + 1 before fetching. Selecting users enables the invite button; a successful
 * invite raises the cached member count of the board, broadcasts updates and finishes with
 * RESULT_OK.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.InviteNewSearchAdapter;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.InviteMember;
import com.ralvotra.android.rest.Response.Datam;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.CustomFontEditText;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class InviteMemberActivity extends BaseActivity implements Filterable, InviteNewSearchAdapter.OnItemClickListener, InviteNewSearchAdapter.OnShowLastItemListenerSearch {
    /**
     * Pages loaded for the current keyword; the filter, the close button and error paths clear it.
     */
    public ArrayList<UserModel> userModelList = new ArrayList<>();
    /**
     * Pages loaded while searchWord was empty; when the search box is emptied, the adapter is
     * refilled from this list without a new request.
     */
    public ArrayList<UserModel> userModelListAfterSearch = new ArrayList<>();
    private InviteNewSearchAdapter mInviteSearchAdapter;
    private CustomFontEditText mSearchEditText;
    private ImageView mImageViewBack, mCloseButton;
    private Button tv_selecteduser;
    /**
     * Keyword sent with every page request; an empty string asks for the unfiltered list and also
     * decides whether hitApiforData saves the page into userModelListAfterSearch.
     */
    private String searchWord = "";
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * limit is the page size, 50; totalCount starts at limit + 1 = 51 so the totalCount > 0 guard
     * in getInviteMember passes on the first request, and afterwards it holds the size of the last
     * non-empty page; pageCount is sent with each request and grows by one per non-empty page.
     */
    private int skipCount, limit = 50, pageCount, totalCount = limit + 1;
    private ProgressBar progressBarContent;
    private LinearLayout layoutNoData;
    /**
     * Falls back to 0 when the intent has no "boardId" extra.
     */
    private int boardID;
    /**
     * The latest list request, kept so that starting a newer one can cancel it.
     */
    private Call<Datam> userListResponseCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitemembers);
        mContext = this;
        boardID = getIntent().getIntExtra("boardId", 0);
        initViews();
    }

    private void initViews() {
        mSearchEditText = (CustomFontEditText) findViewById(R.id.edt_invitesearch);
        mImageViewBack = (ImageView) findViewById(R.id.iv_search);
        mCloseButton = (ImageView) findViewById(R.id.iv_close);
        tv_selecteduser = (Button) findViewById(R.id.tv_selecteduser);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewUsers);
        progressBarContent = (ProgressBar) findViewById(R.id.progressBarContent);
        layoutNoData = (LinearLayout) findViewById(R.id.layoutNoData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(true);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(itemAnimator);

        // The activity is both the item-click listener and the last-item listener, so selection
        // changes arrive in onItemClick and end-of-list scrolls in onShowLastItemSearch.
        mInviteSearchAdapter = new InviteNewSearchAdapter(this, userModelList, this, this);
        mRecyclerView.setAdapter(mInviteSearchAdapter);
        Utility.hideSoftKeyboard(InviteMemberActivity.this);
        // The invite button starts translucent and unclickable; only onItemClick enables it once
        // something is selected.
        tv_selecteduser.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent_10));
        tv_selecteduser.setClickable(false);

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets paging, keyword and both lists so the reload starts again at the first
                // unfiltered page; setText("") also fires onTextChanged, whose delayed restore
                // then has nothing left in userModelListAfterSearch to show.
                pageCount = 0;
                totalCount = limit + 1;
                mSearchEditText.setText("");
                userModelList.clear();
                userModelListAfterSearch.clear();
                mInviteSearchAdapter.cleardata();
                searchWord = "";
                // The click already runs on the UI thread, so this Runnable runs at once; only the
                // Handler adds the 500 ms delay before the reload.
                runOnUiThread(new Runnable() {
                    public void run() {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hitApiforData();
                            }
                        }, 500);
                    }
                });
            }
        });

        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_selecteduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are copied in the order getSelectedItem returns the users.
                List<UserModel> selectedList = mInviteSearchAdapter.getSelectedItem();
                if (selectedList.size() > 0) {
                    Integer[] myArray = new Integer[selectedList.size()];
                    for (int i = 0; i < selectedList.size(); i++) {
                        myArray[i] = selectedList.get(i).getId();
                    }
                    // The progress bar is shown here and hidden by hitApiforInviteMembers in both
                    // its response and failure callbacks.
                    progressBarContent.setVisibility(View.VISIBLE);
                    hitApiforInviteMembers(myArray, selectedList);
                } else {
                    ToastUtils.show(mContext, "Please select any user");
                }

            }
        });
        // Initial load with the empty keyword, so the first page also fills
        // userModelListAfterSearch.
        hitApiforData();

        // Returning false only hides the keyboard and leaves the touch to the RecyclerView, so
        // scrolling and row clicks still work.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utility.hideSoftKeyboard(InviteMemberActivity.this);
                return false;
            }
        });

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search, done and go keyboard actions start a search; any other action
                // returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {

                    if (mSearchEditText.getText().toString().trim().length() > 0) {
                        // Runs of whitespace collapse to one space and the ends are trimmed, for
                        // example "  john   doe " becomes "john doe".
                        searchWord = mSearchEditText.getText().toString().replaceAll("\\s+", " ").trim();
                        pageCount = 0;
                        totalCount = limit + 1;
                        // A keyword search starts from page 0 and hands its page straight to the
                        // adapter; userModelList is not changed on success here.
                        getInviteMember(searchWord, new OnComplete() {
                            @Override
                            public void onSuccess(List<UserModel> userModels) {
                                if (userModelList != null && userModels.size() != 0) {
                                    mInviteSearchAdapter.addItems(userModels);
                                    mInviteSearchAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(String messege) {
                                // On failure, the offline state goes to the shared no-internet
                                // handling; otherwise the list is emptied and the adapter
                                // refreshed.
                                if (!NetworkUtil.isInternetAvailable) {
                                    NetworkUtil.handleNoInternet(activity);
                                } else {
                                    userModelList.clear();
                                    mInviteSearchAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                    } else {
                        // Input made only of spaces is cleared, and the action is still consumed
                        // by returning true below.
                        mSearchEditText.setText("");
                    }
                    return true;
                }
                return false;
            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This runs before the edit, so it sees the old text; onTextChanged sets the final
                // visibility of the close button.
                if (mSearchEditText.getText().toString().trim().length() == 0) {
                    mCloseButton.setVisibility(View.GONE);
                } else {
                    mCloseButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even a single space, runs the filter with the lowercased
                // text, which starts a server search.
                if (s.toString().length() >= 1) {
                    getFilter().filter(s.toString().toLowerCase());
                    mCloseButton.setVisibility(View.VISIBLE);
                } else {
                    mCloseButton.setVisibility(View.GONE);

                    // When the box becomes empty, no request is sent: after 500 ms the no-data
                    // view is hidden and the adapter is refilled from the saved unfiltered pages.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (userModelListAfterSearch != null) {
                                        try {
                                            layoutNoData.setVisibility(View.GONE);
                                            mInviteSearchAdapter.cleardata();
                                            mInviteSearchAdapter.addItems(userModelListAfterSearch);
                                            mInviteSearchAdapter.notifyDataSetChanged();
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }, 500);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * Sends the board id, the current user's id and the selected ids; when offline it shows a
     * toast and returns without sending anything.
     */
    private void hitApiforInviteMembers(Integer[] myArray, List<UserModel> selectedList) {
        if (!NetworkUtil.isInternetAvailable) {
            ToastUtils.showInternetFailure(activity, activity.getResources().getString(R.string.no_internet));
            return;
        }
        InviteMember inviteObj = new InviteMember(boardID, TempStorage.getUserId(), myArray);
        Call<ResponseModel<Map<String, String>>> call = RestServiceFactory.createService().inviteAdmin(inviteObj);
        call.enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {

            @Override
            public void onFailure(Call<ResponseModel<Map<String, String>>> call, String message) {
                progressBarContent.setVisibility(View.GONE);
                ToastUtils.show(mContext, message);
            }

            @Override
            public void onResponse(Call<ResponseModel<Map<String, String>>> call, retrofit2.Response<ResponseModel<Map<String, String>>> response, ResponseModel<Map<String, String>> restResponse) {
                if (isSuccessFull(restResponse)) {
                    // Updates the cached boards in place: the board matching boardID has its join
                    // count raised by the number invited, for example 4 + 3 selected gives 7, then
                    // the list is stored back and broadcast as a profile update.
                    List<BoardModel> opc = TempStorage.getUserDetailModel().getBoard();
                    for (int i = 0; i < opc.size(); i++) {
                        if (opc.get(i).getId() == boardID) {
                            opc.get(i).setJoinBoardCount(opc.get(i).getJoinBoardCount() + selectedList.size());
                        }
                    }
                    TempStorage.getUserDetailModel().setBoard(opc);
                    EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());

                    EventBroadcastHelper.sendAddMemberCount(selectedList.size());
                    EventBroadcastHelper.sendNameListCSV();
                    progressBarContent.setVisibility(View.GONE);
                    // RESULT_OK tells the starting screen the invites went through before the
                    // activity closes.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // A rejected request hides the progress bar and shows the server's error
                    // message while the activity stays open with the selection kept.
                    progressBarContent.setVisibility(View.GONE);
                    ToastUtils.showFailureResponse(mContext, restResponse.errorMessage);
                }
            }
        });
    }

    /**
     * Loads the next page for the current searchWord and pageCount. Each page is appended to the
     * shown list, and userModelListAfterSearch keeps every unfiltered page loaded so far.
     */
    private void hitApiforData() {
          // Uses the current searchWord and pageCount, so when called from onShowLastItemSearch it
          // fetches the next page of the current search.
          getInviteMember(searchWord, new OnComplete() {
            @Override
            public void onSuccess(List<UserModel> userModels) {
                if (userModels != null && userModels.size() > 0) {
                    userModelList.addAll(userModels);
                    // Only unfiltered pages are saved, so clearing the search box restores the
                    // plain list rather than earlier search results.
                    if (searchWord.isEmpty()) {
                        userModelListAfterSearch.addAll(userModels);
                    }
                    // The adapter receives a fresh copy of userModelList, not the activity's own
                    // list object.
                    mInviteSearchAdapter.addItems(new ArrayList<>(userModelList));
                    mInviteSearchAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String messege) {
                // A failed load adds nothing; the adapter is only redrawn.
                mInviteSearchAdapter.notifyDataSetChanged();

            }
        });
    }


    /**
     * Each call builds a new Filter; its performFiltering runs on the Filter's worker thread and
     * publishResults on the UI thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Holds the results of a filtering operation in values
                FilterResults results = new FilterResults();

                // A null constraint keeps the current list as the result without any request.
                if(constraint==null){
                    results.count = userModelList.size();
                    results.values = userModelList;
                }else {
                    // The search is posted to the UI thread and performFiltering returns at once,
                    // so results holds data only if the request callback has already filled it;
                    // the adapter itself gets the page directly inside that callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    // The keyword is lowercased with the default locale, and paging is reset so
                    // the search begins at the first page.
                    searchWord = constraint.toString().toLowerCase(Locale.getDefault());
                    pageCount = 0;
                    totalCount = limit + 1;
                    getInviteMember(searchWord, new OnComplete() {
                        @Override
                        public void onSuccess(List<UserModel> userModels) {
                            if (userModels != null && userModels.size() > 0) {
                                results.count = userModels.size();
                                results.values = userModels;
                                // userModelList is emptied and the new page goes only to the
                                // adapter.
                                userModelList.clear();
                                mInviteSearchAdapter.addItems((List<UserModel>) results.values);
                                mInviteSearchAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(String restError) {
                            userModelList.clear();
                            results.count = userModelList.size();
                            results.values = userModelList;
                            mInviteSearchAdapter.notifyDataSetChanged();

                        }
                    });
                        }
                    });
                }

                // May still be empty (count 0) at this point, since the request completes later.
                return results;
            }


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Rebuilds userModelList from the filter results; with a count of 0 it stays
                // empty.
                userModelList.clear();
                if (results != null && results.count > 0) {
                    userModelList.addAll((List<UserModel>) results.values);
                }
                mInviteSearchAdapter.notifyDataSetChanged();
            }

        };
    }

    @Override
    public void onItemClick(boolean isselected) {
        if (isselected) {
            tv_selecteduser.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_green));
            tv_selecteduser.setClickable(true);
        } else {
            tv_selecteduser.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent_10));
            tv_selecteduser.setClickable(false);
        }
    }

    @Override
    public void onItemLongClick(View view, View menuView, UserModel selected, int position) {

    }

    @Override
    public void onShowLastItemSearch() {
        hitApiforData();
    }


    /**
     * Loads one page of invitable users for Keywords; when offline it only shows a toast and
     * returns, so the listener is not called.
     */
    public void getInviteMember(String Keywords, final OnComplete listenerError) {
        if (!NetworkUtil.isInternetAvailable) {
            ToastUtils.showInternetFailure(activity, activity.getResources().getString(R.string.no_internet));
            return;
        }
        // totalCount is reset to limit + 1 for a new search and set to the page size after each
        // non-empty page, so this check blocks a request only while totalCount is zero or less.
        if (totalCount > 0) {
            // Cancelling the previous request means a new search or page replaces any load still
            // in progress.
            if (userListResponseCall != null) {
                userListResponseCall.cancel();
            }
            userListResponseCall = RestServiceFactory.createService().getInviteRequest(pageCount, Keywords, "inviteMember", boardID, limit);
            userListResponseCall.enqueue(new RestFulCallback<Datam>() {
                @Override
                public void onFailure(String message) {
                    // A failed request shows the no-data view before the caller's onError runs.
                    layoutNoData.setVisibility(View.VISIBLE);
                    listenerError.onError(message);
                }

               @Override
                public void onSuccess(Response<Datam> response) {
                    List<UserModel> userModels = response.body().getData();

                    if (userModels != null && userModels.size() > 0) {
                        layoutNoData.setVisibility(View.GONE);
                        // The page counter advances only after a non-empty page, so a later call
                        // after an empty or failed page asks for the same page again.
                        pageCount++;
                        totalCount = userModels.size();
                        listenerError.onSuccess(userModels);
                    } else {
                        // An empty page calls neither callback; the no-data view appears only when
                        // nothing has been loaded into userModelList.
                        if (userModelList.size() == 0) {
                            layoutNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }


     /**
      * Callback for getInviteMember: onSuccess receives only non-empty pages and onError the
      * failure message; an empty page or the offline check calls neither method.
      */
     interface OnComplete {
        void onSuccess(List<UserModel> userModels);

        void onError(String messege);
    }
}
