/*
 * Shows a list of people for the user to choose from and submits the chosen ones to the server for
 * one board. When the intent carries a "URI" extra, the rows come from a comma-separated file read
 * in onCreate and are all preselected; otherwise they are fetched from the server after the views
 * are built. Submitting posts the selection, and if the server returns conflicting records a
 * dialog lets the user send them to the override call or keep the current data. Each successful
 * finishing path broadcasts a name-list event, sets RESULT_OK and closes the activity.
 */
package com.ralvotra.android.view.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.PreviewSelectionAdapter;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.InstitutionalDirectoryRequest;
import com.ralvotra.android.rest.RequestModel.OverRideRequestModel;
import com.ralvotra.android.rest.RequestModel.OverRideReturnRequestModel;
import com.ralvotra.android.rest.RequestModel.PreviewRequestModel;
import com.ralvotra.android.rest.Response.CsvModel;
import com.ralvotra.android.rest.Response.NameList;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.CsvModelRequest;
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

import retrofit2.Call;
import retrofit2.Response;

public class PreviewSelectionActivity extends BaseActivity implements PreviewSelectionAdapter.OnItemClickListener, PreviewSelectionAdapter.OnShowLastItemListenerSearch {
    private Context mContext;

    /**
     * Rows backing the adapter; in file mode it is replaced by the parsed list before initViews
     * hands it to the adapter.
     */
    public ArrayList<CsvModel> userModelList = new ArrayList<>();
    private PreviewSelectionAdapter previewSelectionAdapter;
    private ImageView mImageViewBack;
    private TextView textViewSelectAll;
    /**
     * True means the next tap on the select-all text selects every row; false means it clears
     * them, matching the "deselect all" label.
     */
    private boolean isSelectAll = true;
    private Button tv_selecteduser;
    /**
     * Board id sent with every request; it is 0 when the intent has no "boardID" extra.
     */
    private int boardId;
    private RecyclerView mRecyclerView;
    /**
     * Reference list whose size is treated as the total row count by select-all and onItemClick;
     * in file mode it is the same list object as userModelList.
     */
    public ArrayList<CsvModel> userModelListOLD = new ArrayList<>();
    private ProgressBar progressBarContent;
    public ImageView imageViewEmptyLayoutImage;
    public TextView textViewEmptyLayoutText;
    public View layoutNoData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base activity sees it during its own setup.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_csv);
        mContext = this;
        // File mode is parsed before initViews so the adapter receives the filled list and the
        // preselect branch finds rows.
        if (getIntent().hasExtra("URI")) {
            HeaderModel headerModelSelected = (HeaderModel) getIntent().getSerializableExtra("HeaderSelectedModel");
            HeaderOptionalModel headerOptionalModel  = (HeaderOptionalModel) getIntent().getSerializableExtra("headerOptionalModel");
            boolean isChecked = getIntent().getBooleanExtra("isChecked", false);
            // finish() inside readWeatherData only schedules closing, so initViews below still
            // runs even when the file was rejected.
            readWeatherData(Uri.parse(getIntent().getStringExtra("URI")), headerModelSelected,headerOptionalModel, isChecked);
        }
        boardId = getIntent().getIntExtra("boardID", 0);
        initViews();

        // Server mode starts loading only after initViews, because the callback uses the adapter
        // and progress bar that initViews creates.
        if (!getIntent().hasExtra("URI")) {
            hitApitogetData();
        }
    }

    /**
     * Parses the file into CsvModel rows, one per line, using the header's id as the name column
     * and the optional header's id as the student id column.
     */
    private void readWeatherData(Uri uri, HeaderModel headerModelSelected,HeaderOptionalModel headerOptionalModel, boolean isChecked) {
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The activity cannot show anything without the file, so it reports the error and
            // closes.
            ToastUtils.show(context,context.getString(R.string.invalid_file_name));
            finish();
            return;
        }
        // Decoded as UTF-8 whatever the file's real encoding.
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(is, Charset.forName("UTF-8"))
        );
        String line = "";
        try {
            // When the first row holds column titles, it is read and discarded here.
            if (isChecked) {
                reader.readLine();
            }
            ArrayList<CsvModel> userModels = new ArrayList<>();
            while ((line = reader.readLine()) != null) {
                Log.d("MyActivity", "Line: " + line);
                // A plain comma split with no quote handling; Java also drops trailing empty
                // fields, so "Ann,," becomes just ["Ann"].
                String[] tokens = line.split(",");
                CsvModel userModel = new CsvModel();
                // A row is kept only when its name column exists and is non-empty. For example,
                // with the name at column 0, "Ann,42" passes and ",42" does not.
                if (headerModelSelected.getId() < tokens.length && tokens[headerModelSelected.getId()] != null && !tokens[headerModelSelected.getId()].isEmpty()) {
                    userModel.setFullname(tokens[headerModelSelected.getId()]);
                    try {
                        // With the student id at column 1, "Ann, 42 " gives the id "42" after
                        // trimming; the name itself is not trimmed.
                        userModel.setStudentId(tokens[headerOptionalModel.getId()].trim());
                    }catch (Exception e){
                        userModel.setStudentId("");
                    }
                    userModels.add(userModel);
                } else {
                    // A row without a name rejects the whole file with a toast and closes the
                    // activity.
                    ToastUtils.show(context,context.getString(R.string.invalid_file_name));
                    finish();
                }
            }
            // Both fields point to the same list, so select-all indexes and counts line up in file
            // mode.
            userModelList = userModels;
            userModelListOLD = userModels;
            // A file with no usable rows, for example only a skipped header line, is rejected the
            // same way.
            if (userModels.size() == 0) {
                ToastUtils.show(context,context.getString(R.string.invalid_file_name));
                finish();
            }
        } catch (IOException e) {
            // Read errors are only logged; rows parsed before the error have not been stored yet,
            // since the assignment above is skipped.
            Log.wtf("MyActivity", "Error reading data file on line" + line, e);
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the board's directory rows from the server and appends them to both the reference list
     * and the adapter.
     */
    private void hitApitogetData() {
        Call<ResponseModel<List<CsvModel>>> institutionalUserList = RestServiceFactory.createService().getInstitutionalDirectory(boardId);
        // Clears any earlier empty-state view before the request goes out.
        hideNoData();
        institutionalUserList.enqueue(new RestCallBack<ResponseModel<List<CsvModel>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<CsvModel>>> call, String message) {
                ToastUtils.show(context, message);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<CsvModel>>> call, Response<ResponseModel<List<CsvModel>>> restResponse, ResponseModel<List<CsvModel>> response) {

                // Only a successful response changes the list or the progress bar here.
                if (RestCallBack.isSuccessFull(response)) {
                    progressBarContent.setVisibility(View.GONE);
                    if (response.data.size() > 0) {
                        // Appending to userModelListOLD keeps its size equal to the row count used
                        // by select-all and onItemClick.
                        userModelListOLD.addAll(response.data);
                        previewSelectionAdapter.addItems(response.data);
                        previewSelectionAdapter.notifyDataSetChanged();
                    } else {
                        // With no rows there is nothing to select or submit, so both controls are
                        // hidden.
                        showNoData();
                        textViewSelectAll.setVisibility(View.GONE);
                        tv_selecteduser.setVisibility(View.GONE);
                    }


                }
            }
        });
    }

    /**
     * Binds the views, attaches the adapter to userModelList, and wires the select-all toggle, the
     * back icon and the submit button.
     */
    private void initViews() {
        mImageViewBack = (ImageView) findViewById(R.id.iv_search);
        textViewSelectAll = (TextView) findViewById(R.id.textViewSelectAll);
        tv_selecteduser = (Button) findViewById(R.id.tv_selecteduser);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewUsers);
        progressBarContent = (ProgressBar) findViewById(R.id.progressBarContent);
        layoutNoData = findViewById(R.id.layoutNoData);
        imageViewEmptyLayoutImage = (ImageView) findViewById(R.id.imageViewEmptyLayoutImage);
        textViewEmptyLayoutText = (TextView) findViewById(R.id.textViewEmptyLayoutText);
        textViewEmptyLayoutText.setText(getString(R.string.no_record_found));
        imageViewEmptyLayoutImage.setImageResource(R.drawable.body_smile);

        LinearLayoutManager llm = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        previewSelectionAdapter = new PreviewSelectionAdapter(this, userModelList, this, this);
        mRecyclerView.setAdapter(previewSelectionAdapter);
        Utility.hideSoftKeyboard(this);
        // The submit button starts greyed out, as if nothing were selected.
        tv_selecteduser.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent_10));
        tv_selecteduser.setClickable(false);
        // Only file mode can have rows at this point; those rows are all preselected and the
        // controls are set to the "deselect all" state.
        if (userModelListOLD.size() > 0) {
            tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_green));
            tv_selecteduser.setClickable(true);
            isSelectAll = false;
            textViewSelectAll.setText(getString(R.string.deselect_all));

            // The loop bound comes from userModelListOLD while the flags are set on userModelList,
            // so both lists must hold at least that many entries.
            for (int i = 0; i < userModelListOLD.size(); i++) {
                userModelList.get(i).setSelected(true);
            }
            previewSelectionAdapter.notifyDataSetChanged();
            // Tells the adapter its checked set now covers every row, so its count and selected
            // items agree with the flags just set.
            previewSelectionAdapter.setCheckedUserList();
        }
        textViewSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between selecting and clearing every row, flipping isSelectAll, the
                // label and the submit button's colour and clickability together.
                if (isSelectAll) {
                    tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_green));
                    tv_selecteduser.setClickable(true);
                    isSelectAll = false;
                    textViewSelectAll.setText(getString(R.string.deselect_all));

                    for (int i = 0; i < userModelListOLD.size(); i++) {
                        userModelList.get(i).setSelected(true);
                    }
                    previewSelectionAdapter.notifyDataSetChanged();
                    previewSelectionAdapter.setCheckedUserList();
                } else {
                    isSelectAll = true;
                    tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_10));
                    tv_selecteduser.setClickable(false);
                    textViewSelectAll.setText(getString(R.string.select_all));

                    for (int i = 0; i < userModelListOLD.size(); i++) {
                        userModelList.get(i).setSelected(false);
                    }
                    previewSelectionAdapter.notifyDataSetChanged();
                    // Clears the adapter's own checked set to match the flags cleared above.
                    previewSelectionAdapter.setUnCheckedUserList();
                }
            }
        });
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewSelectionActivity.this.finish();

            }
        });
        // Registering a click listener makes the button clickable again on Android, so this
        // handler can run even with nothing selected; the empty-selection branch covers that case.
        tv_selecteduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<CsvModel> selectedItem = previewSelectionAdapter.getSelectedItem();
                ArrayList<CsvModelRequest> userModels = new ArrayList<>();
                if (selectedItem.size() > 0) {
                    // The submission depends on the source: directory rows are sent as their
                    // student info ids, and file rows are sent as name and id pairs.
                    if (!getIntent().hasExtra("URI")) {
                        // An array sized to the selection, so three selected rows produce three
                        // ids in selection order.
                        Integer[] ids = new Integer[selectedItem.size()];
                        for (int i = 0; i < selectedItem.size(); i++) {
                            ids[i] = selectedItem.get(i).getStudentInfoId();
                        }
                        // The progress bar stays visible until a callback hides it or the activity
                        // finishes.
                        progressBarContent.setVisibility(View.VISIBLE);
                        InstitutionalDirectoryRequest previewRequestModel = new InstitutionalDirectoryRequest(ids);
                        hitApiToInstitutionalData(previewRequestModel);
                    } else {
                        for (int i = 0; i < selectedItem.size(); i++) {
                            CsvModelRequest userModel = new CsvModelRequest();
                            userModel.setName(selectedItem.get(i).getFullname());
                            // The id is the possibly empty string parsed from the optional column.
                            userModel.setId(selectedItem.get(i).getStudentId());
                            userModels.add(userModel);
                        }
                        progressBarContent.setVisibility(View.VISIBLE);
                        PreviewRequestModel previewRequestModel = new PreviewRequestModel(userModels);
                        hitApiToUploadData(previewRequestModel);
                    }
                } else {
                    ToastUtils.show(mContext, getString(R.string.please_select_any_user));
                }
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utility.hideSoftKeyboard(activity);
                // Returning false lets the RecyclerView still handle the touch for scrolling after
                // the keyboard is hidden.
                return false;
            }
        });
    }

    /**
     * Posts the chosen directory ids; the response lists records that conflict with existing data.
     */
    private void hitApiToInstitutionalData(InstitutionalDirectoryRequest previewRequestModel) {
        Call<ResponseModel<List<OverRideRequestModel>>> institutionalDirectory = RestServiceFactory.createService().createInstitutionalDirectory(boardId, previewRequestModel);
        institutionalDirectory.enqueue(new RestCallBack<ResponseModel<List<OverRideRequestModel>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<OverRideRequestModel>>> call, String message) {
                progressBarContent.setVisibility(View.GONE);
                ToastUtils.show(context, message);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<OverRideRequestModel>>> call, Response<ResponseModel<List<OverRideRequestModel>>> restResponse, ResponseModel<List<OverRideRequestModel>> response) {
                // An empty list means there are no users to be updated
                if (RestCallBack.isSuccessFull(response) && response.data.size() == 0) {
                    progressBarContent.setVisibility(View.GONE);
                    EventBroadcastHelper.sendNameListCSV();
                    setResult(RESULT_OK);
                    finish();
                } else if (RestCallBack.isSuccessFull(response)) {
                    // Conflicts exist, so the user chooses. The first callback sends the returned
                    // records to the override call; the second ends the flow without changing
                    // them. The progress bar stays visible while the dialog is open.
                    DialogUtils.showOptionsDialogWithoutTitle(context, context.getString(R.string.chooseyouroption), context.getString(R.string.user_new_info), context.getString(R.string.keep_old_info), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The records are copied into a new ArrayList because hitApiToOverRide
                            // takes that type.
                            hitApiToOverRide(new ArrayList<OverRideRequestModel>(response.data));
                            dialog.dismiss();
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            progressBarContent.setVisibility(View.GONE);
                            EventBroadcastHelper.sendNameListCSV();
                            setResult(RESULT_OK);
                            finish();
                            dialog.dismiss();
                        }
                    });
                } else {
                    // An unsuccessful response only hides the progress bar, so the user stays on
                    // the screen and can submit again.
                    progressBarContent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same conflict handling as the directory submission, but it posts the parsed file rows
     * instead of ids.
     */
    private void hitApiToUploadData(PreviewRequestModel previewRequestModel) {
        Call<ResponseModel<List<OverRideRequestModel>>> uploadCsvData = RestServiceFactory.createService().uploadCSVData(boardId, previewRequestModel);
        uploadCsvData.enqueue(new RestCallBack<ResponseModel<List<OverRideRequestModel>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<OverRideRequestModel>>> call, String message) {
                ToastUtils.show(context, message);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<OverRideRequestModel>>> call, Response<ResponseModel<List<OverRideRequestModel>>> restResponse, ResponseModel<List<OverRideRequestModel>> response) {
                // An empty list means there are no users to be updated
                if (RestCallBack.isSuccessFull(response) && response.data.size() == 0) {
                    progressBarContent.setVisibility(View.GONE);
                    EventBroadcastHelper.sendNameListCSV();
                    setResult(RESULT_OK);
                    finish();

                } else if (RestCallBack.isSuccessFull(response)) {
                    DialogUtils.showOptionsDialogWithoutTitle(context, context.getString(R.string.chooseyouroption), context.getString(R.string.user_new_info), context.getString(R.string.keep_old_info), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            hitApiToOverRide(new ArrayList<OverRideRequestModel>(response.data));
                            dialog.dismiss();
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            progressBarContent.setVisibility(View.GONE);
                            EventBroadcastHelper.sendNameListCSV();
                            setResult(RESULT_OK);
                            finish();
                            dialog.dismiss();
                        }
                    });
                } else {
                    progressBarContent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends the conflicting records back to the server to replace the stored data, then closes the
     * screen with RESULT_OK.
     */
    private void hitApiToOverRide(ArrayList<OverRideRequestModel> data) {
        OverRideReturnRequestModel overRideRequestModel = new OverRideReturnRequestModel(data);
        Call<ResponseModel<List<NameList>>> uploadCsvData = RestServiceFactory.createService().overRideData(boardId, overRideRequestModel);
        uploadCsvData.enqueue(new RestCallBack<ResponseModel<List<NameList>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<NameList>>> call, String message) {
                ToastUtils.show(context, message);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<NameList>>> call, Response<ResponseModel<List<NameList>>> restResponse, ResponseModel<List<NameList>> response) {
                // When the response is not successful, the progress bar stays visible and the
                // activity stays open.
                if (RestCallBack.isSuccessFull(response)) {
                    progressBarContent.setVisibility(View.GONE);
                    EventBroadcastHelper.sendNameListCSV();
                    setResult(RESULT_OK);
                    PreviewSelectionActivity.this.finish();
                }
            }
        });
    }

    /**
     * Called by the adapter after a row's check changes. The isSelected argument decides whether
     * the submit button is enabled.
     */
    @Override
    public void onItemClick(boolean isSelected) {
        if (isSelected) {
            tv_selecteduser.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_green));
            tv_selecteduser.setClickable(true);
        } else {
            tv_selecteduser.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent_10));
            tv_selecteduser.setClickable(false);
        }
        // Keeps the select-all label in step with the adapter's checked count. For example, with 3
        // rows and 3 checked it shows "deselect all"; unchecking one gives 2 of 3 and switches the
        // label back to "select all".
        if (previewSelectionAdapter.getCheckedUserList() == userModelListOLD.size()) {
            isSelectAll = false;
            textViewSelectAll.setText(getString(R.string.deselect_all));
        } else {
            isSelectAll = true;
            textViewSelectAll.setText(getString(R.string.select_all));
        }
    }

    /**
     * Long presses need no action on this screen; the method exists only because the adapter's
     * listener interface requires it.
     */
    @Override
    public void onItemLongClick(View viewRoot, View view, CsvModel curData, int pos) {

    }

    private void showNoData() {
        layoutNoData.setVisibility(View.VISIBLE);
    }

    /**
     * No paging on this screen, so reaching the last row does nothing.
     */
    @Override
    public void onShowLastItemSearch() {

    }

    private void hideNoData() {
        layoutNoData.setVisibility(View.GONE);
    }
}
