/*
 * Shows the screen after a successful upgrade. It loads the current user, caches the result,
 * broadcasts a profile update and shows the package expiry date. It then chains a request for ad
 * positions, which it either saves to preferences or clears. A blocking progress dialog is shown
 * before the first request and stays up across both calls, because the ads request starts only
 * after the user request succeeds. The dialog is dismissed when either call fails or when the ads
 * response arrives.
 */
package com.ralvotra.android.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.Response.AdPositionData;
import com.ralvotra.android.rest.Response.AdPositions;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.DialogFactory;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class UpgradeSuccessfullActivity extends BaseActivity
{
    private TextView tv_first,tv_second,tv_third,tv_subscription;
    ImageView iv_back;
    private RefrenceWrapper refrenceWrapper;
    private Context context;

    private ProgressDialog progressDialog;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Cleared before super.onCreate runs, so the base class already sees the flag as false
        // during its own setup.
        this.showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prmie_successful);
        context=this;
        gson = new Gson();
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
        // The dialog must exist before iniiUI, which shows it and starts the request.
        progressDialog=DialogFactory.createProgressDialog(UpgradeSuccessfullActivity.this,getString(R.string.please_wait));
        iniiUI();
        // Pressing Back while the dialog is up dismisses it and closes the screen. Returning true
        // for every key consumes all other keys as well, so they do nothing while the dialog is
        // shown.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    UpgradeSuccessfullActivity.this.finish();
                }
                return true;
            }
        });
    }
    private void iniiUI()
    {
        tv_first=(TextView) findViewById(R.id.tv_first);
        tv_second=(TextView) findViewById(R.id.tv_second);
        iv_back=(ImageView) findViewById(R.id.iv_back);
        tv_third=(TextView) findViewById(R.id.tv_third);
        tv_subscription=(TextView) findViewById(R.id.tv_subscriptiondate);
        refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(this, tv_first,tv_subscription);
        refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(this, tv_second,tv_third);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shown before the request is enqueued so the user cannot interact until the loading chain
        // ends.
        progressDialog.show();
        hitApiToGetUser(TempStorage.getUserId());
    }

    private void hitApiToGetUser(int userId) {
        RestServiceFactory.createService().getUser(userId).enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<UserDetailModel>> call, String errorMessage) {
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<ResponseModel<UserDetailModel>> call, Response<ResponseModel<UserDetailModel>> response, ResponseModel<UserDetailModel> model) {
                if(isSuccessFull(model)){
                    UserDetailModel userDetailModel = model.data;
                    TempStorage.setUserDetailModel(userDetailModel);
                    // The stored user id is rewritten from the response, keeping it in step with
                    // the cached model.
                    TempStorage.setUserId(userDetailModel.getId());
                    EventBroadcastHelper.sendProfileUpdate(userDetailModel);
                    if(userDetailModel.getPackageInfo()!= null){
                        Calendar c = Calendar.getInstance();
                        // The expiry value is treated as epoch milliseconds.
                        c.setTimeInMillis(userDetailModel.getPackageInfo().getExpiryDate());
                        // The pattern gives the full month name in the device locale, then the day
                        // without zero padding, then the four-digit year.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());
                        String strDate = dateFormat.format(c.getTime());
                        tv_subscription.setText(strDate);
                    }
                    // The ads call runs only on this success path, so the dialog remains up until
                    // its callback.
                    hitApiToAdsPositon();
                }
            }
        });
    }

    private void hitApiToAdsPositon() {
        RestServiceFactory.createService().getAdsPosition().enqueue(new RestCallBack<ResponseModel<AdPositions>>() {
            @Override
            public void onFailure(Call<ResponseModel<AdPositions>> call, String errorMessage) {
                ToastUtils.show (context, errorMessage);
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<ResponseModel<AdPositions>> call, Response<ResponseModel<AdPositions>> response, ResponseModel<AdPositions> model) {
                // Dismissed before the result is checked, so the dialog closes on both the success
                // branch and the clearing branch.
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                if(isSuccessFull(model) && model.data.getAdPositions()!=null && model.data.getAdPositions().size()>0){

                    if(progressDialog!=null)
                        progressDialog.dismiss();

                    // The TypeToken keeps the generic List<AdPositionData> type for serialization;
                    // the JSON is stored under "ads_position" together with the typeId.
                    PreferencesManager.putString("ads_position", gson.toJson(model.data.getAdPositions(), new TypeToken<List<AdPositionData>>(){}.getType()));
                    PreferencesManager.putInt("typeId", model.data.getTypeId());
                    EventBroadcastHelper.sendRefreshADsNewsPost();
                }else{
                    // An unsuccessful, null or empty result wipes the stored positions, the config
                    // version, the typeId (set to 0) and the in-memory copy. It still broadcasts a
                    // refresh, so listeners redraw with no ads.
                    PreferencesManager.putString("ads_position","");
                    PreferencesManager.putString("adConfigVersion","");
                    PreferencesManager.putInt("typeId", 0);
                    TempStorage.adPositionData = null;
                    EventBroadcastHelper.sendRefreshADsNewsPost();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
       finish();
    }
}
