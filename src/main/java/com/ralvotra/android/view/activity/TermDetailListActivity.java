/*
 * Lists the term detail entries for one term and opens GradeDetailTermActivity for a tapped entry.
 * The board arrives as the "board_model_object" extra, and the header and term id arrive as the
 * "title" and "termID" extras. onCreate loads the entries once, and each GradeUpdate event on the
 * global bus reloads them on the main thread. The screen registers with the bus in onCreate and
 * unregisters in onDestroy, so updates reach it even while another screen is in front.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.TermDetailListAdapter;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.Response.TermDetailResponse;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class TermDetailListActivity extends BaseActivity implements ViewClickListener<TermDetailResponse> {

    private BoardModel boardModel;

    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;

    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;

    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;

    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;

    @BindView(R.id.textViewSave)
    public TextView textViewSave;

    private Context context;
    private Activity activity;

    /**
     * Handed to the adapter at construction; each successful load appends the returned entries
     * here.
     */
    private ArrayList<TermDetailResponse> termDetailResponseArrayList = new ArrayList<>();
    private TermDetailListAdapter termDetailListAdapter;
    private int termID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        GlobalBus.getBus().register(this);
        activity = this;
        context = this;
        ButterKnife.bind(this);
        if (getIntent() != null) {
            boardModel = (BoardModel) getIntent().getSerializableExtra("board_model_object");
        }
        // A missing "title" extra is concatenated as the text "null" before the colon.
        textViewHeader.setText(getIntent().getStringExtra("title") + ": " + context.getString(R.string.term_category));
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        termDetailListAdapter = new TermDetailListAdapter(context, termDetailResponseArrayList, this);
        recyclerViewUsers.setAdapter(termDetailListAdapter);
        // The term id travels as a long and is narrowed to int, defaulting to 0 when absent. It is
        // kept so GradeUpdate can reload the same term.
        termID = (int) getIntent().getLongExtra("termID", 0);
        hitApiToGetUser((int) getIntent().getLongExtra("termID", 0));
        textViewSave.setVisibility(View.GONE);
    }


    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View view) {
        finish();
    }

    /**
     * Delivered on the main thread so the adapter and progress bar can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gradeUpdate(Events.GradeUpdate event) {
        hitApiToGetUser(termID);
    }

    /**
     * Without network it shows the app's no-internet handling and returns, leaving the progress
     * bar and list as they are. An unsuccessful response is ignored apart from hiding the progress
     * bar.
     */
    private void hitApiToGetUser(int rootGradeCategoryId) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        RestServiceFactory.createService()
                .getTermDetail(rootGradeCategoryId).enqueue(new RestCallBack<ResponseModel<List<TermDetailResponse>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<TermDetailResponse>>> call, String errorMessage) {
                ToastUtils.show(context, errorMessage);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<TermDetailResponse>>> call, Response<ResponseModel<List<TermDetailResponse>>> response, ResponseModel<List<TermDetailResponse>> restResponse) {
                progressBarContent.setVisibility(View.GONE);
                if (isSuccessFull(restResponse)) {
                    termDetailResponseArrayList.addAll(restResponse.data);
                    // The adapter is cleared before adding, so a reload replaces its rows instead
                    // of duplicating them.
                    termDetailListAdapter.clearList();
                    termDetailListAdapter.addData(restResponse.data);
                    termDetailListAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onItemClick(View viewRoot, View view, TermDetailResponse model, int position) {
        // The tapped entry's name becomes the next screen's title, and its id becomes that
        // screen's gradeCategoryID. The board is passed along unchanged.
        Intent intent = new Intent(this, GradeDetailTermActivity.class);
        intent.putExtra("board_model_object", boardModel);
        intent.putExtra("title", model.getName());
        intent.putExtra("gradeCategoryID", model.getId());
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep referencing and
        // notifying the destroyed activity.
        GlobalBus.getBus().unregister(this);
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, TermDetailResponse model, int position) {

    }

}
