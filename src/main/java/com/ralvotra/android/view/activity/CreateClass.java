/*
 * Screen for creating a class (board): the user enters a name and description, picks a grade and a
 * subject through SubjectActivity, sets privacy and notification switches and submits a
 * create-board request. Text watchers and onActivityResult share one readiness test (trimmed name
 * not empty, grade and subject ids not zero, description not empty) to colour the create button,
 * and isValid repeats that test before sending. For user type 6 the privacy switch means paid, and
 * checking it shows and sends an amount and currency. The request runs asynchronously; success
 * opens ShareClass, and the screen finishes after any server reply.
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
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.CreateBoardRequest;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class CreateClass extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.textViewCreateClass)
    TextView textViewCreateClass;
    @BindView(R.id.layoutCreate)
    View layoutCreate;
    @BindView(R.id.imageViewBack)
    ImageView imageViewBack;
    @BindView(R.id.editTextBoardName)
    EditText editTextBoardName;
    @BindView(R.id.switchPrivateClass)
    SwitchCompat switchPrivateClass;
    @BindView(R.id.textViewSelectGrade)
    TextView textViewSelectGrade;
    @BindView(R.id.textViewSelectSubject)
    TextView textViewSelectSubject;
    @BindView(R.id.editTextDescribeClass)
    EditText editTextDescribeClass;
    @BindView(R.id.textViewClassNameLength)
    TextView textViewClassNameLength;
    @BindView(R.id.textViewClassDescribeLength)
    TextView textViewClassDescribeLength;
    @BindView(R.id.switchNotifyUser)
    SwitchCompat switchNotifyUser;
    @BindView(R.id.progressBarAudio)
    ProgressBar progressBarAudio;
    @BindView(R.id.layoutCurrency)
    LinearLayout layoutCurrency;
    @BindView(R.id.textViewAmount)
    EditText textViewAmount;
    @BindView(R.id.textViewCurrency)
    TextView textViewCurrency;
    @BindView(R.id.textViewClassIsPrivate)
    TextView textViewClassIsPrivate;
    @BindView(R.id.textViewClassISbelowText)
    TextView textViewClassISbelowText;
    /**
     * Amount text read from remote config key tutorClassAmount for user type 6; it only prefills
     * the amount field, and the request reads the field, which the user may change.
     */
    String count;
    /**
     * Board passed in by openActivity; only its category id is used, and it goes into the create
     * request.
     */
    private BoardModel boardModel;
    /**
     * Zero means no subject picked yet; set from the "selectKey" extra returned for request code
     * 201.
     */
    private int selectSubjectId;
    /**
     * Zero means no grade picked yet; set from the "selectKey" extra returned for request code
     * 202.
     */
    private int selectGradeId;
    private Activity activity;
    private Context context;

    public static void openActivity(Context context, BoardModel model) {
        // The model travels as a Serializable extra under "board_model_object", the key onCreate
        // reads back.
        context.startActivity(new Intent(context, CreateClass.class).putExtra("board_model_object", model));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_class);
        context = this;
        activity = this;
        // Must follow setContentView, because binding searches the inflated window and throws when
        // a required view is missing.
        ButterKnife.bind(this);
        layoutCreate.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);
        textViewSelectGrade.setOnClickListener(this);
        textViewSelectSubject.setOnClickListener(this);
        boardModel = (BoardModel) getIntent().getSerializableExtra("board_model_object");
        // User type 6 creates paid classes instead of private ones
        if (TempStorage.getUserDetailModel().getUserTypeId() == 6) {
            // Only this user type gets the prefilled amount and the paid wording; other users keep
            // the layout's private-class texts.
            count = FirebaseRemoteConfig.getInstance().getString("tutorClassAmount");
            textViewAmount.setText(count);
            textViewClassIsPrivate.setText("Class is paid?");
            textViewClassISbelowText.setText("In a paid class, users will only join after submitting a payment");
        }
        editTextBoardName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the raw, untrimmed length against the limit, so a 12-character
                // name reads "12/" followed by BOARD_NAME_LIMIT.
                textViewClassNameLength.setText(editable.toString().length() + "/" + AppConstants.Limits.BOARD_NAME_LIMIT);
                // Same test as isValid: with a name of only spaces, trim leaves it empty and the
                // button goes gray. The button stays clickable either way, so the colour is only a
                // hint and onClick checks isValid again.
                if (!editTextBoardName.getText().toString().trim().isEmpty() && selectGradeId != 0 && selectSubjectId != 0 && !editTextDescribeClass.getText().toString().isEmpty()) {
                    layoutCreate.setBackgroundResource(R.drawable.leftmenu_myoffers_btn_selector);
                } else {
                    layoutCreate.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_2));
                }
            }
        });
        // Watchers fire only on later edits, so the counter is filled once here with the current
        // length, 0 for an empty field.
        textViewClassNameLength.setText(editTextBoardName.getText().toString().length() + "/" + AppConstants.Limits.BOARD_NAME_LIMIT);
        editTextDescribeClass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                textViewClassDescribeLength.setText(editable.toString().length() + "/" + AppConstants.Limits.BOARD_DESCRIBE_NAME_LIMIT);
                // The description is not trimmed, so a description of only spaces counts as
                // filled, unlike the name.
                if (!editTextBoardName.getText().toString().trim().isEmpty() && selectGradeId != 0 && selectSubjectId != 0 && !editTextDescribeClass.getText().toString().isEmpty()) {
                    layoutCreate.setBackgroundResource(R.drawable.leftmenu_myoffers_btn_selector);
                } else {
                    layoutCreate.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_2));
                }
            }
        });
        // Sets the starting description counter for the same reason as the name counter above.
        textViewClassDescribeLength.setText(editTextDescribeClass.getText().toString().length() + "/" + AppConstants.Limits.BOARD_DESCRIBE_NAME_LIMIT);
        switchPrivateClass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The amount and currency row is visible only while the switch is on and the user
                // is type 6; for everyone else the switch never shows it.
                if (TempStorage.getUserDetailModel().getUserTypeId() == 6 && b) {
                    layoutCurrency.setVisibility(View.VISIBLE);
                } else {
                    layoutCurrency.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBack:
                onBackPressed();
                break;
            case R.id.layoutCreate:
                // Tapping while the form is incomplete does nothing: no request and no message.
                if (isValid()) {
                    hitApiForBoardCreate();
                }

                break;
            case R.id.textViewSelectGrade:
                Intent intent = new Intent(activity, SubjectActivity.class);
                intent.putExtra("key", "grades");
                intent.putExtra("title", "Select Grade");
                // SubjectActivity is asked for the "grades" list; the reply comes back to
                // onActivityResult under request code 202.
                startActivityForResult(intent, 202);
                break;
            case R.id.textViewSelectSubject:
                intent = new Intent(activity, SubjectActivity.class);
                intent.putExtra("key", "subjects");
                intent.putExtra("title", "Select Subject");
                // Subjects use request code 201, which onActivityResult uses to tell which picker
                // answered.
                startActivityForResult(intent, 201);
                break;

        }
    }

    private void hitApiForBoardCreate() {
        CreateBoardRequest createBoardRequest;
        // The paid form of the request, carrying amount and currency, is sent only for user type 6
        // with the switch on; otherwise the shorter form without them is sent, still with the
        // switch state.
        if (TempStorage.getUserDetailModel().getUserTypeId() == 6 && switchPrivateClass.isChecked()) {
            createBoardRequest = new CreateBoardRequest(editTextBoardName.getText().toString().trim(), Integer.valueOf(TempStorage.getUserId()), switchPrivateClass.isChecked(), selectGradeId, selectSubjectId, editTextDescribeClass.getText().toString(), textViewAmount.getText().toString(), textViewCurrency.getText().toString(), false, boardModel.getBoardCategoryId());
        } else {
            createBoardRequest = new CreateBoardRequest(editTextBoardName.getText().toString().trim(), Integer.valueOf(TempStorage.getUserId()), switchPrivateClass.isChecked(), selectGradeId, selectSubjectId, editTextDescribeClass.getText().toString(), false, boardModel.getBoardCategoryId());
        }
        createBoardRequest.setNotifyToFollowers(switchNotifyUser.isChecked());
        Call<ResponseModel<BoardModel>> createGroup = RestServiceFactory.createService().createBoard(createBoardRequest);
        progressBarAudio.setVisibility(View.VISIBLE);
        textViewCreateClass.setText(getString(R.string.please_wait));
        // Disabling the create layout while the call is pending prevents a second tap from sending
        // a duplicate request.
        layoutCreate.setEnabled(false);
        createGroup.enqueue(new RestCallBack<ResponseModel<BoardModel>>() {

            @Override
            public void onFailure(Call<ResponseModel<BoardModel>> call, String message) {
                // A failed call restores the button, label and progress bar so the user can retry
                // with the form still filled.
                layoutCreate.setEnabled(true);
                ToastUtils.showFailureResponse(context, message);
                progressBarAudio.setVisibility(View.GONE);
                textViewCreateClass.setText(getString(R.string.create));
            }

            @Override
            public void onResponse(Call<ResponseModel<BoardModel>> call, Response<ResponseModel<BoardModel>> restResponse, ResponseModel<BoardModel> response) {
                if (RestCallBack.isSuccessFull(response)) {
                    if (response.data != null) {
                        // The creator is recorded as owner on the returned board before it is
                        // passed to ShareClass.
                        response.data.setRole(AppConstants.ROLE_OWNER);
                        // Logs an analytics screen event with board type "Private" or "Public"
                        // taken from the server's copy of the board.
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalScreenView(context.getString(R.string.mixpannal_boardtype), response.data.isPrivate() ? "Private" : "Public", context.getString(R.string.mixpannal_createboard));
                        EventBroadcastHelper.sendupdateProfile();
                        ShareClass.openActivity(context, response.data);
                    }
                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                }
                // finish() runs on both success and server error, so a rejected create also closes
                // this screen; only onFailure keeps the form open.
                finish();
                layoutCreate.setEnabled(true);
                progressBarAudio.setVisibility(View.GONE);
            }


        });

    }

    public boolean isValid() {
        // Returns false when any of the four required inputs is missing; the privacy, notify and
        // amount fields are not checked.
        if (editTextBoardName.getText().toString().trim().isEmpty() || selectGradeId == 0 || selectSubjectId == 0 || editTextDescribeClass.getText().toString().isEmpty()) {
            return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the previous selection untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 201) {

                if (data != null) {
                    textViewSelectSubject.setText(data.getStringExtra("selectData"));
                    // A reply without "selectKey" gives 0, which again counts as no subject and
                    // keeps isValid false.
                    selectSubjectId = data.getIntExtra("selectKey", 0);
                    if (!editTextBoardName.getText().toString().trim().isEmpty() && selectGradeId != 0 && selectSubjectId != 0 && !editTextDescribeClass.getText().toString().isEmpty()) {
                        layoutCreate.setBackgroundResource(R.drawable.leftmenu_myoffers_btn_selector);
                    } else {
                        layoutCreate.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_2));
                    }
                }
            } else if (requestCode == 202) {
                if (data != null) {
                    textViewSelectGrade.setText(data.getStringExtra("selectData"));
                    // Same handling for the grade picker: missing key means 0, that is,
                    // unselected.
                    selectGradeId = data.getIntExtra("selectKey", 0);
                    // The button colour is refreshed here because picking a value does not trigger
                    // the text watchers.
                    if (!editTextBoardName.getText().toString().trim().isEmpty() && selectGradeId != 0 && selectSubjectId != 0 && !editTextDescribeClass.getText().toString().isEmpty()) {
                        layoutCreate.setBackgroundResource(R.drawable.leftmenu_myoffers_btn_selector);
                    } else {
                        layoutCreate.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_2));
                    }
                }
            }
        }
    }
@Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the global event bus when it is destroyed.
        GlobalBus.getBus().unregister(this);
    }
}
