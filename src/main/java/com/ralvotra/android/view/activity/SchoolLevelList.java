/*
 * Shows a selectable list of school levels or languages and returns the chosen items to the
 * caller. The "Key" extra decides what getList builds: resource arrays for "level" and
 * "engagement", or a Gson-parsed "languages.json" asset for any other key. Items the caller
 * already picked arrive as the "language" or "level" extra and go to SchoolLevelAdapter along with
 * the full list. The adapter reports selection changes through onItemClick, which shows or hides
 * the save action. Search text filters mLevelList by name or native name, and empty text rebuilds
 * the list after a 500 ms delay. Saving returns the adapter's selection under "list".
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.SchoolLevelAdapter;
import com.ralvotra.android.rest.model.SchoolLevelModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the adapter's click listener, the search Filter and the pull-to-refresh listener, so
 * every UI callback comes back into this activity.
 */
public class SchoolLevelList extends BaseActivity implements SchoolLevelAdapter.OnItemClickListener, Filterable, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;

    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;

    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;

    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;

    @BindView(R.id.textViewSave)
    public TextView textViewSave;

    @BindView(R.id.imageViewSearchCancel)
    public ImageView imageViewSearchCancel;

    @BindView(R.id.autoEditTextSearch)
    public EditText autoEditTextSearch;

    @BindView(R.id.cardviewsearch)
    public CardView cardviewsearch;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    private Activity activity;
    private Context context;
    private SchoolLevelAdapter schoollevelAdapter;
    /**
     * Value of the "Key" extra. It must be present because getList calls equalsIgnoreCase on it.
     */
    private String mScreenCheck;
    /**
     * schoolLevelKey and schoolLevelValue are parallel arrays filled by getList. Index i of the
     * keys pairs with index i of the values, so the value array must be at least as long as the
     * key array.
     */
    int[] schoolLevelKey;
    String[] schoolLevelValue;
    /**
     * Full, unfiltered list for the current key. The filter searches it, and both search-reset
     * paths reassign it from getList.
     */
    ArrayList<SchoolLevelModel> mLevelList = new ArrayList<>();
    /**
     * Items the caller had already chosen. It stays empty when neither the "language" nor the
     * "level" extra is present.
     */
    private ArrayList<SchoolLevelModel> schoolLanguageModels = new ArrayList<>();
    /**
     * Defaults to 0 when the "universityLevelId" extra is absent. getList("engagement")
     * pre-selects the resource key equal to it.
     */
    private int universityLevelId;
    /**
     * True only when both the "level" and "engaging" extras are present. It is passed to the
     * adapter and also hides the search card.
     */
    boolean fromMostEngagingScreen;
    /**
     * Bound to the main looper so performFiltering, which Filter runs on a worker thread, can push
     * its results to the adapter on the UI thread.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list_other);
        activity = this;
        context = this;
        // Must follow setContentView, because the @BindView fields stay null until the layout
        // exists and bind looks them up.
        ButterKnife.bind(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        mScreenCheck = getIntent().getStringExtra("Key");

        // If both extras are sent, "language" wins. "engaging" is only checked under the "level"
        // branch.
        if (getIntent().hasExtra("language")) {
            cardviewsearch.setVisibility(View.VISIBLE);
            schoolLanguageModels = (ArrayList<SchoolLevelModel>) getIntent().getSerializableExtra("language");
        } else if (getIntent().hasExtra("level")) {
            cardviewsearch.setVisibility(View.VISIBLE);

            schoolLanguageModels = (ArrayList<SchoolLevelModel>) getIntent().getSerializableExtra("level");
            if (getIntent().hasExtra("engaging")) {
                universityLevelId = getIntent().getIntExtra("universityLevelId", 0);
                fromMostEngagingScreen = true;
                // The engaging flow overrides the VISIBLE set a few lines above, so search is
                // unavailable there.
                cardviewsearch.setVisibility(View.GONE);
            }
        }

        progressBarContent.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerViewUsers.setLayoutManager(linearLayoutManager);
        recyclerViewUsers.setHasFixedSize(false);
        recyclerViewUsers.setNestedScrollingEnabled(true);
        recyclerViewUsers.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts out empty. Rows are only added after getList runs below.
        schoollevelAdapter = new SchoolLevelAdapter(this, mLevelList, schoolLanguageModels, fromMostEngagingScreen, this);
        recyclerViewUsers.setAdapter(schoollevelAdapter);

        // getList also sets the header text, so the header always matches the key.
        mLevelList = getList(mScreenCheck);
        schoollevelAdapter.addItems(mLevelList);

        handler = new Handler(Looper.getMainLooper());

        textViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setResult runs only when something is selected. Otherwise the activity finishes
                // without setting a result, and the caller receives RESULT_CANCELED.
                if (schoollevelAdapter.getSelectedItem().size() > 0) {

                    Intent intent = new Intent();
                    // The raw ArrayList cast makes putExtra use its Serializable overload.
                    intent.putExtra("list", (ArrayList) schoollevelAdapter.getSelectedItem());
                    setResult(Activity.RESULT_OK, intent);

                }
                finish();
            }
        });


        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        autoEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-empty text is lowercased here and lowercased again inside performFiltering.
                if (s.toString().length() >= 1) {
                    getFilter().filter(s.toString().toLowerCase());

                } else {
                    // Empty text restores the full list. mLevelList is rebuilt at once, and the
                    // adapter contents are replaced 500 ms later. Any exception thrown while
                    // clearing or refilling is ignored.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLevelList = getList(mScreenCheck);
                            // Inside runOnUiThread, new Handler() binds to the main looper, so the
                            // delayed refill runs on the UI thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mLevelList != null) {
                                        try {

                                            schoollevelAdapter.cleardata();
                                            schoollevelAdapter.addItems(mLevelList);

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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imageViewSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // setText("") also fires the watcher's empty-text branch, so one refill is queued
                // there and another below.
                autoEditTextSearch.setText("");
                schoollevelAdapter.cleardata();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // This refill calls addItems without cleardata. It depends on cleardata
                        // having run just above.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                mLevelList = getList(mScreenCheck);
                                schoollevelAdapter.addItems(mLevelList);

                            }
                        }, 500);

                    }
                });
            }
        });

    }

    /**
     * Builds a fresh list for key and sets the header as a side effect. "level" marks every entry
     * unselected. "engagement" marks only the key equal to universityLevelId. For example, with
     * keys {1,2,3} and universityLevelId 2, only the second model is created selected.
     */
    private ArrayList<SchoolLevelModel> getList(String key) {

        ArrayList<SchoolLevelModel> mArraylist = new ArrayList<>();

        if (key.equalsIgnoreCase("level")) {
            textViewHeader.setText(context.getString(R.string.school_level));
            schoolLevelKey = context.getResources().getIntArray(R.array.school_level_key);
            schoolLevelValue = context.getResources().getStringArray(R.array.school_level_value);

            for (int i = 0; i < schoolLevelKey.length; i++) {
                mArraylist.add(new SchoolLevelModel(schoolLevelKey[i], schoolLevelValue[i], false));
            }
        } else if (key.equalsIgnoreCase("engagement")) {

            textViewHeader.setText(context.getString(R.string.pick_school_level));
            schoolLevelKey = context.getResources().getIntArray(R.array.school_level_key);
            schoolLevelValue = context.getResources().getStringArray(R.array.school_level_value);

            for (int i = 0; i < schoolLevelKey.length; i++) {

                if (universityLevelId == schoolLevelKey[i]) {
                    mArraylist.add(new SchoolLevelModel(schoolLevelKey[i], schoolLevelValue[i], true));
                } else {
                    mArraylist.add(new SchoolLevelModel(schoolLevelKey[i], schoolLevelValue[i], false));
                }

            }

        } else {
            textViewHeader.setText(context.getString(R.string.school_language));

            // Gson returns null for an empty string, so a failed asset read yields null here
            // instead of an empty list.
            String jsonString = getLanguageFileFromAsset(context);
            mArraylist = new Gson().fromJson(jsonString, new TypeToken<List<SchoolLevelModel>>() {
            }.getType());
        }
        return mArraylist;
    }


    /**
     * Shows the save action only while the reported list is non-empty. The clicked flag is not
     * consulted.
     */
    @Override
    public void onItemClick(boolean clicked, ArrayList<SchoolLevelModel> list) {

        if (list != null && list.size() > 0) {
            textViewSave.setVisibility(View.VISIBLE);
        } else {
            textViewSave.setVisibility(View.GONE);
        }
    }

    /**
     * Long presses do nothing on this screen.
     */
    @Override
    public void onItemLongClick(View view, View rootView, SchoolLevelModel schoolLanguageModel, int position) {

    }

    /**
     * A new Filter is created on each call, so nothing carries over between searches. Matching is
     * a case-insensitive substring test on name or native name; for example, "eng" keeps a model
     * named "English". publishResults is empty, so the handler post below is the only path to the
     * adapter.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                List<SchoolLevelModel> listData = new ArrayList<>();

                // A null constraint returns the whole list and leaves the adapter untouched. The
                // text watcher never passes null.
                if (constraint == null) {

                    // No filter implemented we return all the list
                    results.values = mLevelList;
                    results.count = mLevelList.size();

                } else {

                    Locale locale = Locale.getDefault();
                    // The pattern uses the default locale explicitly. The model names use the
                    // no-argument toLowerCase, which also uses the default locale.
                    String filterPatternLower = constraint.toString().toLowerCase(locale);

                    for (SchoolLevelModel levelModel : mLevelList) {
                        if (levelModel.getName().toLowerCase().contains(filterPatternLower.toLowerCase()) || levelModel.getNativeName().toLowerCase().contains(filterPatternLower.toLowerCase())) {
                            listData.add(levelModel);
                        }
                    }

                    results.values = listData;
                    results.count = listData.size();

                    // The post hands the matched list to the adapter on the main thread. results
                    // is effectively final, which lets the runnable capture it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            schoollevelAdapter.notifydataChange((List<SchoolLevelModel>) results.values);
                        }
                    });
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {


            }
        };
    }

    /**
     * Reads the whole "languages.json" asset as UTF-8 text. The buffer is sized from available()
     * and filled by a single read call. Any exception is printed and turned into "".
     */
    public static String getLanguageFileFromAsset(Context context) {
        String json = "";
        try {
            InputStream is = context.getAssets().open("languages.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        }  catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return json;
    }

    @Override
    public void onRefresh() {
        // Stops the refresh spinner at once. A pull gesture reloads nothing.
        swipeRefreshLayout.setRefreshing(false);
    }
}
