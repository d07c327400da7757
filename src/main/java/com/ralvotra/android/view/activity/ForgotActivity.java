/*
 * Lets a user request a password reset by entering an email address. onCreate sets the layout and
 * hands off to initUi, which finds the views, applies fonts and installs the send, back and
 * text-change listeners. Sending trims the email, shows the progress bar and calls the
 * forgot-password endpoint. A successful reply logs a screen-view event and shows a success dialog
 * whose OK button closes the screen.
 */
package com.ralvotra.android.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ForgotActivity extends BaseActivity {

    private EditText mEmail;
    private Button mSendButton;
    private TextView mHintText, tv_forgot_password, tv_bottom_text;
    private ProgressBar progressDialog;
    private ImageView mBackButton;
    private RefrenceWrapper refrenceWrapper;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it is set while the base class's onCreate runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        context = this;
        // Kept in a field for the font setup in initUi.
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
        initUi();
    }

    private void initUi() {
        mEmail = (EditText) findViewById(R.id.et_email);
        mSendButton = (Button) findViewById(R.id.btn_email_login);
        mHintText = (TextView) findViewById(R.id.tv_hint);
        tv_forgot_password = (TextView) findViewById(R.id.tv_forgot_password);
        tv_bottom_text = (TextView) findViewById(R.id.tv_bottom_text);
        progressDialog = (ProgressBar) findViewById(R.id.progressBar);
        mBackButton = (ImageView) findViewById(R.id.iv_back);
        //*********** Font Changes *********//
        refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(this, mSendButton, tv_forgot_password);
        refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(this, mEmail, mHintText, tv_bottom_text);
        //******* Send Button Clicked **********//
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input sends nothing, even while the button is enabled.
                if (!mEmail.getText().toString().trim().isEmpty()) {
                    hitApiTOForgotPassword();
                }
            }
        });
        //*********** Back Button Clicked *********//
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //************* Email EditText Changes *************//
        mEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mEmail.getText().toString().trim().equalsIgnoreCase("")) {
                    mEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
                    mSendButton.setBackground(getResources().getDrawable(R.drawable.bg_disable_selector));
                    mSendButton.setAlpha(1.0f);
                    mSendButton.setEnabled(false);
                } else {
                    mEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mSendButton.setBackground(getResources().getDrawable(R.drawable.leftmenu_myoffers_btn_selector));
                    mSendButton.setAlpha(1.0f);
                    mSendButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void hitApiTOForgotPassword() {
        // This method is  to hit forgot password API
        progressDialog.setVisibility(View.VISIBLE);
        RestServiceFactory.createService()
                .forgotPassword(mEmail.getText().toString().trim())
                .enqueue(new RestCallBack<ResponseModel>() {
                    @Override
                    public void onFailure(Call<ResponseModel> call, String message) {
                        // The bar is hidden in both callbacks, so the spinner never stays up after
                        // the request ends.
                        progressDialog.setVisibility(View.GONE);
                        ToastUtils.showFailureResponse(ForgotActivity.this, message);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel> call,
                                           Response<ResponseModel> restResponse,
                                           ResponseModel response) {
                        progressDialog.setVisibility(View.GONE);
                        if (isSuccessFull(response)) {
                            RefrenceWrapper.getRefrenceWrapper(ForgotActivity.this).getmCleaverTapHandler().ScreenView(getString(R.string.cleavertap_ForgotPassword),
                                    getString(R.string.cleavertap_ForgotPassword),getString(R.string.cleavartap_type));

                            // The screen stays open until OK is pressed; then the dialog is
                            // dismissed and the activity finishes.
                            DialogUtils.showBasic(ForgotActivity.this, getString(R.string.success),
                                    getString(R.string.pleasecheckyourmail),
                                    context.getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                        }
                    }
                });

    }
}
