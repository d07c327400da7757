/*
 * Shows the users of one university, ranked by engagement. The university id and name come from
 * intent extras sent by MostEngaementUnivercity: the id drives a single asynchronous request, and
 * the name fills a custom toolbar line. Results are appended to the adapter once they arrive.
 * Tapping a row opens that user's profile.
 */
package com.ralvotra.android.view.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.MostUserEngagementListAdapter;
import com.ralvotra.android.rest.Response.MostEngagingUserList;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives row taps from MostUserEngagementListAdapter through onItemClick.
 */
public class MostEngagingUser extends BaseActivity implements MostUserEngagementListAdapter.OnItemClickListener {

    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    private MostUserEngagementListAdapter mostuserEngagementListAdapter;
    /**
     * Backing list handed to the adapter; the adapter's addItems fills it.
     */
    private List<MostEngagingUserList> mostuserEngagementLevelLists = new ArrayList<>();
    private int univercityId;
    private String univercityName;
    private View viewtoolbar;
    /**
     * activity and context are assigned before binding and adapter creation, because both of those
     * read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mostengaginguser);
        activity = this;
        context = this;
        ButterKnife.bind(activity);
        // The id falls back to 0 if the extra is absent, and the request is then sent with 0.
        univercityId = getIntent().getIntExtra("univercityId", 0);
        univercityName = getIntent().getStringExtra("univercityname");
        // Called after the name is read, because the toolbar shows univercityName.
        setCustomToolBar();
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        mostuserEngagementListAdapter=new MostUserEngagementListAdapter(context, mostuserEngagementLevelLists, this);
        recyclerViewUsers.setAdapter(mostuserEngagementListAdapter);

        hitApiTogetUser(univercityId);
    }


    /**
     * Fetches the list once from onCreate. Items are added without clearing first, so each call
     * appends to whatever the adapter already holds.
     */
    private void hitApiTogetUser(int univercityId) {
        Call<ResponseModel<List<MostEngagingUserList>>> userEngagementLevelList = RestServiceFactory.createService().getMostEngagingUser(univercityId);
        userEngagementLevelList.enqueue(new RestCallBack<ResponseModel<List<MostEngagingUserList>>>() {
            @Override
            public void onResponse(Call<ResponseModel<List<MostEngagingUserList>>> call, Response<ResponseModel<List<MostEngagingUserList>>> restResponse, ResponseModel<List<MostEngagingUserList>> response) {
                if (isSuccessFull(response)) {
                    progressBarContent.setVisibility(View.GONE);
                    mostuserEngagementListAdapter.addItems(response.data);
                    mostuserEngagementListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                    progressBarContent.setVisibility(View.GONE);
                }
            }


            @Override
            public void onFailure(Call<ResponseModel<List<MostEngagingUserList>>> call, String message) {
                ToastUtils.show(context, message);
                progressBarContent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the default title and home display and installs the tool_bar_board_details layout as a
     * custom action bar view. It then fills in the title and the university name and wires its
     * back icon to onBackPressed.
     */
    private void setCustomToolBar() {
        // Set initial header bg

        setSupportActionBar(toolbar);
        // toolbar must already be bound, because setSupportActionBar needs it before any
        // getSupportActionBar call.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.header_bg_color)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // Inflated with no parent; its size comes from the layout params passed to setCustomView.
        viewtoolbar = LayoutInflater.from(context).inflate(R.layout.tool_bar_board_details, null);
        getSupportActionBar().setCustomView(viewtoolbar, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((TextView) viewtoolbar.findViewById(R.id.textViewTitle)).setText(getString(R.string.most_engaginguser));
        ((TextView)viewtoolbar.findViewById(R.id.textViewBoardCode)).setText(univercityName);
        viewtoolbar.findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onItemClick(View viewRoot, View view, MostEngagingUserList mostEngagingUser, int position) {
        // Opens the profile of the user carried by the tapped row.
        UserProfileActivity.openActivity(context,mostEngagingUser.getUser());
    }
    @Override
    public void onBackPressed() {
        // finish is called right after the default back handling.
        super.onBackPressed();
        finish();
    }
}
