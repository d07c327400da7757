/*
 * Shows a board's grade terms in a swipe-to-refresh list, loaded from the REST service the first
 * time the page becomes visible. It loads again on refresh, on a GradeUpdate bus event, and when
 * the add or edit screen returns RESULT_OK. Each load decides whether the user is an admin or
 * owner or else a student, builds a fresh TermListAdapter with the board's grade permissions, and
 * fills it from the term list response. Item clicks open the term's details, an options popup for
 * delete and edit, or the add screen, and the board's permission flags gate each of these. The
 * board comes from the fragment arguments and is passed on to launched activities under the same
 * key.
 */
package com.ralvotra.android.view.Grade;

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
import com.ralvotra.android.adapter.GradeListForStudentAdapter;
import com.ralvotra.android.adapter.OnShowLastItemListener;
import com.ralvotra.android.adapter.TermListAdapter;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.TermModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.AddTermActivity;
import com.ralvotra.android.view.activity.TermDetailListActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class TermListFragment extends Fragment implements OnShowLastItemListener, ViewClickListener<TermModel>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by ButterKnife.bind in onCreateView; each id must exist in the fragment_gradelist
     * layout.
     */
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

    private View viewRoot;

    private boolean isStudent;
    /**
     * Makes the initial load run once, even if the visibility hint is set repeatedly.
     */
    private boolean isFirstTime = true;
    private Context context;
    private Activity activity;
    private BoardModel boardModel;

    private int pageCount;
    private int limit = 20;
    private int totalCount = limit + 1;

    private TermListAdapter termListAdapter;
    private GradeListForStudentAdapter gradeListForStudentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        // Binding has to come before hideNoData, which reads layoutNoData from the bound fields.
        ButterKnife.bind(this, viewRoot);

        if (getArguments() != null) {
            // The same key carries the board to TermDetailListActivity and AddTermActivity.
            boardModel = (BoardModel) getArguments().getSerializable("board_model_object");
        }

        hideNoData();

        return viewRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Paired with unregister in onDestroyView, so each recreated view registers exactly once.
        GlobalBus.getBus().register(this);
        // context becomes non-null here, and that is what lets setUserVisibleHint start the first
        // load.
        context = getActivity();
        activity = getActivity();

        swipeRefreshLayout.setOnRefreshListener(this);

        textViewEmptyLayoutText.setText(R.string.no_grades_student);
        imageViewEmptyLayoutImage.setImageResource(R.drawable.body_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(false);

        // A hint that arrived before this point was ignored because context was still null, so it
        // is replayed now that the views and context are ready.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFirstTime is cleared before loading, so later visible hints do nothing.
        if (isVisibleToUser && isFirstTime && context != null) {
            isFirstTime = false;

            // An admin, or the board owner (owner id equal to the stored user's id), gets the
            // non-student adapter mode; every other user is treated as a student.
            if (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()) {
                isStudent = false;
                hitApiToGrades();
            } else {
                isStudent = true;
                hitApiToGrades();
            }
        }
    }

    /**
     * Delivered on the main thread, so the reload can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gradeUpdate(Events.GradeUpdate event) {
        onRefresh();
    }

    @Override
    public void onItemClick(View base, View view, TermModel grade, int position) {
        switch (view.getId()) {

            case R.id.layoutRootTermItem:
                // Passes the tapped term's title and gradeTermId so the detail screen can show
                // that term.
                Intent intent = new Intent(context, TermDetailListActivity.class);
                intent.putExtra("board_model_object", boardModel);
                intent.putExtra("title", grade.getTitle());
                intent.putExtra("termID", grade.getGradeTermId());
                startActivity(intent);
                break;

            case R.id.imageViewOptions:
                showPopUpWindowOption(view, grade);
                break;

            case R.id.addTerm:
                // Adding is refused with a toast when the board's grade permission does not allow
                // it.
                if (!boardModel.getGradePerm().isAdd()) {
                    ToastUtils.show(context,context.getString(R.string.this_feature_has_been_blocked_by_your_school_admin));
                } else {
                    // Only an exact match blocks adding: with a limit of 5, the add screen is
                    // refused when getData holds 6 entries.
                    if (boardModel.getClassTermlimit() == termListAdapter.getData().size() - 1) {
                        ToastUtils.show(context, context.getString(R.string.limit_reached));
                    } else {
                        Intent intent2 = new Intent(context, AddTermActivity.class);
                        intent2.putExtra("board_model_object", boardModel);
                        intent2.putExtra("title", "Add");
                        // Request code 2 marks the add flow, and onActivityResult reloads the list
                        // on RESULT_OK.
                        startActivityForResult(intent2, 2);
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(View base, View view, TermModel grade, int position) {

    }

    @Override
    public void onRefresh() {
        // Repeats the role check on each refresh, because the rebuilt adapter takes its mode from
        // isStudent.
        if (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()) {
            isStudent = false;
            hitApiToGrades();
        } else {
            isStudent = true;
            hitApiToGrades();
        }
    }

    @Override
    public void onShowLastItem() {

    }

    private void dialogDelete(final TermModel grade) {
        // On confirm, the delete request is sent and the row is removed from the adapter at once,
        // without waiting for the server's answer.
        DialogUtils.showBasic(context, String.format(getString(R.string.delete_grade), grade.getTitle()), context.getString(R.string.delete), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                hitApiToDeleteTerm(grade);
                int position = termListAdapter.getData().indexOf(grade);
                termListAdapter.getData().remove(position);
                termListAdapter.notifyItemRemoved(position);
            }
        });
    }

    private void hitApiToGrades() {
        // Each load replaces the previous adapter, so the old items are gone from the list before
        // the response arrives.
        termListAdapter = new TermListAdapter(context, boardModel.getGradePerm(), isStudent, this, this);
        recyclerView.setAdapter(termListAdapter);
        Call call = RestServiceFactory.createService().termList(boardModel.getId());
        call.enqueue(new RestCallBack<ResponseModel<List<TermModel>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<TermModel>>> call, String error) {
                // A failure stops both the refresh spinner and the progress bar, then shows the
                // error.
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showFailureResponse(context, error);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<TermModel>>> call, Response<ResponseModel<List<TermModel>>> response, ResponseModel<List<TermModel>> restApi) {
                swipeRefreshLayout.setRefreshing(false);
                if (isSuccessFull(restApi)) {

                    // A non-empty list replaces the adapter data; a null or empty list clears it
                    // and calls addDataTerm instead.
                    if (restApi != null && restApi.data != null && !restApi.data.isEmpty()) {
                        termListAdapter.clearList();
                        termListAdapter.addData(restApi.data);
                    } else {
                        termListAdapter.clearList();
                        termListAdapter.addDataTerm();
                    }
                    termListAdapter.notifyDataSetChanged();

                } else {
                    // An unsuccessful response shows the server's errorMessage.
                    ToastUtils.showFailureResponse(context, restApi.errorMessage);
                }
                // The progress bar is hidden on both branches once the response has been handled.
                progressBarContent.setVisibility(View.GONE);
            }

        });
    }

    private void hitApiToDeleteTerm(TermModel grade) {
        // The response body is not used; only a failure is reported, through a toast.
        Call call = RestServiceFactory.createService().deleteTermByTermID(grade.getGradeTermId());
        call.enqueue(new RestCallBack<ResponseModel<String>>() {
            @Override
            public void onResponse(Call<ResponseModel<String>> call, Response<ResponseModel<String>> response, ResponseModel<String> restApi) {
            }

            @Override
            public void onFailure(Call<ResponseModel<String>> call, String error) {
                ToastUtils.showFailureResponse(context, error);
            }
        });
    }

    private void showNoData() {
        layoutNoData.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        layoutNoData.setVisibility(View.GONE);
    }

    private void showPopUpWindowOption(View view, final TermModel grade) {

        // Inflated without a parent, so the popup takes its size from the WRAP_CONTENT arguments
        // below.
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_options_term, null);

        TextView textViewOption1 = (TextView) popupView.findViewById(R.id.textViewOption1);
        TextView textViewOption2 = (TextView) popupView.findViewById(R.id.textViewOption2);

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Option 1 deletes: the popup closes first, and then the delete permission chooses between
        // a toast and the confirmation dialog.
        textViewOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                if (!boardModel.getGradePerm().isDelete()) {
                    ToastUtils.show(context, context.getString(R.string.this_feature_has_been_blocked_by_your_school_admin));
                } else {
                    dialogDelete(grade);
                }
            }
        });

        // Option 2 edits the term, opening AddTermActivity with the term's id, the title EDIT and
        // request code 1.
        textViewOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                if (!boardModel.getGradePerm().isAdd()) {
                    ToastUtils.show(context,context.getString(R.string.this_feature_has_been_blocked_by_your_school_admin));
                } else {
                    Intent intent2 = new Intent(context, AddTermActivity.class);
                    intent2.putExtra("board_model_object", boardModel);
                    intent2.putExtra("termID", grade.getGradeTermId());
                    intent2.putExtra("title", "EDIT");
                    startActivityForResult(intent2, 1);
                }
            }
        });

        // The tapped view's screen coordinates put the popup's top-left corner on it, with no
        // gravity applied.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the edit (1) and add (2) flows reload the list, but only when the screen returned
        // RESULT_OK.
        if (requestCode == 2 || requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {
                hitApiToGrades();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops GradeUpdate events from reaching a fragment whose views are
        // gone.
        GlobalBus.getBus().unregister(this);
    }
}
