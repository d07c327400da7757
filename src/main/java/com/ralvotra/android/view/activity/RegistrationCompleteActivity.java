/*
 * Finishes sign-up by logging the just-registered user in with the stored user name and password,
 * then saving the session and opening the home screen. onCreate sets a registration-screen marker
 * in preferences, and only the successful login path clears it again, through updateUserInfo. If
 * the login returns a different user id from the one stored, the local database and preferences
 * are wiped first; if the database wipe fails, the flow stops with a toast. Back is disabled, so
 * leaving without logging in goes through OnbackClick, which posts a LogoutEvent and returns to
 * the login screen.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.eventbus.LogoutEvent;
import com.ralvotra.android.eventbus.ProfileEvent;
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
import com.ralvotra.android.xmpp.DataBase;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shown after registration; logs the new user in and opens the home screen.
 */
public class RegistrationCompleteActivity extends BaseActivity {
    private TextView textViewRegistration;
    private RefrenceWrapper refrenceWrapper;
    private Button buttonStart;
    /**
     * Profile read from the stored selected card in onCreate; its user name is used for the login
     * request.
     */
    private UserDetailModel mUserData;
    /**
     * Holds this activity, which is why updateUserInfo can cast it to Activity.
     */
    private Context context;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_complete);
        context = this;
        AppSharedPreferences.getInstance().setRegistrationscreen("checkValue");
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
        textViewRegistration = (TextView) findViewById(R.id.textViewRegistration);
        buttonStart = (Button) findViewById(R.id.button);
        refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewRegistration, buttonStart);
        mUserData = AppSharedPreferences.getInstance().getSelectedCard();
        progressDialog = DialogFactory.createProgressDialog(this, context.getString(R.string.please_wait));

    }

    /**
     * Left empty so the system back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    public void ClickOnNextButton(View view) {
        // Shown before the request starts; both login callbacks hide and dismiss it.
        progressDialog.show();
        LoginToApp();
    }

    public void OnbackClick(View view) {
        EventBus.getDefault().post(new LogoutEvent());
        // With CLEAR_TOP, an existing login screen in the task is brought forward and the
        // activities above it are dropped.
        Intent intent = new Intent(this, LoginScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void LoginToApp() {
        String mUserName = mUserData.getUsername();
        String mUserPass = AppSharedPreferences.getInstance().getUserPassWord();
        AppSharedPreferences.getInstance().getUserDeviceToken();
        LoginRequest loginRequest = new LoginRequest(mUserName, mUserPass, null, null);
        RestServiceFactory.createService().loginUser(loginRequest).enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<UserDetailModel>> call, String message) {
                progressDialog.hide();
                if (progressDialog != null)
                    progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ResponseModel<UserDetailModel>> call, Response<ResponseModel<UserDetailModel>> response, ResponseModel<UserDetailModel> model) {
                progressDialog.hide();

                // Dismissal is skipped while the activity is finishing.
                if (!isFinishing()
                        && progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (isSuccessFull(model)) {
                    UserDetailModel userDetailModel = model.data;

                    UserDetailModel userDetailModel1 = model.data;
                    // A different stored id means the device holds another account's data. The
                    // database is cleared before preferences, so a failed clear returns before any
                    // preference is wiped or any token is stored.
                    if (AppSharedPreferences.getInstance(context).getUserId() != userDetailModel1.getId()) {
                        boolean clearDb = DataBase.getInstance(context).clearDB();
                        if (!clearDb) {
                            ToastUtils.show(context, R.string.please_try_later);
                            return;

                        }

                        AppSharedPreferences.getInstance(context).clearAllData(true);
                        AppContext.getInstance().setShowCompleteProfile("show");

                    }
                    // The session token and the XMPP resource come from response headers, not the
                    // body; each is kept both in preferences and in TempStorage.
                    String authToken = response.headers().get("myu-auth-token");
                    // The chained assignment stores the resource in TempStorage and in the local
                    // variable at once.
                    String resource = TempStorage.resource = response.headers().get("resource");
                    TempStorage.setUserDetailModel(userDetailModel);
                    PreferencesManager.putString("xmpp_resourece", resource);
                    PreferencesManager.putString("myu_auth_token", authToken);
                    AppSharedPreferences.getInstance().setSetSelected(userDetailModel);
                    AppSharedPreferences.getInstance().setAccessToken(authToken);
                    // The device token is taken from AppConstants and trimmed before it is saved.
                    String mDeviceToken = AppConstants.registeredDeviceTokenforGCM.trim();
                    AppSharedPreferences.getInstance().setUserDeviceToken(mDeviceToken);

                    String dob = userDetailModel.getDob();
                    // The date of birth arrives as a number in a string, which
                    // AppConstants.getDate formats with the dd-MM-yyyy pattern; a null or empty
                    // value is stored as "".
                    if (dob != null && !dob.equals("")) {
                        dob = AppConstants.getDate(Long.parseLong(dob), "dd-MM-yyyy");
                    } else {
                        dob = "";
                    }
                    AppSharedPreferences.getInstance().setUserUserDOB(dob);
                    AppSharedPreferences.getInstance().setAccessToken(authToken);
                    AppSharedPreferences.getInstance().setLogin(true);
                    // XMPP is started only after the token, resource and login flag are saved.
                    MyuApplication.startXMPP(context);

                    AppConstants.userType = AppConstants.getUserType(userDetailModel.getUserTypeId());
                    AppSharedPreferences.getInstance().setUserName(userDetailModel.getUsername());
                    // The id and token placed in TempStorage are read back from
                    // AppSharedPreferences rather than taken from the response model.
                    int uId = AppSharedPreferences.getInstance().getSelectedCard().getId();
                    String accessToken = AppSharedPreferences.getInstance().getAccessToken();
                    TempStorage.setUserId(uId);
                    TempStorage.setAuthToken(accessToken);
                    updateUserInfo();


                } else {
                    ToastUtils.showFailureResponse(context, model.errorMessage);
                }
            }
        });
    }

    private void updateUserInfo() {

        // The LogoutEvent and ProfileEvent are posted after MyuApplication.updateUserInfo, and the
        // registration marker set in onCreate is cleared before the home screen opens.
        MyuApplication.updateUserInfo();
        EventBus.getDefault().post(new LogoutEvent());
        EventBus.getDefault().post(new ProfileEvent());
        AppSharedPreferences.getInstance().setRegistrationscreen("");

        Intent newIntent = new Intent(context, HomeScreenActivity.class);
        // User type ids 5 and 2 get the select_explore_page extra of 4; all other types get
        // select_home_page_index_int of 2.
        if (TempStorage.getUserDetailModel().getUserTypeId() == 5 || TempStorage.getUserDetailModel().getUserTypeId() == 2) {
            newIntent.putExtra("select_explore_page", 4);

        } else {
            newIntent.putExtra("select_home_page_index_int", 2);
        }

        // The from_registration extra is always true on this path, whichever page extra was chosen
        // above.
        newIntent.putExtra("from_registration", true);
        context.startActivity(newIntent);
        ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        ((Activity) context).finish();
    }
}
