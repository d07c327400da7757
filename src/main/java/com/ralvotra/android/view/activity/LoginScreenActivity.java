/*
 * Runs the login screen. Two text watchers copy the email and password fields into string fields
 * and keep the login button enabled only while both are non-blank. A tap on the button checks the
 * fields again, checks connectivity, shows a progress dialog and sends the login request. On
 * success the callback wipes local data when a different user signs in, stores the auth token,
 * resource headers and profile details, starts the chat connection and sends an analytics profile
 * update. updateUserInfo then records timing, posts refresh events and replaces the task with the
 * home screen, while links in the text open registration and password recovery.
 */
package com.ralvotra.android.view.activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.constants.Connectivity;
import com.ralvotra.android.eventbus.LogoutEvent;
import com.ralvotra.android.eventbus.ProfileEvent;
import com.ralvotra.android.helper.TwitterHelper;
import com.ralvotra.android.rest.RequestModel.LoginRequest;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.AppContext;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.DialogFactory;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.utils.Utility;
import com.ralvotra.android.xmpp.DataBase;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class LoginScreenActivity extends BaseActivity {

    private EditText mEmailView;
    private TextView tv_noaccount_yet;
    private TextView mForgotPassword;
    private ImageView mImageBack;
    private EditText mPassword;
    private Button mLoginButton;
    /**
     * The watchers keep these in step with the two fields. Both start as "" so the trim checks
     * never see null, and LoginToApp sends them trimmed.
     */
    private String textLoginPassword = "";
    private String textLoginEmail = "";
    /**
     * A failed request shows its error text here, and the password watcher hides it again on the
     * next edit.
     */
    private TextView mHintError;
    private ProgressDialog progressDialog;
    private TextView tv_register;
    private RefrenceWrapper refrenceWrapper;
    private TextInputLayout mPasswordTextInputLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);
        // activity is the context that the listeners and REST callbacks below use, so it has to be
        // set before initView.
        activity = this;
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
        /*** initview ***/
        initView();
        // Removes every notification the app has posted when the login screen opens.
        NotificationManager notificationManager = (NotificationManager) AppContext.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    private void initView() {
        // The email field is filled further down before its watcher is attached, so the watcher
        // never records that text; seeding the string here means the button enables as soon as a
        // password is typed.
        if (getIntent().hasExtra("username")) {
            String username = AppSharedPreferences.getInstance().getUserName();
            textLoginEmail = username;
        }
        mEmailView = (EditText) findViewById(R.id.et_email);
        tv_noaccount_yet = (TextView) findViewById(R.id.tv_noaccount_yet);
        mForgotPassword = (TextView) findViewById(R.id.tv_forgotPassword);
        mImageBack = (ImageView) findViewById(R.id.iv_back);
        progressDialog = DialogFactory.createProgressDialog(this, getString(R.string.please_wait));
        mPassword = (EditText) findViewById(R.id.et_passwrod);
        mHintError = (TextView) findViewById(R.id.tv_hint);
        mLoginButton = (Button) findViewById(R.id.btn_email_login);
        mPasswordTextInputLayout = (TextInputLayout) findViewById(R.id.layout_password);

        // Starts disabled with the grey background; only the watchers below enable it.
        mLoginButton.setEnabled(false);
        mLoginButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.left_menu_grey));
        // The register_x text has to occur inside no_yet_register_with_register. Its indexOf
        // position bounds all three spans (click, green colour, bold), so only that part of the
        // sentence is styled and tappable.
        String stringToMatchA = getString(R.string.register_x);
        String stringToMatchAll = getResources().getString(R.string.no_yet_register_with_register);
        Spannable mainText = Spannable.Factory.getInstance().newSpannable(stringToMatchAll);
        mainText.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the link underline; the colour and bold come from the other two spans.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(activity, UserCategoryActivity.class));
            }
        }, stringToMatchAll.indexOf(stringToMatchA), stringToMatchAll.indexOf(stringToMatchA) + stringToMatchA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //Selected Part

        mainText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.theme_green)), stringToMatchAll.indexOf(stringToMatchA), stringToMatchAll.indexOf(stringToMatchA) + stringToMatchA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mainText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), stringToMatchAll.indexOf(stringToMatchA), stringToMatchAll.indexOf(stringToMatchA) + stringToMatchA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_noaccount_yet.setText(mainText);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tv_noaccount_yet.setMovementMethod(LinkMovementMethod.getInstance());

        refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(this, mEmailView, tv_noaccount_yet, mPassword, mForgotPassword);
        refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(this, mLoginButton);

        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ForgotActivity.class));
            }
        });
        // The same "username" extra also shows the back arrow, which finishes this screen.
        if (getIntent().hasExtra("username")) {
            mImageBack.setVisibility(View.VISIBLE);
            mEmailView.setText(AppSharedPreferences.getInstance().getUserName());
        }

        mEmailView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs before afterTextChanged, so the string is current when the
                // button state is checked.
                textLoginEmail = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (!textLoginEmail.trim().equals("") && !textLoginPassword.trim().equals("")) {
                    mLoginButton.setEnabled(true);
                    mLoginButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.leftmenu_myoffers_btn_selector));

                } else {
                    mLoginButton.setEnabled(false);
                    mLoginButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.left_menu_grey));
                }
            }
        });

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any password edit clears the failure state that onFailure set: the hint
                // disappears, the alert icon is removed and the visibility toggle comes back.
                mPasswordTextInputLayout.setPasswordVisibilityToggleEnabled(true);
                mHintError.setVisibility(View.GONE);
                mPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textLoginPassword = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (!textLoginEmail.trim().equals("") && !textLoginPassword.trim().equals("")) {
                    mLoginButton.setEnabled(true);
                    mLoginButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.leftmenu_myoffers_btn_selector));
                } else {
                    mLoginButton.setEnabled(false);
                    mLoginButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.left_menu_grey));
                }

            }
        });
    }

    private void LoginToApp() {
        // Leading and trailing spaces the user typed are never sent as part of the credentials.
        LoginRequest loginRequest = new LoginRequest(textLoginEmail.trim(), textLoginPassword.trim(), null, null);
        RestServiceFactory.createService().loginUser(loginRequest).enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<UserDetailModel>> call, String errorMessage) {
                // OnClickLogin shows the dialog before this request, so each ending path has to
                // dismiss it.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The error message appears in red under the fields, with an alert icon on the
                // password field.
                mHintError.setVisibility(View.VISIBLE);
                mHintError.setText(errorMessage);
                mHintError.setTextColor(ContextCompat.getColor(activity, R.color.red_color));
                mPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
            }

            @Override
            public void onResponse(Call<ResponseModel<UserDetailModel>> call, Response<ResponseModel<UserDetailModel>> response, ResponseModel<UserDetailModel> responseModel) {
                if (isSuccessFull(responseModel)) {
                    UserDetailModel model = responseModel.data;

                    AppContext.getInstance().setNotificationPushID();
                    // When a different user signs in, the local chat database is cleared first. If
                    // that fails, login stops here with a toast before any preference is wiped, so
                    // the previous account's data stays whole.
                    if (AppSharedPreferences.getInstance(context).getUserId() != model.getId()) {
                        boolean result = DataBase.getInstance(context).clearDB();
                        if (!result) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            ToastUtils.show(context, R.string.please_try_later);
                            return;
                        }
                        AppSharedPreferences.getInstance(context).clearAllData(true);
                        AppContext.getInstance().setShowCompleteProfile("show");
                    }
                    // A username that differs from the stored one triggers TwitterHelper.logOut.
                    if (!AppSharedPreferences.getInstance().getUserName().equalsIgnoreCase(model.getUsername())) {
                        TwitterHelper.logOut();
                    }

                    // The token and resource come from response headers, not the body; for a
                    // missing header Headers.get returns null, and that null is what gets stored.
                    String myuminAuthToken = response.headers().get("myu-auth-token");
                    String resource = response.headers().get("resource");
                    TempStorage.resource = resource;
                    TempStorage.setUserDetailModel(model);
                    PreferencesManager.putString("xmpp_resourece", resource);
                    PreferencesManager.putString("myu_auth_token", myuminAuthToken);
                    AppSharedPreferences.getInstance().setSetSelected(model);
                    AppSharedPreferences.getInstance().setUserDeviceToken(AppConstants.registeredDeviceTokenforGCM.trim());
                    String userDob = model.getDob();
                    String userDOB = "";
                    // A non-empty dob has to be a plain integer string for parseLong; it is
                    // formatted as dd-MM-yyyy, and a null or empty dob stores "".
                    if (userDob != null && !userDob.equals("")) {
                        Long dobLongFormat = Long.valueOf(Long.parseLong(userDob));
                        userDOB = AppConstants.getDate(dobLongFormat, "dd-MM-yyyy");
                    }

                    AppSharedPreferences.getInstance().setUserUserDOB(userDOB);
                    AppSharedPreferences.getInstance().setAccessToken(myuminAuthToken);
                    AppSharedPreferences.getInstance().setLogin(true);
                    // The chat connection starts only after the access token and login flag are
                    // saved.
                    MyuApplication.startXMPP(context);
                    AppConstants.userType = AppConstants.getUserType(model.getUserTypeId());
                    AppSharedPreferences.getInstance().setUserName(model.getUsername());
                    // A missing image or path stores "" as the user picture.
                    if (model.getProfileImage() != null && model.getProfileImage().getMediaPath() != null) {
                        AppSharedPreferences.getInstance().setUserPic(model.getProfileImage().getMediaPath());
                    } else
                        AppSharedPreferences.getInstance().setUserPic("");

                    // The id and token are read back from AppSharedPreferences after the setters
                    // above, not taken from the model or header directly.
                    int userId = AppSharedPreferences.getInstance().getSelectedCard().getId();
                    String authToken = AppSharedPreferences.getInstance().getAccessToken();

                    TempStorage.setUserId(userId);
                    TempStorage.setAuthToken(authToken);

                    // A null gender and a missing department become "" for the analytics call;
                    // profilePic also turns an empty path into "".
                    String gender = model.getGender() == null ? "" : model.getGender();
                    String company = model.getDepartment() != null ? model.getDepartment().getName() : "";
                    String screenType = "Login Event";
                    String profilePic = (model.getProfileImage() != null && model.getProfileImage().getMediaPath() != null && !model.getProfileImage().getMediaPath().equalsIgnoreCase("") ? model.getProfileImage().getMediaPath() : "");
                    // True for the same "username" extra that prefilled the email.
                    boolean isDeepLink = getIntent().hasExtra("username");
                    refrenceWrapper.getmCleaverTapHandler().SendCleverTapAnalyticsProfileUpdate(model.getFullName(),
                            model.getId(), model.getUsername(), gender, model.getDob(), model.getEmail(),
                            model.getUniversity().getName(), model.getMobileNo(), company, screenType, model.getUserTypeId(), profilePic, isDeepLink,
                            false, model.isPremiumUser());
                    // On success the progress dialog stays up until updateUserInfo dismisses it.
                    updateUserInfo();

                } else {
                    // The server answered but not successfully: the dialog closes and the body's
                    // error message is toasted.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.showFailureResponse(activity, responseModel.errorMessage);
                }
            }
        });
    }

    //update user information
    private void updateUserInfo() {
        MyuApplication.updateUserInfo();
        // Stores the time since the last logout. With a logout time of 1,000 ms and a current time
        // of 61,000 ms, 60,000 is saved; the logout time is then reset to 0.
        AppSharedPreferences.getInstance(context).setLoginSinceLastLogoutTimeMillis(System.currentTimeMillis() - AppSharedPreferences.getInstance(context).getLogoutTimeMillis());
        AppSharedPreferences.getInstance(context).setLogoutTimeMillis(0);

        if (AppConstants.isRequiredTimeOverInBg(this)) {
            // the required time in background has passed, so the local chat db needs to be cleaned.
            DataBase.getInstance(context).clearDB();
        }

        if (progressDialog != null && progressDialog.getContext() != null) {
            progressDialog.dismiss();
        }

        // Posts a LogoutEvent and a ProfileEvent on the default bus before the home screen opens.
        EventBus.getDefault().post(new LogoutEvent());
        EventBus.getDefault().post(new ProfileEvent());
        Intent intent = new Intent(activity, HomeScreenActivity.class);
        // CLEAR_TASK together with NEW_TASK makes the home screen the only activity in a fresh
        // task, so Back cannot return to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void OnClickLogin(View view) {

        // Checks email, then password, then connectivity; each failure shows its own toast and
        // stops before any request is made.
        if (textLoginEmail.trim().equals("")) {
            DialogFactory.showToast(this, getString(R.string.incorrect_cedentials));
            return;
        }
        if (textLoginPassword.trim().equals("")) {
            DialogFactory.showToast(this, getString(R.string.request_password));
            return;
        }
        if (!Connectivity.isConnected(this)) {
            DialogFactory.showToast(this, getString(R.string.alert_connectivity_check));
            return;
        }
        // Shown here and dismissed by the request callbacks or by updateUserInfo.
        progressDialog.show();
        LoginToApp();
    }

    public void onTouchAnyWhere(View view) {
        Utility.hideSoftKeyboard(this);
    }
}
