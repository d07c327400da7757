/*
 * Shows the members that can be added to a board from a list, lets the user tick rows, and submits
 * the chosen ids. onCreate binds the views, wires the select-all toggle and the submit button,
 * then calls hitApiToGetMember to load rows into the adapter and into userModelListOLD, which is
 * used for counts. Submitting calls hitApiforAddMembers. If the server returns conflicting
 * records, a dialog lets the user either send them back through hitApiToOverRide or keep the old
 * info. Each success path sets RESULT_OK and finishes the activity.
 */
package com.ralvotra.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.GetMemberListAdapter;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.AddMemberRequest;
import com.ralvotra.android.rest.RequestModel.OverRideRequestModel;
import com.ralvotra.android.rest.RequestModel.OverRideReturnRequestModel;
import com.ralvotra.android.rest.Response.NameList;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AddMemberFromListActivity extends BaseActivity implements GetMemberListAdapter.OnItemClickListener {
  @BindView(R.id.recyclerViewUsers)
  public RecyclerView recyclerViewUsers;
  @BindView(R.id.imageViewBack)
  public ImageView imageViewBack;
  @BindView(R.id.progressBarContent)
  public ProgressBar progressBarContent;
  @BindView(R.id.textViewHeader)
  public TextView textViewHeader;
  @BindView(R.id.tv_selecteduser)
  public Button tv_selecteduser;
  @BindView(R.id.textViewSelectAll)
  public TextView textViewSelectAll;
  @BindView(R.id.layoutNoData)
  public View layoutNoData;
  @BindView(R.id.imageViewEmptyLayoutImage)
  public ImageView imageViewEmptyLayoutImage;
  @BindView(R.id.textViewEmptyLayoutText)
  public TextView textViewEmptyLayoutText;
  private GetMemberListAdapter memberListAdapter;
  /**
   * The list handed to the adapter when it is built; the select-all loops change rows in it by
   * position.
   */
  public ArrayList<UserModel> userModelList = new ArrayList<>();
  /**
   * Holds every row loaded from the server. Its size bounds the select-all loops and is the total
   * that onItemClick compares against to decide whether all rows are checked.
   */
  public ArrayList<UserModel> userModelListOLD = new ArrayList<>();
  /**
   * Board id from the "boardId" extra, 0 when the extra is absent; every request in this class
   * sends it.
   */
  private int boardID;
  /**
   * True when the next tap on the toggle selects all; false when it deselects all. For example,
   * one tap on a list of 3 rows sets it to false, and the label then reads deselect all.
   */
  private boolean isSelectAll = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    showActionBar = false;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_getmemberlist);
    activity = this;
    context = this;
    // Binding must come after setContentView, because the views are looked up in the inflated
    // layout; every @BindView field is null before this line.
    ButterKnife.bind(activity);
    tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_10));
    tv_selecteduser.setClickable(false);
    textViewHeader.setText(getString(R.string.add_name_to_list));
    boardID = getIntent().getIntExtra("boardId", 0);
    recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
    recyclerViewUsers.setHasFixedSize(false);
    textViewEmptyLayoutText.setText(getString(R.string.no_record_found));
    imageViewEmptyLayoutImage.setImageResource(R.drawable.body_smile);
    // The adapter gets userModelList itself and this activity as its listener, so checkbox changes
    // come back through onItemClick.
    memberListAdapter = new GetMemberListAdapter(context, userModelList, this);
    recyclerViewUsers.setAdapter(memberListAdapter);

    textViewSelectAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Selecting all marks each loaded row, refreshes the list and then has the adapter record
        // every row as checked. The else branch does the reverse and greys the submit button
        // again.
        if(isSelectAll) {
          tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_green));
          tv_selecteduser.setClickable(true);
          isSelectAll = false;
          textViewSelectAll.setText(getString(R.string.deselect_all));
          // The loop runs once per loaded row, counted from userModelListOLD.
          for(int i = 0; i < userModelListOLD.size(); i++){
            userModelList.get(i).setSelected(true);
          }
          memberListAdapter.notifyDataSetChanged();
          memberListAdapter.setCheckedUserList();
        }else {
          isSelectAll = true;
          tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_10));
          tv_selecteduser.setClickable(false);
          textViewSelectAll.setText(getString(R.string.select_all));
          for(int i = 0; i < userModelListOLD.size(); i++){
            userModelList.get(i).setSelected(false);
          }
          memberListAdapter.notifyDataSetChanged();
          memberListAdapter.setUnCheckedUserList();
        }
      }
    });
    tv_selecteduser.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Copies the ids of the selected rows into an array in the adapter's order; for example,
        // selected users with ids 7 and 12 give [7, 12]. The progress bar is shown before the
        // request, and the callbacks hide it again.
        List<UserModel> memberListSelected = memberListAdapter.getSelectedItem();
        if(memberListSelected.size() > 0){
          Integer[] myArray = new Integer[memberListSelected.size()];
          for(int i = 0; i<memberListSelected.size(); i++){
            myArray[i] = memberListSelected.get(i).getId();
          }
          progressBarContent.setVisibility(View.VISIBLE);
          hitApiforAddMembers(myArray,memberListSelected);
        } else{
          // With nothing selected, only a toast appears and no request is made.
          ToastUtils.show(context,"Please select any user");
        }

      }
    });
    hitApiToGetMember();
  }

  /**
   * Posts the board id and the chosen ids. A successful reply with an empty data list means the
   * add is done; a non-empty list holds the conflicting records the user must decide on.
   * memberListSelected is read only for its size.
   */
  private void hitApiforAddMembers(Integer [] myArray,List memberListSelected) {
    if (NetworkUtil.isInternetAvailable) {
      AddMemberRequest request=new AddMemberRequest(boardID,myArray);
      Call<ResponseModel<List<OverRideRequestModel>>> call= RestServiceFactory.createService().addMemberByList(request);
      call.enqueue(new RestCallBack<ResponseModel<List<OverRideRequestModel>>>() {
        @Override
        public void onFailure(Call<ResponseModel<List<OverRideRequestModel>>> call, String error) {
          ToastUtils.show(context, error);
          progressBarContent.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(Call<ResponseModel<List<OverRideRequestModel>>> call, Response<ResponseModel<List<OverRideRequestModel>>> restResponse, ResponseModel<List<OverRideRequestModel>> response) {
          // An empty list means no conflicts; otherwise the user chooses whether to override
          if (isSuccessFull(response) && response.data.size() == 0) {

            // Both broadcasts carry the number of members submitted; for example, choosing 4
            // members sends 4 in each.
            EventBroadcastHelper.sendAddNameListCount(memberListSelected.size());
            EventBroadcastHelper.sendRemoveMemberNameListCount(memberListSelected.size());
            progressBarContent.setVisibility(View.GONE);
            Intent intent = new Intent();
            // On this branch the data list is empty, so the "list" extra is always an empty list.
            intent.putExtra("list", (ArrayList) response.data);
            setResult(RESULT_OK, intent);
            finish();

          }else if (!isSuccessFull(response)) {
            progressBarContent.setVisibility(View.GONE);
          }else {
            // The first callback copies the conflicting records into a new ArrayList and sends
            // them to hitApiToOverRide. The second keeps the old info: it broadcasts the name-list
            // event and finishes with RESULT_OK and no extras.
            DialogUtils.showOptionsDialogWithoutTitle(context, context.getString(R.string.chooseyouroption), context.getString(R.string.user_new_info),
                    context.getString(R.string.keep_old_info), new MaterialDialog.SingleButtonCallback() {
                      @Override
                      public void onClick(MaterialDialog dialog, DialogAction which) {
                        ArrayList<OverRideRequestModel> list = new ArrayList<>(response.data);
                        hitApiToOverRide(list);
                        dialog.dismiss();
                      }
                    }, new MaterialDialog.SingleButtonCallback() {
                      @Override
                      public void onClick(MaterialDialog dialog, DialogAction which) {
                        progressBarContent.setVisibility(View.GONE);
                        EventBroadcastHelper.sendNameListCSV();
                        setResult(RESULT_OK);
                        finish();
                        dialog.dismiss();
                      }
                    });
          }
        }
      });
    }else {
      // Without a network nothing is sent; the user sees a toast and the progress bar is hidden.
      ToastUtils.showInternetFailure(activity, activity.getResources().getString(R.string.no_internet));
      progressBarContent.setVisibility(View.GONE);
    }
  }

  /**
   * Wraps the conflicting records in one request for this board. On success it broadcasts the
   * name-list event and finishes with RESULT_OK. On failure or an unsuccessful reply it hides
   * progress and the screen stays open.
   */
  private void hitApiToOverRide(ArrayList<OverRideRequestModel> list) {
    OverRideReturnRequestModel model=new OverRideReturnRequestModel(list);

    Call<ResponseModel<List<NameList>>> overRide = RestServiceFactory.createService().overRideData(boardID,model);
    overRide.enqueue(new RestCallBack<ResponseModel<List<NameList>>>() {
      @Override
      public void onFailure(Call<ResponseModel<List<NameList>>> call, String error) {
        ToastUtils.show(context, error);
        progressBarContent.setVisibility(View.GONE);
      }

      @Override
      public void onResponse(Call<ResponseModel<List<NameList>>> call, Response<ResponseModel<List<NameList>>> restResponse, ResponseModel<List<NameList>> response) {
        if (isSuccessFull(response)) {
          progressBarContent.setVisibility(View.GONE);
          EventBroadcastHelper.sendNameListCSV();
          setResult(RESULT_OK);
          finish();
        } else {
          progressBarContent.setVisibility(View.GONE);
        }
      }
    });
  }

  @OnClick(R.id.imageViewBack)
  public void imageViewBack(View view) {
    finish();
  }


  /**
   * Hides the empty layout before the request is queued. If the reply has rows, they are appended.
   * If it has none, or there is no network, the empty layout shows and both the select-all toggle
   * and the submit button are hidden.
   */
  private void hitApiToGetMember() {
    if (NetworkUtil.isInternetAvailable) {
      Call<ResponseModel<List<UserModel>>> callback = RestServiceFactory.createService().getMemberFromList(boardID);
      hideNoData();
      callback.enqueue(new RestCallBack<ResponseModel<List<UserModel>>>() {
        @Override
        public void onFailure(Call<ResponseModel<List<UserModel>>> call, String error) {
          ToastUtils.show(context, error);
          progressBarContent.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(Call<ResponseModel<List<UserModel>>> call, Response<ResponseModel<List<UserModel>>> restResponse, ResponseModel<List<UserModel>> response) {
          if (isSuccessFull(response)) {
            progressBarContent.setVisibility(View.GONE);
            if (response.data.size() > 0) {
              // The same rows go into userModelListOLD and the adapter, so userModelListOLD.size()
              // stays equal to the number of rows shown.
              userModelListOLD.addAll(response.data);
              memberListAdapter.addItems(response.data);
              memberListAdapter.notifyDataSetChanged();

            } else {
              showNoData();
              textViewSelectAll.setVisibility(View.GONE);
              tv_selecteduser.setVisibility(View.GONE);
            }
          }
        }
      });
    }else {
      ToastUtils.showInternetFailure(activity, activity.getResources().getString(R.string.no_internet));
      progressBarContent.setVisibility(View.GONE);
      showNoData();
      textViewSelectAll.setVisibility(View.GONE);
      tv_selecteduser.setVisibility(View.GONE);
    }
  }


  @Override
  public void onItemClick(boolean isChecked) {
    // Button state follows whether any row is still checked.
    if(isChecked){
      tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_green));
      tv_selecteduser.setClickable(true);
    }else {
      tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_10));
      tv_selecteduser.setClickable(false);
    }

    // Compares the adapter's checked count with the loaded total, so the toggle label matches
    // manual ticking. For example, with 5 rows all checked, the label shows deselect all and
    // isSelectAll becomes false; unticking one row switches both back.
    if(memberListAdapter.getCheckedUserList() == userModelListOLD.size()){
      isSelectAll = false;
      textViewSelectAll.setText(getString(R.string.deselect_all));
    }else {
      isSelectAll = true;
      textViewSelectAll.setText(getString(R.string.select_all));
    }
  }

  private void showNoData() {
    layoutNoData.setVisibility(View.VISIBLE);

  }

  private void hideNoData() {
    layoutNoData.setVisibility(View.GONE);

  }

  /**
   * Long presses on a row are ignored.
   */
  @Override
  public void onItemLongClick(View viewRoot, View view, UserModel userModel, int position) {

  }
}
