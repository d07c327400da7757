/*
 * Shows a board's progress entries as a list that swipe-to-refresh reloads, loading it once the
 * fragment is both visible and attached to its activity. Members who are neither admin nor board
 * owner load from a member endpoint. Everyone else loads from the full endpoint. Both paths fill a
 * freshly built ProgressListAdapter and show or hide the no-data layout from the result. The
 * empty-layout text depends on the role, and tapping a row or the add action opens the progress
 * submission screen.
 */
package com.ralvotra.android.view.Grade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.GradeListForStudentAdapter;
import com.ralvotra.android.adapter.OnShowLastItemListener;
import com.ralvotra.android.adapter.ProgressListAdapter;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.rest.Response.ProgressDetailListing;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.SubmitProgressActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ProgressListFragment extends Fragment implements OnShowLastItemListener, ViewClickListener<ProgressDetailListing>, SwipeRefreshLayout.OnRefreshListener {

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
     * Cleared on the first load, so the visibility hook loads only once; after that only
     * swipe-to-refresh reloads.
     */
    private boolean isFirstTime = true;

    private int limit = 20;
    private int totalCount = limit + 1;
    private int pageCount;
    private GradeListForStudentAdapter gradeListForStudentAdapter;

    private View viewRoot;
    private ProgressListAdapter progressListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.fragment_gradelist, container, false);
        ButterKnife.bind(this, viewRoot);

        if (getArguments() != null) {
            boardModel = (BoardModel) getArguments().getSerializable("board_model_object");
        }

        // The no-data layout starts hidden until a load reports an empty result.
        hideNoData();

        return viewRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        activity = getActivity();
        swipeRefreshLayout.setOnRefreshListener(this);
        imageViewEmptyLayoutImage.setImageResource(R.drawable.body_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(false);
        // A fragment that was already visible before its activity existed skipped its first load,
        // because activity was null. Calling the hook again here starts that load now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The activity check keeps the load from starting before onActivityCreated has set context
        // and bound the listeners.
        if (isVisibleToUser && isFirstTime && activity != null) {
            isFirstTime = false;

            // The same role test chooses both the empty-layout text and the endpoint: members who
            // are neither admin nor board owner get the member text and list.
            if (!boardModel.isAdmin() && boardModel.getBoardOwnerInfo().getId() != TempStorage.getUserDetailModel().getId()) {
                textViewEmptyLayoutText.setText(R.string.no_progress_student);
                hitApiToGradesStudent();
            } else {
                textViewEmptyLayoutText.setText(R.string.no_progress_teacher);
                hitApiToGrades();
            }
        }
    }

    @Override
    public void onItemClick(View viewRoot, View view, ProgressDetailListing model, int position) {
        switch (view.getId()) {
            case R.id.layoutRootGradeItem:
                // A row tap and the add action both pass the tapped model to the submission
                // screen; add is blocked with a toast when the board's name list count is 0.
                SubmitProgressActivity.openActivity(context, boardModel, 0, model);
                break;
            case R.id.textViewAdd:
                if (boardModel.getNameListCount() != 0) {
                    SubmitProgressActivity.openActivity(context, boardModel, 0, model);
                } else {
                    ToastUtils.show(context, R.string.namelist_empty_grade);
                }
                break;
        }
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, ProgressDetailListing model, int position) {

    }

    @Override
    public void onRefresh() {
        // A refresh repeats the role test but leaves the empty-layout text that the first load
        // set.
        if (!boardModel.isAdmin() && boardModel.getBoardOwnerInfo().getId() != TempStorage.getUserDetailModel().getId()) {
            hitApiToGradesStudent();
        } else {
            hitApiToGrades();
        }
    }

    private void hitApiToGrades() {
        // A new adapter is attached before each request, so the old rows clear until the reply
        // arrives.
        progressListAdapter = new ProgressListAdapter(context, "", this, this);
        recyclerView.setAdapter(progressListAdapter);

        // The full list is fetched by board id alone.
        retrofit2.Call<ResponseModel<List<ProgressDetailListing>>> call = RestServiceFactory.createService().progressList(boardModel.getId());
        call.enqueue(new RestCallBack<ResponseModel<List<ProgressDetailListing>>>() {
            @Override
            public void onResponse(Call<ResponseModel<List<ProgressDetailListing>>> call, Response<ResponseModel<List<ProgressDetailListing>>> restResponse, ResponseModel<List<ProgressDetailListing>> response) {

                swipeRefreshLayout.setRefreshing(false);

                if (isSuccessFull(response)) {

                    // An empty or null result shows the no-data layout. A non-empty result hides it.
                    if (response != null && response.data != null && !response.data.isEmpty()) {
                        hideNoData();
                        progressListAdapter.clearList();
                        progressListAdapter.addData(response.data);
                    } else {
                        showNoData();
                    }
                    progressListAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                }
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseModel<List<ProgressDetailListing>>> call, String message) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showFailureResponse(context, message);
                progressBarContent.setVisibility(View.GONE);
            }
        });
    }

    private void hitApiToGradesStudent() {
        progressListAdapter = new ProgressListAdapter(context, "", this, this);
        recyclerView.setAdapter(progressListAdapter);

        // The member endpoint takes only the board id and fills the same adapter type as the full
        // path.
        retrofit2.Call<ResponseModel<List<ProgressDetailListing>>> call = RestServiceFactory.createService().progressListMember(boardModel.getId());
        call.enqueue(new RestCallBack<ResponseModel<List<ProgressDetailListing>>>() {
            @Override
            public void onResponse(Call<ResponseModel<List<ProgressDetailListing>>> call, Response<ResponseModel<List<ProgressDetailListing>>> restResponse, ResponseModel<List<ProgressDetailListing>> response) {

                swipeRefreshLayout.setRefreshing(false);

                if (isSuccessFull(response)) {

                    // The same rule as the full path: rows and a hidden no-data layout, or the
                    // no-data layout alone.
                    if (response != null && response.data != null && !response.data.isEmpty()) {
                        hideNoData();
                        progressListAdapter.clearList();
                        progressListAdapter.addData(response.data);
                    } else {
                        showNoData();
                    }
                    progressListAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                }
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseModel<List<ProgressDetailListing>>> call, String message) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showFailureResponse(context, message);
                progressBarContent.setVisibility(View.GONE);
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

}
