/*
 * Lets the user edit an existing class (a board) and save it, or archive, restore or delete it.
 * openActivity puts the board in a static field before starting the screen, and onCreate copies
 * its name, grade, subject, description, privacy and, for users whose type id is 6, amount and
 * currency into the bound views. The text watchers and picker results share one rule with isValid:
 * a trimmed name, grade and subject ids other than 0, and a description must all be present before
 * the done icon is enabled and the update call is sent. Each server action shows a progress bar
 * while its Retrofit call runs, broadcasts the change through EventBroadcastHelper when it
 * succeeds, and then closes the screen.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.CreateBoardRequest;
import com.ralvotra.android.rest.Response.CommonResponse;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.DialogFactory;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles clicks on the back, done, grade and subject views itself; archiveClass and deleteClass
 * take a View and are public, so they are reached from outside onClick rather than through it.
 */
public class EditClass extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imageViewBack)
    ImageView imageViewBack;
    @BindView(R.id.imageViewDone)
    ImageView imageViewDone;
    @BindView(R.id.editTextBoardName)
    EditText editTextBoardName;
    @BindView(R.id.textViewClassNameLength)
    TextView textViewClassNameLength;
    @BindView(R.id.textViewSelectGrade)
    TextView textViewSelectGrade;
    @BindView(R.id.textViewSelectSubject)
    TextView textViewSelectSubject;
    @BindView(R.id.textViewClassIsPrivate)
    TextView textViewClassIsPrivate;
    @BindView(R.id.textViewClassISbelowText)
    TextView textViewClassISbelowText;
    @BindView(R.id.editTextDescribeClass)
    EditText editTextDescribeClass;
    @BindView(R.id.textViewClassDescribeLength)
    TextView textViewClassDescribeLength;
    @BindView(R.id.textViewArchiveClass)
    TextView textViewArchiveClass;
    @BindView(R.id.progressBarDeleteBoard)
    ProgressBar progressBarDeleteBoard;
    @BindView(R.id.textVieDeleteBoard)
    TextView textVieDeleteBoard;
    @BindView(R.id.switchPrivateClass)
    SwitchCompat switchPrivateClass;
    @BindView(R.id.textViewAmount1)
    EditText textViewAmount;
    @BindView(R.id.textViewCurrency)
    TextView textViewCurrency;
    @BindView(R.id.progressBarMove)
    ProgressBar progressBarMove;
    @BindView(R.id.layoutCurrency)
    LinearLayout layoutCurrency;
    @BindView(R.id.progressBarDone)
    ProgressBar progressBarDone;

    /**
     * Both fields point at this same activity, so the anonymous listeners and callbacks below can
     * use them without writing EditClass.this.
     */
    private Activity activity;
    private Context context;
    /**
     * An id of 0 means nothing is selected. They are filled from the board in onCreate and from
     * picker results, and both must be nonzero before the done icon is enabled or the update is
     * sent.
     */
    private int selectSubjectId, selectGradeId;
    /**
     * Static so openActivity can hand over the board before any instance exists. It outlives the
     * activity, and each new call to openActivity replaces it, so every method here works on the
     * board from the most recent call.
     */
    private static BoardModel boardModel;

    /**
     * The board must be set before startActivity, because onCreate of the new instance reads the
     * static field.
     */
    public static void openActivity(Context context, BoardModel boardModel)
    {
        EditClass.boardModel = boardModel;
        context.startActivity(new Intent(context,EditClass.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_board);
        context = this;
        activity = this;


        // Binding must follow setContentView and come before the listener setup below, or the
        // @BindView fields would still be null.
        ButterKnife.bind(this);
        imageViewBack.setOnClickListener(this);
        imageViewDone.setOnClickListener(this);
        textViewSelectGrade.setOnClickListener(this);
        textViewSelectSubject.setOnClickListener(this);

       // For type 6 users the private switch is relabelled as a paid switch, and the currency row
       // is shown only when the board is already private.
       if (TempStorage.getUserDetailModel().getUserTypeId()== 6)
        {
            textViewClassIsPrivate.setText("Class is paid?");
            textViewClassISbelowText.setText("In a paid class, users will only join after submitting a payment");

            if (boardModel != null && boardModel.isPrivate())
            {
                layoutCurrency.setVisibility(View.VISIBLE);
            }
        }

        // With no board, every field keeps its layout default and the ids stay 0, so the done icon
        // cannot become enabled.
        if (boardModel!=null)
        {
            if (boardModel.isArchived())
                textViewArchiveClass.setText(context.getString(R.string.move_profile));
            else
                textViewArchiveClass.setText(context.getString(R.string.move_archive));



            // The name is shown with one trailing space, which the length counter counts; isValid
            // and the update request trim it away. For example, "Math" appears as "Math " and the
            // counter shows 5.
            editTextBoardName.setText(boardModel.getName() + " ");
            switchPrivateClass.setChecked(boardModel.isPrivate());
            // The ids are copied only when both grade and subject objects are present. If either
            // is missing, both ids stay 0 and the user must pick them again before saving.
            if (boardModel.getGrade()!=null && boardModel.getSubject()!=null) {
                textViewSelectGrade.setText(boardModel.getGrade().getName());
                textViewSelectSubject.setText(boardModel.getSubject().getName());
                selectSubjectId = boardModel.getSubjectId();
                selectGradeId = boardModel.getGradeId();
            }
            if (boardModel.getDescription()!=null)
            {
                editTextDescribeClass.setText(boardModel.getDescription());
            }
            // The amount is turned into text by string concatenation, while currency is set only
            // when it is non-empty, so an empty currency keeps the layout's default text.
            if(TempStorage.getUserDetailModel().getUserTypeId()== 6) {
                if (boardModel.getCurrency() != null && !boardModel.getCurrency().isEmpty())
                    textViewCurrency.setText(boardModel.getCurrency());
                textViewAmount.setText(boardModel.getAmount()+"");
            }
        }

        editTextDescribeClass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                textViewClassDescribeLength.setText(s.toString().length()+"/"+ AppConstants.Limits.BOARD_DESCRIBE_NAME_LIMIT);

                // This repeats isValid. Any change to the description re-evaluates the whole form,
                // and a disabled icon is dimmed to 40% opacity.
                if (!editTextBoardName.getText().toString().trim().isEmpty() && selectGradeId!=0 && selectSubjectId!=0 && !editTextDescribeClass.getText().toString().isEmpty()){
                    imageViewDone.setEnabled(true);
                    imageViewDone.setAlpha(1f);
                }else{
                    imageViewDone.setEnabled(false);
                    imageViewDone.setAlpha(0.4f);
                }
            }
        });
        // The counter shows the current length over the limit, for example 12 characters as "12/"
        // followed by BOARD_DESCRIBE_NAME_LIMIT. The cursor is then moved to the end of the text.
        textViewClassDescribeLength.setText(editTextDescribeClass.getText().toString().length()+"/"+ AppConstants.Limits.BOARD_DESCRIBE_NAME_LIMIT);
        editTextDescribeClass.setSelection(editTextDescribeClass.getText().toString().length());

        editTextBoardName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                textViewClassNameLength.setText(s.toString().length()+"/"+ AppConstants.Limits.BOARD_NAME_LIMIT);

                // This applies the same rule as the description watcher, so editing either field
                // can enable or disable the done icon.
                if (!editTextBoardName.getText().toString().trim().isEmpty() && selectGradeId!=0 && selectSubjectId!=0 && !editTextDescribeClass.getText().toString().isEmpty()){
                    imageViewDone.setEnabled(true);
                    imageViewDone.setAlpha(1f);
                }else{
                    imageViewDone.setEnabled(false);
                    imageViewDone.setAlpha(0.4f);
                }
            }
        });
        textViewClassNameLength.setText(editTextBoardName.getText().toString().length()+"/"+ AppConstants.Limits.BOARD_NAME_LIMIT);
        editTextBoardName.setSelection(editTextBoardName.getText().toString().length());

        // Unchecking always hides the currency row. Checking shows it only for type 6 users, which
        // matches the check used in hitApiForBoardUpdate.
        switchPrivateClass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (TempStorage.getUserDetailModel().getUserTypeId()== 6 && isChecked)
                {
                    layoutCurrency.setVisibility(View.VISIBLE);
                }
                else
                    layoutCurrency.setVisibility(View.GONE);

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewBack:
                onBackPressed();
                break;
            case R.id.imageViewDone:
                // The form is checked again on click, so a done icon whose enabled state was never
                // refreshed still cannot send an incomplete update.
                if (isValid())
                    hitApiForBoardUpdate();
                break;

            case R.id.textViewSelectGrade:
                // Both pickers open the same SubjectActivity with a different key and title.
                // Request code 202 means grade and 201 means subject, and onActivityResult tells
                // them apart by these codes.
                Intent intent = new Intent(activity, SubjectActivity.class);
                intent.putExtra("key", "grades");
                intent.putExtra("title", "Select Grade");
                startActivityForResult(intent, 202);
                break;

            case R.id.textViewSelectSubject:
                Intent intent1 = new Intent(activity, SubjectActivity.class);
                intent1.putExtra("key", "subjects");
                intent1.putExtra("title", "Select Subject");
                startActivityForResult(intent1, 201);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers and results without data leave the current selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 201) {
                if (data != null) {
                    textViewSelectSubject.setText(data.getStringExtra("selectData"));
                    // A missing "selectKey" extra yields 0, which counts as no subject and keeps
                    // the done icon disabled.
                    selectSubjectId = data.getIntExtra("selectKey", 0);

                    if (!editTextBoardName.getText().toString().trim().isEmpty() && selectGradeId!=0 && selectSubjectId!=0 && !editTextDescribeClass.getText().toString().isEmpty()){
                        imageViewDone.setEnabled(true);
                        imageViewDone.setAlpha(1f);
                    }else{
                        imageViewDone.setEnabled(false);
                        imageViewDone.setAlpha(0.4f);
                    }
                }
            } else if (requestCode == 202) {
                if (data != null) {
                    textViewSelectGrade.setText(data.getStringExtra("selectData"));
                    // This mirrors the subject branch for grades and repeats the same validity
                    // check.
                    selectGradeId = data.getIntExtra("selectKey", 0);

                    if (!editTextBoardName.getText().toString().trim().isEmpty() && selectGradeId!=0 && selectSubjectId!=0 && !editTextDescribeClass.getText().toString().isEmpty()){
                        imageViewDone.setEnabled(true);
                        imageViewDone.setAlpha(1f);
                    }else{
                        imageViewDone.setEnabled(false);
                        imageViewDone.setAlpha(0.4f);
                    }
                }
            }
        }
    }

    /**
     * to update board
     */
    private void hitApiForBoardUpdate() {

        CreateBoardRequest createBoardRequest;

        // The paid-class request adds the raw amount and currency text from the views. Both
        // request variants pass along the board's own archived flag and category id, so saving
        // leaves those unchanged.
        if (TempStorage.getUserDetailModel().getUserTypeId()==6 && switchPrivateClass.isChecked())
        {
            // Integer.valueOf throws NumberFormatException if the stored user id is not numeric.
            createBoardRequest=new CreateBoardRequest(editTextBoardName.getText().toString().trim(),Integer.valueOf(TempStorage.getUserId()),switchPrivateClass.isChecked(),selectGradeId,selectSubjectId,editTextDescribeClass.getText().toString(),textViewAmount.getText().toString(),textViewCurrency.getText().toString(),boardModel.isArchived(),boardModel.getBoardCategoryId());
        }
        else
            createBoardRequest = new CreateBoardRequest(editTextBoardName.getText().toString().trim(), Integer.valueOf(TempStorage.getUserId()), switchPrivateClass.isChecked(), selectGradeId, selectSubjectId, editTextDescribeClass.getText().toString(),boardModel.isArchived(),boardModel.getBoardCategoryId());

        // The board id comes from the static board, so the update targets the board that was
        // passed to openActivity.
        Call<ResponseModel<BoardModel>> call = RestServiceFactory.createService().updateBoard(boardModel.getId(), createBoardRequest);
        // The progress bar takes the done icon's place while the call runs, which keeps a second
        // tap from sending another update. Both callbacks restore the icon.
        progressBarDone.setVisibility(View.VISIBLE);
        imageViewDone.setVisibility(View.GONE);

        call.enqueue(new RestCallBack<ResponseModel<BoardModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<BoardModel>> call, String message) {
                progressBarDone.setVisibility(View.GONE);

                imageViewDone.setVisibility(View.VISIBLE);

                ToastUtils.showFailureResponse(context, message);
            }

            @Override
            public void onResponse(Call<ResponseModel<BoardModel>> call, retrofit2.Response<ResponseModel<BoardModel>> restResponse, ResponseModel<BoardModel> response) {


                progressBarDone.setVisibility(View.GONE);

                imageViewDone.setVisibility(View.VISIBLE);

                if (RestCallBack.isSuccessFull(response)) {

                    // The analytics screen event and the profile refresh broadcast are sent only
                    // when the server returns board data.
                    if (response.data != null) {
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(String.valueOf(response.data.isPrivate()), context.getString(R.string.cleavertap_editboard), context.getString(R.string.cleavertap_isprivate));

                        EventBroadcastHelper.sendupdateProfile();
                    }

                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                }

                // finish runs after both branches, so the screen closes whether the server
                // accepted or rejected the update; a rejection only leaves a toast.
                finish();
            }
        });
    }

    /**
     * archive or unarchive board
     */
    public void archiveClass(View view) {

        // Restoring a board is blocked when the user already holds at least the board limit. For
        // example, with a limit of 10 and 10 boards in the user's list, a toast is shown and no
        // dialog opens.
        if (boardModel.isArchived()) {
            if (TempStorage.getUserDetailModel().getBoard()!=null && AppConstants.getBoardLimit() <= TempStorage.getUserDetailModel().getBoard().size())
                ToastUtils.show(context,context.getString(R.string.board_limit_exceeds));
            else
                dialogUnArchiveBoard(boardModel,editTextBoardName.getText().toString().trim());

        } else {
            dialogArchiveBoard(boardModel,editTextBoardName.getText().toString().trim());
        }

    }

    /**
     * delete board
     */
    public void deleteClass(View view) {
        dialogDeleteBoard(boardModel);
    }

    /**
     * confirmation for delete class
     */
    private void dialogDeleteBoard(final BoardModel boardModel) {
        // Each confirmation dialog checks connectivity first and returns early, so no dialog or
        // request is made while offline.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        DialogUtils.showBasicWithTitle(context, context.getString(R.string.delete_board),
                context.getString(R.string.delete_board_message), context.getString(R.string.delete),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        deleteBoardService(boardModel);
                    }
                });
    }

    /**
     * delete board api
     */
    private void deleteBoardService(final BoardModel boardModel) {
        progressBarDeleteBoard.setVisibility(View.VISIBLE);
        // The delete label is saved so it can be restored after the server answers, since it is
        // replaced by the "deleting" text while the call runs.
        final CharSequence deleteLabel = textVieDeleteBoard.getText();
        textVieDeleteBoard.setText(R.string.deletingyourclass);
        RestServiceFactory.createService().deleteBoard(TempStorage.getUserId(), boardModel.getId()).enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<UserDetailModel>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
                progressBarDeleteBoard.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<UserDetailModel>> call, retrofit2.Response<ResponseModel<UserDetailModel>> restResponse, ResponseModel<UserDetailModel> response) {
                progressBarDeleteBoard.setVisibility(View.GONE);
                textVieDeleteBoard.setText(deleteLabel);
                if (RestCallBack.isSuccessFull(response)) {
                    // On success with no data, the progress bar is hidden but the screen stays
                    // open and nothing is broadcast.
                    if (response.data != null)
                    {
                        UserDetailModel userDetailModel = TempStorage.getUserDetailModel();
                        // Only consumedSpace is copied into the cached user details, and the
                        // updated model is stored back so other screens read the new value.
                        userDetailModel.consumedSpace = response.data.consumedSpace;
                        TempStorage.setUserDetailModel(userDetailModel);

                        // Listeners are told the board was deleted and the profile needs a refresh
                        // before the analytics event and finish.
                        EventBroadcastHelper.deleteBoard(boardModel);
                        EventBroadcastHelper.sendupdateProfile();

                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalDeleteOrArchiveBoard((boardModel.isPrivate())?"Private":"Public",boardModel.getCreatedAt(),boardModel.getJoinBoardCount(),boardModel.getNewsPostCount(),context.getString(R.string.mixpannal_deleteboard));
                        progressBarDeleteBoard.setVisibility(View.GONE);
                        finish();
                    }


                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);

                }
            }
        });
    }

    /**
     * confirmation for archive class
     */
    private void dialogArchiveBoard(final BoardModel boardModel,  final String name) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        DialogUtils.showBasicWithTitle(context, context.getString(R.string.move_archive),
                context.getString(R.string.dialog_confirm_move_archive), context.getString(R.string.yes),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        hitApiArchiveBoard(boardModel, name);
                    }
                });
    }

    /**
     * api for archive board
     */
    private void hitApiArchiveBoard(final BoardModel boardModel, String name) {

        progressBarMove.setVisibility(View.VISIBLE);
        // Archive and restore send the same four-argument request, built from the edited name and
        // the numeric user id; only the endpoint differs.
        CreateBoardRequest createBoardRequest = new CreateBoardRequest(name, Integer.valueOf(TempStorage.getUserId()), true, false);
        RestServiceFactory.createService().archiveBoard(boardModel.getId(), createBoardRequest).enqueue(new RestFulCallback<CommonResponse>() {
            @Override
            public void onFailure(String message) {

                DialogFactory.showToast(context, message);
                progressBarMove.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response<CommonResponse> response) {
                // A successful archive is broadcast through deleteBoard, the same event a deletion
                // uses, followed by a profile refresh.
                EventBroadcastHelper.deleteBoard(boardModel);
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalDeleteOrArchiveBoard((boardModel.isPrivate())?"Private":"Public",boardModel.getArchivedAt(),boardModel.getJoinBoardCount(),boardModel.getNewsPostCount(),context.getString(R.string.miapannal_archiveboard));
                progressBarMove.setVisibility(View.GONE);
                EventBroadcastHelper.sendupdateProfile();
                finish();
            }
        });
    }

    /**
     * confirmation for moving class back to profile
     */
    private void dialogUnArchiveBoard(final BoardModel boardModel, final String name) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        DialogUtils.showBasicWithTitle(context, context.getString(R.string.move_profile), context.getString(R.string.dialog_confirm_move_profile), context.getString(R.string.yes), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                hitApiUnArchiveBoard(boardModel,name);
            }
        });
    }

    /**
     * api for unarchive board
     */
    private void hitApiUnArchiveBoard(final BoardModel boardModel, String name) {

        progressBarMove.setVisibility(View.VISIBLE);
        CreateBoardRequest createBoardRequest = new CreateBoardRequest(name, Integer.valueOf(TempStorage.getUserId()), true, false);
        RestServiceFactory.createService().unArchiveBoard(boardModel.getId(), createBoardRequest).enqueue(new RestFulCallback<CommonResponse>() {
            @Override
            public void onFailure(String message) {
                DialogFactory.showToast(context, message);
                progressBarMove.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response<CommonResponse> response) {
                // The archived flag is cleared before addBoard, so listeners receive the board
                // already marked as active.
                boardModel.setArchived(false);
                EventBroadcastHelper.addBoard(boardModel);
                EventBroadcastHelper.sendupdateProfile();
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalDeleteOrArchiveBoard((boardModel.isPrivate())?"Private":"Public",boardModel.getArchivedAt(),boardModel.getJoinBoardCount(),boardModel.getNewsPostCount(),context.getString(R.string.mixpannal_unarchiveboard));
                progressBarMove.setVisibility(View.GONE);
                finish();
            }
        });
    }

    /**
     * validation for all fields
     */
    public boolean isValid() {
        // Only the name is trimmed here. A description of spaces alone is non-empty and passes,
        // while a name of spaces alone fails.
        return !editTextBoardName.getText().toString().trim().isEmpty() && selectGradeId!=0 && selectSubjectId!=0 && !editTextDescribeClass.getText().toString().isEmpty();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is unregistered from the global event bus as it is destroyed.
        GlobalBus.getBus().unregister(this);
    }
}
