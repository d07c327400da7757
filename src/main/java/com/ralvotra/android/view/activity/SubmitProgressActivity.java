/*
 * Shows the progress reports of one listing within a board and lets the user open, delete or add
 * them. Board and listing arrive as Intent extras. An admin or the board owner gets the full list
 * endpoint and the detail screen; any other user gets the member endpoint and a save screen. The
 * list loads in onCreate, again in onResume, and on swipe refresh; every load replaces the
 * adapter's rows. Creating a report increments listVersion, which makes any load still in flight
 * drop its result.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.GradeListForStudentAdapter;
import com.ralvotra.android.adapter.OnShowLastItemListener;
import com.ralvotra.android.adapter.ProgressListDetailAdapter;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.rest.Response.ProgressDetailListing;
import com.ralvotra.android.rest.Response.ProgressDetailResponse;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SubmitProgressActivity extends BaseActivity implements OnShowLastItemListener, ViewClickListener<ProgressDetailResponse>, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;
    @BindView(R.id.textViewSave)
    public TextView textViewSave;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.layoutNoData)
    public View layoutNoData;
    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;
    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;
    private Activity activity;
    private boolean isFirstTime = true;
    /**
     * Declarators initialize left to right, so totalCount starts at 21 (20 + 1) and pageCount at
     * 0.
     */
    private int limit = 20, totalCount = limit + 1, pageCount;
    private View viewRoot;
    private BoardModel board;
    private BoardModel boardModel;
    /**
     * Read from the Intent extra in onCreate; its id keys both list requests, report creation and
     * the add button's handler.
     */
    private ProgressDetailListing progressDetailListingOriginal;
    private GradeListForStudentAdapter gradeListForStudentAdapter;
    private Context context;
    private ProgressListDetailAdapter progressListDetailAdapter;

    /**
     * Hands the board and listing to the new screen as Intent extras, which onCreate reads, so each
     * screen keeps its own and one recreated after the process ended still has them. A non-null
     * listing is sent as the result of clone(), not as the caller's reference.
     */
    public static void openActivity(Context context, BoardModel board, int gradeCategoryID, ProgressDetailListing progressDetailListing) {
        Intent intent = new Intent(context, SubmitProgressActivity.class).putExtra("board_model_object", board);
        if (progressDetailListing != null) {
            intent.putExtra("progress_listing_object", progressDetailListing.clone());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set when the base class's
        // onCreate runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_progress_detail_list);
        // Must follow setContentView: the binding looks views up in the window's decor view and
        // throws if a required id is missing.
        ButterKnife.bind(this);
        context = this;
        board = (BoardModel) getIntent().getSerializableExtra("board_model_object");
        progressDetailListingOriginal = (ProgressDetailListing) getIntent().getSerializableExtra("progress_listing_object");
        // Both fields hold this screen's board; the permission checks below read board.
        boardModel = board;

        swipeRefreshLayout.setOnRefreshListener(this);

        textViewSave.setVisibility(View.GONE);
        if (progressDetailListingOriginal != null) {
            textViewHeader.setText(progressDetailListingOriginal.getName());
        }
        // The activity fills two argument slots here because it implements both listener
        // interfaces the adapter calls back on.
        progressListDetailAdapter = new ProgressListDetailAdapter(context, boardModel, "", this,this);


        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(progressListDetailAdapter);
        // Admin, or board owner whose id equals the signed-in user's id, loads every report;
        // others load only their member list. onItemClick, onResume and onRefresh repeat this same
        // test.
        if ((board.isAdmin()) || (board.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId())) {
            hitApiToGrades();
        } else {
            hitApiToGradesStudent();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * Counts the reports created here. A list load sent before the latest creation is not shown,
     * since clearing the rows for it would drop the new report's row.
     */
    private int listVersion;

    private void hitApiToGradesStudent() {
        // The version at send time; the callback compares it with listVersion. Example: a load is
        // sent at version 0, then a report is created and listVersion becomes 1. When the load
        // answers, 0 != 1, so its rows are ignored, and the next load, sent at 1, is shown.
        final int version = listVersion;
        RestServiceFactory.createService().getProgressDetailListMember(progressDetailListingOriginal.getId()).enqueue(new RestCallBack<ResponseModel<List<ProgressDetailResponse>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<ProgressDetailResponse>>> call, String error) {
                // Failure ends the refresh spinner and the progress bar but leaves the current
                // rows in place.
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showFailureResponse(context, error);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<ProgressDetailResponse>>> call, Response<ResponseModel<List<ProgressDetailResponse>>> response, ResponseModel<List<ProgressDetailResponse>> model) {
                // The spinner and progress bar are cleared on every response, including one
                // ignored for being stale.
                swipeRefreshLayout.setRefreshing(false);
                if (version != listVersion) {
                    // sent before a report was created here; the next load shows it
                } else if (RestCallBack.isSuccessFull(model)) {
                    // The old rows are cleared on every successful response, so a successful
                    // empty or null list leaves no old rows on screen.
                    progressListDetailAdapter.clearList();
                    if (model != null && model.data != null && !model.data.isEmpty()) {

                        progressListDetailAdapter.addData(model.data);


                    }
                    progressListDetailAdapter.notifyDataSetChanged();


                } else {
                    // A response that is not successful keeps the old rows and only shows the
                    // server's error message.
                    ToastUtils.showFailureResponse(context, model.errorMessage);
                }
                progressBarContent.setVisibility(View.GONE);
            }
        });
    }

    private void hitApiToGrades() {
        final int version = listVersion;
        // Same flow as the member load, but against the endpoint used for admins and board owners.
        RestServiceFactory.createService().getProgressDetailList(progressDetailListingOriginal.getId()).enqueue(new RestCallBack<ResponseModel<List<ProgressDetailResponse>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<ProgressDetailResponse>>> call, String error) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showFailureResponse(context, error);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<ProgressDetailResponse>>> call, Response<ResponseModel<List<ProgressDetailResponse>>> response, ResponseModel<List<ProgressDetailResponse>> model) {
                swipeRefreshLayout.setRefreshing(false);
                if (version != listVersion) {
                    // sent before a report was created here; the next load shows it
                } else if (RestCallBack.isSuccessFull(model)) {
                    progressListDetailAdapter.clearList();
                    if (model != null && model.data != null && !model.data.isEmpty()) {

                        progressListDetailAdapter.addData(model.data);

                    }
                    progressListDetailAdapter.notifyDataSetChanged();


                } else {
                    ToastUtils.showFailureResponse(context, model.errorMessage);
                }
                progressBarContent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onShowLastItem() {

    }


    @Override
    public void onItemClick(View viewRoot, View view, ProgressDetailResponse model, int position) {
        // Dispatches on the id of the clicked child view: options icon, whole row, or add button.
        switch (view.getId()) {
            case R.id.imageViewOptions:
                showPopUpWindowOption(view, model, position);
                break;
            case R.id.layoutRootGradeItem:
                if ((board.isAdmin()) || (board.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId())) {

                    // Admins and owners open the detail screen for the tapped report; the 0 fills
                    // the grade category argument.
                    SubmitProgressDetailActivity.openActivity(context,  boardModel,0, model);
                }else{

                    // Other users get the save screen instead, with the board wrapped in a Bundle
                    // under "BUNDLE"/"boardModel".
                    Intent i=new Intent(this, ReportUserSaveActivity.class);

                    Bundle boardBundle = new Bundle();
                    boardBundle.putSerializable("boardModel", boardModel);
                    i.putExtra("BUNDLE", boardBundle);
                    i.putExtra("position", position);
                    // The report's date becomes the header; the row's own id is sent as the user
                    // mapping id.
                    i.putExtra("headerText", model.getDate());
                    i.putExtra("dpReportId", model.getDpReportId());
                    i.putExtra("dpReportUserMappingId", model.getId());


                    startActivity(i);

                }

                break;
            case R.id.textViewAdd:
                // Shown here and hidden in both callbacks of the create request.
                progressBarContent.setVisibility(View.VISIBLE);
                hitApiToSubmitNewReport(progressDetailListingOriginal.getId());

                break;
        }
    }


    @Override
    public void onItemLongClick(View viewRoot, View view, ProgressDetailResponse model, int position) {

    }

    private void showPopUpWindowOption(View v, ProgressDetailResponse progressDetailResponse, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View popupView = inflater.inflate(R.layout.popup_options, null);

        final TextView textViewOption1 = popupView.findViewById(R.id.textViewOption1);
        final TextView textViewOption2 = popupView.findViewById(R.id.textViewOption2);


        // Only the first option is visible; the second is hidden before the popup is shown.
        textViewOption2.setVisibility(View.GONE);

        textViewOption2.setText("Report");


        // Creating the PopupWindow
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, even a transparent one, together with outside-touchable, lets a
        // touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        textViewOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Deletion runs only after the user confirms in the dialog.
                DialogUtils.showBasic(context, context.getString(R.string.delete_attendance_title), context.getString(R.string.delete), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        hitApiToDeleteAttendance(progressDetailResponse);
                    }
                });
            }
        });


        textViewOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                hitAPiTOReport(progressDetailResponse);

            }
        });


        // Show the popup at the anchor view's position on screen
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // With NO_GRAVITY the offsets are screen coordinates, so the popup's top-left corner lands
        // on the anchor's top-left corner.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]);

    }


    private void hitAPiTOReport(ProgressDetailResponse progressDetailResponse) {


    }

    /**
     * On success the row is removed locally instead of reloading the list; listVersion is not
     * changed, so loads in flight still apply.
     */
    private void hitApiToDeleteAttendance(ProgressDetailResponse progressDetailResponse) {
        RestServiceFactory.createService().deleteReport(progressDetailResponse.getId()).enqueue(new RestCallBack<ResponseModel<ProgressDetailResponse>>() {
            @Override
            public void onFailure(Call<ResponseModel<ProgressDetailResponse>> call, String error) {
                // Failure only shows the error; the row stays in the list.
                ToastUtils.show(context, error);
            }

            @Override
            public void onResponse(Call<ResponseModel<ProgressDetailResponse>> call, Response<ResponseModel<ProgressDetailResponse>> response, ResponseModel<ProgressDetailResponse> model) {

                if (RestCallBack.isSuccessFull(model)) {
                    progressListDetailAdapter.deleteData(progressDetailResponse);
                    progressListDetailAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showFailureResponse(context, model.errorMessage);
                }
            }
        });
    }


    /**
     * Called with the listing id; the request reads the same id from
     * progressDetailListingOriginal.
     */
    private void hitApiToSubmitNewReport( int id) {

        RestServiceFactory.createService().submitNewReport(progressDetailListingOriginal.getId()).enqueue(new RestCallBack<ResponseModel<ProgressDetailResponse>>() {
            @Override
            public void onFailure(Call<ResponseModel<ProgressDetailResponse>> call, String error) {
                ToastUtils.show(context, error);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<ProgressDetailResponse>> call, Response<ResponseModel<ProgressDetailResponse>> response, ResponseModel<ProgressDetailResponse> model) {

                progressBarContent.setVisibility(View.GONE);
                if (RestCallBack.isSuccessFull(model)) {
                    // Incremented before the new row is added, so any load sent earlier cannot
                    // clear that row when it answers.
                    listVersion++;
                    progressListDetailAdapter.addData(model.data);
                    progressListDetailAdapter.notifyDataSetChanged();

                    // After the new report is added to the list, its detail screen opens;
                    // returning here triggers onResume, which loads again at the new version.
                    SubmitProgressDetailActivity.openActivity(context,  boardModel,0, model.data);
                } else {
                    ToastUtils.showFailureResponse(context, model.errorMessage);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to this screen, so edits made in the detail or
        // save screens appear in the list.
        super.onResume();

        if ((board.isAdmin()) || (board.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId())) {
            hitApiToGrades();
        } else {
            hitApiToGradesStudent();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRefresh() {
        // The load callbacks, on success or failure, stop the refresh spinner that started this
        // call.
        if ((board.isAdmin()) || (board.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId())) {
            hitApiToGrades();
        } else {
            hitApiToGradesStudent();
        }
    }
}
