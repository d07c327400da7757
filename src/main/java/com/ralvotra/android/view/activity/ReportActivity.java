/*
 * Shows a list of reasons for reporting either a news item or a user account, lets the user pick
 * one or type their own, and sends the report to the server. openActivity stores the origin in a
 * static field and starts the screen with one serializable extra. onCreate builds the reason list
 * from whichever extra is present. The adapter calls onItemClickReportReason to keep a single row
 * selected. submit checks the choice, asks for free text when the "other" row has none, and then
 * hitApiToReport picks the account or news endpoint, logs analytics on success and closes the
 * screen after any server reply.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.ReportReasonsAdapter;
import com.ralvotra.android.adapter.viewholder.ReportReasonViewHolder;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.rest.RequestModel.ReportRequestModel;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.ExtraInfoMapModel;
import com.ralvotra.android.rest.model.ReportModel;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ReportActivity extends BaseActivity implements ReportReasonViewHolder.ReportReasonOnItemClickListener {
    private Context context;
    private Activity activity;

    @BindView(R.id.recyclerViewReportReasons)
    public RecyclerView recyclerViewReportReasons;
    @BindView(R.id.textViewSubmit)
    public TextView textViewSubmit;
    @BindView(R.id.titleReport)
    public TextView titleReport;
    private ReportReasonsAdapter reportReasonsAdapter;
    private List<ReportModel> reportModels = new ArrayList<>();
    private NewsModel newsModel;
    private UserDetailModel userDetailModel;
    /**
     * Static, so it is shared by every instance: each openActivity call overwrites it, and the
     * report callback reads whatever value was stored last.
     */
    private static String mOriginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds false while the base class runs its
        // own onCreate.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        context = this;
        activity = this;
        // Binding must follow setContentView, because the binder looks the views up in the
        // window's decor view.
        ButterKnife.bind(ReportActivity.this);

        newsModel = (NewsModel) getIntent().getSerializableExtra("news_model_object");
        userDetailModel = (UserDetailModel) getIntent().getSerializableExtra("user_model_object");
        if (newsModel == null && userDetailModel == null) {
            finish();
        }

        // A user extra takes precedence over a news extra, matching the endpoint choice in
        // hitApiToReport. With a user extra the list ends up as ids 5, 6, 7, 8, 4 (five rows);
        // with only a news extra it is 1, 2, 3, 4.
        if (userDetailModel != null) {
            titleReport.setText(R.string.why_report_account);
            reportModels.add(new ReportModel(5, getString(R.string.report_account_reason_1)));
            reportModels.add(new ReportModel(6, getString(R.string.report_account_reason_2)));
            reportModels.add(new ReportModel(7, getString(R.string.report_account_reason_3)));
            reportModels.add(new ReportModel(8, getString(R.string.report_account_reason_4)));
        } else {
            reportModels.add(new ReportModel(1, getString(R.string.report_reason_1)));
            reportModels.add(new ReportModel(2, getString(R.string.report_reason_2)));
            reportModels.add(new ReportModel(3, getString(R.string.report_reason_3)));
        }
        // The free-text option keeps id 4 in both lists and is always appended last. Its
        // isOtherOption flag makes the click handler and submit ask for typed text.
        ReportModel reportModelOther = new ReportModel(4, getString(R.string.report_reason_other));
        reportModelOther.isOtherOption = true;
        reportModels.add(reportModelOther);
        recyclerViewReportReasons.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewReportReasons.setHasFixedSize(true);
        reportReasonsAdapter = new ReportReasonsAdapter(context, reportModels, ReportActivity.this);
        recyclerViewReportReasons.setAdapter(reportReasonsAdapter);

    }

    /**
     * Both overloads record the origin before starting the screen and differ only in the extra
     * key, which onCreate reads back.
     */
    public static void openActivity(Context context, NewsModel model) {
        mOriginName = AppConstants.getOriginComment(context);
        context.startActivity(new Intent(context, ReportActivity.class)
                .putExtra("news_model_object", model));
    }

    public static void openActivity(Context context, UserDetailModel model) {
        mOriginName = AppConstants.getOriginComment(context);
        context.startActivity(new Intent(context, ReportActivity.class)
                .putExtra("user_model_object", model));
    }

    @OnClick(R.id.imageViewBack)
    public void back(View view) {
        finish();
    }

    /**
     * Takes the first selected row. Because onItemClickReportReason clears every row before
     * selecting one, at most one is selected. With no selection it only shows a toast. An "other"
     * row with blank text shows a toast and reopens the input dialog. Any other selection is sent
     * at once.
     */
    @OnClick(R.id.textViewSubmit)
    public void submit(View view) {
        ReportModel reportModelSelected = null;
        for (ReportModel reportModel : reportModels) {
            if (reportModel.isSelected) {
                reportModelSelected = reportModel;
                break;
            }
        }
        if (reportModelSelected == null) {
            ToastUtils.show(context, context.getString(R.string.select_a_reason));
        } else {
            if (reportModelSelected.isOtherOption && reportModelSelected.getTextReasonOther().trim().isEmpty()) {
                ToastUtils.show(context, context.getString(R.string.enter_your_reason));
                dialogEnterReason(reportModelSelected);
            } else {
                hitApiToReport(reportModelSelected);
            }
        }

    }

    /**
     * The dialog button reads the EditText with id editText. Blank or whitespace-only input shows
     * a toast and sends nothing. Otherwise the trimmed text is stored on the model, so a later
     * submit skips the dialog, and the report is sent right away.
     */
    private void dialogEnterReason(ReportModel reportModel) {
        DialogUtils.showEditInfoDialog(context, getString(R.string.enter_your_reason), context.getString(R.string.submit), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        EditText editText = (EditText) dialog.findViewById(R.id.editText);
                        if (editText.getText().toString().trim().isEmpty()) {
                            ToastUtils.show(context, getString(R.string.enter_your_reason));
                        } else {
                            reportModel.setTextReasonOther(editText.getText().toString().trim());
                            hitApiToReport(reportModel);
                        }
                    }
                }
        );
    }

    /**
     * For the "other" row the reason id is null and the typed text is sent. For a predefined row
     * the id goes out as a string with its label; for example, the second account reason sends
     * "6". The account request carries the reporter id, reason id, text and reported user id. The
     * news request carries the reporter id, virtual news id, reason id and text.
     */
    private void hitApiToReport(ReportModel reportModelSelected) {
        Call<ResponseModel<ExtraInfoMapModel>> responseCall = null;
        if(userDetailModel != null) {
            responseCall = RestServiceFactory.createService().reportUser(new ReportRequestModel(TempStorage.getUserId(), reportModelSelected.isOtherOption ? null : ("" + reportModelSelected.getId()), reportModelSelected.isOtherOption ? reportModelSelected.getTextReasonOther() : reportModelSelected.getTextReason(), userDetailModel==null?null:userDetailModel.getId()));
        } else if(newsModel != null) {
            responseCall = RestServiceFactory.createService().report(new ReportRequestModel(TempStorage.getUserId(), newsModel == null ? null : newsModel.getVirtualNewsId(), reportModelSelected.isOtherOption ? null : ("" + reportModelSelected.getId()), reportModelSelected.isOtherOption ? reportModelSelected.getTextReasonOther() : reportModelSelected.getTextReason()));
        }
        responseCall.enqueue(new RestCallBack<ResponseModel<ExtraInfoMapModel>>() {

            @Override
            public void onFailure(Call<ResponseModel<ExtraInfoMapModel>> call, String errorMessage) {
                ToastUtils.showFailureResponse(context, errorMessage);
            }

            @Override
            public void onResponse(Call<ResponseModel<ExtraInfoMapModel>> call, Response<ResponseModel<ExtraInfoMapModel>> response, ResponseModel<ExtraInfoMapModel> responseModel) {

                // The report event is tagged "Promoted" when the news post type id is 3 and
                // "Normal" otherwise, including account reports.
                if (isSuccessFull(responseModel)) {
                    // Tagged "Promoted" when the news post type id equals 3 and "Normal" otherwise. The
                    // origin is the value stored by openActivity.
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalReportNews(  (newsModel != null && newsModel.getMasterPostTypeId() == 3) ? "Promoted": "Normal"  , mOriginName);
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_report),context.getString(R.string.cleavertap_report),context.getString(R.string.cleavartap_type));
                    ToastUtils.show(context, context.getString(R.string.report_feedback));
                } else {
                    ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                }
                // Runs after success and after a server-side error. onFailure leaves the screen
                // open, so the user can submit again.
                finish();
            }
        });
    }

    /**
     * Every row is cleared before the toggle. So if the tapped model belongs to reportModels, the
     * toggle always leaves it selected, and tapping it again keeps it selected. The whole list is
     * then redrawn so the old choice loses its highlight. Selecting the "other" row opens the text
     * dialog at once.
     */
    @Override
    public void onItemClickReportReason(View v, View viewRoot, ReportModel reportModel) {
        for (ReportModel model : reportModels) {
            model.isSelected = false;
        }
        reportModel.isSelected = !reportModel.isSelected;
        reportReasonsAdapter.notifyDataSetChanged();
        if (reportModel.isOtherOption && reportModel.isSelected) {
            dialogEnterReason(reportModel);
        }
    }

    /**
     * Long presses on a reason row are ignored.
     */
    @Override
    public void onItemLongClickReportReason(View v, View viewRoot, ReportModel reportModel) {

    }
}
