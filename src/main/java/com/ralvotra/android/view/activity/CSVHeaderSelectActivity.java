/*
 * Lets the user import a CSV file by choosing a required column and an optional column before a
 * preview. onCreate opens a document picker, and its result goes through proImportCSV and
 * readWeatherDataByColumn, which take the header names from the file. readList and initViews then
 * fill a list that holds one required entry per header, followed by one optional entry per header.
 * The selection callbacks keep one entry selected per group and grey the entry with the same id in
 * the other group. The button hands the file, both choices, the toggle and boardId to
 * PreviewSelectionActivity, and its OK result is passed back to the caller.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.CSVHeaderAdapter;
import com.ralvotra.android.adapter.viewholder.CsvHeaderViewHolder;
import com.ralvotra.android.adapter.viewholder.CsvHeaderViewOptionalHolder;
import com.ralvotra.android.helper.IntentHelper;
import com.ralvotra.android.rest.model.HeaderModel;
import com.ralvotra.android.rest.model.HeaderOptionalModel;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.utils.Utility;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: CSVHeaderSelectActivity (lets the user pick the required and optional columns of a CSV file)
 */
public class CSVHeaderSelectActivity extends BaseActivity implements CsvHeaderViewHolder.CsvHeaderOnItemClickListener, CsvHeaderViewOptionalHolder.CsvHeaderOptionalOnItemClickListener {
    private ImageView mImageViewBack;
    private CSVHeaderAdapter mInviteSearchAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Mixed list: for n headers, HeaderModel entries sit at indexes 0..n-1 and HeaderOptionalModel
     * entries at n..2n-1. The adapter gets this list, and the selection callbacks change its
     * objects in place.
     */
    public ArrayList<Object> userModelList = new ArrayList<>();
    private Button tv_selecteduser;
    /**
     * Set by proImportCSV and read to the end by readWeatherDataByColumn, which closes it by
     * closing its reader.
     */
    InputStream inputStream = null;
    public SwitchCompat toggle_column;
    /**
     * Taken from the starting intent (0 if the extra is missing) and passed to
     * PreviewSelectionActivity unchanged.
     */
    private int boardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // hide the action bar.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_csv);

        boardId = getIntent().getIntExtra("boardID", 0);

        progressBarContent = (ProgressBar) findViewById(R.id.progressBarContent);

        // Request code 103 is matched in onActivityResult, which then starts the import.
        IntentHelper.openDocumentFileSelectorCSV(activity, 103);

    }


    private List<WeatherSample> weatherSamples = new ArrayList<>();
    /**
     * Header names from the first CSV line that has a non-empty cell; empty cells are skipped.
     */
    private ArrayList<String> headers = new ArrayList<>();
    /**
     * The chosen file, kept so the button can hand it on to the preview.
     */
    private android.net.Uri uri;
    private ProgressBar progressBarContent;

    /**
     * All required entries come before the optional ones, and each id is the header's index, so
     * the callbacks can pair a required and an optional entry by id. For headers [name, email] the
     * list becomes required 0 name, required 1 email, optional 0 name, optional 1 email.
     */
    private void readList() {
        //copy content
        int i = 0;
        for (i = 0; i < headers.size(); i++) {
            HeaderModel headerModel = new HeaderModel();
            headerModel.setId(i);
            headerModel.setName(headers.get(i));
            userModelList.add(headerModel);
        }

        for (i = 0; i < headers.size(); i++) {
            HeaderOptionalModel optionalModel = new HeaderOptionalModel();
            optionalModel.setId(i);
            optionalModel.setName(headers.get(i));
            userModelList.add(optionalModel);
        }
    }

    private void readWeatherDataByColumn(InputStream inputStream) {
        BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
        String line;

        try {
            while ((line = buffer.readLine()) != null) {
                // Splits on every comma with no quote handling, and String.split drops trailing
                // empty cells.
                String[] colums = line.split(",");


                // Only the first line that yields a header is used, and later lines are read to
                // the end but ignored. For "name,,email" the headers are [name, email], so email
                // gets id 1 even though it is the third column.
                if (headers.size() == 0) {
                    for (int i = 0; i < colums.length; i++) {
                        if (colums[i].isEmpty()) {
                        } else {
                            headers.add(colums[i].toString());
                        }

                    }
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If the file has no header cell anywhere, it is reported invalid and the screen is
        // finished.
        if (headers.size() == 0) {
            ToastUtils.show(context, context.getString(R.string.invalid_file_name));
            finish();
        }
        readList();
        initViews();
    }


    /**
     * Either choice may be null when nothing in its group is selected. The file is passed as a
     * string, and request code 101 is matched in onActivityResult.
     */
    private void readWeatherData(Uri uri, HeaderModel headerModel, HeaderOptionalModel optionalModel) {

        Intent intent = new Intent(context, PreviewSelectionActivity.class);
        intent.putExtra("URI", uri.toString());
        intent.putExtra("HeaderSelectedModel", headerModel);
        intent.putExtra("headerOptionalModel", optionalModel);
        intent.putExtra("isChecked", toggle_column.isChecked());
        intent.putExtra("boardID", boardId);
        startActivityForResult(intent, 101);

    }

    /**
     * @determines RecyclerView and Adapter Setup
     */
    private void initViews() {
        mImageViewBack = (ImageView) findViewById(R.id.iv_search);
        tv_selecteduser = (Button) findViewById(R.id.tv_selecteduser);
        toggle_column = (SwitchCompat) findViewById(R.id.toggle_column);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewUsers);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(true);
        // set Item Animators.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mInviteSearchAdapter = new CSVHeaderAdapter(this, userModelList, this, this);
        // Set Adapter in RecyclerView.
        mRecyclerView.setAdapter(mInviteSearchAdapter);
        // Hide Keyboard
        Utility.hideSoftKeyboard(this);
        // The button starts out looking disabled and unclickable until a selection callback
        // enables it.
        tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_10));
        tv_selecteduser.setClickable(false);
        progressBarContent.setVisibility(View.GONE);

        toggle_column.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // When off, each entry is labelled by its position with the header as an example,
                // so header index 0 "name" becomes "Column 1 Eg: (name)". When on, entries show
                // the plain header names. Both branches build new entries with the same ids and
                // replace the adapter's items.
                if (!isChecked) {

                    ArrayList<Object> userModelList = new ArrayList<>();

                    for (int i = 0; i < headers.size(); i++) {
                        HeaderModel headerModel = new HeaderModel();
                        headerModel.setId(i);
                        headerModel.setName("Column " + (i + 1) + " Eg: (" + headers.get(i) + ")");
                        userModelList.add(headerModel);
                    }

                    for (int i = 0; i < headers.size(); i++) {
                        HeaderOptionalModel optionalModel = new HeaderOptionalModel();
                        optionalModel.setId(i);
                        optionalModel.setName("Column " + (i + 1) + " Eg: (" + headers.get(i) + ")");
                        userModelList.add(optionalModel);
                    }

                    mInviteSearchAdapter.clearAll();
                    mInviteSearchAdapter.addItems(userModelList);
                    mInviteSearchAdapter.notifyDataSetChanged();
                } else {


                    ArrayList<Object> userModelList = new ArrayList<>();

                    //copy content
                    int i = 0;
                    for (i = 0; i < headers.size(); i++) {
                        HeaderModel headerModel = new HeaderModel();
                        headerModel.setId(i);
                        headerModel.setName(headers.get(i));
                        userModelList.add(headerModel);
                    }

                    for (i = 0; i < headers.size(); i++) {
                        HeaderOptionalModel optionalModel = new HeaderOptionalModel();
                        optionalModel.setId(i);
                        optionalModel.setName(headers.get(i));
                        userModelList.add(optionalModel);
                    }

                    mInviteSearchAdapter.clearAll();
                    mInviteSearchAdapter.addItems(userModelList);
                    mInviteSearchAdapter.notifyDataSetChanged();

                }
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
                // Takes the last selected entry of each group. Every entry that is not a
                // HeaderModel is cast to HeaderOptionalModel, so the list must hold only these two
                // types.
                HeaderModel headerModel = null;
                HeaderOptionalModel optionalModel = null;
                for (Object newObj : userModelList) {
                    if (newObj instanceof HeaderModel) {
                        HeaderModel obj = (HeaderModel) newObj;
                        if (obj.isSelected()) {
                            headerModel = obj;
                        }
                    } else {
                        HeaderOptionalModel optionalModel1 = (HeaderOptionalModel) newObj;
                        if (optionalModel1.isSelected()) {
                            optionalModel = optionalModel1;
                        }
                    }
                }
                readWeatherData(uri, headerModel, optionalModel);
            }
        });
        // Setting the listener makes the button clickable again, so keep it disabled here.
        tv_selecteduser.setClickable(false);

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utility.hideSoftKeyboard(CSVHeaderSelectActivity.this);
                // Returning false lets the list still handle the touch normally after the keyboard
                // is hidden.
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: the chosen document's Uri starts the import.
        if (resultCode == Activity.RESULT_OK && requestCode == 103) {
            progressBarContent.setVisibility(View.VISIBLE);
            proImportCSV(data.getData());
        } else if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    /**
     * If opening fails, the invalid file is reported and the screen closes.
     */
    private void proImportCSV(android.net.Uri csvUri) {

        uri = csvUri;

        try {
            inputStream = getContentResolver().openInputStream(csvUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (inputStream == null) {
            ToastUtils.show(context, context.getString(R.string.invalid_file_name));
            finish();
            return;
        }
        readWeatherDataByColumn(inputStream);

    }

    @Override
    public void onSelected(HeaderOptionalModel optionalModel, View root, View viewProfile) {
        // Single selection among optional entries: all are cleared, then every required entry is
        // ungreyed and the one with the same id is greyed.
        for (int i = 0; i < userModelList.size(); i++) {
            if (userModelList.get(i) instanceof HeaderOptionalModel) {
                HeaderOptionalModel model = (HeaderOptionalModel) userModelList.get(i);
                model.setSelected(false);
            }
            if (userModelList.get(i) instanceof HeaderModel) {
                HeaderModel model = (HeaderModel) userModelList.get(i);
                model.setGrey(false);
            }
            if (userModelList.get(i) instanceof HeaderModel) {
                HeaderModel requiredModel = (HeaderModel) userModelList.get(i);
                if (optionalModel.getId() == requiredModel.getId()) {
                    requiredModel.setGrey(true);
                }
            }
        }

        optionalModel.setSelected(true);
        mInviteSearchAdapter.addSelected(optionalModel);
        // The button is enabled only if a required entry is also selected. For example, choosing
        // optional 1 while required 0 is selected greys required 1 and turns the button green and
        // clickable.
        boolean selectedRequired = false;
        for (int j = 0; j < userModelList.size(); j++) {
            if (userModelList.get(j) instanceof HeaderModel) {
                HeaderModel headerModel = (HeaderModel) userModelList.get(j);
                if (headerModel.isSelected()) {
                    selectedRequired = true;
                }
            }

        }
        if (optionalModel.isSelected() && selectedRequired) {
            tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_green));
            tv_selecteduser.setClickable(true);
        } else {
            tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_10));
            tv_selecteduser.setClickable(false);
        }
    }

    @Override
    public void onUnSelected(HeaderOptionalModel optionalModel, View root, View viewProfile) {
        // Clears every optional selection and ungreys the required entry with the same id.
        for (int i = 0; i < userModelList.size(); i++) {
            if (userModelList.get(i) instanceof HeaderOptionalModel) {
                HeaderOptionalModel model = (HeaderOptionalModel) userModelList.get(i);
                model.setSelected(false);
            }
            if (userModelList.get(i) instanceof HeaderModel) {
                HeaderModel requiredModel = (HeaderModel) userModelList.get(i);
                if (optionalModel.getId() == requiredModel.getId()) {
                    requiredModel.setGrey(false);
                }
            }
        }
        optionalModel.setSelected(false);
        mInviteSearchAdapter.removeSelection(optionalModel);
        boolean selectedRequired = false;
        for (int j = 0; j < userModelList.size(); j++) {
            if (userModelList.get(j) instanceof HeaderModel) {
                HeaderModel headerModel = (HeaderModel) userModelList.get(j);
                if (headerModel.isSelected()) {
                    selectedRequired = true;
                }
            }

        }
        // optionalModel was just deselected, so this result depends only on whether a required
        // entry is selected.
        if (optionalModel.isSelected() || selectedRequired) {
            tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_green));
            tv_selecteduser.setClickable(true);
        } else {
            tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_10));
            tv_selecteduser.setClickable(false);
        }
    }

    @Override
    public void onSelected(HeaderModel userModel, View root, View viewProfile) {
        // Single selection among required entries, mirroring the optional case: optional entries
        // are ungreyed and the one with the same id is greyed.
        for (int i = 0; i < userModelList.size(); i++) {
            if (userModelList.get(i) instanceof HeaderModel) {
                HeaderModel model = (HeaderModel) userModelList.get(i);
                model.setSelected(false);
            }
            if (userModelList.get(i) instanceof HeaderOptionalModel) {
                HeaderOptionalModel model = (HeaderOptionalModel) userModelList.get(i);
                model.setGrey(false);
            }
            if (userModelList.get(i) instanceof HeaderOptionalModel) {
                HeaderOptionalModel optionalModel = (HeaderOptionalModel) userModelList.get(i);
                if (userModel.getId() == optionalModel.getId()) {
                    optionalModel.setGrey(true);
                }
            }
        }
        userModel.setSelected(true);
        mInviteSearchAdapter.addSelectedRequired(userModel);
        // This is always true right after setSelected, so choosing a required column enables the
        // button even when no optional entry is selected. In that case the preview receives null
        // for the optional choice.
        if (userModel.isSelected()) {
            tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_green));
            tv_selecteduser.setClickable(true);
        } else {
            tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_10));
            tv_selecteduser.setClickable(false);
        }
    }

    @Override
    public void onUnSelected(HeaderModel userModel, View root, View viewProfile) {
        for (int i = 0; i < userModelList.size(); i++) {
            if (userModelList.get(i) instanceof HeaderModel) {
                HeaderModel model = (HeaderModel) userModelList.get(i);
                model.setSelected(false);
            }
            if (userModelList.get(i) instanceof HeaderOptionalModel) {
                HeaderOptionalModel optionalModel = (HeaderOptionalModel) userModelList.get(i);
                if (userModel.getId() == optionalModel.getId()) {
                    optionalModel.setGrey(false);
                }
            }
        }
        userModel.setSelected(false);
        mInviteSearchAdapter.removeSelectionRequired(userModel);
        // This is always false after the line above, so the button is disabled whatever the
        // optional selection is.
        if (userModel.isSelected()) {
            tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_green));
            tv_selecteduser.setClickable(true);
        } else {
            tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_10));
            tv_selecteduser.setClickable(false);
        }
    }
}
