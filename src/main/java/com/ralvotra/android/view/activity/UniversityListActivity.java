/*
 * Lists universities from a paged REST query and lets the user search them. getUniversities asks
 * for resultLimit rows starting at skipCount and cancels any call still pending. After each reply
 * it stores totalCount and moves skipCount on by one page, and once skipCount reaches a known
 * total it sends nothing more. The list is shared with SchoolSearchAdapter, and a
 * UniversityModel(true) entry is appended after loaded results. Typed text runs through the
 * filter, which restarts paging at zero and replaces the list. The keyboard's search action asks
 * for the next page of the entered word, and emptying the field clears the list after one second.
 */
package com.ralvotra.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.SchoolSearchAdapter;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UniversityListResponse;
import com.ralvotra.android.rest.model.UniversityModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class UniversityListActivity extends BaseActivity implements Filterable, View.OnClickListener {

    private ImageView mBackImage;
    private Handler mHandler;
    private Context mContext;
    private ImageView mImageClear;
    private ListView mListView;
    /**
     * The adapter holds this same list object, so it is only ever cleared and refilled, never
     * replaced; changes show once notifyDataSetChanged is called.
     */
    public ArrayList<UniversityModel> universityModelList = new ArrayList<>();
    private EditText mUnivercitySearch;
    private SchoolSearchAdapter mSchoolSearchAdapter;
    private Call<UniversityListResponse> universityListResponseCall;


    /**
     * Total from the latest reply; 0 means no reply yet, so the stop check in getUniversities does
     * not apply.
     */
    private int totalCount;
    /**
     * Offset of the next page. For example, after two replies it is 40, and with a total of 35 no
     * further request is sent.
     */
    private int skipCount;
    private int resultLimit = 20;
    /**
     * Starts empty, so the first request carries no keyword; it is set to null when the field is
     * cleared.
     */
    private String searchWord = "";
    private String sb = "";
    private int pagecount = 0;
    /**
     * Read from the "screenname" extra, passed to the adapter, and used to pick the back
     * transition.
     */
    private String mScreenName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
        mHandler = new Handler();
        mContext = this;
        initUi();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The slide-down transition is skipped only when the screen name equals EditProfile,
        // ignoring case.
        if (!mScreenName.equalsIgnoreCase("EditProfile"))
            overridePendingTransition(R.anim.slide_stay, R.anim.slide_down);

    }

    private void initUi() {
        mScreenName = getIntent().getStringExtra("screenname");
        mBackImage = findViewById(R.id.iv_back);
        mUnivercitySearch = findViewById(R.id.et_univercity);
        mListView = findViewById(R.id.lv_search);
        mImageClear = findViewById(R.id.iv_clear);
        mBackImage.setOnClickListener(this);
        mImageClear.setOnClickListener(this);


        mSchoolSearchAdapter = new SchoolSearchAdapter(this, universityModelList, mScreenName);
        mListView.setAdapter(mSchoolSearchAdapter);



        // The first load uses the empty word. The trailing entry is appended on both success and
        // error, but when offline neither callback runs and only a toast appears.
        getUniversities(searchWord, new OnComplete() {
            @Override
            public void onSuccess(List<UniversityModel> universityList) {
                universityModelList.addAll(universityList);
                universityModelList.add(new UniversityModel(true));

                mSchoolSearchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String messege) {
                universityModelList.add(new UniversityModel(true));
                mSchoolSearchAdapter.notifyDataSetChanged();

            }
        });

        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false hides the keyboard without consuming the touch, so the list
                // still scrolls and takes taps.
                Utility.hideSoftKeyboard(UniversityListActivity.this);

                return false;
            }
        });

        mUnivercitySearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done, search and go actions are handled; any other action returns false
                // so the editor keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {

                    if (mUnivercitySearch.getText().toString().trim().length() > 0) {
                        // Runs of whitespace collapse to one space, so "  state   uni " becomes
                        // "state uni".
                        searchWord = mUnivercitySearch.getText().toString().replaceAll("\\s+", " ").trim();
                        // skipCount is not reset here, so this asks for the page after the last
                        // one loaded, now under the entered word.
                        getUniversities(searchWord, new OnComplete() {
                            @Override
                            public void onSuccess(List<UniversityModel> universityList) {
                                // An empty page leaves the list as it is, including its trailing
                                // entry.
                                if (universityModelList == null || universityList.size() == 0)
                                    return;
                                // The old footer entry goes; a new one follows the page.
                                if (!universityModelList.isEmpty() && universityModelList.get(universityModelList.size() - 1).isNotFound())
                                    universityModelList.remove(universityModelList.size() - 1);
                                universityModelList.addAll(universityList);
                                universityModelList.add(new UniversityModel(true));
                                mSchoolSearchAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(String messege) {
                                if (!NetworkUtil.isInternetAvailable) {
                                    NetworkUtil.handleNoInternet(activity);
                                } else {
                                    // On error with a connection, the list is reduced to just the
                                    // trailing entry.
                                    universityModelList.clear();

                                    universityModelList.add(new UniversityModel(true));
                                    mSchoolSearchAdapter.notifyDataSetChanged();

                                }

                            }
                        });
                    } else
                        mUnivercitySearch.setText("");

                    // The action is consumed even when blank text was only cleared.
                    return true;
                }
                return false;
            }
        });

        mUnivercitySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().length() >= 1) {
                    // Any non-empty text, even one character, goes to a new filter, and each
                    // filter run issues a request.
                    getFilter().filter(s.toString().toLowerCase());
                } else {
                    // Emptying the field clears the list one second later on the main thread,
                    // unless new text was typed meanwhile.
                    // ListView is an AdapterView, whose removeAllViews throws, and the empty catch
                    // lets notifyDataSetChanged still run.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // This is checked again when the delay ends, so text typed
                                    // within that second keeps the list.
                                    if (mUnivercitySearch.getText().length() > 0)
                                        return;

                                    searchWord = null;
                                    if (universityModelList != null) {
                                        universityModelList.clear();
                                        try {
                                            removeListFooter();
                                            mListView.removeAllViews();
                                        } catch (Exception e) {
                                        }
                                        mSchoolSearchAdapter.notifyDataSetChanged();
                                    }
                                }
                            }, 1000);
                        }
                    });

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {

            if (data != null) {
                int univercityId = data.getIntExtra("univercityId", 0);

                Intent intent = new Intent(this, ReasonForChangeAcitvity.class);
                intent.putExtra("univercityID", univercityId);
                startActivity(intent);
                finish();

            }
        }
    }

    /**
     * When offline, or once all pages are loaded, this returns without calling either onComplete
     * method, so callers get no callback at all.
     */
    public void getUniversities(String keywords, final OnComplete onComplete) {
        if (!NetworkUtil.isInternetAvailable) {
            ToastUtils.showInternetFailure(activity, activity.getResources().getString(R.string.no_internet));
            return;
        }
        // For example, totalCount 35 and skipCount 40 return here, while totalCount 0 always lets
        // a request through.
        if (totalCount != 0 && skipCount >= totalCount)
            return;
        if (universityListResponseCall != null) {
            // Cancelling keeps only the newest request in flight, since the field is reassigned
            // right below.
            universityListResponseCall.cancel();
        }
        universityListResponseCall = RestServiceFactory.createService().getUniversityList("university", keywords, skipCount, resultLimit);
        universityListResponseCall.enqueue(new RestFulCallback<UniversityListResponse>() {
            @Override
            public void onFailure(String messege) {
                onComplete.onError(messege);

            }

            @Override
            public void onSuccess(Response<UniversityListResponse> response) {
                UniversityListResponse universityResponse = response.body();
                // The total is taken from every reply, so it follows the latest word.
                totalCount = universityResponse.totalCount;
                // This advances by resultLimit, not by the rows returned, so a final 7-row page
                // still adds 20.
                skipCount += resultLimit;

                onComplete.onSuccess(universityResponse.getData());
            }
        });
    }

    @Override
    public Filter getFilter() {

        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {


                // Clears the shared list and copies in whatever the results hold when this runs.
                universityModelList.clear();
                if (results != null && results.count > 0) {
                    universityModelList.addAll((List<UniversityModel>) results.values);
                }
                mSchoolSearchAdapter.notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();


                // A null constraint returns the current list; the text watcher always passes a
                // string.
                if (constraint == null) {
                    results.count = universityModelList.size();
                    results.values = universityModelList;

                } else {
                    Locale locale = Locale.getDefault();

                    final String word = constraint.toString().toLowerCase(locale);
                    // performFiltering runs on a worker thread, so the request is posted to the
                    // handler made in onCreate; the list is rebuilt inside the callbacks below,
                    // after this method has returned.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                    searchWord = word;
                    // Paging restarts at the first page for each new word.
                    skipCount = 0;

                    getUniversities(searchWord, new OnComplete() {


                        @Override
                        public void onSuccess(List<UniversityModel> universityList) {

                            results.count = universityList.size();
                            results.values = universityList;

                            removeListFooter();
                            universityModelList.clear();
                            universityModelList.addAll((List<UniversityModel>) results.values);
                            universityModelList.add(new UniversityModel(true));
                            mSchoolSearchAdapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onError(String restError) {
                            // On error the list is reduced to just the trailing entry.
                            universityModelList.clear();
                            results.count = universityModelList.size();
                            results.values = universityModelList;

                            removeListFooter();
                            universityModelList.add(new UniversityModel(true));
                            mSchoolSearchAdapter.notifyDataSetChanged();

                        }
                    });
                        }
                    });
                }
                return results;
            }
        };


        return filter;
    }


    private void removeListFooter() {

    }

    /**
     * Callback for getUniversities; onSuccess receives one page of results.
     */
    interface OnComplete {
        void onSuccess(List<UniversityModel> universityList);

        void onError(String messege);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_clear:
                // Setting the text to empty already triggers the text watcher's delayed clear, and
                // the block below posts a second one with the same check.
                mUnivercitySearch.setText("");
                runOnUiThread(new Runnable() {
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mUnivercitySearch.getText().length() > 0)
                                    return;

                                searchWord = null;
                                if (universityModelList != null) {
                                    universityModelList.clear();
                                    try {
                                        removeListFooter();
                                        mListView.removeAllViews();
                                    } catch (Exception e) {
                                    }
                                    mSchoolSearchAdapter.notifyDataSetChanged();
                                }
                            }
                        }, 1000);
                    }
                });
                break;
            default:
                break;
        }
    }
}
