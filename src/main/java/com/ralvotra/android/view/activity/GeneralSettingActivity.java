/*
 * Shows the general settings screen, where each row opens another screen or, for the account row,
 * disables the signed-in user's account. onCreate binds the views, fills in the Twitter name from
 * shared preferences, registers this activity as click listener for four rows and builds one
 * progress dialog for the account flow. onClick dispatches on the tapped view's id. The account
 * row goes through a confirm dialog, then hitApiToDisableAccount sends the request. On a response
 * it tears down the local session and restarts at the login screen as a new task.
 */
package com.ralvotra.android.view.activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.LogoutEvent;
import com.ralvotra.android.rest.RequestModel.DisableAccount;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.DialogFactory;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.xmpp.DataBase;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class GeneralSettingActivity extends BaseActivity implements View.OnClickListener {


    private DataBase dataBase;

    @BindView(R.id.aboutus)
    TextView aboutus;
    @BindView(R.id.language)
    TextView language;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.privacy_policy)
    TextView privacy_policy;
    @BindView(R.id.twittername)
    TextView twittername;
    public @BindView(R.id.imageViewBack)
    ImageView imageViewBack;

    /**
     * Built once in onCreate, shown when the disable is confirmed and dismissed by whichever
     * request callback runs.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generalsetting);
        context = this;
        // Binding has to come before any use of the view fields below, which stay null until then;
        // it also wires the back arrow to imageViewBack.
        ButterKnife.bind(this);

        dataBase = DataBase.getInstance(context);

        twittername.setText(AppSharedPreferences.getInstance().getTwitterName());


        setOnClickListeners();

        progressDialog = DialogFactory.createProgressDialog(context, context.getString(R.string.please_wait));


    }


    private void setOnClickListeners() {
        language.setOnClickListener(this);
        privacy_policy.setOnClickListener(this);
        aboutus.setOnClickListener(this);
        account.setOnClickListener(this);
    }

    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; an id with no case falls through and does nothing.
        switch (v.getId()) {
            case R.id.aboutus:
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_aboutus), context.getString(R.string.cleavertap_legal), context.getString(R.string.cleavartap_type));
                // The web screen gets this row's own trimmed label as its HEADER extra, so the
                // extra follows whatever localized text the row shows.
                startActivity(new Intent(this, MyuWebActivity.class).putExtra("HEADER", aboutus.getText().toString().trim()));
                break;
            case R.id.account:
                // Nothing is sent until the positive button is pressed, and the progress dialog
                // goes up first so it covers the whole request; the negative button only closes
                // the dialog.
                DialogUtils.showDisableOptionsDialog(context, getString(R.string.disbledialoguetitle), getString(R.string.disbledialoguemessage), getString(R.string.dialogueplustext), getString(R.string.dialoguenegativetext), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        progressDialog.show();
                        hitApiToDisableAccount();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.language:
                // Opens the system locale settings; no language state is kept on this screen.
                startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
                break;
            case R.id.privacy_policy:
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_privacypolicy), context.getString(R.string.cleavertap_legal), context.getString(R.string.cleavartap_type));
                startActivity(new Intent(this, MyuWebActivity.class).putExtra("HEADER", privacy_policy.getText().toString().trim()));
                break;
        }
    }

    /**
     * Sends a DisableAccount body built with 0 for the user id held in TempStorage; the call is
     * asynchronous, so the dialog stays up until one of the two callbacks below runs.
     */
    private void hitApiToDisableAccount() {
        int userId = TempStorage.getUserId();
        DisableAccount disableAccount = new DisableAccount(0);

        RestServiceFactory.createService().disableUser(userId, disableAccount)
                .enqueue(new RestCallBack<ResponseModel>() {
                    @Override
                    public void onFailure(Call<ResponseModel> call, String errorMessage) {
                        progressDialog.hide();
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // The callback's error text is shown as-is in a toast, and the user stays
                        // on this screen.
                        DialogFactory.showToast(context, errorMessage);

                    }

                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> restResponse, ResponseModel response) {
                        progressDialog.hide();
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_disableAccount), context.getString(R.string.cleavertap_DisableAccount), context.getString(R.string.cleavartap_type));
                        // Cancels every notification this app has posted, then announces the
                        // logout to event bus subscribers before the stored preferences are wiped.
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.cancelAll();
                        EventBus.getDefault().post(new LogoutEvent());
                        // Start login as a fresh task so nothing of the disabled session stays on the back stack
                        Intent intent = new Intent(context, LoginScreenActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Wipes the stored preferences before the login screen is started and this
                        // screen finishes.
                        AppSharedPreferences.getInstance().clearAllData(true);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
