/*
 * Turns taps and drags from the board list's view holders into activity launches, popup menus,
 * confirmation dialogs and REST calls. One instance implements all three click-listener
 * interfaces, and the getters at the end hand out that same object, so board rows, the add-board
 * tile and the add-category tile share one context, one archive flag and one
 * BoardsAdapterListeners. Most actions follow the same path: a tap opens a popup or dialog, and
 * the confirmed choice enqueues a call built by RestServiceFactory. The callback shows a toast on
 * failure; on success it updates the list through BoardsAdapterListeners and often broadcasts the
 * change through EventBroadcastHelper. The membership value on BoardModel (isJoined 0, 1 or 2)
 * decides which join action a row's button performs.
 */
package com.ralvotra.android.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.viewholder.BoardAddViewHolder;
import com.ralvotra.android.adapter.viewholder.BoardViewHolder;
import com.ralvotra.android.adapter.viewholder.CategoryAddViewHolder;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.rest.RequestModel.CreateBoardRequest;
import com.ralvotra.android.rest.RequestModel.CreateCategoryRequest;
import com.ralvotra.android.rest.RequestModel.SortBoardRequest;
import com.ralvotra.android.rest.RequestModel.UpdateCategoryRequest;
import com.ralvotra.android.rest.Response.CommonResponse;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.CategoryHeaderModel;
import com.ralvotra.android.rest.model.CategoryModel;
import com.ralvotra.android.rest.model.JoinedBoardModel;
import com.ralvotra.android.rest.model.MoveBoardRequest;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.AppContext;
import com.ralvotra.android.utils.DialogFactory;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.BoardClassNotJoinedActivity;
import com.ralvotra.android.view.activity.BoardsDetailsActivity;
import com.ralvotra.android.view.activity.CreateClass;
import com.ralvotra.android.view.activity.EditClass;
import com.ralvotra.android.view.activity.ShareClass;
import com.ralvotra.android.view.activity.UpgradeAcountActivity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The helper keeps no per-row state, so one instance serves every row; the busy state of a row's
 * join request lives on the BoardModel itself in isHittingActionBoardApi.
 */
public class BoardsListenerHelper implements BoardViewHolder.BroadsOnItemClickListener, BoardAddViewHolder.BroadAddOnItemClickListener, CategoryAddViewHolder.CategoryAddOnItemClickListener {

    /**
     * Every inflater, dialog, popup, toast, string lookup and activity launch in this class uses
     * this context, so the dialogs and popups are shown against it.
     */
    private Context context;

    private Activity activity;

    /**
     * True when the list shows archived boards. In the edit dialog it switches the archive button
     * between moving to the profile and moving to the archive, and only in that mode is the board
     * limit checked before moving.
     */
    private boolean isArchivedBoardListing;

    /**
     * Receives every list change (remove, rename, add category, refresh). The helper never edits
     * adapter data itself and calls these methods only after a server reply.
     */
    private BoardsAdapterListeners boardsAdapterListeners;

    public BoardsListenerHelper(Context context, Activity activity, boolean isArchivedBoardListing, BoardsAdapterListeners boardsAdapterListeners) {
        this.activity = activity;
        this.isArchivedBoardListing = isArchivedBoardListing;
        this.context = context;
        this.boardsAdapterListeners = boardsAdapterListeners;
    }

    @Override
    public void onItemLongClickBroads(View viewRoot, View view, BoardModel model, int position) {

    }

    @Override
    public void onItemClickBroads(View viewRoot, View view, BoardModel model, int position) {
        // Dispatches on the id of the tapped child view, so one listener serves a row's name,
        // counts, action button and options icon; taps on any other child do nothing.
        switch (view.getId()) {
            case R.id.textViewBoardName:
            case R.id.textViewFollowerCount:
            case R.id.textViewPostCount:
                // The details screen opens for a member (isJoined 2), for the board's owner or for
                // an admin; everyone else, including a user with a pending request, gets the
                // not-joined screen, which also receives the adapter listener. Example: isJoined
                // 1, a different userId and isAdmin false go to BoardClassNotJoinedActivity. This
                // relies on TempStorage holding the user's details.
                if (model.getIsJoined() == 2 || TempStorage.getUserDetailModel().getId() == model.getUserId() || model.isAdmin()) {
                    BoardsDetailsActivity.openActivity(context, model);
                } else {
                    BoardClassNotJoinedActivity.openActivity(context, model, boardsAdapterListeners);
                }

                break;

            case R.id.textViewAction:

                // The action button's meaning follows the membership state: 2 asks to leave, 1
                // asks to withdraw the pending request, and 0 joins. Every branch ends in
                // hitApiToJoinUnJoinBoard, which reads the same state again to pick the endpoint.
                if (model.getIsJoined() == 2) {
                    dialogUnJoin(viewRoot, view, model);

                } else if (model.getIsJoined() == 1) {
                    dialogCancelRequest(viewRoot, view, model);

                } else if (model.getIsJoined() == 0) {

                    // A board whose role matches ROLE_ADMIN, ignoring case, first shows a
                    // confirmation that names the owner; a null role skips the dialog and joins at
                    // once.
                    if (model.getRole() != null && model.getRole().equalsIgnoreCase(AppConstants.ROLE_ADMIN)) {
                        dialogAdminRequest(viewRoot, view, model);
                    } else {
                        hitApiToJoinUnJoinBoard(viewRoot, view, model);
                    }
                }
                break;

            case R.id.imageViewOptions:
                // The options icon's behaviour depends on its tag: "more" opens the edit/share
                // popup, while "share" and "edit" open those screens directly. A hidden icon, a
                // null model or a missing tag ignores the tap, and any other tag value does
                // nothing.
                if (model != null && view.getVisibility() == View.VISIBLE && view.getTag() != null) {
                    if (view.getTag().toString().equals("more")) {
                        showPopUpWindowOptions(view, model);
                    } else if (view.getTag().toString().equals("share")) {
                        ShareClass.openActivity(context, model);
                    } else if (view.getTag().toString().equals("edit")) {
                        EditClass.openActivity(context, model);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClickBoardHeader(View viewRoot, View view, CategoryHeaderModel categoryHeaderModel, int position, boolean isArchive) {
        // Category headers always get the popup; isArchive says whether the header belongs to the
        // archived listing, which sets the wording and the flag that each option sends.
        showPopUpWindowOptionHeader(view, categoryHeaderModel, position, isArchive);
    }

    @Override
    public void onItemSortBoard(BoardModel boardModel, int sortPosition) {
        // Called after a drag reorders boards inside a category; the new index goes straight to
        // the server.
        hitApiToSortBoard(boardModel, sortPosition);
    }

    @Override
    public void onItemMoveBoard(MoveBoardRequest moveBoardRequest, BoardModel boardModel) {
        // Called when a board is dropped into another category; the request already describes the
        // target.
        hitApiToMoveBoard(moveBoardRequest, boardModel);
    }


    /**
     * Sends the move under the board's current category id, with the target carried in
     * moveBoardRequest. On success it only broadcasts a profile update, so the list learns of the
     * move through that broadcast and not through BoardsAdapterListeners; a failure shows its
     * message as a toast.
     */
    private void hitApiToMoveBoard(MoveBoardRequest moveBoardRequest, BoardModel boardModel) {
        RestServiceFactory.createService()
                .moveBoard(boardModel.getBoardCategoryId(), moveBoardRequest)
                .enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<Map<String, String>>> call, String message) {
                        ToastUtils.show(context, message);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<Map<String, String>>> call, Response<ResponseModel<Map<String, String>>> restResponse, ResponseModel<Map<String, String>> response) {
                        if (isSuccessFull(response)) {
                            EventBroadcastHelper.sendupdateProfile();
                        }
                    }
                });
    }


    /**
     * Posts the board id with its new index within its category. On success nothing changes beyond
     * the isSuccessFull check, so the order the drag already set on screen stays as it is; a
     * failure only shows a toast.
     */
    private void hitApiToSortBoard(BoardModel boardModel, int sortPosition) {
        SortBoardRequest request = new SortBoardRequest(boardModel.getId(), sortPosition);

        RestServiceFactory.createService()
                .sortBoard(boardModel.getBoardCategoryId(), request)
                .enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<Map<String, String>>> call, String message) {
                        ToastUtils.show(context, message);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<Map<String, String>>> call, Response<ResponseModel<Map<String, String>>> restResponse, ResponseModel<Map<String, String>> response) {
                        isSuccessFull(response);
                    }
                });
    }

    /**
     * Reuses the popup_options layout with all three rows: option2 renames, option1 archives or
     * moves back to the profile, and option3 deletes. Each row dismisses the popup before starting
     * its action, so the window does not stay over the dialog or request that follows.
     */
    private void showPopUpWindowOptionHeader(View view, final CategoryHeaderModel categoryHeaderModel, int position, boolean isArchive) {

        // Inflated with a null parent because the PopupWindow provides the container.
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_options, null);

        TextView option1 = (TextView) popupView.findViewById(R.id.textViewOption1);
        TextView option2 = (TextView) popupView.findViewById(R.id.textViewOption2);
        TextView option3 = (TextView) popupView.findViewById(R.id.textViewOption3);
        option3.setVisibility(View.VISIBLE);

        // WRAP_CONTENT in both directions sizes the window to the inflated rows, and the last
        // argument makes it focusable from the start.
        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // closes the popup window when touch outside of it - when looses focus
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        option2.setText("Rename");
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                dialogEnterCategoryName(categoryHeaderModel);
            }
        });

        // The same option1 row gets its label from the listing: on a live category it archives the
        // whole category, on an archived one it moves the category back to the profile.
        // hitApiToArchiveCategory inverts isArchive so that each label sends the matching target
        // state.
        if (!isArchive) {
            option1.setText(R.string.archive_full_category);
        } else {
            option1.setText("Move to Profile");
        }

        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                hitApiToArchiveCategory(categoryHeaderModel, isArchive);
            }
        });

        option3.setText(R.string.delete_full_category);
        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                hitApiToDeleteCategory(categoryHeaderModel, isArchive);
            }
        });

        // show the popup window
        // which view you pass in doesn't matter, it is only used for the window
        // tolken
        int[] location = new int[2];
        // Uses the anchor's position on screen so the popup's top-left corner lands on the tapped
        // icon; with NO_GRAVITY these x and y values are absolute screen offsets.
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    /**
     * Sends the opposite of isArchive as the new state: a header from the live list (false) is
     * archived with true, and one from the archive (true) goes back with false. On success the
     * header leaves this list through updateCategoryName with isRemove true, and a profile update
     * is broadcast so the other listing can reload.
     */
    private void hitApiToArchiveCategory(final CategoryHeaderModel categoryHeaderModel, boolean isArchive) {

        RestServiceFactory.createService()
                .archiveCategory(categoryHeaderModel.getCategoryId(), !isArchive)
                .enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<Map<String, String>>> call, String message) {
                        ToastUtils.show(context, message);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<Map<String, String>>> call, Response<ResponseModel<Map<String, String>>> restResponse, ResponseModel<Map<String, String>> response) {
                        if (isSuccessFull(response)) {
                            boardsAdapterListeners.updateCategoryName(categoryHeaderModel, true);
                            EventBroadcastHelper.sendupdateProfile();
                        }
                    }

                });
    }

    /**
     * Unlike archiving, isArchive is passed to the server unchanged, telling it which listing the
     * category comes from. Success removes the header locally and broadcasts a profile update, as
     * archiving does.
     */
    private void hitApiToDeleteCategory(final CategoryHeaderModel categoryHeaderModel, boolean isArchive) {

        RestServiceFactory.createService()
                .deleteCategory(categoryHeaderModel.getCategoryId(), isArchive)
                .enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<Map<String, String>>> call, String message) {
                        ToastUtils.show(context, message);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<Map<String, String>>> call, Response<ResponseModel<Map<String, String>>> restResponse, ResponseModel<Map<String, String>> response) {
                        if (isSuccessFull(response)) {
                            boardsAdapterListeners.updateCategoryName(categoryHeaderModel, true);
                            EventBroadcastHelper.sendupdateProfile();
                        }
                    }

                });
    }

    private void dialogEnterCategoryName(final CategoryHeaderModel model) {

        // The field is found by R.id.editText inside the dialog DialogUtils builds. Input that is
        // blank after trimming shows a toast and sends nothing; otherwise the trimmed text is
        // sent.
        DialogUtils.showEditInfoDialog(context, "Edit Category Name", context.getString(R.string.submit), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

                EditText editTextCategoryName = (EditText) dialog.findViewById(R.id.editText);
                if (editTextCategoryName.getText().toString().trim().isEmpty()) {
                    ToastUtils.show(context, context.getString(R.string.enter_your_reason));
                } else {
                    hitApiToupdateName(model, editTextCategoryName.getText().toString().trim());
                }
            }
        });
    }


    /**
     * On success a new header is built from the old id, the new name and the old archive flag, and
     * passed with isRemove false so the adapter renames the header in place instead of removing
     * it. The header the server returns is not what reaches the adapter.
     */
    private void hitApiToupdateName(final CategoryHeaderModel model, final String name) {

        UpdateCategoryRequest request = new UpdateCategoryRequest(name);

        RestServiceFactory.createService()
                .editCategoryName(model.getCategoryId(), request)
                .enqueue(new RestCallBack<ResponseModel<CategoryHeaderModel>>() {

                    @Override
                    public void onFailure(Call<ResponseModel<CategoryHeaderModel>> call, String message) {
                        ToastUtils.show(context, message);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<CategoryHeaderModel>> call, Response<ResponseModel<CategoryHeaderModel>> restResponse, ResponseModel<CategoryHeaderModel> response) {
                        if (isSuccessFull(response)) {
                            // Update category Name into Board List and update in listing
                            boardsAdapterListeners.updateCategoryName(new CategoryHeaderModel(model.getCategoryId(), name, model.isArchive()), false);
                        }
                    }

                });
    }

    /**
     * The board options popup: option1 (edit) appears only when the signed-in user owns the board,
     * and option2 (share) always. The layout's third row is not touched here, so it keeps the
     * visibility the layout gives it.
     */
    private void showPopUpWindowOptions(View view, final BoardModel model) {

        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_options, null);

        TextView option1 = (TextView) popupView.findViewById(R.id.textViewOption1);
        TextView option2 = (TextView) popupView.findViewById(R.id.textViewOption2);

        // Compares the board's userId with the stored user's id using ==; a mismatch hides the
        // edit row with GONE, so it takes no space.
        if (model.getUserId() == TempStorage.getUserDetailModel().getId()) {
            option1.setVisibility(View.VISIBLE);
        } else {
            option1.setVisibility(View.GONE);
        }
        option2.setVisibility(View.VISIBLE);

        option1.setText(context.getText(R.string.edit_class));
        option2.setText(context.getText(R.string.share_class));

        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // closes the popup window when touch outside of it - when looses focus
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                EditClass.openActivity(context, model);
            }
        });

        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ShareClass.openActivity(context, model);
            }
        });


        // show the popup window
        // which view you pass in doesn't matter, it is only used for the window
        // tolken
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
    }


    /**
     * Builds the title and body from the owner's full name and picks the private-board text when
     * isPrivate is true; getBoardOwnerInfo must therefore be non-null. Continue dismisses the
     * dialog and then joins, while cancel only dismisses and leaves the row unchanged.
     */
    private void dialogAdminRequest(final View viewRoot, final View view, final BoardModel model) {
        String message;
        if (model.isPrivate()) {
            message = String.format(context.getString(R.string.dialog_request_board_private_owner), model.getBoardOwnerInfo().getFullName());

        } else {
            message = String.format(context.getString(R.string.dialog_request_board_owner), model.getBoardOwnerInfo().getFullName());
        }

        DialogUtils.show2OptionsDialog(context, String.format(context.getString(R.string.dialog_board_request_title), model.getBoardOwnerInfo().getFullName()), message, context.getString(R.string.continue_board), context.getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                hitApiToJoinUnJoinBoard(viewRoot, view, model);
            }
        }, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
    }

    private void dialogCancelRequest(final View viewRoot, final View view, final BoardModel model) {

        // Confirms withdrawing a pending request (isJoined 1) and names the board. The confirm
        // button calls the shared join/unjoin method, which picks the unjoin endpoint for state 1.
        DialogUtils.showBasic(context, String.format(context.getString(R.string.dialog_unjoin_cancel_request), model.getName()), context.getString(R.string.cancel_request),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        hitApiToJoinUnJoinBoard(viewRoot, view, model);
                    }
                });
    }

    private void dialogUnJoin(final View viewRoot, final View view, final BoardModel model) {

        // Confirms leaving a joined board (isJoined 2). The flow is the same as cancelling a
        // request; hitApiToJoinUnJoinBoard tells the two apart by isJoined.
        DialogUtils.showBasic(context, String.format(context.getString(R.string.dialog_unjoin), model.getName()), context.getString(R.string.unjoin),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        hitApiToJoinUnJoinBoard(viewRoot, view, model);
                    }
                });
    }

    /**
     * The central membership call. It checks the network flag, swaps the row's action text for its
     * progress bar and marks the model busy. It then picks unjoin for states 1 and 2 or join for
     * state 0. On the reply it updates isJoined, the member count, analytics and broadcasts, and
     * finally restores the row.
     */
    private void hitApiToJoinUnJoinBoard(final View viewRoot, final View view, final BoardModel model) {

        // Returns before touching the row, so with no connection no spinner appears and the model
        // is never marked busy.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        // The progress bar sits in the row root, while the tapped view is the action TextView
        // itself; every path into this method passes the textViewAction view, which the cast
        // relies on.
        final ProgressBar progressBarAction = (ProgressBar) viewRoot.findViewById(R.id.progressBarAction);
        final TextView textViewAction = (TextView) view;
        progressBarAction.setVisibility(View.VISIBLE);
        textViewAction.setVisibility(View.GONE);
        // Kept on the model so a row rebound while the request runs can still show the busy state;
        // both callbacks clear it again.
        model.isHittingActionBoardApi = true;

        boolean isJoiningBoard = false;
        boolean isPendingRequest = false;

        Call<ResponseModel<JoinedBoardModel>> call = null;

        /**************************
         *    Unjoin Board
         *************************/
        if (model.getIsJoined() == 2 || model.getIsJoined() == 1) {
            // Records whether this unjoin is really withdrawing a pending request. The reply
            // handling differs: only leaving a joined board lowers the member count and
            // broadcasts.
            isPendingRequest = model.getIsJoined() == 1 ? true : false;
            call = RestServiceFactory.createService()
                    .unJoinBoard(new BoardJoinedRequestModel(model.getId(), TempStorage.getUserId()));
        }

        /**************************
         *    JOINED BOARD API
         *************************/

        else if (model.getIsJoined() == 0) {
            isJoiningBoard = true;
            call = RestServiceFactory.createService()
                    .joinBoard(new BoardJoinedRequestModel(model.getId(), TempStorage.getUserId()));
        }

        // Final copies so the anonymous callback can read the two flags.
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
                if (isSuccessFull(response)) {
                    JoinedBoardModel joinedBoardModel = response.data;
                    // isJoined is first taken from the server's reply; in the unjoin branch below
                    // it is then forced to 0, whatever the server returned.
                    model.setIsJoined(joinedBoardModel.getIsJoined());

                    // Example: leaving a board with 12 members gives finalIsJoiningBoard false and
                    // finalIsPendingRequest false, so isJoined becomes 0, the count becomes 11 and
                    // sendBoardUnJoined fires. Withdrawing a request (state 1) only logs the
                    // cancel event and leaves the count at 12.
                    if (!finalIsJoiningBoard) {
                        //UnJoin Board
                        model.setIsJoined(0);

                        /*************************************
                         *              UN JOINED BOARD
                         ************************************/
                        if (!finalIsPendingRequest) {
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_unjoin), context.getString(R.string.cleavertap_unjoin), context.getString(R.string.cleavartap_type));

                            model.setJoinBoardCount(model.getJoinBoardCount() - 1);

                            EventBroadcastHelper.sendBoardUnJoined(model);
                        }
                        /*************************************
                         *          CANCEL PENDING JOIN
                         ************************************/
                        else {
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_Canceljoin), context.getString(R.string.cleavertap_Canceljoin), context.getString(R.string.cleavartap_type));
                        }

                    } else {
                        /**************************
                         *    JOINED BOARD
                         *************************/

                        if (joinedBoardModel.getIsJoined() == 2) {
                            // After a join request the server decides the outcome. State 2 means
                            // membership at once: the join is logged, the count rises by one and a
                            // joined broadcast is sent.
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalJoinedBoard(model.isPrivate() ? "Private" : "Public", AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), model.getCreatedAt());

                            /*************************************
                             *              JOINED BOARD
                             ************************************/
                            model.setJoinBoardCount(model.getJoinBoardCount() + 1);
                            EventBroadcastHelper.sendBoardJoined(model);
                        } else if (joinedBoardModel.getIsJoined() == 0) {// Unjoin Board
                            /**************************
                             *    UN JOINED BOARD
                             *************************/
                            model.setJoinBoardCount(model.getJoinBoardCount() - 1);
                            // The server answered state 0 to a join request, so the count drops by
                            // one and an unjoined broadcast is sent, as when leaving.
                            EventBroadcastHelper.sendBoardUnJoined(model);
                        } else if (joinedBoardModel.getIsJoined() == 1) {
                            //Pending Join Board Request
                            /**************************
                             *   REQUEST JOIN  BOARD
                             *************************/

                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalJoinedBoard(model.isPrivate() ? "Private" : "Public", AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), model.getCreatedAt());


                            // When the owner's user type id is 6, an info dialog quoting the
                            // current user's email appears first, and the list refreshes when OK
                            // is pressed; any other owner type refreshes at once.
                            if (joinedBoardModel.getBoard().getBoardOwnerInfo().getUserTypeId() == 6) {

                                DialogUtils.showBasic(context, String.format(context.getString(R.string.tutor_join), TempStorage.getUserDetailModel().getEmail()), context.getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        boardsAdapterListeners.boardRefresh();
                                    }
                                });


                            } else {
                                boardsAdapterListeners.boardRefresh();
                            }
                        }
                    }
                    // Runs for every successful reply, whichever branch above was taken.
                    boardsAdapterListeners.boardRefresh();
                } else {
                    // A reply that isSuccessFull rejects shows its errorMessage; the model's
                    // isJoined stays as it was, so the row keeps its old action.
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                }

                // Runs after both success and rejection, restoring the action text and clearing
                // the busy flag; onFailure does the same for transport failures.
                model.isHittingActionBoardApi = false;
                progressBarAction.setVisibility(View.GONE);
                textViewAction.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onItemClickBroadAdd(View viewRoot, View view, BoardModel model, int position) {

        // Guards board creation: a non-premium user who already has at least getBoardLimit()
        // boards and is eligible to upgrade gets the limit dialog instead of the create screen.
        // Example: with a limit of 5, a non-premium user with 5 boards sees the dialog, and with 4
        // boards CreateClass opens. A user at the limit who is not eligible to upgrade still falls
        // through to CreateClass.
        if (!TempStorage.getUserDetailModel().isPremiumUser() && TempStorage.getUserDetailModel().getBoard().size() >= AppConstants.getBoardLimit()) {
            String button = "";


            // The positive button reads renew for auto-renewing accounts and upgrade otherwise;
            // either label opens the upgrade screen.
            if (TempStorage.getUserDetailModel().isAutoRenew()) {
                button = context.getString(R.string.renew_account);
            } else {
                button = context.getString(R.string.upgrade);
            }

            if (TempStorage.getUserDetailModel().isEligibleToUpgrade()) {
                // The message shows the package's allowed board count, formatted by
                // AppConstants.formatNumber; the cancel label is read through AppContext's current
                // activity, not through the context field.
                DialogUtils.showBasicwithTwoButton(context, context.getString(R.string.board_limit), String.format(context.getString(R.string.board_limit_upgrade), "" + com.ralvotra.android.constants.AppConstants.formatNumber(context, TempStorage.getUserDetailModel().getPackageInfo().getAllowBoards())), button, AppContext.getInstance().getActivity().getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(context, UpgradeAcountActivity.class);
                        intent.putExtra("screen", 4);
                        context.startActivity(intent);
                    }
                });

                // Stops here so the create screen does not open behind the upgrade prompt.
                return;
            }

        }

        CreateClass.openActivity(context, model);

    }

    @Override
    public void onItemLongClickBroadAdd(View viewRoot, View view, BoardModel model, int position) {

    }

    @Override
    public void onItemClickCategoryAdd(View viewRoot, View view, CategoryModel model, int position) {
        openCreateCategoryDialog();
    }

    private void openCreateCategoryDialog() {
        // A plain Dialog themed through ContextThemeWrapper, with no title bar.
        final Dialog dialog = new Dialog(new ContextThemeWrapper(context, R.style.MyMaterialTheme));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable by back or an outside touch, so only the cancel button or a successful
        // create closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.add_category);
        final EditText board_edit_name = (EditText) dialog.findViewById(R.id.add_dialoge_edit_board_name);
        TextView header = (TextView) dialog.findViewById(R.id.add_dialoge_board_header);
        header.setText("Add Category");
        TextView addButton = (TextView) dialog.findViewById(R.id.add_dialoge_button_ADD);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.add_dialoge_button_cancel);

        addButton.setText(context.getString(R.string.add));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects a name that is empty after trimming, but sends the untrimmed text when
                // it passes.
                if (board_edit_name.getText().toString().trim().equals("")) {
                    DialogFactory.showToast(context, context.getString(R.string.enter_board_name));
                } else {
                    createCategoryService(dialog, board_edit_name.getText().toString());
                }
            }
        });


        dialog.show();
    }

    /**
     * Locks the dialog while the request runs: the spinner shows, the buttons become invisible and
     * the field is disabled. A failure or a rejected reply undoes the lock and keeps the dialog
     * open for another try; only success hands the returned header to addCategoryName and
     * dismisses it. With no network the method returns before locking anything.
     */
    private void createCategoryService(final Dialog dialog, String name) {

        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        final View buttons = dialog.findViewById(R.id.layoutButton);
        final View progressBar = dialog.findViewById(R.id.progressBar);
        final View editText = dialog.findViewById(R.id.add_dialoge_edit_board_name);
        progressBar.setVisibility(View.VISIBLE);
        buttons.setVisibility(View.INVISIBLE);
        editText.setEnabled(false);
        CreateCategoryRequest request = new CreateCategoryRequest(name);

        RestServiceFactory.createService()
                .createCategory(request)
                .enqueue(new RestCallBack<ResponseModel<CategoryHeaderModel>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<CategoryHeaderModel>> call, String message) {
                        DialogFactory.showToast(context, message);
                        progressBar.setVisibility(View.INVISIBLE);
                        buttons.setVisibility(View.VISIBLE);
                        editText.setEnabled(true);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<CategoryHeaderModel>> call, Response<ResponseModel<CategoryHeaderModel>> restResponse, ResponseModel<CategoryHeaderModel> response) {
                        if (isSuccessFull(response)) {
                            progressBar.setVisibility(View.INVISIBLE);
                            boardsAdapterListeners.addCategoryName(response.data);
                            buttons.setVisibility(View.VISIBLE);
                            editText.setEnabled(true);
                            dialog.dismiss();
                        } else {
                            progressBar.setVisibility(View.INVISIBLE);
                            buttons.setVisibility(View.VISIBLE);
                            editText.setEnabled(true);
                        }
                    }
                });

    }

    /**
     * An edit dialog for a board, prefilled with its name and privacy switch. The archive button
     * moves the board to the archive or back, depending on isArchivedBoardListing; delete asks for
     * confirmation; done passes the trimmed name and the switch state on to updateBoardService.
     */
    private void openUpdateBoardDialog(final BoardModel boardModel, final int position) {
        final Dialog dialog = new Dialog(new ContextThemeWrapper(context, R.style.MyMaterialTheme));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.add_board);
        final EditText board_edit_name = (EditText) dialog.findViewById(R.id.add_dialoge_edit_board_name);
        final SwitchCompat toggle_private = (SwitchCompat) dialog.findViewById(R.id.Add_dialoge_toggle_private);
        board_edit_name.setText(boardModel.getName());
        TextView header = (TextView) dialog.findViewById(R.id.add_dialoge_board_header);
        header.setText(R.string.text_board_edit);
        toggle_private.setChecked(boardModel.isPrivate());
        dialog.findViewById(R.id.add_dialoge_edit_board).setVisibility(View.VISIBLE);
        TextView addButton = (TextView) dialog.findViewById(R.id.add_dialoge_button_ADD);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.add_dialoge_button_cancel);
        Button archiveButton = (Button) dialog.findViewById(R.id.add_dialoge_button_archive);
        if (isArchivedBoardListing) {
            archiveButton.setText(context.getString(R.string.move_profile));
        } else {
            archiveButton.setText(context.getString(R.string.move_archive));
        }
        archiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit dialog closes before the checks, so a board-limit refusal leaves the
                // user with only the toast.
                dialog.dismiss();

                if (isArchivedBoardListing) {

                    // Moving a board out of the archive is refused when the user already holds
                    // getBoardLimit() boards or more; a null board list skips the check. Unlike
                    // adding a board, premium status is not considered here. Example: a limit of 5
                    // with 5 boards shows board_limit_exceeds.
                    if (TempStorage.getUserDetailModel().getBoard() != null && AppConstants.getBoardLimit() <= TempStorage.getUserDetailModel().getBoard().size()) {
                        ToastUtils.show(context, context.getString(R.string.board_limit_exceeds));
                        return;
                    }


                    dialogUnArchiveBoard(boardModel, position, board_edit_name.getText().toString().trim());
                } else {
                    dialogArchiveBoard(boardModel, position, board_edit_name.getText().toString().trim());
                }
            }
        });
        Button deleteButton = (Button) dialog.findViewById(R.id.add_dialoge_button_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete keeps the edit dialog open, because deleteBoardService reuses it as the
                // progress display.
                dialogDeleteBoard(dialog, boardModel, position);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        addButton.setText(context.getString(R.string.diaog_action_done));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty trimmed name keeps the dialog open with a toast; otherwise the dialog
                // closes before the update is sent.
                if (board_edit_name.getText().toString().trim().equals("")) {
                    DialogFactory.showToast(context, context.getString(R.string.enter_board_name));
                } else {
                    dialog.dismiss();
                    updateBoardService(boardModel, position, board_edit_name.getText().toString().trim(), isArchivedBoardListing, toggle_private.isChecked());
                }
            }
        });
        dialog.show();
    }

    /**
     * Turns the edit dialog into a progress view: it shows the spinner with the deleting text and
     * hides or disables every button and input. onResponse runs the removal for any reply it
     * receives. It removes the board locally, copies consumedSpace from response.data into the
     * stored user model, broadcasts the deletion and logs analytics.
     */
    private void deleteBoardService(final Dialog dialog, final BoardModel boardModel, final int position) {


        final View buttons = dialog.findViewById(R.id.layoutButton);
        final View progressBar = dialog.findViewById(R.id.progressBar);
        final View editText = dialog.findViewById(R.id.add_dialoge_edit_board_name);
        final View toggle = dialog.findViewById(R.id.Add_dialoge_toggle_private);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_progress);
        TextView addButton = (TextView) dialog.findViewById(R.id.add_dialoge_button_ADD);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.add_dialoge_button_cancel);
        Button deleteView = (Button) dialog.findViewById(R.id.add_dialoge_button_delete);
        Button archiveButton = (Button) dialog.findViewById(R.id.add_dialoge_button_archive);
        textView.setText(R.string.deletingyourclass);
        progressBar.setVisibility(View.VISIBLE);
        buttons.setVisibility(View.INVISIBLE);
        editText.setEnabled(false);
        toggle.setEnabled(false);
        addButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);
        archiveButton.setVisibility(View.GONE);

        RestServiceFactory.createService()
                .deleteBoard(TempStorage.getUserId(), boardModel.getId())
                .enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<UserDetailModel>> call, String message) {
                        // A transport failure shows its message and also dismisses the dialog, so
                        // the user must reopen the dialog to try again.
                        DialogFactory.showToast(context, message);
                        progressBar.setVisibility(View.INVISIBLE);
                        buttons.setVisibility(View.VISIBLE);
                        editText.setEnabled(true);
                        toggle.setEnabled(true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<UserDetailModel>> call, Response<ResponseModel<UserDetailModel>> restResponse, ResponseModel<UserDetailModel> response) {

                        //Remove Item from Listing

                        boardsAdapterListeners.deleteBoardItem(boardModel);

                        // Only consumedSpace is copied from the reply; the stored model is then
                        // saved back so that other screens read the new storage usage.
                        UserDetailModel model = TempStorage.getUserDetailModel();
                        model.consumedSpace = response.data.consumedSpace;
                        TempStorage.setUserDetailModel(model);

                        EventBroadcastHelper.deleteBoard(boardModel);
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalDeleteOrArchiveBoard(boardModel.isPrivate() ? "Private" : "Public", boardModel.getCreatedAt()
                                , boardModel.getJoinBoardCount(), boardModel.getNewsPostCount(), context.getString(R.string.mixpannal_deleteboard));
                        progressBar.setVisibility(View.INVISIBLE);
                        buttons.setVisibility(View.VISIBLE);
                        editText.setEnabled(true);
                        toggle.setEnabled(true);
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Checks the network before asking, so an offline tap gets the no-internet handling instead of
     * a confirmation. The edit dialog (dialogs) stays open behind the confirmation and is passed
     * on to deleteBoardService.
     */
    private void dialogDeleteBoard(final Dialog dialogs, final BoardModel boardModel, final int position) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        DialogUtils.showBasicWithTitle(context, context.getString(R.string.delete_board), context.getString(R.string.delete_board_message), context.getString(R.string.delete), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                deleteBoardService(dialogs, boardModel, position);
            }
        });

    }

    /**
     * Asks for confirmation before archiving; the name typed in the edit dialog is carried through
     * to the request body.
     */
    private void dialogArchiveBoard(final BoardModel boardModel, final int position, final String boardName) {

        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        DialogUtils.showBasicWithTitle(context, context.getString(R.string.move_archive), context.getString(R.string.dialog_confirm_move_archive), context.getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                archiveBoard(boardModel, boardName);
            }
        });

    }

    /**
     * Sends a CreateBoardRequest with the current name, the user id and two boolean flags;
     * RestFulCallback reports success through onSuccess. On success the board leaves this list, a
     * delete broadcast is sent so other listings drop it as well, and analytics receives the
     * board's archivedAt.
     */
    private void archiveBoard(final BoardModel boardModel, String boardName) {

        CreateBoardRequest request = new CreateBoardRequest(boardName, TempStorage.getUserId(), true, false);

        RestServiceFactory.createService().archiveBoard(boardModel.getId(), request).enqueue(new RestFulCallback<CommonResponse>() {
            @Override
            public void onFailure(String messege) {
                DialogFactory.showToast(context, messege);
            }

            @Override
            public void onSuccess(Response<CommonResponse> response) {
                boardsAdapterListeners.deleteBoardItem(boardModel);
                EventBroadcastHelper.deleteBoard(boardModel);
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalDeleteOrArchiveBoard(boardModel.isPrivate() ? "Private" : "Public", boardModel.getArchivedAt()
                        , boardModel.getJoinBoardCount(), boardModel.getNewsPostCount(), context.getString(R.string.miapannal_archiveboard));
            }
        });

    }

    private void dialogUnArchiveBoard(final BoardModel boardModel, final int position, final String boardName) {

        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        DialogUtils.showBasicWithTitle(context, context.getString(R.string.move_profile), context.getString(R.string.dialog_confirm_move_profile), context.getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                unArchiveBoard(boardModel, boardName);
            }
        });

    }

    /**
     * Mirrors archiveBoard on the unarchive endpoint: on success the board leaves the archived
     * list and is announced with an addBoard broadcast.
     */
    private void unArchiveBoard(final BoardModel boardModel, String boardName) {

        CreateBoardRequest request = new CreateBoardRequest(boardName, TempStorage.getUserId(), true, false);

        RestServiceFactory.createService().unArchiveBoard(boardModel.getId(), request).enqueue(new RestFulCallback<CommonResponse>() {
            @Override
            public void onFailure(String messege) {
                DialogFactory.showToast(context, messege);
            }

            @Override
            public void onSuccess(Response<CommonResponse> response) {
                boardsAdapterListeners.deleteBoardItem(boardModel);
                // Cleared before the broadcast, so listeners receive the board already marked as
                // not archived.
                boardModel.setArchived(false);
                EventBroadcastHelper.addBoard(boardModel);
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalDeleteOrArchiveBoard(boardModel.isPrivate() ? "Private" : "Public", boardModel.getArchivedAt()
                        , boardModel.getJoinBoardCount(), boardModel.getNewsPostCount(), context.getString(R.string.mixpannal_unarchiveboard));


            }
        });

    }

    private void updateBoardService(final BoardModel boardModel, final int position, String name, final boolean isArchived, boolean isPrivate) {
    }


    /**
     * Each of the three getters returns this same object typed as one view-holder listener, so the
     * adapter can wire every holder type to the shared helper.
     */
    public BoardAddViewHolder.BroadAddOnItemClickListener getBroadAddOnItemClickListener() {
        return this;
    }

    public BoardViewHolder.BroadsOnItemClickListener getBroadsOnItemClickListener() {
        return this;
    }

    public CategoryAddViewHolder.CategoryAddOnItemClickListener getCategoryAddOnClickListner() {
        return this;
    }

    /**
     * Callbacks the hosting list implements; this helper calls deleteBoardItem,
     * updateCategoryName, addCategoryName and boardRefresh, each only after a server reply.
     */
    public interface BoardsAdapterListeners {
        void updateBoardItem(BoardModel boardModel);

        void addBoardItem(BoardModel boardModel);

        void deleteBoardItem(BoardModel boardModel);

        /**
         * isRemove true asks the adapter to drop the header (archive or delete); false asks it to
         * rename the header in place using the given model's name.
         */
        void updateCategoryName(CategoryHeaderModel model, boolean isRemove);

        void addCategoryName(CategoryHeaderModel model);

        /**
         * Asks the host to reload the board list; used after a change in membership state.
         */
        void boardRefresh();
    }
}
