/*
 * Shows saved report templates in a horizontal ViewPager2 and saves the ones marked as edited. A
 * board admin or the board owner gets one page per user in the passed list, and the header shows
 * that user's name. Other users get a single page for the board, a date header, and no save
 * button. Pages and save logic share the public static list oneTimeResponseUserTempleteList. Save
 * sends one request per edited entry and closes the screen once the last request succeeds.
 * onBackPressed clears that list before finishing, so entries do not carry over to the next time
 * the screen opens.
 */
package com.ralvotra.android.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.Adapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.Progress.SubmitReportResponse;
import com.ralvotra.android.rest.Response.ProgressListUserDetail;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.fragment.ReportUserSaveFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

public class ReportUserSaveActivity extends BaseActivity {
    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;
    @BindView(R.id.textViewSave)
    public TextView textViewSave;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.viewPager2)
    public ViewPager2 viewPager2;
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;

    /**
     * For admins and owners, index i holds the user shown on page i, because createAllFragments
     * adds one page per entry in list order.
     */
    ArrayList<ProgressListUserDetail> object;
    Adapter myAdapter;
    private int pagerPosition;
    private BoardModel boardModel;
    private int dpReportId;
    private int dpReportUserMappingId;
    long headerText;
    /**
     * Set to true only on the final loop pass of a save, and cleared by any failed request.
     * Closing requires it to still be true.
     */
    private boolean isServiceDone;
    /**
     * Number of save requests sent but not yet answered.
     */
    private int pendingSaveCount;
    public static List<SubmitReportResponse> oneTimeResponseUserTempleteList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // The intent must carry a bundle under "BUNDLE"; it is used without a null check.
        Bundle args = getIntent().getBundleExtra("BUNDLE");
        object = (ArrayList<ProgressListUserDetail>) args.getSerializable("ARRAYLIST");
        boardModel = (BoardModel) args.getSerializable("boardModel");
        pagerPosition = getIntent().getIntExtra("position", 0);
        dpReportId = getIntent().getIntExtra("dpReportId", 0);
        dpReportUserMappingId = getIntent().getIntExtra("dpReportUserMappingId", 0);

        if (getIntent().hasExtra("headerText")) {
            headerText = getIntent().getLongExtra("headerText", 0);
            textViewHeader.setText(AppConstants.getDateOnlyFromMilli(headerText));
        }
        myAdapter = new Adapter(getSupportFragmentManager(), getLifecycle());
        progressBarContent.setVisibility(View.GONE);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager2.setAdapter(myAdapter);
        createAllFragments();

        // The save button stays visible only when the current user is an admin or the board owner.
        // That is the same test that decides the page layout in createAllFragments and the header
        // in onPageSelected.
        if (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()) {
        } else {
            textViewSave.setVisibility(View.GONE);
        }
        // scrolling to position
        viewPager2.post(new Runnable() {
            @Override
            public void run() {
                viewPager2.setCurrentItem(pagerPosition, false);

            }
        });

        // work on page scroll
        ViewPager2.OnPageChangeCallback changeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // For admins and owners, position indexes object directly. Other users always see the
            // date from headerText.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.e("Report", "full chnaged");
                if (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()) {

                    textViewHeader.setText(object.get(position).getFullname());
                } else {
                    textViewHeader.setText(AppConstants.getDateOnlyFromMilli(headerText));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        };
        viewPager2.registerOnPageChangeCallback(changeCallback);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Example: with three entries where indices 0 and 2 are edited, two requests are sent,
        // pendingSaveCount reaches 2, and isServiceDone is true after the last pass. The screen
        // closes when both succeed, and stays open if either fails. With no edited entries nothing
        // is sent and the progress bar stays hidden.
        textViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Executors.newSingleThreadScheduledExecutor();
                for (int i = 0; i < oneTimeResponseUserTempleteList.size(); i++) {
                    isServiceDone = false;
                    if (i == oneTimeResponseUserTempleteList.size() - 1) {
                        isServiceDone = true;
                    }
                    if (oneTimeResponseUserTempleteList.get(i).isEdit()) {
                        progressBarContent.setVisibility(View.VISIBLE);
                        pendingSaveCount++;
                        hitApiToSaveData(oneTimeResponseUserTempleteList.get(i), dpReportUserMappingId);

                    }
                }
            }
        });
    }

    /**
     * Each request sends a single template together with the user mapping id. Both callbacks
     * decrement pendingSaveCount, so the count falls back to zero once every reply has arrived.
     */
    private void hitApiToSaveData(SubmitReportResponse submitReportResponse, int mappingID) {
        RestServiceFactory.createService().saveReportTemplete(mappingID, submitReportResponse).enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
            @Override
            public void onFailure(Call<ResponseModel<Map<String, String>>> call, String errorMessage) {
                pendingSaveCount--;
                isServiceDone = false;
                ToastUtils.showFailureResponse(context, errorMessage);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<Map<String, String>>> call, Response<ResponseModel<Map<String, String>>> response, ResponseModel<Map<String, String>> responseModel) {
                pendingSaveCount--;
                if (isSuccessFull(responseModel)) {
                    progressBarContent.setVisibility(View.GONE);
                    // Closes only when this reply is the last outstanding one and no earlier reply
                    // cleared isServiceDone.
                    if (isServiceDone && pendingSaveCount == 0) {
                        onBackPressed();
                    }
                } else {
                    isServiceDone = false;
                }
            }
        });
    }

    /**
     * Every page gets the same report id, mapping id and board. Only the first id differs: each
     * user's id for admins and owners, or the board id for the single page otherwise.
     */
    private void createAllFragments() {
        if (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()) {


            for (ProgressListUserDetail detail : object) {
                myAdapter.addFragment(ReportUserSaveFragment.newInstance(detail.getId(), dpReportId, dpReportUserMappingId, boardModel));
            }
        } else {

            myAdapter.addFragment(ReportUserSaveFragment.newInstance(boardModel.getId(), dpReportId, dpReportUserMappingId, boardModel));

        }
    }

    /**
     * Also called by the back arrow and after a successful save, so every exit path empties the
     * shared static list.
     */
    @Override
    public void onBackPressed() {
        if (oneTimeResponseUserTempleteList != null && !oneTimeResponseUserTempleteList.isEmpty()) {
            oneTimeResponseUserTempleteList.clear();
        }
        finish();
    }
}
