/*
 * Shows the details of a board the user has not fully joined and drives its join button through
 * the three join states. Tapping the button picks either a confirmation dialog or a direct
 * request, depending on the state and the role. Every path ends in hitApiToJoinUnJoinBoard, which
 * calls the join or unjoin endpoint and then updates the shared BoardModel, the button and the
 * analytics events. Results go back to the opening screen through the static listener set by
 * openActivity, and a fully accepted join moves on to the board details screen. The board must
 * arrive as the board_model_object extra.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.BoardsListenerHelper;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.JoinedBoardModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class BoardClassNotJoinedActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance and replaced by each openActivity call; join
     * results are pushed to it to refresh the board item on the calling screen.
     */
    public static BoardsListenerHelper.BoardsAdapterListeners boardsAdapterListeners;
    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;
    @BindView(R.id.textViewCreateClass)
    public TextView textViewCreateClass;
    @BindView(R.id.textViewSelectDescription)
    public TextView textViewSelectDescription;
    @BindView(R.id.textViewSelectGrade)
    public TextView textViewSelectGrade;
    @BindView(R.id.textViewSelectSubject)
    public TextView textViewSelectSubject;
    @BindView(R.id.headertitle)
    public TextView headertitle;
    @BindView(R.id.layoutCreate)
    public LinearLayout layoutCreate;
    @BindView(R.id.progressBarAudio)
    ProgressBar progressBarAudio;
    private Activity activity;
    private Context context;
    /**
     * The board shown here; the request callbacks change its join state, member count and
     * isHittingActionBoardApi flag in place.
     */
    private BoardModel boardModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_not_joined);
        activity = this;
        context = this;

        // Views must be bound before any of the text setters below run.
        ButterKnife.bind(this);
        // There is no null check, so the activity expects to be started through openActivity with
        // this extra.
        boardModel = (BoardModel) getIntent().getSerializableExtra("board_model_object");


        headertitle.setText(boardModel.getName());
        textViewSelectDescription.setText(boardModel.getDescription());

        // Grade and subject are shown only when both are present; if either is missing, both are
        // blanked.
        if (boardModel.getGrade() != null && boardModel.getSubject() != null) {
            textViewSelectGrade.setText(boardModel.getGrade().getName());
            textViewSelectSubject.setText(boardModel.getSubject().getName());
        } else {
            textViewSelectGrade.setText("");
            textViewSelectSubject.setText("");
        }

        // join state: 0 = not joined, 1 = request pending, 2 = joined
        if (boardModel.getIsJoined() == 0) {
            textViewCreateClass.setText(context.getString(R.string.join));
            textViewCreateClass.setSelected(false);
            textViewCreateClass.setEnabled(true);
            textViewCreateClass.setTextColor(ContextCompat.getColor(context, R.color.white));
            layoutCreate.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_green));
        } else if (boardModel.getIsJoined() == 1) {
            textViewCreateClass.setText(context.getString(R.string.requested));
            textViewCreateClass.setSelected(true);
            textViewCreateClass.setEnabled(true);
            textViewCreateClass.setTextColor(ContextCompat.getColor(context, R.color.white));
            layoutCreate.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_green));
        } else if (boardModel.getIsJoined() == 2) {
            // Joined: the button stays enabled so it can be tapped to leave, but it is drawn in
            // the gray disabled colours.
            textViewCreateClass.setText(context.getString(R.string.joined));
            textViewCreateClass.setSelected(true);
            textViewCreateClass.setEnabled(true);
            textViewCreateClass.setTextColor(ContextCompat.getColor(context, R.color.text_color_click_disable));
            layoutCreate.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_1));
        }

        layoutCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps while a join or unjoin request is running, which prevents duplicate
                // requests for the same board.
                if (boardModel.isHittingActionBoardApi)
                    return;
                if (boardModel.getIsJoined() == 2) {
                    dialogUnJoin(layoutCreate, textViewCreateClass, boardModel);
                } else if (boardModel.getIsJoined() == 1) {
                    dialogCancelRequest(layoutCreate, textViewCreateClass, boardModel);
                } else if (boardModel.getIsJoined() == 0) {
                    // An admin role gets an extra confirmation naming the owner before joining;
                    // other roles send the join at once.
                    if (boardModel.getRole() != null && boardModel.getRole().equalsIgnoreCase(AppConstants.ROLE_ADMIN))
                        dialogAdminRequest(layoutCreate, textViewCreateClass, boardModel);
                    else
                        hitApiToJoinUnJoinBoard(layoutCreate, textViewCreateClass, boardModel);
                }
            }
        });
    }

    /**
     * Picks the private or public template and fills in the owner's full name. Continue sends the
     * join; Cancel only closes the dialog.
     */
    private void dialogAdminRequest(final View viewRoot, final View view, final BoardModel model) {
        String message = "";
        if (model.isPrivate())
            message = String.format(context.getString(R.string.dialog_request_board_private_owner), model.getBoardOwnerInfo().getFullName());
        else
            message = String.format(context.getString(R.string.dialog_request_board_owner), model.getBoardOwnerInfo().getFullName());

        DialogUtils.show2OptionsDialog(context, String.format(context.getString(R.string.dialog_board_request_title), model.getBoardOwnerInfo().getFullName()), message,
                context.getString(R.string.continue_board), context.getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        hitApiToJoinUnJoinBoard(viewRoot, view, model);
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Withdraws a pending request, which uses the same unjoin endpoint as leaving a joined board.
     */
    private void dialogCancelRequest(final View viewRoot, final View view, final BoardModel model) {
        DialogUtils.showBasic(context, String.format(context.getString(R.string.dialog_unjoin_cancel_request), model.getName()),
                context.getString(R.string.cancel_request), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        hitApiToJoinUnJoinBoard(viewRoot, view, model);
                    }
                });
    }


    private void dialogUnJoin(final View viewRoot, final View view, final BoardModel model) {
        DialogUtils.showBasic(context, String.format(context.getString(R.string.dialog_unjoin), model.getName()),
                context.getString(R.string.unjoin), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        hitApiToJoinUnJoinBoard(viewRoot, view, model);
                    }
                });
    }

    /**
     * Sends the join or unjoin that matches the board's current state, swapping the button text
     * for a progress bar meanwhile. The progress bar is looked up inside viewRoot by id, and view
     * must be a TextView. The flag and both views are restored after a failure and after any
     * response.
     */
    private void hitApiToJoinUnJoinBoard(View viewRoot, View view, final BoardModel model) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        boolean isJoiningBoard = false;
        boolean isPendingRequest = false;
        final ProgressBar progressBarAction = viewRoot.findViewById(R.id.progressBarAudio);
        final TextView textViewAction = (TextView) view;
        Call<ResponseModel<JoinedBoardModel>> call = null;
        progressBarAction.setVisibility(View.VISIBLE);
        textViewAction.setVisibility(View.GONE);
        model.isHittingActionBoardApi = true;

        // States 2 and 1 both call unJoinBoard. isPendingRequest records which one applies,
        // because cancelling a request must not lower the member count.
        if (model.getIsJoined() == 2 || model.getIsJoined() == 1) {
            isPendingRequest = model.getIsJoined() == 1;
            call = RestServiceFactory.createService().unJoinBoard(new BoardJoinedRequestModel(model.getId(), TempStorage.getUserId()));
        } else if (model.getIsJoined() == 0) {
            isJoiningBoard = true;
            call = RestServiceFactory.createService().joinBoard(new BoardJoinedRequestModel(model.getId(), TempStorage.getUserId()));
        }
        // Copied into final locals so the anonymous callback can read them.
        final boolean finalIsJoiningBoard = isJoiningBoard;
        final boolean finalIsPendingRequest = isPendingRequest;
        call.enqueue(new RestCallBack<ResponseModel<JoinedBoardModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<JoinedBoardModel>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
                model.isHittingActionBoardApi = false;
                progressBarAction.setVisibility(View.GONE);
                textViewAction.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<ResponseModel<JoinedBoardModel>> call, Response<ResponseModel<JoinedBoardModel>> restResponse, ResponseModel<JoinedBoardModel> response) {
                if (RestCallBack.isSuccessFull(response)) {
                    JoinedBoardModel data = response.data;
                    model.setIsJoined(data.getIsJoined());
                    // Leaving or cancelling always ends at state 0, whatever state the server
                    // returned.
                    if (!finalIsJoiningBoard) {
                        model.setIsJoined(0);
                        if (!finalIsPendingRequest) {
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_unjoin), context.getString(R.string.cleavertap_unjoin), context.getString(R.string.cleavartap_type));
                            // Only a real leave lowers the count, so 10 members become 9, and it
                            // also broadcasts the unjoin.
                            model.setJoinBoardCount(model.getJoinBoardCount() - 1);
                            EventBroadcastHelper.sendBoardUnJoined(model);
                            textViewAction.setText(context.getString(R.string.join));
                            textViewAction.setSelected(false);
                            textViewAction.setTextColor(ContextCompat.getColor(context, R.color.white));
                            layoutCreate.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_green));
                        } else {
                            textViewAction.setText(context.getString(R.string.join));
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_Canceljoin), context.getString(R.string.cleavertap_Canceljoin), context.getString(R.string.cleavartap_type));
                        }
                    } else {
                        // For a join, the server's new state decides the outcome: 2 means accepted
                        // at once, 1 means the request awaits approval, and 0 means neither.
                        if (data.getIsJoined() == 2) {
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalJoinedBoard(model.isPrivate() ? "Private" : "Public", AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), model.getCreatedAt());
                            // An accepted join raises the count, broadcasts it, opens the board
                            // details and closes this screen.
                            model.setJoinBoardCount(model.getJoinBoardCount() + 1);
                            EventBroadcastHelper.sendBoardJoined(model);
                            BoardsDetailsActivity.openActivity(context, model);
                            finish();
                        } else if (data.getIsJoined() == 0) {
                            textViewAction.setText(context.getString(R.string.join));
                        } else if (data.getIsJoined() == 1) {
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalJoinedBoard(model.isPrivate() ? "Private" : "Public", AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), model.getCreatedAt());

                            // When the owner's user type id is 6, a dialog showing the user's
                            // email comes first, and the listener is updated once it is dismissed.
                            if (data.getBoard().getBoardOwnerInfo().getUserTypeId() == 6) {
                                DialogUtils.showBasic(context, String.format(context.getString(R.string.tutor_join), TempStorage.getUserDetailModel().getEmail()), context.getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        boardsAdapterListeners.updateBoardItem(model);
                                    }
                                });
                            } else
                                boardsAdapterListeners.updateBoardItem(model);

                            textViewAction.setText(context.getString(R.string.requested));
                        }
                    }

                    // Refreshes the calling screen's item after every successful response.
                    boardsAdapterListeners.updateBoardItem(model);
                } else
                    ToastUtils.showFailureResponse(context, response.errorMessage);

                // Cleared after both success and a server error, so the button accepts taps again.
                model.isHittingActionBoardApi = false;
                progressBarAction.setVisibility(View.GONE);
                textViewAction.setVisibility(View.VISIBLE);
            }
        });
    }


    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View view) {
        finish();
    }

    /**
     * Starts the screen with the board as an extra. CLEAR_TOP and REORDER_TO_FRONT bring an
     * existing instance in the task forward instead of stacking a new one.
     */
    public static void openActivity(Context context, BoardModel boardModel, BoardsListenerHelper.BoardsAdapterListeners listener) {
        context.startActivity(new Intent(context, BoardClassNotJoinedActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("board_model_object", boardModel));
        // Assigned after startActivity returns. The launch runs later on the main thread, so this
        // is still before any join response can reach the callbacks.
        boardsAdapterListeners = listener;
    }
}
