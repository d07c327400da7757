/*
 * Lets the user choose where a prepared post goes: to the public wall, to one or more of their
 * boards, or both. The PostData arrives in the launching intent, and the user's boards are fetched
 * over REST into a list. That list is shown in a RecyclerView, where each row's checkbox writes
 * straight into its BoardModel.isChecked. sendButtonCheck shows the Post button only while the
 * public box or at least one board is checked. On Post, sendPost copies the choice into PostData.
 * It then either hands PostData back to the caller as a result, or starts the posting service and
 * returns to the home screen. The last choice is also kept in two static fields.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.receivers.NetworkChangeReceiver;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.UserBoardResponse;
import com.ralvotra.android.services.NewPostingService;
import com.ralvotra.android.utils.DialogFactory;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.viewmodel.PostData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class WritePostBoardSelectionActivity extends BaseActivity implements NetworkChangeReceiver.OnNetworkChangeListener, View.OnClickListener {

    /**
     * Static, so the value outlives this activity and is shared by every instance. It is set by
     * the public toggle and by sendPost, and nothing here resets it when the screen opens.
     */
    public static boolean mSelecteedPublic;
    /**
     * Also static. sendPost sets it to the number of checked boards, but only when at least one is
     * checked; otherwise it keeps its previous value.
     */
    public static int mSelectedBoardCount;
    private PostData postData;
    /**
     * Backing list for the adapter. Each element's isChecked flag is the selection state that
     * sendButtonCheck and sendPost read.
     */
    private List<BoardModel> boardModels = new ArrayList<>();
    private Activity activity;
    private Context context;
    private TextView textViewPost;
    private TextView textViewPublicTitle;
    private TextView textViewPublicPeople;
    private CheckBox checkBoxPublic;
    private LinearLayout layoutContainer;
    private LinearLayout layoutNoDataBoards;
    private LinearLayout layoutPublic;
    private ProgressBar progressBar;
    private RecyclerViewAdapter boardModelAdapter;
    /**
     * Optional board passed in by the caller. When present, its id decides which fetched board
     * starts out checked.
     */
    private BoardModel mboardModel;
    private boolean isNavFromAddEventPage = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_post_send_to_selection);
        activity = this;
        context = this;
        postData = (PostData) getIntent().getSerializableExtra("post_data_object");
        mboardModel = (BoardModel) getIntent().getSerializableExtra("board_model_object");
        isNavFromAddEventPage = getIntent().getBooleanExtra("isNavFromAddEventPage", false);

        // Every later step reads postData, so without it the screen closes before any view is
        // looked up.
        if (postData == null) {
            finish();
            return;
        }
        textViewPost = (TextView) findViewById(R.id.textViewPost);
        textViewPublicTitle = (TextView) findViewById(R.id.textViewPublicTitle);
        textViewPublicPeople = (TextView) findViewById(R.id.textViewPublicPeople);
        checkBoxPublic = (CheckBox) findViewById(R.id.checkBoxPublic);
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        layoutNoDataBoards = (LinearLayout) findViewById(R.id.layoutNoDataBoards);
        layoutPublic = (LinearLayout) findViewById(R.id.layoutPublic);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        setUpAdapter();
        hitApiForBoards();
        clickListeners();
        // When grading of responses is requested, the public option is hidden, leaving boards as
        // the only visible targets.
        if (postData.gradeResponse) {
            layoutPublic.setVisibility(View.GONE);
        }
        layoutPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row flips the checkbox. That setChecked also fires the checkbox
                // listener below, so the static flag and the button check are updated twice with
                // the same values.
                if (checkBoxPublic.isChecked()) {
                    checkBoxPublic.setChecked(false);
                    mSelecteedPublic = false;
                } else {
                    checkBoxPublic.setChecked(true);
                    mSelecteedPublic = true;
                }
                sendButtonCheck();
            }
        });
        checkBoxPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Setting the state the box already has does not fire the listener again,
                    // because setChecked ignores an unchanged value, so this does not loop.
                    checkBoxPublic.setChecked(true);
                    mSelecteedPublic = true;
                } else {
                    checkBoxPublic.setChecked(false);
                    mSelecteedPublic = false;
                }
                sendButtonCheck();
            }
        });

        // Shows the user's follower count with the singular or plural form of the "people" string.
        textViewPublicPeople.setText(AppConstants.singularPlural(context, TempStorage.getUserDetailModel().getFollowerCount(), context.getResources().getString(R.string.people)));
    }

    private void setUpAdapter() {//Setup recyclerview
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerViewPost);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        boardModelAdapter = new RecyclerViewAdapter(new OnItemClickListener() {
            @Override
            public void onItemClick(Uri item, View view, int position) {
                switch (view.getId()) {

                }
            }
        });
        recyclerView.setAdapter(boardModelAdapter);
    }

    private void clickListeners() {
        textViewPost.setOnClickListener(this);
    }

    private void hitApiForBoards() {
        if (NetworkUtil.isInternetAvailable) {
            // Fetches the user's boards. The request only goes out when the network flag is true;
            // otherwise a dialog is shown and the progress bar is left as it is.
            RestServiceFactory.createService().getBoards(TempStorage.getUserId(), false).enqueue(new RestFulCallback<UserBoardResponse>() {
                @Override
                public void onFailure(String message) {
                    LogUtils.networkError(message);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(Response<UserBoardResponse> response) {
                    // isSuccessful is checked first, so body() is only read for successful
                    // responses. A null or empty board list falls through to the else branch.
                    if (response.isSuccessful() && response.body().getData() != null && response.body().getData().size() > 0) {
                        LogUtils.networkSuccess(response.toString());
                        // Appends rather than replaces, so the list holds one copy of the boards
                        // only because this fetch runs once, from onCreate.
                        boardModels.addAll(response.body().getData());
                        // Pre-selects the board the caller passed in and unchecks all others. With
                        // no caller board, everything starts unchecked.
                        for (BoardModel boardModelOuter : boardModels) {
                            if (mboardModel != null) {
                                if (boardModelOuter.getId() == mboardModel.getId()) {
                                    boardModelOuter.isChecked = true;
                                } else {
                                    boardModelOuter.isChecked = false;
                                }
                            } else {
                                boardModelOuter.isChecked = false;

                            }


                        }


                        // Runs after the pre-selection so that the Post button already shows when
                        // a caller board was found among the results.
                        sendButtonCheck();
                        boardModelAdapter.notifyDataSetChanged();
                        layoutContainer.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        // The empty-boards message is suppressed for users whose type id is 2; for
                        // them only the progress bar is hidden.
                        if (TempStorage.getUserDetailModel().getUserTypeId() != 2)
                            layoutNoDataBoards.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            DialogFactory.showInternetFailure(context);
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewPost:
                sendPost();
        }
    }

    private void sendPost() {
        // The public box picks one set of codes (wall 1, types 5), and its absence picks the other
        // (wall 2, types 6). The board list below is built either way.
        if (checkBoxPublic.isChecked()) {
            postData.isWallPost = 1;
            postData.assignmentType = 5;
            postData.eventType = 5;
        } else {
            postData.isWallPost = 2;
            postData.assignmentType = 6;
            postData.eventType = 6;
        }
        // Cleared before rebuilding, so tapping Post again does not duplicate ids.
        postData.boardIds.clear();
        for (BoardModel boardModel : boardModels) {
            if (boardModel.isChecked) {
                postData.boardIds.add(boardModel.getId());
                // Updated on each add, so it ends equal to the number of checked boards. Example:
                // with the 1st and 3rd of three boards checked and public unchecked, boardIds
                // holds two ids, the count is 2, and mSelecteedPublic is false.
                mSelectedBoardCount = postData.boardIds.size();
                if (postData.isWallPost == 1)
                    mSelecteedPublic = true;
                else
                    mSelecteedPublic = false;


            }
        }
        // With no board and no public target there is nothing to send, and the tap is ignored
        // silently.
        if (postData.boardIds.isEmpty() && checkBoxPublic.isChecked() == false) {
            return;
        }
        if (isNavFromAddEventPage) {
            // When this screen was opened from the add-event page, the filled PostData goes back
            // to that caller under "postData" and nothing is posted from here.
            setResult(RESULT_OK, new Intent().putExtra("postData", postData));
            finish();
        } else {
            NewPostingService.startService(context, postData);
            Toast.makeText(activity, context.getResources().getString(R.string.posting), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
            intent.putExtra("postcheck", "yes");
            if (mboardModel != null)
                intent.putExtra("page", "Board Page");
            // CLEAR_TOP finishes any activities above an existing HomeScreenActivity in the task,
            // including this one. The "page" extra is added only when the screen was opened for a
            // specific board.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    public void back(View view) {//click event
        finish();
    }

    /**
     * Post is visible when the public box is checked or any board is. Example: public off with one
     * of four boards checked makes it visible; unchecking that board hides it.
     */
    private void sendButtonCheck() {
        boolean isChecked = false;
        for (BoardModel boardModel : boardModels) {
            if (boardModel.isChecked) {
                isChecked = true;
            }
        }
        if (!checkBoxPublic.isChecked() && !isChecked) {
            textViewPost.setVisibility(View.GONE);
        } else {
            textViewPost.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Has no list of its own: it reads the activity's boardModels directly. After that list
     * changes, notifyDataSetChanged must be called.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {
        private final OnItemClickListener listener;

        public RecyclerViewAdapter(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_selection, null);
            RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
            return rcv;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolders holder, final int position) {
            BoardModel boardModel = boardModels.get(position);
            holder.bind(boardModel, listener, position);
        }

        @Override
        public int getItemCount() {
            return boardModels.size();
        }
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;
        public CheckBox checkBox;
        public LinearLayout adapter_llout;


        public RecyclerViewHolders(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.textViewTitle);
            subtitle = (TextView) itemView.findViewById(R.id.textViewSubtitle);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            adapter_llout =  itemView.findViewById(R.id.adapter_llout);

        }

        public void bind(final BoardModel boardModel, final OnItemClickListener listener, final int position) {
            title.setText(boardModel.getName());
            subtitle.setText(AppConstants.singularPlural(context, boardModel.getJoinBoardCount(), context.getResources().getString(R.string.member)));
            // The old listener is detached before the checkbox state is restored. Otherwise a
            // recycled holder's previous listener would write this row's state into another
            // BoardModel.
            checkBox.setOnCheckedChangeListener(null);
            if (boardModel.isChecked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // Taps on the title or the whole row toggle the checkbox. Its listener then stores the
            // new state and refreshes the Post button.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                }
            });
            adapter_llout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                }
            });
            // Writes each change into the bound model, so the state survives recycling and is what
            // sendPost later reads.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        boardModel.isChecked = true;
                    } else {
                        boardModel.isChecked = false;
                    }
                    sendButtonCheck();
                }
            });
        }
    }


    /**
     * Row callback taking a Uri, the clicked view and the row position.
     */
    interface OnItemClickListener {
        void onItemClick(Uri item, View view, int position);
    }
}
