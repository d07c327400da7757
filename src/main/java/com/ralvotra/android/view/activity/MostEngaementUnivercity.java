/*
 * Shows a ranked list of universities by engagement for one university level, limited to the
 * signed-in user's country. onCreate sets up the views and adapter, requests the list for the
 * user's own level, and labels the level selector by matching that level against a resource array.
 * Tapping the selector opens SchoolLevelList for a result. onActivityResult then takes the first
 * level it returns, updates the label and univercitylevelId, and reloads. Pull-to-refresh reloads
 * with univercitylevelId. Every successful load rebuilds the adapter with the user's own
 * university first, followed by the full ranking, and tapping a row opens MostEngagingUser for
 * that university.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.UnivercityLevelEngagementListAdapter;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.Response.UnivercityEngagementLevelList;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardMemberModel;
import com.ralvotra.android.rest.model.SchoolLevelModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as both the adapter's row listener and the swipe-refresh listener, so row taps and pull
 * gestures both come back to this activity.
 */
public class MostEngaementUnivercity extends BaseActivity implements UnivercityLevelEngagementListAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Activity activity;
    private Context context;
    private UnivercityLevelEngagementListAdapter univercityLevelEngagementListAdapter;
    /**
     * Backing list handed to the adapter once; after that its contents change only through the
     * adapter's clearList and addItems calls.
     */
    private List<UnivercityEngagementLevelList> univercityEngagementLevelLists = new ArrayList<>();
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;
    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;

    @BindView(R.id.textViewSchoolLevel)
    public TextView textViewSchoolLevel;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.viewLine)
    public View viewLine;
    @BindView(R.id.relativeSchoolSelect)
    public RelativeLayout relativeSchoolSelect;

    /**
     * Level that is currently shown. It starts from the user's own level if that id is among the
     * resource keys, otherwise it stays 0. It is replaced by the picker result and used by refresh
     * and by the picker intent.
     */
    private int univercitylevelId;
    /**
     * Parallel resource arrays, refilled on every getList call: entry i of the keys pairs with
     * entry i of the values.
     */
    int[] schoolLevelKey;
    String[] schoolLevelValue;

    /**
     * List sent to the picker as the "level" extra and replaced by the picker's "list" result; a
     * successful load clears it.
     */
    ArrayList<SchoolLevelModel> schoolLevelModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list_other);
        activity = this;
        context = this;
        ButterKnife.bind(this);
        viewLine.setVisibility(View.VISIBLE);
        relativeSchoolSelect.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setOnRefreshListener(this);
        textViewHeader.setText(context.getResources().getString(R.string.most_engaging_school));

        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        univercityLevelEngagementListAdapter =new UnivercityLevelEngagementListAdapter(context,univercityEngagementLevelLists, this);
        recyclerViewUsers.setAdapter(univercityLevelEngagementListAdapter);

        // The request runs asynchronously, so the label loop below does not wait for it and does
        // not depend on its result.
        hitAPiTogetMostEngagingSchool(TempStorage.getUserDetailModel().getUniversity().getUniversityLevelId(), TempStorage.getUserDetailModel().getUniversity().getCountryId());
        // getList rebuilds the list from resources on every call. The level whose id equals the
        // user's level sets the label and univercitylevelId; if several match, the last one wins.
        for (int i = 0; i < getList().size(); i++) {
            if (getList().get(i).getId()==TempStorage.getUserDetailModel().getUniversity().getUniversityLevelId()){
                textViewSchoolLevel.setText(getList().get(i).getName());
                univercitylevelId=getList().get(i).getId();
            }
        }
        relativeSchoolSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context,SchoolLevelList.class);
                intent.putExtra("level", schoolLevelModels);
                intent.putExtra("Key","engagement");
                intent.putExtra("engaging","yes");
                intent.putExtra("universityLevelId",univercitylevelId);
                // Request code 1 must match the check in onActivityResult, or the chosen level is
                // never applied.
                startActivityForResult(intent, 1);
            }
        });


    }
    /**
     * Builds one unselected SchoolLevelModel per key, pairing key i with value i. The value array
     * needs at least as many entries as the key array, or the indexing throws.
     */
    private ArrayList<SchoolLevelModel> getList() {
        ArrayList<SchoolLevelModel> schoolLevelModels = new ArrayList<>();
        schoolLevelKey=context.getResources().getIntArray(R.array.school_level_key);
        schoolLevelValue=context.getResources().getStringArray(R.array.school_level_value);
        for (int i = 0; i < schoolLevelKey.length; i++){
            schoolLevelModels.add(new SchoolLevelModel(schoolLevelKey[i], schoolLevelValue[i], false));
        }
        return schoolLevelModels;
    }

    /**
     * Sends one asynchronous request for the given level and country. Each callback path (success,
     * error body, failure) hides the progress bar and stops the refresh spinner.
     */
    private void hitAPiTogetMostEngagingSchool(int maxEngageUnivercity,int countryId) {
        Call<ResponseModel<List<UnivercityEngagementLevelList>>> mostEngagingSchool = RestServiceFactory.createService().getMostEngageSchool(maxEngageUnivercity,countryId);

        mostEngagingSchool.enqueue(new RestCallBack<ResponseModel<List<UnivercityEngagementLevelList>>>() {
            @Override
            public void onResponse(Call<ResponseModel<List<UnivercityEngagementLevelList>>> call,  Response<ResponseModel<List<UnivercityEngagementLevelList>>> restResponse, ResponseModel<List<UnivercityEngagementLevelList>> response) {
                if (isSuccessFull(response)) {
                    schoolLevelModels.clear();
                    progressBarContent.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    // Clearing first keeps repeated refreshes from stacking duplicate rows.
                    univercityLevelEngagementListAdapter.clearList();
                    // Each entry whose university id equals the user's adds a copy flagged true,
                    // with rank i+1 taken from its position in the response. For example, if the
                    // user's university is at index 2, the copy gets rank 3 and is placed before
                    // the full list. If there is no match, no copy is added.
                    for (int i=0;i<response.data.size();i++){
                        if (response.data.get(i).getUniversityId()==TempStorage.getUserDetailModel().getUniversityId()){
                            List<UnivercityEngagementLevelList> currentuniversity =new ArrayList<>();
                            currentuniversity.add(new UnivercityEngagementLevelList(true, response.data.get(i).getUniversityName(),response.data.get(i).getEngagement(),i+1,response.data.get(i).getUniversityId()));
                            univercityLevelEngagementListAdapter.addItems(currentuniversity);
                        }
                    }

                    // The full ranking follows, so a matched university appears twice: once as the
                    // flagged copy and once in its own place.
                    univercityLevelEngagementListAdapter.addItems(response.data);
                    univercityLevelEngagementListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                    swipeRefreshLayout.setRefreshing(false);
                    progressBarContent.setVisibility(View.GONE);
                }
            }


            @Override
            public void onFailure(Call<ResponseModel<List<UnivercityEngagementLevelList>>> call, String message) {
                ToastUtils.show(context, message);
                swipeRefreshLayout.setRefreshing(false);
                progressBarContent.setVisibility(View.GONE);
            }
        });
    }



    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View target) {
        finish();
    }

    @Override
    public void onItemClick(View viewRoot, View view, UnivercityEngagementLevelList nameList, int position) {
        Intent intent =new Intent(context,MostEngagingUser.class);
        intent.putExtra("univercityId",nameList.getUniversityId());
        intent.putExtra("univercityname",nameList.getUniversityName());
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, BoardMemberModel boardMemberModel, int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null){
                    try {
                        // The cast is unchecked; if it throws, the exception is logged and the
                        // field keeps its previous list.
                        schoolLevelModels = (ArrayList<SchoolLevelModel>) data.getSerializableExtra("list");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textViewSchoolLevel.setText(schoolLevelModels.get(0).getName());
                    univercitylevelId=schoolLevelModels.get(0).getId();
                    // The progress bar is shown here because the callbacks of the new request hide
                    // it again.
                    progressBarContent.setVisibility(View.VISIBLE);
                    hitAPiTogetMostEngagingSchool(schoolLevelModels.get(0).getId(), TempStorage.getUserDetailModel().getUniversity().getCountryId());

                }


            }
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        hitAPiTogetMostEngagingSchool(univercitylevelId, TempStorage.getUserDetailModel().getUniversity().getCountryId());
    }
}
