/*
 * Shows one user's report template as a list for one class name list and records the user's
 * answers into the list shared through ReportUserSaveActivity. When the view is created it first
 * looks in that shared list for an entry with the same name list id, and it requests a template
 * only when none is found, using the admin/owner endpoint or the member endpoint. Each successful
 * request appends its result to the shared list and to the adapter. The two click callbacks, fired
 * by the adapters, change the adapter's config objects in place, then mark the matching shared
 * entry as edited and point it at the adapter's data.
 */
package com.ralvotra.android.view.fragment;

import static com.ralvotra.android.view.activity.ReportUserSaveActivity.oneTimeResponseUserTempleteList;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.ReportListParentListAdapter;
import com.ralvotra.android.adapter.UserTempleteReportListAdapter;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.rest.Response.Progress.DpReportConfig;
import com.ralvotra.android.rest.Response.Progress.DpReportConfigValue;
import com.ralvotra.android.rest.Response.Progress.SubmitReportResponse;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ReportUserSaveFragment extends Fragment
        implements ViewClickListener<DpReportConfig>, UserTempleteReportListAdapter.ItemClickListener<DpReportConfigValue> {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
    @BindView(R.id.layoutNoData)
    public View layoutNoData;
    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;
    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;
    /**
     * nameListId is both the key for the shared-list lookup and the third argument of both
     * requests; it is always read from ARG_PARAM1, whichever factory built the fragment.
     */
    private int nameListId, dpReportId, dpReportUserMappingId, boardID;
    private Activity activity;
    private Context context;
    private BoardModel boardModel;
    private View viewRoot;
    private ReportListParentListAdapter mRecyclerViewAdapter;
    /**
     * Becomes true only when a shared entry matches nameListId; while it stays false,
     * onViewCreated starts a request.
     */
    private boolean isAvailable;

    public ReportUserSaveFragment() {
        // Required empty public constructor
    }

    public static ReportUserSaveFragment newInstance(int nameListId, int dpReportId, int dpReportUserMappingId) {
        ReportUserSaveFragment fragment = new ReportUserSaveFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, nameListId);
        args.putInt(ARG_PARAM2, dpReportId);
        args.putInt(ARG_PARAM3, dpReportUserMappingId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first argument goes under ARG_PARAM1, the key the other factory uses for nameListId, so
     * onCreateView reads boardID back as nameListId. boardModel chooses the endpoint and is passed
     * to the adapter.
     */
    public static ReportUserSaveFragment newInstance(int boardID, int dpReportId, int dpReportUserMappingId, BoardModel boardModel) {
        ReportUserSaveFragment fragment = new ReportUserSaveFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, boardID);
        args.putInt(ARG_PARAM2, dpReportId);
        args.putInt(ARG_PARAM3, dpReportUserMappingId);
        args.putSerializable("boardModel", boardModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewRoot = inflater.inflate(R.layout.fragment_student, container, false);
        ButterKnife.bind(this, viewRoot);
        // The arguments are read here so the ids and boardModel are set before onViewCreated uses
        // them.
        if (getArguments() != null) {
            nameListId = getArguments().getInt(ARG_PARAM1);
            dpReportId = getArguments().getInt(ARG_PARAM2);
            dpReportUserMappingId = getArguments().getInt(ARG_PARAM3);
            // With the three-int factory boardModel stays null, and the member endpoint is then
            // used.
            if (getArguments().getSerializable("boardModel") != null) {
                boardModel = ((BoardModel) getArguments().getSerializable("boardModel"));
            }
        }
        hideNoData();
        return viewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both fields hold the host activity; the request callbacks use context for their toasts.
        context = getActivity();
        activity = getActivity();
        textViewEmptyLayoutText.setText(R.string.no_grades_student);
        imageViewEmptyLayoutImage.setImageResource(R.drawable.body_list);
        progressBarContent.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(false);
        // The fragment is passed twice, once as the config listener and once as the value
        // listener.
        mRecyclerViewAdapter = new ReportListParentListAdapter(context, boardModel, this, this);
        recyclerView.setAdapter(mRecyclerViewAdapter);
        // reuse an already loaded template for this name list instead of fetching it again
        for (int i = 0; i < oneTimeResponseUserTempleteList.size(); i++) {
            if (oneTimeResponseUserTempleteList.get(i).getClassNamelistResponseDto().getId() == nameListId) {
                isAvailable = true;
                // The break keeps only the first match. For example, with shared entries for ids 4
                // and 9 and nameListId 9, the second entry's configs are shown and no request is
                // made.
                mRecyclerViewAdapter.addData(oneTimeResponseUserTempleteList.get(i).getDpReportConfigList());
                break;
            }
        }
        // The progress bar shown here is hidden in every callback of both requests.
        if (!isAvailable) {
            progressBarContent.setVisibility(View.VISIBLE);
            // A board admin, or the board owner (owner id equal to the stored user's id), uses the
            // full template endpoint; a null boardModel or any other user uses the member
            // endpoint.
            if (boardModel != null && (boardModel.isAdmin() || (boardModel.getBoardOwnerInfo().getId() == TempStorage.getUserDetailModel().getId()))) {
                hitApiToGrades();
            } else {
                hitApiToGradesMember();
            }
        }
    }

    private void hitApiToGradesMember() {
        // Sends the same three ids as hitApiToGrades, but to the member endpoint.
        Call<ResponseModel<SubmitReportResponse>> call = RestServiceFactory.createService().getReportTempleteMember(dpReportId, dpReportUserMappingId, nameListId);
        call.enqueue(new RestCallBack<ResponseModel<SubmitReportResponse>>() {
            @Override
            public void onFailure(Call<ResponseModel<SubmitReportResponse>> call, String message) {
                // Nothing is added to the shared list, so the next creation of this fragment
                // requests the template again.
                ToastUtils.showFailureResponse(context, message);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<SubmitReportResponse>> call, Response<ResponseModel<SubmitReportResponse>> response, ResponseModel<SubmitReportResponse> restResponse) {
                if (RestCallBack.isSuccessFull(restResponse)) {
                    if (restResponse.data != null) {
                        // Appending here lets a later fragment for the same name list skip the
                        // request. Nothing checks whether an entry for this id already exists.
                        oneTimeResponseUserTempleteList.add(restResponse.data);
                        mRecyclerViewAdapter.addData(restResponse.data.getDpReportConfigList());
                    }
                } else {
                    ToastUtils.showFailureResponse(context, restResponse.errorMessage);
                }
                // Reached on both a successful and an error result, so the progress bar never
                // stays visible after a response.
                progressBarContent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The empty-state layout starts hidden; nothing in this class shows it again.
     */
    private void hideNoData() {
        layoutNoData.setVisibility(View.GONE);
    }


    private void hitApiToGrades() {
        // Same flow as hitApiToGradesMember, but for admins and the board owner.
        Call<ResponseModel<SubmitReportResponse>> call = RestServiceFactory.createService().getReportTemplete(dpReportId, dpReportUserMappingId, nameListId);
        call.enqueue(new RestCallBack<ResponseModel<SubmitReportResponse>>() {
            @Override
            public void onFailure(Call<ResponseModel<SubmitReportResponse>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<SubmitReportResponse>> call, Response<ResponseModel<SubmitReportResponse>> response, ResponseModel<SubmitReportResponse> restResponse) {
                if (RestCallBack.isSuccessFull(restResponse)) {
                    if (restResponse.data != null) {
                        oneTimeResponseUserTempleteList.add(restResponse.data);
                        mRecyclerViewAdapter.addData(restResponse.data.getDpReportConfigList());
                    }
                } else {
                    ToastUtils.showFailureResponse(context, restResponse.errorMessage);
                }
                progressBarContent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles text typed for a config. The view is cast to EditText, so this must only be called
     * from a text field. The text goes into the note of each adapter config whose id equals the
     * model's id.
     */
    @Override
    public void onItemClick(View resId, View view, DpReportConfig model, int position) {
        List<DpReportConfig> data = mRecyclerViewAdapter.getData();
        for (int i = 0; i < oneTimeResponseUserTempleteList.size(); i++) {
            if (oneTimeResponseUserTempleteList.get(i).getClassNamelistResponseDto().getId() == nameListId) {
                oneTimeResponseUserTempleteList.get(i).setEdit(true);
                for (int valueListPosition = 0; valueListPosition < data.size(); valueListPosition++) {
                    if (data.get(valueListPosition).getId() == model.getId()) {
                        data.get(valueListPosition).setNote(((EditText) view).getText().toString());
                    }
                }
                // Every shared entry for nameListId is marked edited and given the adapter's list,
                // so the typed note is kept for later reuse.
                oneTimeResponseUserTempleteList.get(i).setDpReportConfigList(data);
            }
        }
        Log.e("Report", "full chnaged");
    }

    /**
     * Handles a choice on a config value. Only configs whose type equals the given type, ignoring
     * case, are changed, and the type picks the rule.
     */
    @Override
    public void onItemClick(View view, int parentPosition, String type, DpReportConfigValue model) {
        for (int i = 0; i < mRecyclerViewAdapter.getData().size(); i++) {
            for (int valueListPosition = 0; valueListPosition < mRecyclerViewAdapter.getData().get(i).getDpReportConfigValue().size(); valueListPosition++) {
                // Radio is exclusive within the owning config. For example, config 7 with values
                // 1, 2 and 3, and a model with id 2 and config id 7: value 2 becomes selected and
                // values 1 and 3 are cleared.
                if (mRecyclerViewAdapter.getData().get(i).getType().equalsIgnoreCase(type) && type.equalsIgnoreCase("radio") && mRecyclerViewAdapter.getData().get(i).getId() == model.getDpReportConfigId()) {
                    if (mRecyclerViewAdapter.getData().get(i).getDpReportConfigValue().get(valueListPosition).getId() == model.getId()) {
                        mRecyclerViewAdapter.getData().get(i).getDpReportConfigValue().get(valueListPosition).setSelected(true);
                    } else {
                        mRecyclerViewAdapter.getData().get(i).getDpReportConfigValue().get(valueListPosition).setSelected(false);
                    }
                } else if (mRecyclerViewAdapter.getData().get(i).getType().equalsIgnoreCase(type) && type.equalsIgnoreCase("multiple_choice")) {
                    if (mRecyclerViewAdapter.getData().get(i).getDpReportConfigValue().get(valueListPosition).getId() == model.getId()) {
                        mRecyclerViewAdapter.getData().get(i).getDpReportConfigValue().get(valueListPosition).setSelected(model.isSelected());
                    }
                }  else if (mRecyclerViewAdapter.getData().get(i).getType().equalsIgnoreCase(type) && type.equalsIgnoreCase("paragraph")) {
                    if (mRecyclerViewAdapter.getData().get(i).getDpReportConfigValue().get(valueListPosition).getId() == model.getId()) {
                        mRecyclerViewAdapter.getData().get(i).getDpReportConfigValue().get(valueListPosition).setSelected(true);
                        mRecyclerViewAdapter.getData().get(i).getDpReportConfigValue().get(valueListPosition).setSelectValue(model.getName());
                    }
                }
            }
        }
        // Writes the updated adapter list back to the shared entry for this name list and marks it
        // edited.
        for (int i = 0; i < oneTimeResponseUserTempleteList.size(); i++) {
            if (oneTimeResponseUserTempleteList.get(i).getClassNamelistResponseDto().getId() == nameListId) {
                oneTimeResponseUserTempleteList.get(i).setEdit(true);
                oneTimeResponseUserTempleteList.get(i).setDpReportConfigList(mRecyclerViewAdapter.getData());
            }
        }
        // A paragraph answer skips the full rebind, so the row being typed into is not redrawn.
        // Radio and multiple choice rebind so that cleared selections show.
        if (!type.equalsIgnoreCase("paragraph"))
            mRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(View resId, View view, DpReportConfig model, int position) {

    }

}
