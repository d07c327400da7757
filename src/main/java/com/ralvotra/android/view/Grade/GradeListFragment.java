/*
 * Shows a board's grades as a list that swipe-to-refresh reloads, loading them the first time the
 * fragment becomes visible to the user. The board comes from the fragment arguments. Its admin
 * flag and owner id, compared with the signed-in user's id, choose between a member list with its
 * own adapter and read-only endpoint and a full list whose rows can be edited or deleted through a
 * popup menu. Event-bus messages about created or updated grades patch the full list in place.
 * Deletion removes the row at once and reloads the full list only if the server returns an error
 * response.
 */
package com.ralvotra.android.view.Grade;

import android.app.Activity;
import android.content.Context;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.ralvotra.android.view.activity.GradeEditActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fragment is the click, last-row and refresh listener for its own list, and it is passed
 * twice to each adapter it builds.
 */
public class GradeListFragment extends Fragment implements OnShowLastItemListener, ViewClickListener<Grade>, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.layoutNoData)
    public View layoutNoData;

    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;

    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;

    private Context context;
    private Activity activity;
    private BoardModel boardModel;
    /**
     * Set to false on the first visible call, so later visibility changes do not reload;
     * swipe-to-refresh is the only other way to reload.
     */
    private boolean isFirstTime = true;

    private int limit = 20;
    private int totalCount = limit + 1;
    private int pageCount;
    private GradeListForStudentAdapter gradeListForStudentAdapter;

    private View viewRoot;
    private GradeListAdapter gradeListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just while its view exists, so events
        // can arrive before any list has loaded; the handlers check the adapter for null.
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
        public void gradeCreate(Events.GradeCreate gradeCreate) {
        if (gradeListAdapter != null) {
            // The new grade goes in at position 1, so whatever sits at position 0 stays first and
            // the rest shift down by one.
            gradeListAdapter.getData().add(1, gradeCreate.grade);
            gradeListAdapter.notifyItemInserted(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gradeUpdate(Events.GradeUpdate gradeUpdate) {
        if (gradeListAdapter != null) {
            // The row is found through Grade's equals; if indexOf returns -1 the event is ignored.
            int index = gradeListAdapter.getData().indexOf(gradeUpdate.grade);
            if (index >= 0) {
                gradeListAdapter.getData().set(index, gradeUpdate.grade);
                gradeListAdapter.notifyItemChanged(index);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.fragment_gradelist, container, false);
        ButterKnife.bind(this, viewRoot);

        if (getArguments() != null) {
            // Read under the key "board_model_object"; the visibility, refresh and click handlers
            // all read this board.
            boardModel = (BoardModel) getArguments().getSerializable("board_model_object");
        }

        // The no-data layout starts hidden, and only the member load shows it again.
        hideNoData();

        return viewRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both fields hold the same host activity; the adapters, dialogs, toasts and editor
        // launches all use this context.
        context = getActivity();
        activity = getActivity();
        swipeRefreshLayout.setOnRefreshListener(this);
        textViewEmptyLayoutText.setText(R.string.no_grades_student);
        imageViewEmptyLayoutImage.setImageResource(R.drawable.body_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirstTime) {
            isFirstTime = false;
            // The member path is taken only when the board is not admin and its owner is not the
            // signed-in user; in every other case the full list loads.
            if (!boardModel.isAdmin() && boardModel.getBoardOwnerInfo().getId() != TempStorage.getUserDetailModel().getId()) {
                hitApiToGradesStudent();
            } else {
                hitApiToGrades();
            }
        }
    }

    @Override
    public void onItemClick(View viewRoot, View view, Grade model, int position) {
        switch (view.getId()) {
            case R.id.layoutRootGradeItem:
                // Tapping a row opens the editor with that grade, while the add action below
                // passes null so the editor starts empty.
                GradeEditActivity.openActivity(context, boardModel, 0, model);
                break;
            case R.id.imageViewOptions:
                showPopUpWindowOption(view, model);
                break;
            case R.id.textViewAdd:
                // A board with a name list count of 0 cannot get a new grade; the user sees a
                // toast instead.
                if (boardModel.getNameListCount() != 0) {
                    GradeEditActivity.openActivity(context, boardModel, 0, null);
                } else {
                    ToastUtils.show(context, R.string.namelist_empty_grade);
                }
                break;
        }
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, Grade model, int position) {

    }

    @Override
    public void onRefresh() {
        // A refresh uses the same role test as the first load, so it rebuilds the same kind of
        // adapter.
        if (!boardModel.isAdmin() && boardModel.getBoardOwnerInfo().getId() != TempStorage.getUserDetailModel().getId()) {
            hitApiToGradesStudent();
        } else {
            hitApiToGrades();
        }
    }

    private void dialogDelete(final Grade grade) {
        DialogUtils.showBasic(context, String.format(getString(R.string.delete_grade), grade.getName()), context.getString(R.string.delete), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The delete request is sent first, then the row is removed without waiting for
                // the reply. The grade is looked up by equals, as in gradeUpdate.
                hitApiToDeleteGrade(grade);
                int index = gradeListAdapter.getData().indexOf(grade);
                gradeListAdapter.getData().remove(index);
                gradeListAdapter.notifyItemRemoved(index);
            }
        });
    }

    private void hitApiToGrades() {
        // Each call builds a new adapter and attaches it before the request is sent, so the
        // previous rows disappear until the reply arrives.
        gradeListAdapter = new GradeListAdapter(context, "", this, this);
        recyclerView.setAdapter(gradeListAdapter);

        retrofit2.Call<ResponseModel<List<Grade>>> call = RestServiceFactory.createService().gradeList(boardModel.getId());
        call.enqueue(new RestCallBack<ResponseModel<List<Grade>>>() {
            @Override
            public void onResponse(Call<ResponseModel<List<Grade>>> call, Response<ResponseModel<List<Grade>>> restResponse, ResponseModel<List<Grade>> response) {

                // The refresh spinner and the progress bar are stopped on every outcome: success,
                // error response and network failure.
                swipeRefreshLayout.setRefreshing(false);

                if (isSuccessFull(response)) {

                    // A null or empty result adds nothing, so the new adapter keeps only what its
                    // constructor put in, and no no-data layout is shown on this path.
                    if (response != null && response.data != null && !response.data.isEmpty()) {
                        gradeListAdapter.clearList();
                        gradeListAdapter.addData(response.data);
                    }
                    gradeListAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                }
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseModel<List<Grade>>> call, String message) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showFailureResponse(context, message);
                progressBarContent.setVisibility(View.GONE);
            }
        });
    }

    private void hitApiToGradesStudent() {
        // Members get their own adapter class, which has no options popup.
        gradeListForStudentAdapter = new GradeListForStudentAdapter(context, this, this);
        recyclerView.setAdapter(gradeListForStudentAdapter);

        // The member list is requested with a second argument of 0 along with the board id.
        retrofit2.Call<ResponseModel<List<Grade>>> call = RestServiceFactory.createService().gradeListStudent(boardModel.getId(), 0);
        call.enqueue(new RestCallBack<ResponseModel<List<Grade>>>() {
            @Override
            public void onResponse(Call<ResponseModel<List<Grade>>> call, Response<ResponseModel<List<Grade>>> restResponse, ResponseModel<List<Grade>> response) {

                swipeRefreshLayout.setRefreshing(false);

                if (isSuccessFull(response)) {

                    // An empty result shows the no-data layout, whose text and image were set in
                    // onActivityCreated.
                    if (response != null && response.data != null && !response.data.isEmpty()) {
                        gradeListForStudentAdapter.clearList();
                        gradeListForStudentAdapter.addData(response.data);
                        hideNoData();
                    } else {
                        showNoData();
                    }
                    gradeListForStudentAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                }
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseModel<List<Grade>>> call, String message) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showFailureResponse(context, message);
                progressBarContent.setVisibility(View.GONE);
            }
        });
    }

    private void hitApiToDeleteGrade(Grade grade) {
        // A successful reply is ignored because the row was already removed. Failures and error
        // responses reach the user, and an error response reloads the list.
        retrofit2.Call<ResponseModel<String>> call = RestServiceFactory.createService().gradeDelete(grade.getId());
        call.enqueue(new RestCallBack<ResponseModel<String>>() {
            @Override
            public void onResponse(Call<ResponseModel<String>> call, Response<ResponseModel<String>> restResponse, ResponseModel<String> response) {
                if (!isSuccessFull(response)) {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                    // The reload goes through hitApiToGrades, the full-list path, because only
                    // that path offers deletion.
                    hitApiToGrades();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<String>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
            }
        });
    }

    @Override
    public void onShowLastItem() {

    }

    private void showNoData() {
        layoutNoData.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        layoutNoData.setVisibility(View.GONE);
    }

    /**
     * Builds a two-option menu for one grade: the first option asks to confirm and then deletes,
     * and the second opens the editor.
     */
    private void showPopUpWindowOption(View view, final Grade grade) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.popup_options, null);
        TextView textViewOption1 = (TextView) popupView.findViewById(R.id.textViewOption1);
        TextView textViewOption2 = (TextView) popupView.findViewById(R.id.textViewOption2);
        // The popup is created focusable, so it takes focus while it is shown.
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        textViewOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                dialogDelete(grade);
            }
        });

        textViewOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                GradeEditActivity.openActivity(context, boardModel, 0, grade);
            }
        });

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The popup's top-left corner is placed at the tapped view's screen coordinates, which are
        // filled into location as x then y.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
