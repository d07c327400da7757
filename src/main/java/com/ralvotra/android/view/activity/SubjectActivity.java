/*
 * Lets the user pick one grade or subject from a sectioned list and returns the pick to the
 * activity that started this screen. The intent's key extra chooses the list and is sent to the
 * server, and its title extra labels the header. The response is split into a Recent section and a
 * main section and handed to AdapterSectionRecycler. A tap on an item comes back through
 * onItemClick, which sets the result and finishes.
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
import com.ralvotra.android.adapter.AdapterSectionRecycler;
import com.ralvotra.android.adapter.SectionHeader;
import com.ralvotra.android.rest.Response.Subject.Subject;
import com.ralvotra.android.rest.Response.Subject.SubjectData;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SubjectActivity extends BaseActivity implements AdapterSectionRecycler.OnItemClickListener {
    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;
    @BindView(R.id.progressBarAction)
    public ProgressBar progressBarFollow;
    @BindView(R.id.headertitle)
    public TextView headertitle;
    private List<Object> followingModels = new ArrayList<>();
    private Context context;
    private Activity activity;
    String key;
    AdapterSectionRecycler adapterRecycler;
    List<SectionHeader> sectionHeaders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower);
        this.activity = this;
        this.context = this;
        ButterKnife.bind(this);
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        // Only the text grades, ignoring case, selects the grade lists; any other value selects
        // the subject lists.
        key = getIntent().getStringExtra("key");
        hitApiToGetFollower(key);
        headertitle.setText(getIntent().getStringExtra("title"));
    }

    private void hitApiToGetFollower(String key) {
        // Without a connection, the shared no-internet handler runs and no request is sent.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        Call<SubjectData> call = RestServiceFactory.createService().getSubjectAndGrade(key);
        call.enqueue(new RestCallBack<SubjectData>() {
            @Override
            public void onFailure(Call<SubjectData> call, String message) {
                ToastUtils.showFailureResponse(context, message);
                progressBarFollow.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<SubjectData> call, Response<SubjectData> response, SubjectData listResponse) {
                // Only a status code of 2XX, ignoring case, builds the list; any other code leaves
                // the list as it was, though the progress bar is still hidden below.
                if (listResponse.getStatusCode().equalsIgnoreCase("2XX")) {
                    if (key.equalsIgnoreCase("grades")) {
                        List<SectionHeader> follwingList = new ArrayList<>();
                        // Sections go in a fixed order, Recent with id 1 before the main list with
                        // id 2, and an empty list adds no section. Example: no recent grades and
                        // three grades give a single Grade section; if both lists are empty, the
                        // adapter gets an empty list.
                        if (!listResponse.getData().getRecentGrades().isEmpty()) {
                            follwingList.add(new SectionHeader(listResponse.getData().getRecentGrades(), "Recent", 1));
                        }
                        if (!listResponse.getData().getGrades().isEmpty()) {
                            follwingList.add(new SectionHeader(listResponse.getData().getGrades(), "Grade", 2));
                        } else if (follwingList.isEmpty()) {
                            showEmptyScreen();
                        }
                        setAdapter(follwingList);
                    } else {
                        // Same layout as the grades branch, built from the subject lists with a
                        // Subject heading.
                        List<SectionHeader> follwingList = new ArrayList<>();
                        if (!listResponse.getData().getRecentSubjects().isEmpty()) {
                            follwingList.add(new SectionHeader(listResponse.getData().getRecentSubjects(), "Recent", 1));
                        }
                        if (!listResponse.getData().getSubjects().isEmpty()) {
                            follwingList.add(new SectionHeader(listResponse.getData().getSubjects(), "Subject", 2));
                        } else if (follwingList.isEmpty()) {
                            showEmptyScreen();
                        }
                        setAdapter(follwingList);
                    }

                }
                progressBarFollow.setVisibility(View.GONE);
            }
        });

    }

    private void setAdapter(List<SectionHeader> sectionHeader) {
        // A new adapter is created on each call, with this activity as the item click listener.
        adapterRecycler = new AdapterSectionRecycler(context,
                sectionHeader, this);
        recyclerViewUsers.setAdapter(adapterRecycler);
    }

    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View view) {
        finish();
    }

    @Override
    public void onItemClick(View view1, View view, Subject favorite, int position) {
        Intent intent = new Intent();
        intent.putExtra("selectData", favorite.getName());
        intent.putExtra("selectKey", favorite.getId());
        setResult(RESULT_OK,intent);
        finish();

    }

    private void showEmptyScreen() {
    }

}
