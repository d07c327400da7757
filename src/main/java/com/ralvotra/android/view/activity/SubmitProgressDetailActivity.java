/*
 * Shows the per-user entries of one progress report on a board and lets the user email one user's
 * report. openActivity puts the board and a clone of the report into static fields and then starts
 * the screen. onCreate finishes at once if either field is missing; otherwise it binds the views,
 * sets the header to the report's date and attaches the list adapter. For an admin or the board
 * owner, onCreate and each onResume fetch the list by board id and report id and replace the
 * adapter's rows. Tapping a row opens ReportUserSaveActivity at that position; the options icon
 * opens a popup that confirms and sends an email report.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.ralvotra.android.adapter.ProgressListUserDetailAdapter;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.rest.Response.EmailReportResponse;
import com.ralvotra.android.rest.Response.ProgressDetailResponse;
import com.ralvotra.android.rest.Response.ProgressListUserDetail;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the list's click listener and last-item listener and as the swipe-refresh listener. Only
 * the click callbacks and refresh do anything.
 */
public class SubmitProgressDetailActivity extends BaseActivity implements OnShowLastItemListener,
        ViewClickListener<ProgressListUserDetail>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Instance copy of the static board, set in onCreate. It is sent as a Serializable in the
     * bundle that opens ReportUserSaveActivity.
     */
    private BoardModel boardModel;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;



    @BindView(R.id.layoutNoData)
    public View layoutNoData;

    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;

    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;

    @BindView(R.id.textViewSave)
    public TextView textViewSave;

    @BindView(R.id.back)
    public ImageView back;


    private Context context;
    private Activity activity;

    private ProgressListUserDetailAdapter progressListUserDetailAdapter;

    private View viewRoot;

    /**
     * Static hand-off from openActivity. onCreate closes the screen when it is null; otherwise
     * onCreate reads getDate() and hitApiToGrades reads getId() from it.
     */
    private static ProgressDetailResponse progressDetailListingOriginal;

    private int pageCount;

    private boolean isFirstTime = true;
    private int limit = 20;
    private int totalCount = limit + 1;
    /**
     * Static board set by openActivity; onCreate closes the screen when it is null.
     */
    private static BoardModel board;
    private GradeListForStudentAdapter gradeListForStudentAdapter;

    /**
     * This is the entry point, because onCreate reads only the static fields set here and closes
     * the screen without them. gradeCategoryID is not used. A non-null response is stored as its
     * clone rather than as the caller's instance. A null response leaves the field null, so the
     * started screen finishes itself.
     */
    public static void openActivity(Context context, BoardModel board, int gradeCategoryID,ProgressDetailResponse mprogressDetailResponse) {
        SubmitProgressDetailActivity.board = board;
        progressDetailListingOriginal = mprogressDetailResponse;

        if (mprogressDetailResponse != null)
            progressDetailListingOriginal = mprogressDetailResponse.clone();
        else
            progressDetailListingOriginal = null;
        context.startActivity(new Intent(context, SubmitProgressDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        // The statics are empty if the activity is started without openActivity, or after the
        // process is recreated. In that case it closes before any view or field is used.
        if (progressDetailListingOriginal == null || board == null) {
            finish();
            return;
        }
        setContentView(R.layout.fragment_progress_detail_list);
        context = this;
        // Binding must come after setContentView, because the binding looks views up in the
        // window's decor view and throws when a required id is missing.
        ButterKnife.bind(this);
        boardModel = board;
        swipeRefreshLayout.setOnRefreshListener(this);
        // hide the save button
        textViewSave.setVisibility(View.GONE);

        textViewHeader.setText(AppConstants.getDateOnlyFromMilli(progressDetailListingOriginal.getDate()));

        progressListUserDetailAdapter = new ProgressListUserDetailAdapter(context, "", this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(progressListUserDetailAdapter);
        // Only an admin, or a user whose id equals the board owner's id, loads the list. Anyone
        // else sees the empty list.
        if (board.isAdmin() || board.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId())
            hitApiToGrades();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first display the list is requested from
        // both places. Later resumes, such as returning from ReportUserSaveActivity, reload it.
        if (board.isAdmin() || board.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId())
            hitApiToGrades();
    }

    /**
     * Requests the user entries for this board and this report. Both callbacks stop the refresh
     * spinner and hide the content progress bar. The failure path and an unsuccessful response
     * each show a toast.
     */
    private void hitApiToGrades() {
        RestServiceFactory.createService()
                .getProgressUserDetailList(
                        board.getId(),
                        progressDetailListingOriginal.getId()).enqueue(new RestCallBack<ResponseModel<List<ProgressListUserDetail>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<ProgressListUserDetail>>> call, String errorMessage) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showFailureResponse(context, errorMessage);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<ProgressListUserDetail>>> call, retrofit2.Response<ResponseModel<List<ProgressListUserDetail>>> response, ResponseModel<List<ProgressListUserDetail>> restResponse) {

                swipeRefreshLayout.setRefreshing(false);
                if (isSuccessFull(restResponse)) {
                    // Rows are replaced only when data is non-empty. A null or empty result keeps
                    // the rows already shown but still notifies the adapter.
                    if (restResponse != null && restResponse.data != null && !restResponse.data.isEmpty()) {
                        progressListUserDetailAdapter.clearList();
                        progressListUserDetailAdapter.addData(restResponse.data);
                    }
                    progressListUserDetailAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showFailureResponse(context, restResponse.errorMessage);
                }
                progressBarContent.setVisibility(View.GONE);
            }
        });

    }


    @Override
    public void onItemClick(View viewRoot, View view, ProgressListUserDetail model, int position) {
        // Dispatches on the id of the child view that was tapped, not on the row itself.
        switch (view.getId()) {
            case R.id.imageViewOptions:

                showPopUpWindowOption(view, model, position);
                break;
            case R.id.layoutRootGradeItem:
                Intent intent = new Intent(this, ReportUserSaveActivity.class);
                Bundle mBundle = new Bundle();


                // The cast requires getData() to return a Serializable list such as ArrayList;
                // otherwise it throws ClassCastException. The whole list is sent so the next
                // screen can move between users.
                mBundle.putSerializable("ARRAYLIST", (Serializable) progressListUserDetailAdapter.getData());
                mBundle.putSerializable("boardModel", boardModel);
                intent.putExtra("BUNDLE", mBundle);
                // Index of the tapped row within the list sent above.
                intent.putExtra("position", position);
                intent.putExtra("headerText", progressDetailListingOriginal.getDate());
                intent.putExtra("dpReportId", progressDetailListingOriginal.getDpReportId());
                // The same report id that hitApiToGrades uses to fetch the list.
                intent.putExtra("dpReportUserMappingId", progressDetailListingOriginal.getId());
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, ProgressListUserDetail model, int position) {

    }


    /**
     * Builds the row's options popup from popup_options. The first option is hidden and the second
     * is relabelled as report. The popup is focusable and closes on an outside touch. Choosing
     * report opens a confirm dialog whose confirm button calls hitAPiTOReport for this row's user;
     * cancel only closes the dialog.
     */
    private void showPopUpWindowOption(final View view, final ProgressListUserDetail progressListUserDetail, final int position) {
        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the popup window supplies its own container.
        View popupView = layoutInflater.inflate(R.layout.popup_options, null);

        final TextView option1TextView = popupView.findViewById(R.id.textViewOption1);
        final TextView option2TextView = popupView.findViewById(R.id.textViewOption2);

        option1TextView.setVisibility(View.GONE);
        option2TextView.setText(context.getString(R.string.report));
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Sets a background drawable to be shown behind the window
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);


        option2TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // The body text is formatted with the signed-in user's email, taken from
                // TempStorage.
                DialogUtils.show2OptionsDialog(context, getString(R.string.email_report), String.format(context.getString(R.string.email_repor_body), TempStorage.getUserDetailModel().getEmail()),
                        context.getString(R.string.email_report), context.getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                hitAPiTOReport(progressListUserDetail);
                            }
                        }, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        });
            }
        });

        // Filled by getLocationOnScreen with the view's x and y in screen pixels.
        int[] location = new int[2];

        view.getLocationOnScreen(location);
        // Gravity 0 means no gravity, so x and y are absolute screen coordinates. For a view at
        // (600, 340), the popup's top-left corner is placed at (600, 340), over the options icon.
        popupWindow.showAtLocation(view, 0, location[0], location[1]);

    }

    /**
     * Sends the chosen user's report for this board. On failure a toast shows the error. An
     * unsuccessful response shows the server's error. On success a dialog shows the server's title and
     * message.
     */
    private void hitAPiTOReport(ProgressListUserDetail progressListUserDetail) {
        // Sends the board id and the row's own id. On success, data is read without a null check,
        // so the title and message come from the response body.
        RestServiceFactory.createService().sendUserReport(board.getId(), progressListUserDetail
                .getId()).enqueue(new RestCallBack<ResponseModel<EmailReportResponse>>() {
            @Override
            public void onFailure(Call<ResponseModel<EmailReportResponse>> call, String errorMessage) {

                ToastUtils.show(context, errorMessage);
            }

            @Override
            public void onResponse(Call<ResponseModel<EmailReportResponse>> call, retrofit2.Response<ResponseModel<EmailReportResponse>> response,
                                   ResponseModel<EmailReportResponse> restResponse) {
                if (isSuccessFull(restResponse)) {

                    DialogUtils.showBasicMessage(context, restResponse.data.getTitle(), restResponse.data.getMessage());
                } else {
                    ToastUtils.showFailureResponse(context, restResponse.errorMessage);
                }

            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh only stops the spinner. The list reloads only through onCreate and
        // onResume.
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onShowLastItem() {

    }


}
