/*
 * Lists the grades of one grade category on a board, in one of two forms chosen by the user's
 * role. onCreate reads the board, category id and title from the intent. Admins and the board
 * owner then get an editable list loaded by hitApiToGrades, while other members get a student list
 * from hitApiToGradesStudent, and swipe-to-refresh repeats the same choice. Event bus
 * subscriptions insert or replace rows in the editable list when grades are created or updated
 * elsewhere, and the options popup leads to delete or edit.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.GradeListAdapter;
import com.ralvotra.android.adapter.GradeListForStudentAdapter;
import com.ralvotra.android.adapter.OnShowLastItemListener;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.Grade;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class GradeDetailTermActivity extends BaseActivity implements
        OnShowLastItemListener, ViewClickListener<Grade>, SwipeRefreshLayout.OnRefreshListener {

    private View viewRoot;
    private Activity activity;
    private Context context;
    /**
     * The intent must carry this board: onCreate and onRefresh read its admin flag and owner id
     * directly to pick the list.
     */
    private BoardModel boardModel;
    /**
     * Category whose grades are fetched; it is 0 when the intent has no such extra and is passed
     * on to the edit screen.
     */
    private int gradeCategoryID;
    /**
     * Set only on the admin or owner path and replaced on every load; it stays null for student
     * viewers, which makes both event handlers do nothing.
     */
    private GradeListAdapter gradeListAdapter;
    /**
     * Set only on the student path and likewise replaced on every load.
     */
    private GradeListForStudentAdapter gradeListForStudentAdapter;
    private boolean isFirstTime = true;
    private int pageCount;
    private int limit = 20;
    private int totalCount = limit + 1;
    public @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    public @BindView(R.id.progressBarContent)
    ProgressBar progressBarContent;
    public @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    public @BindView(R.id.layoutNoData)
    View layoutNoData;
    public @BindView(R.id.imageViewEmptyLayoutImage)
    ImageView imageViewEmptyLayoutImage;
    public @BindView(R.id.textViewEmptyLayoutText)
    TextView textViewEmptyLayoutText;
    public @BindView(R.id.textViewHeader)
    TextView textViewHeader;
    public @BindView(R.id.textViewSave)
    TextView textViewSave;

    /**
     * New grades go in at position 1, not 0, so whatever the adapter keeps at position 0 stays
     * first; only the inserted row is animated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gradeCreate(Events.GradeCreate event) {
        if (gradeListAdapter != null) {
            gradeListAdapter.getData().add(1, event.grade);
            gradeListAdapter.notifyItemInserted(1);
        }
    }

    /**
     * A grade that matches no entry by equals is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gradeUpdate(Events.GradeUpdate event) {
        if (gradeListAdapter != null) {
            int pos = gradeListAdapter.getData().indexOf(event.grade);
            if (pos >= 0) {
                gradeListAdapter.getData().set(pos, event.grade);
                // Only the replaced row is rebound, not the whole list.
                gradeListAdapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_list);
        // Registered here and unregistered in onDestroy, so grade events are received for the
        // activity's whole lifetime, including while the editor is on top, and are delivered on
        // the main thread.
        GlobalBus.getBus().register(this);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            boardModel = (BoardModel) getIntent().getSerializableExtra("board_model_object");
        }
        context = this;
        activity = this;
        gradeCategoryID = getIntent().getIntExtra("gradeCategoryID", 0);
        textViewHeader.setText(getIntent().getStringExtra("title"));
        swipeRefreshLayout.setOnRefreshListener(this);
        textViewEmptyLayoutText.setText(R.string.no_grades_student);
        imageViewEmptyLayoutImage.setImageResource(R.drawable.body_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(false);
        // The no-data layout starts hidden; only the student path ever shows it.
        hideNoData();
        // Members who are neither admin nor board owner get the student view
        if (!boardModel.isAdmin()) {
            // A board owner who is not an admin still gets the editable list, the same as an
            // admin.
            if (boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()) {
                hitApiToGrades();
            } else {
                hitApiToGradesStudent();
            }
        } else {
            hitApiToGrades();
        }
    }

    @Override
    protected void onDestroy() {
        GlobalBus.getBus().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View view) {
        finish();
    }

    /**
     * Left empty: each load fetches the whole category in one request, with no paging.
     */
    @Override
    public void onShowLastItem() {

    }

    /**
     * Repeats onCreate's role check, so a refresh reloads the same kind of list, each time with a
     * freshly created adapter.
     */
    @Override
    public void onRefresh() {
        if (!boardModel.isAdmin()) {
            if (boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()) {
                hitApiToGrades();
            } else {
                hitApiToGradesStudent();
            }
        } else {
            hitApiToGrades();
        }
    }

    @Override
    public void onItemClick(View view1, View view, final Grade boardCal, int position) {
        switch (view.getId()) {

            case R.id.imageViewOptions:
                showPopUpWindowOption(view, boardCal);
                break;
            case R.id.layoutRootGradeItem:
                GradeEditActivity.openActivity(context, boardModel, gradeCategoryID, boardCal);
                break;
            // A null grade opens the editor for a new grade; this is refused with a toast while
            // the board's name list is empty.
            case R.id.textViewAdd:
                if (boardModel.getNameListCount() != 0) {
                    GradeEditActivity.openActivity(context, boardModel, gradeCategoryID, null);
                } else {
                    ToastUtils.show(context, R.string.namelist_empty_grade);
                }
                break;
        }
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, Grade model, int position) {

    }

    /**
     * The row leaves the list as soon as the delete is confirmed, without waiting for the server.
     * On failure a toast appears and the row comes back to its place.
     */
    private void dialogDelete(final Grade frm) {
        DialogUtils.showBasic(context, String.format(getString(R.string.delete_grade), frm.getName()), context.getString(R.string.delete), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // This call has to stay ahead of the removal below: made afterwards, the index it
                // captures would be -1 and the restore on failure would have no valid place.
                hitApiToDeleteGrade(frm);
                int pos = gradeListAdapter.getData().indexOf(frm);
                gradeListAdapter.getData().remove(pos);
                gradeListAdapter.notifyItemRemoved(pos);
            }
        });
    }

    /**
     * Opens a two-option popup whose top-left corner sits at the tapped view's top-left screen
     * position: for a view at screen (600, 340) the popup opens at (600, 340) with no gravity
     * offset. The first option starts the delete confirmation and the second opens the editor for
     * this grade. Each option dismisses the popup before acting.
     */
    private void showPopUpWindowOption(View parentView, final Grade item) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_options, null);
        TextView option1 = popupView.findViewById(R.id.textViewOption1);
        TextView option2 = popupView.findViewById(R.id.textViewOption2);
        final PopupWindow popupWindow = new PopupWindow(popupView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                dialogDelete(item);
            }
        });
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                GradeEditActivity.openActivity(context, boardModel, gradeCategoryID, item);
            }
        });
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, location[0], location[1]);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Installs a new empty adapter before the request, so the list is blank until the response
     * comes and later events target this adapter. A successful non-empty response fills it, and a
     * successful empty one leaves it empty without showing the no-data layout. An unsuccessful
     * response with a body shows its error text. On every outcome the refresh indicator and the
     * content spinner are hidden.
     */
    private void hitApiToGrades() {
        gradeListAdapter = new GradeListAdapter(context, getIntent().getStringExtra("title"), this, this);
        recyclerView.setAdapter(gradeListAdapter);
        RestServiceFactory.createService().gradeList(gradeCategoryID).enqueue(new RestCallBack<ResponseModel<List<Grade>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<Grade>>> call, String errorMessage) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showFailureResponse(context, errorMessage);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<Grade>>> call, Response<ResponseModel<List<Grade>>> restResponse, ResponseModel<List<Grade>> response) {
                swipeRefreshLayout.setRefreshing(false);
                if (RestCallBack.isSuccessFull(response)) {
                    if (response != null && response.data != null && !response.data.isEmpty()) {
                        gradeListAdapter.clearList();
                        gradeListAdapter.addData(response.data);
                    }
                    gradeListAdapter.notifyDataSetChanged();
                } else if (response != null) {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                }
                progressBarContent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Follows hitApiToGrades but requests by board id and category id and also toggles the no-data
     * layout: it is shown for a successful response with no grades and hidden once rows arrive. A
     * failed call leaves the layout as it was.
     */
    private void hitApiToGradesStudent() {
        gradeListForStudentAdapter = new GradeListForStudentAdapter(context, this, this);
        recyclerView.setAdapter(gradeListForStudentAdapter);
        RestServiceFactory.createService().gradeListStudent(this.boardModel.getId(), gradeCategoryID).enqueue(new RestCallBack<ResponseModel<List<Grade>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<Grade>>> call, String errorMessage) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showFailureResponse(context, errorMessage);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<Grade>>> call, Response<ResponseModel<List<Grade>>> restResponse, ResponseModel<List<Grade>> response) {

                swipeRefreshLayout.setRefreshing(false);
                if (RestCallBack.isSuccessFull(response)) {
                    if (response != null && response.data != null && !response.data.isEmpty()) {
                        gradeListForStudentAdapter.clearList();
                        gradeListForStudentAdapter.addData(response.data);
                        hideNoData();
                    } else {
                        showNoData();
                    }
                    gradeListForStudentAdapter.notifyDataSetChanged();
                } else if (response != null) {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                }
                progressBarContent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs after the user confirms; on success nothing is left to do because the row is already
     * gone, so only the failure paths act.
     */
    private void hitApiToDeleteGrade(final Grade form) {
        // Read before the row is taken out: where the row comes back if the delete fails.
        final int pos = gradeListAdapter.getData().indexOf(form);
        RestServiceFactory.createService().gradeDelete(form.getId()).enqueue(new RestCallBack<ResponseModel<String>>() {
            @Override
            public void onFailure(Call<ResponseModel<String>> call, String errorMessage) {
                ToastUtils.showFailureResponse(context, errorMessage);
                // Math.min keeps the index in range if rows were removed in the meantime: with pos
                // 4 and only 2 rows left, the grade goes back at index 2, the end of the list.
                gradeListAdapter.getData().add(Math.min(pos, gradeListAdapter.getData().size()), form);
                gradeListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(Call<ResponseModel<String>> call, Response<ResponseModel<String>> restResponse, ResponseModel<String> response) {
                if (!RestCallBack.isSuccessFull(response)) {
                    // An unsuccessful response is routed through onFailure so it gets the same
                    // toast and the same restore.
                    onFailure(call, response.errorMessage);
                }
            }
        });
    }

    private void showNoData() {
        layoutNoData.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        layoutNoData.setVisibility(View.GONE);
    }
}
