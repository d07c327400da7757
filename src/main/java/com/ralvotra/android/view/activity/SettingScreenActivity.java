/*
 * Runs the settings screen: onCreate binds the views and reads the cached user profile from
 * TempStorage. From that profile it fills the storage bar, the premium or upgrade row, the
 * read-receipt toggle and the version label, and it routes every tap through onClick. onResume
 * re-reads the cached profile and redraws the storage bar. A NetworkChangeReceiver, registered in
 * onCreate and unregistered in onDestroy, keeps the connection label current. Leaving the chat
 * runs a chain of steps: server logout, video cache cleanup, XMPP disconnect, then logoutUser
 * clears local data and opens the login screen.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.LogoutEvent;
import com.ralvotra.android.eventbus.ProfileEvent;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.receivers.NetworkChangeReceiver;
import com.ralvotra.android.rest.RequestModel.LogoutRequest;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.LogoutResponse;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.AppContext;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.DialogFactory;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.RoundCornerProgressBar;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.utils.Utility;
import com.ralvotra.android.utils.Utils;
import com.ralvotra.android.xmpp.DataBase;
import com.ralvotra.android.xmpp.XMPPHelper;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own listener for clicks, network changes and the toggle, so onClick and
 * onCheckedChanged tell sources apart by view id.
 */
public class SettingScreenActivity extends BaseActivity implements View.OnClickListener, NetworkChangeReceiver.OnNetworkChangeListener, CompoundButton.OnCheckedChangeListener {
    View backButton, feedback, okButton, buttonArchive, buttonLeaveChat, buttonblockuser, premiumLayout;
    TextView version;
    View viewarchiveline;
    @BindView(R.id.networkstatus)
    TextView networkstatus;
    @BindView(R.id.myuprimelayout)
    CardView myuprimelayout;
    SwitchCompat toggleHideReadRecipt;
    @BindView(R.id.myuprimetext)
    TextView myuprimetext;
    @BindView(R.id.textViewPushNotification)
    TextView textViewPushNotification;
    @BindView(R.id.textViewTroubleShoot)
    TextView textViewTroubleShoot;
    @BindView(R.id.textViewGeneralSetting)
    TextView textViewGeneralSetting;
    @BindView(R.id.textViewPrivacyVisibility)
    TextView textViewPrivacyVisibility;
    private Handler handler;
    private NetworkChangeReceiver mNetWorkChangeReciver;
    private boolean fromMessage = true;
    private Context context;
    private Activity activity;
    private ProgressDialog progressDialog;
    private TextView account;
    private UserDetailModel mUserData;
    private RoundCornerProgressBar dataProgressBar;
    private TextView tv_primetext;
    private RelativeLayout upgrade_Account_layout;
    private TextView upgrade_your_account;
    private TextView textViewMB;
    /**
     * Set to true or false by the updateProfile callbacks to record how the last profile update
     * ended.
     */
    private boolean isSuccess = true;
    private DataBase dataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the value is already in place for anything the
        // base class does while it is being created.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_screen);
        activity = this;
        context = this;
        ButterKnife.bind(this);
        this.dataBase = DataBase.getInstance(context);
        mNetWorkChangeReciver = new NetworkChangeReceiver();
        NetworkChangeReceiver.register(this, mNetWorkChangeReciver);
        handler = new Handler(Looper.getMainLooper());
        networkstatus.setOnClickListener(this);
        // Created once and reused: the leave-chat tap shows it, and the logout and profile
        // callbacks dismiss it.
        progressDialog = DialogFactory.createProgressDialog(this, context.getString(R.string.please_wait));
        // Loaded before getUiElement and setToggleButtons, because both call into mUserData
        // through setDataLimit or directly.
        mUserData = TempStorage.getUserDetailModel();
        getUiElement();
        // The initial setChecked happens before addToggleListeners, so restoring the saved state
        // does not fire onCheckedChanged and send an update or open the upgrade screen.
        setToggleButtons();
        getVersionName();
        setOnCLickListenere();

        addToggleListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkChangeReceiver.unregister(mNetWorkChangeReciver, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setNetworkStatus();
        // textViewMB is non-null once getUiElement has run; the profile is read again so that
        // changes made on other screens show up here.
        if (textViewMB != null) {
            mUserData = TempStorage.getUserDetailModel();
            setDataLimit();
        }
    }

    /**
     * The label text depends on the user: premium users see the expiry date, users eligible to
     * upgrade see the upgrade prompt in its colour, and all other users see an empty label. The
     * method then draws the usage text and the progress bar.
     */
    private void setDataLimit() {
        if (mUserData.isPremiumUser()) {
            // The expiry value goes to the Date constructor, so it is treated as epoch
            // milliseconds.
            Date d = new Date(mUserData.getPackageInfo().getExpiryDate());
            String formatted = new SimpleDateFormat("dd/MM/yyyy").format(d);
            myuprimetext.setText(formatted);
        } else {

            if(mUserData.isEligibleToUpgrade()){

                myuprimetext.setText(activity.getString(R.string.upgrade_now));
                myuprimetext.setTextColor(ContextCompat.getColor(activity, R.color.upgrade_account_color));

            }
            else {
                myuprimetext.setText("");

            }
        }
        textViewMB.setText(Utility.showDocUploadLimitSetting(context));

        // The float cast avoids integer division: 300 consumed of 1000 allocated gives 0.3, and
        // the bar is set to 30. With totalAllocatedSpace at zero, float division gives Infinity or
        // NaN and does not throw.
        float currentProgress = TempStorage.getUserDetailModel().consumedSpace / (float) TempStorage.getUserDetailModel().totalAllocatedSpace;
        dataProgressBar.setProgress(currentProgress * 100);
        updateProgressTwoColor(currentProgress);
        dataProgressBar.setProgressBackgroundColor(getResources().getColor(R.color.transparent_11));
    }

    /**
     * Reads the bar's value back on its 0–100 scale to choose the message. The percent text is cut
     * at the decimal point, so 0.4567 becomes roughly "45.67", which is shown as "45%".
     */
    private void updateProgressTwoColor(float currentProgress) {

        float progress = dataProgressBar.getProgress();
        String progressText = String.valueOf(currentProgress * 100).split("\\.")[0];
        progressText += "%";


        // Users eligible to upgrade always see the upgrade panel with the server's payment
        // message, whatever their usage.
        if (mUserData.isEligibleToUpgrade()) {
            upgrade_Account_layout.setVisibility(View.VISIBLE);
            myuprimetext.setText(activity.getString(R.string.upgrade_now));
            myuprimetext.setTextColor(ContextCompat.getColor(context, R.color.upgrade_account_color));
            setProgressColor(progress);
            tv_primetext.setText(mUserData.getPaymentMessage());
        } else {
            // The ranges are 50 < p ≤ 95 for the usage warning and p > 95 for the out-of-space
            // message. At or below 50, the panel's visibility is left as the layout set it.
            if (progress > 50 && progress <= 95) {
                upgrade_Account_layout.setVisibility(View.VISIBLE);

                String msg = String.format(getString(R.string.you_have_used), progressText);

                tv_primetext.setText(msg);
            } else if (progress > 95) {
                upgrade_Account_layout.setVisibility(View.VISIBLE);
                tv_primetext.setText(getString(R.string.you_ran_out_of_space_in_the_app));
            }

            setProgressColor(progress);
        }
    }


    /**
     * At exactly 50 the bar is green, and at 50.1 it is orange. A NaN progress matches no branch,
     * so the bar keeps its current colour.
     */
    private void setProgressColor(float progress) {
        if (progress <= 50) {
            dataProgressBar.setProgressColor(ContextCompat.getColor(context, R.color.theme_green));
        } else if (progress > 50 && progress <= 95) {
            dataProgressBar.setProgressColor(ContextCompat.getColor(context, R.color.custom_progress_orange_header));
        } else if (progress > 95) {
            dataProgressBar.setProgressColor(ContextCompat.getColor(context, R.color.custom_progress_red_header));
        }
    }

    /**
     * Finds the views that are not annotated. setDataLimit is called only after textViewMB,
     * dataProgressBar, tv_primetext and upgrade_Account_layout are assigned above, because it
     * writes to all of them.
     */
    private void getUiElement() {


        backButton = findViewById(R.id.imageViewBack);
        upgrade_your_account = findViewById(R.id.upgrade_your_account);
        textViewMB = findViewById(R.id.textMB);
        upgrade_Account_layout = findViewById(R.id.upgrade_Account_layout);
        dataProgressBar = findViewById(R.id.dataprogressbar);
        tv_primetext = findViewById(R.id.tv_primetext);
        okButton = findViewById(R.id.img_okbutton_setting);
        feedback = findViewById(R.id.feedback);
        buttonArchive = findViewById(R.id.button_archive);
        premiumLayout = findViewById(R.id.premiumLayout);
        viewarchiveline = findViewById(R.id.viewarchiveline);
        buttonblockuser = findViewById(R.id.button_blockuser);
        buttonLeaveChat = findViewById(R.id.leavechat);
        feedback = findViewById(R.id.feedback);
        version = findViewById(R.id.version);
        feedback.setOnClickListener(this);
        toggleHideReadRecipt = findViewById(R.id.toggle_hide_read_recipt);


        setDataLimit();

        //hiding archive and premium options for user type 5
        if (TempStorage.getUserDetailModel().getUserTypeId() == 5) {
            buttonArchive.setVisibility(View.GONE);
            premiumLayout.setVisibility(View.GONE);
            viewarchiveline.setVisibility(View.GONE);
        }
    }

    /**
     * Attached separately, after setToggleButtons has set the initial state.
     */
    private void addToggleListeners() {
        toggleHideReadRecipt.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Users eligible to upgrade are sent to the upgrade screen with screen extra 5, and the
        // switch is forced back off. Premium users have the new value reported and sent to the
        // server. For anyone else the switch keeps the new position and nothing is sent.
        if (buttonView.getId() == R.id.toggle_hide_read_recipt) {

            if (TempStorage.getUserDetailModel().isEligibleToUpgrade()) {
                Intent upgrade = new Intent(context, UpgradeAcountActivity.class);
                upgrade.putExtra("screen",5);

                startActivity(upgrade);
                // The listener is detached around setChecked(false) so the revert does not
                // re-enter this method and open the upgrade screen a second time.
                toggleHideReadRecipt.setOnCheckedChangeListener(null);
                toggleHideReadRecipt.setChecked(false);
                toggleHideReadRecipt.setOnCheckedChangeListener(this);

            } else if (TempStorage.getUserDetailModel().isPremiumUser()) {
                // The listener stays detached while the request is in flight, so further flips
                // send nothing. It is reattached in updateProfile's onResponse, or after the
                // failure dialog is dismissed.
                toggleHideReadRecipt.setOnCheckedChangeListener(null);
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixPannalPushSetting(context.getString(R.string.cleavertap_Message), isChecked);
                updateProfile(buttonView);
            }
        }

    }


    /**
     * On failure this runs with the listener detached, and mUserData still holds the value from
     * before the flip, so the switch goes back without starting another update.
     */
    private void setToggleButtons() {

        boolean hideReadReceipt = mUserData.isHideReadReceipt();

        toggleHideReadRecipt.setChecked(hideReadReceipt);

    }

    /**
     * The toggle also gets a click listener, but onClick has no case for its id; its changes are
     * handled only in onCheckedChanged.
     */
    private void setOnCLickListenere() {

        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        buttonArchive.setOnClickListener(this);
        buttonLeaveChat.setOnClickListener(this);
        buttonblockuser.setOnClickListener(this);
        myuprimetext.setOnClickListener(this);
        toggleHideReadRecipt.setOnClickListener(this);
        textViewPushNotification.setOnClickListener(this);
        textViewTroubleShoot.setOnClickListener(this);
        textViewGeneralSetting.setOnClickListener(this);
        textViewPrivacyVisibility.setOnClickListener(this);

        // The prime row is shown only to users who are premium or eligible to upgrade.
        if (TempStorage.getUserDetailModel().isPremiumUser() || TempStorage.getUserDetailModel().isEligibleToUpgrade()) {
            myuprimelayout.setVisibility(View.VISIBLE);
        } else {
            myuprimelayout.setVisibility(View.GONE);
        }

    }


    /**
     * If the package lookup throws NameNotFoundException, the label shows "not available" instead
     * of a version.
     */
    private void getVersionName() {
        String versionName = "";
        PackageManager manager = getPackageManager();
        String packageName = getPackageName();
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            versionName = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            versionName = "not available";
            e.printStackTrace();
        }

        version.setText(versionName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewPushNotification:
                startActivity(new Intent(context, PushNotiFicationSetting.class));
                break;

            case R.id.textViewTroubleShoot:
                startActivity(new Intent(context, TroubleShootingActivity.class));
                break;
            case R.id.textViewPrivacyVisibility:
                startActivity(new Intent(context, PrivacyVisibilityActivity.class));
                break;
            case R.id.textViewGeneralSetting:
                startActivity(new Intent(context, GeneralSettingActivity.class));
                break;

            case R.id.networkstatus:
                // Tapping the network label opens the system Wi-Fi settings.
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.imageViewBack:
                finish();


                break;

            case R.id.button_archive:
                startActivity(new Intent(this, ArchiveBoardActivity.class));
                break;

            case R.id.button_blockuser:
                startActivity(new Intent(this, BlockUserActivity.class));

                break;
            case R.id.feedback:
                openEmail();
                break;

            case R.id.leavechat:
                // The dialog stays up through the whole logout chain. It is dismissed on failure,
                // on disconnect error, or in logoutUser.
                progressDialog.show();
                LogoutFromServer();
                break;


            case R.id.myuprimetext:



                  // The return leaves onClick entirely when NetworkUtil's flag reports no
                  // connection.
                  if(!NetworkUtil.isInternetAvailable){
                      NetworkUtil.handleNoInternet (this);
                      return;
                  }


                // The action is chosen by the label's current text, which is the upgrade prompt
                // only for users eligible to upgrade. Tapping an expiry date or an empty label
                // does nothing. The comparison ignores case.
                if (myuprimetext.getText().toString().equalsIgnoreCase(activity.getString(R.string.upgrade_now))) {

                    Intent upgrade = new Intent(context, UpgradeAcountActivity.class);
                    upgrade.putExtra("screen",1);
                    startActivity(upgrade);

                }


                break;


        }

    }

    /**
     * Sends the toggle's current state as a JSON body for the current user id. Both callbacks
     * reattach the toggle listener, and a successful reply replaces the cached profile in every
     * store that keeps a copy.
     */
    private void updateProfile(final CompoundButton buttonView) {
        int user_id = TempStorage.getUserId();
        // The auth token is refreshed from TempStorage into the static field before the request is
        // built.
        AppConstants.Myu_App_Authtoken = TempStorage.getAuthToken();

        try {

            JsonObject requestModel = new JsonObject();

            // The property is added only for premium users, so a non-premium call would send an
            // empty object. onCheckedChanged only calls this for premium users anyway.
            if (TempStorage.getUserDetailModel().isPremiumUser()) {
                requestModel.addProperty("hideReadReceipt", toggleHideReadRecipt.isChecked());

            }

            RestServiceFactory.createService().updateprofileSetting(user_id, requestModel).enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
                @Override
                public void onFailure(Call<ResponseModel<UserDetailModel>> call, String err) {
                    // The guard is needed because the toggle path never shows the dialog.
                    if (SettingScreenActivity.this.progressDialog != null && SettingScreenActivity.this.progressDialog.isShowing()) {

                        SettingScreenActivity.this.progressDialog.dismiss();
                    }
                    SettingScreenActivity.this.isSuccess = false;


                    // The switch is reset and its listener reattached only when the user dismisses
                    // the error dialog, not when the failure arrives.
                    DialogUtils.showBasicMessage(SettingScreenActivity.this.context, err, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();

                            setToggleButtons();
                            buttonView.setOnCheckedChangeListener(SettingScreenActivity.this);
                        }
                    });

                }

                @Override
                public void onResponse(Call<ResponseModel<UserDetailModel>> call, Response<ResponseModel<UserDetailModel>> response, ResponseModel<UserDetailModel> responseModelResponseModel) {
                    if (SettingScreenActivity.this.progressDialog != null && SettingScreenActivity.this.progressDialog.isShowing()) {

                        SettingScreenActivity.this.progressDialog.dismiss();
                    }
                    // Reattached before the profile is processed, so the switch responds again
                    // after any reply.
                    buttonView.setOnCheckedChangeListener(SettingScreenActivity.this);

                    // userRes and mtemp refer to the same returned model.
                    UserDetailModel userRes = responseModelResponseModel.data;

                    UserDetailModel mtemp = responseModelResponseModel.data;

                    SettingScreenActivity.this.isSuccess = true;
                    SettingScreenActivity.this.mUserData = mtemp;
                    // The returned model becomes the cached profile. It is then broadcast, stored
                    // in AppSharedPreferences, and announced with a ProfileEvent once the date of
                    // birth is saved.
                    PreferencesManager.putObject("user_detail_model_object", mtemp);

                    EventBroadcastHelper.sendProfileUpdate(mtemp);
                    AppSharedPreferences.getInstance().setSetSelected(userRes);
                    String dobString = userRes.getDob();
                    String dob = "";

                    // The date of birth is parsed as epoch milliseconds and saved as dd-MM-yyyy. A
                    // null or empty value is stored as an empty string.
                    if (dobString != null && !dobString.equals("")) {
                        dob = AppConstants.getDate(Long.parseLong(dobString), "dd-MM-yyyy");
                    }

                    AppSharedPreferences.getInstance().setUserUserDOB(dob);
                    EventBus.getDefault().post(new ProfileEvent());


                }
            });


        } catch (Exception e) {

        }
    }

    private void LogoutFromServer() {
        int userId = TempStorage.getUserId();
        String userDeviceToken = AppSharedPreferences.getInstance().getUserDeviceToken();
        // The request carries the user id, the platform string "android" and the stored device
        // token.
        LogoutRequest model = new LogoutRequest(userId, "android", userDeviceToken);
        AppConstants.Myu_App_Authtoken = TempStorage.getAuthToken();
        RestServiceFactory.createService().logoutUser(model).enqueue(new RestCallBack<LogoutResponse>() {
            @Override
            public void onFailure(Call<LogoutResponse> call, String err) {
                // The dialog is hidden first, then dismissed only while the activity is not
                // finishing. The server's error text is shown as a toast.
                progressDialog.hide();
                if (!isFinishing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                DialogFactory.showToast(SettingScreenActivity.this, err);
            }

            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response, LogoutResponse logoutResponseResponseModel) {


                // Each cleanup step has its own try, so a failure clearing the video cache does
                // not stop the disconnect and local logout. This runs for any response the
                // callback delivers.
                try {
                    Utils.cleanVideoCacheDir(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    disconnectLogout();


                } catch (Exception e) {


                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * When the helper is connected, logoutUser runs only after the disconnected callback. On error
     * the dialog closes, a retry message appears and the user stays logged in. When not connected,
     * disconnect(null) is called and logoutUser runs at once.
     */
    private void disconnectLogout() {

        if (TempStorage.getXMPPHelper().isConnected())
            TempStorage.getXMPPHelper().disconnect(new XMPPHelper.OnDisconnectListeners() {
                @Override
                public void disconnected() {
                    logoutUser();
                }

                @Override
                public void error() {
                    if (null != progressDialog && progressDialog.getContext() != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.show(context, context.getString(R.string.please_try_later));

                }
            });
        else {

            TempStorage.getXMPPHelper().disconnect(null);
            logoutUser();
        }


    }

    private void logoutUser() {
        // Pending requests are cancelled first, so no in-flight reply arrives after local data is
        // cleared.
        RestServiceFactory.cancelAllRequest();

        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_logout),
                context.getString(R.string.cleavertap_Logout), context.getString(R.string.cleavartap_type));
        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().amplitudeLogout();

        // This clears the stored user data; the false argument is passed as is.
        AppSharedPreferences.getInstance().clearAllData(false);
        if (null != progressDialog && progressDialog.getContext() != null) {
            progressDialog.dismiss();
        }
        RegisterLoginActivity.open(context);
        // Written after clearAllData, so the clear cannot erase the logout time.
        AppSharedPreferences.getInstance(context).setLogoutTimeMillis(System.currentTimeMillis());
        EventBroadcastHelper.sendLogout(AppContext.getInstance().getContext());
        EventBus.getDefault().post(new LogoutEvent());
        Utils.deleteDir();
        // The settings screen closes after the login screen has been opened.
        finish();
    }

    private void openEmail() {
        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle that scheme. The
        // subject comes from string resources.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:feedback@mail.example"));
        i.putExtra(Intent.EXTRA_EMAIL, "");
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_email_subject));
        startActivity(i);
    }

    @Override
    public void onNetworkChange(boolean status) {
        setNetworkStatus();
    }

    private void setNetworkStatus() {
        if (NetworkUtil.isInternetAvailable) {
            networkstatus.setText(R.string.connected);
        } else {
            networkstatus.setText(R.string.disconnected);
        }
    }
}
