/*
 * Five switches are filled from the cached user model before their listener is attached, so the
 * first values set do not trigger a save. Each flip is reported to a tracking handler, and then a
 * request carries the state of every switch. On success the returned model is stored in
 * preferences and broadcast, the date of birth is reformatted, and mUserData is replaced. On
 * failure an error dialog shows, and dismissing it puts every switch back to the values in
 * mUserData.
 */
package com.ralvotra.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.ProfileEvent;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.TempStorage;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Five switches mirror the user's push notification flags. Any change sends all five current
 * values to the server.
 */
public class PushNotiFicationSetting extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * The last model known to be saved; failed requests roll the switches back to it, and each
     * successful response replaces it.
     */
    private UserDetailModel mUserData;

    @BindView(R.id.toggle_messages)
    SwitchCompat toggleMesseges;

    @BindView(R.id.toggle_newpost)
    SwitchCompat toggleNewpost;

    @BindView(R.id.toggle_likes)
    SwitchCompat toggleLikes;

    @BindView(R.id.toggle_comments)
    SwitchCompat toggleComments;

    @BindView(R.id.toggle_following)
    SwitchCompat toggleFollowing;

    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushnotification);
        context = this;
        ButterKnife.bind(this);
        mUserData = TempStorage.getUserDetailModel();
        // Runs before addToggleListeners so that filling the switches does not send requests.
        setToggleButtons();
        addToggleListeners();
    }

    /**
     * One listener, this activity, serves all five switches; onCheckedChanged tells them apart by
     * view id.
     */
    private void addToggleListeners() {
        toggleLikes.setOnCheckedChangeListener(this);
        toggleNewpost.setOnCheckedChangeListener(this);
        toggleComments.setOnCheckedChangeListener(this);
        toggleMesseges.setOnCheckedChangeListener(this);
        toggleFollowing.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.imageViewBack})
    public void imageViewBack(View view) {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every switch stays live while a request is pending, so each flip is sent. The change is
        // reported to the tracking handler before saving.
        switch (buttonView.getId()) {

            case R.id.toggle_likes:
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                        .mixPannalPushSetting(getString(R.string.mixpannal_like), isChecked);

                updateProfile(buttonView);
                break;
            case R.id.toggle_newpost:
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                        .mixPannalPushSetting(getString(R.string.cleavertap_newspost), isChecked);

                updateProfile(buttonView);
                break;
            case R.id.toggle_comments:
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                        .mixPannalPushSetting(getString(R.string.cleavertap_Comment), isChecked);
                updateProfile(buttonView);
                break;
            case R.id.toggle_messages:
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                        .mixPannalPushSetting(getString(R.string.cleavertap_Message), isChecked);
                updateProfile(buttonView);
                break;

            case R.id.toggle_following:
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler()
                        .mixPannalPushSetting(getString(R.string.cleavertap_following), isChecked);
                updateProfile(buttonView);
                break;
        }
    }

    /**
     * The body is built from the current checked state of all five switches, not just the one
     * flipped. Example: with all five on, turning likes off sends receiveLikeNotification false
     * and the other four true.
     */
    private void updateProfile(final CompoundButton buttonView) {

        int userId = TempStorage.getUserId();
        // Copies the stored auth token into the shared static field before the request is created.
        AppConstants.Myu_App_Authtoken = TempStorage.getAuthToken();


        // Any exception while building or enqueuing the request is caught and dropped, with no
        // message shown; the callbacks run later and are outside this try.
        try {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("receiveNewPostNotification", toggleNewpost.isChecked());
            jsonObject.addProperty("receiveLikeNotification", toggleLikes.isChecked());
            jsonObject.addProperty("receiveCommentNotification", toggleComments.isChecked());
            jsonObject.addProperty("receivePrivateMsgNotification", toggleMesseges.isChecked());
            jsonObject.addProperty("receiveFavoriteFollowNotification", toggleFollowing.isChecked());


            RestServiceFactory.createService().updateprofileSetting(userId, jsonObject).enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
                @Override
                public void onFailure(Call<ResponseModel<UserDetailModel>> call, String error) {

                    // After the message is dismissed, every switch is reset from mUserData, the
                    // last saved model. The listeners are detached meanwhile, so the reset sends
                    // nothing.
                    DialogUtils.showBasicMessage(PushNotiFicationSetting.this.context, error, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            toggleLikes.setOnCheckedChangeListener(null);
                            toggleNewpost.setOnCheckedChangeListener(null);
                            toggleComments.setOnCheckedChangeListener(null);
                            toggleMesseges.setOnCheckedChangeListener(null);
                            toggleFollowing.setOnCheckedChangeListener(null);
                            setToggleButtons();
                            addToggleListeners();
                        }
                    });

                }

                @Override
                public void onResponse(Call<ResponseModel<UserDetailModel>> call,
                                       Response<ResponseModel<UserDetailModel>> restResponse,
                                       ResponseModel<UserDetailModel> response) {

                    // data and userData are the same object, and it must be non-null; it is
                    // written to preferences under a fixed key, broadcast, and kept as the new
                    // mUserData.
                    UserDetailModel data = response.data;
                    UserDetailModel userData = response.data;
                    PreferencesManager.putObject("user_detail_model_object", userData);

                    EventBroadcastHelper.sendProfileUpdate(userData);

                    AppSharedPreferences.getInstance().setSetSelected(data);
                    String dob = data.getDob();
                    mUserData = data;
                    // A non-empty dob is parsed as a long and formatted as dd-MM-yyyy; null or ""
                    // is stored as "". A value that is not a number throws from Long.parseLong.
                    if (dob != null && !dob.equals("")) {
                        dob = AppConstants.getDate(Long.parseLong(dob), "dd-MM-yyyy");

                    } else {
                        dob = "";
                    }
                    AppSharedPreferences.getInstance().setUserUserDOB(dob);
                    EventBus.getDefault().post(new ProfileEvent());
                }
            });
        } catch (Exception e) {
        }


    }


    /**
     * Copies the five flags from mUserData onto the switches. setChecked calls the listener when a
     * state actually changes, so callers detach the listeners first.
     */
    private void setToggleButtons() {


        boolean receiveNewPostNotification = mUserData.isReceiveNewPostNotification();
        toggleNewpost.setChecked(receiveNewPostNotification);

        boolean receiveLikeNotification = mUserData.isReceiveLikeNotification();
        toggleLikes.setChecked(receiveLikeNotification);

        boolean receiveCommentNotification = mUserData.isReceiveCommentNotification();
        toggleComments.setChecked(receiveCommentNotification);

        boolean receivePrivateMsgNotification = mUserData.isReceivePrivateMsgNotification();
        toggleMesseges.setChecked(receivePrivateMsgNotification);

        boolean receiveFavoriteFollowNotification = mUserData.isReceiveFavoriteFollowNotification();
        toggleFollowing.setChecked(receiveFavoriteFollowNotification);

    }
}
