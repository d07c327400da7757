/*
 * Lets the user pick one member of a board to link to a name-list entry. onCreate reads the board
 * id and the entry from the intent, sets up the header and a greyed Link button, and requests the
 * board's members for the adapter. The adapter reports check changes through onItemClick, which
 * turns the button green and clickable or back. Pressing the button sends the adapter's selected
 * member to the link endpoint, and a successful reply is handed back to the caller as the activity
 * result before the activity finishes.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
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

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.LinkMemberAdapter;
import com.ralvotra.android.rest.RequestModel.LinkUnlinkRequest;
import com.ralvotra.android.rest.Response.NameList;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity used to link a board member to a name list entry
 */
public class LinkMemberActivity extends BaseActivity implements LinkMemberAdapter.OnItemClickListener {

    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;
    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;
    @BindView(R.id.tv_selecteduser)
    public Button tv_selecteduser;
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
    @BindView(R.id.textViewSelectAll)
    public TextView textViewSelectAll;

    public ArrayList<UserModel> userModelList = new ArrayList<>();
    /**
     * Board whose members are listed; 0 when the intent has no boardId extra.
     */
    private int boardID;
    private NameList nameListModel;
    private LinkMemberAdapter
            linkMemberAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getmemberlist);
        activity = this;
        context = this;

        // Bound after setContentView so the required views exist in the layout.
        ButterKnife.bind(activity);
        boardID = getIntent().getIntExtra("boardId", 0);
        nameListModel = (NameList) getIntent().getSerializableExtra("namelist");

        // The button starts greyed out and not clickable until onItemClick reports a checked row.
        tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_10));
        tv_selecteduser.setClickable(false);

        textViewHeader.setText(getString(R.string.link_to) + " " + nameListModel.getFullname());
        tv_selecteduser.setText(getString(R.string.link));
        textViewSelectAll.setText(getString(R.string.linked_member_to_view));
        textViewSelectAll.setTextColor(ContextCompat.getColor(context, R.color.light_black));
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        linkMemberAdapter = new LinkMemberAdapter(context, userModelList, this);
        recyclerViewUsers.setAdapter(linkMemberAdapter);

        tv_selecteduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserModel item = linkMemberAdapter.getSelectedItem();
                if (item != null) {
                    // The spinner is shown here and hidden by either callback of the link request.
                    progressBarContent.setVisibility(View.VISIBLE);
                    hitApiToLinkUnlink(nameListModel, item);
                } else {
                    ToastUtils.show(context, "Please select any user");
                }
            }
        });
        hitApiToLinkmember();

    }

    private void hitApiToLinkUnlink(NameList nameListModel, final UserModel model) {
        // The request body carries only the chosen member's id; the name-list entry id goes in the
        // call itself.
        LinkUnlinkRequest linkUnlinkRequest = new LinkUnlinkRequest(model.getId());
        Call<ResponseModel<NameList>> call = RestServiceFactory.createService().linkUnlink(nameListModel.getId(), linkUnlinkRequest);
        call.enqueue(new RestCallBack<ResponseModel<NameList>>() {
            @Override
            public void onFailure(Call<ResponseModel<NameList>> call, String message) {
                ToastUtils.show(context, message);
                progressBarContent.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(Call<ResponseModel<NameList>> call, Response<ResponseModel<NameList>> restResponse, ResponseModel<NameList> response) {
                progressBarContent.setVisibility(View.GONE);
                // Only a successful reply returns a result: the updated entry is put under
                // namelistModel with RESULT_OK and the activity finishes; otherwise it stays open
                // with the spinner hidden.
                if (RestCallBack.isSuccessFull(response)) {
                    Intent intent = new Intent();
                    intent.putExtra("namelistModel", response.data);
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }
            }
        });
    }

    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View view) {
        finish();
    }

    /**
     * Method used to hit Api to get members of the board
     */
    private void hitApiToLinkmember() {
        // Loads the members of boardID once, at creation; there is no paging here.
        RestServiceFactory.createService().getMemberFromList(boardID).enqueue(new RestCallBack<ResponseModel<List<UserModel>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<UserModel>>> call, String message) {
                ToastUtils.show(context, message);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<UserModel>>> call, Response<ResponseModel<List<UserModel>>> restResponse, ResponseModel<List<UserModel>> response) {
                // On success the spinner is hidden and the whole returned list is added to the
                // adapter, then redrawn.
                if (RestCallBack.isSuccessFull(response)) {

                    progressBarContent.setVisibility(View.GONE);
                    linkMemberAdapter.addItems(response.data);
                    linkMemberAdapter.notifyDataSetChanged();

                }
            }
        });
    }


    @Override
    public void onItemClick(boolean checked) {
        // A checked row enables the button in the theme green; an unchecked one returns it to the
        // greyed, non-clickable state it had in onCreate.
        if (checked) {
            tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_green));
            tv_selecteduser.setClickable(true);
        } else {
            tv_selecteduser.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_10));
            tv_selecteduser.setClickable(false);
        }
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, UserModel model, int position) {

    }
}
