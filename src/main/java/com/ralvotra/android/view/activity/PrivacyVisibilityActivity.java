/*
 * Lets the user change profile privacy settings: three switches (show on the explore page, private
 * account, receive comments) and four radio choices for who may send private messages. The
 * controls start from the user model in TempStorage, and each change the user makes builds a
 * one-key JSON body that updateProfile sends for the current user id. A successful reply becomes
 * the new mUserData and is saved, broadcast and posted on the EventBus. A failure shows a message,
 * after which setToggleButtons puts the controls back from mUserData. Listeners are attached only
 * after the controls are first filled, so opening the screen sends no request.
 */
package com.ralvotra.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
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
 * The activity itself is the checked-change listener for the switches and radios and the click
 * listener for the four row layouts, so both onCheckedChanged and onClick below dispatch on the
 * view id.
 */
public class PrivacyVisibilityActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {


    @BindView(R.id.toggle_showon_explore_page)
    SwitchCompat toggle_showon_explore_page;
    @BindView(R.id.toggle_account_private)
    SwitchCompat toggle_account_private;
    @BindView(R.id.toggle_recieve_comments)
    SwitchCompat toggle_recieve_comments;

    @BindView(R.id.linierAnyone)
    LinearLayout linierAnyone;

    @BindView(R.id.linierWithInMySchool)
    LinearLayout linierWithInMySchool;

    @BindView(R.id.linierOnlyAccounts)
    LinearLayout linierOnlyAccounts;

    @BindView(R.id.linierNoOne)
    LinearLayout linierNoOne;

    @BindView(R.id.checkBoxAnyOneMyu)
    RadioButton checkBoxAnyOneMyu;

    @BindView(R.id.checkBoxNoone)
    RadioButton checkBoxNoone;

    @BindView(R.id.checkBoxOnlyAccounts)
    RadioButton checkBoxOnlyAccounts;

    @BindView(R.id.checkBoxWithinMySchool)
    RadioButton checkBoxWithinMySchool;

    @BindView(R.id.cardviewReciveComment)
    CardView cardviewReciveComment;

    public ImageView imageViewBack;
    /**
     * Read in onCreate and replaced by the server copy after each successful update.
     * setToggleButtons and the failure path restore the controls from it.
     */
    private UserDetailModel mUserData;
    /*This variable will be true
     * if user Had interacted with PrivatesettingType Tabs */
    private boolean isPrivateMessageSettingChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacysetting);
        context = PrivacyVisibilityActivity.this;
        ButterKnife.bind(PrivacyVisibilityActivity.this);
        // mUserData must be set before setToggleButtons, which calls its getters and would throw a
        // NullPointerException on null.
        mUserData = TempStorage.getUserDetailModel();
        // Filling the controls before addToggleListeners and setOnClickListner attach anything
        // means these setChecked calls fire no listener and send no update.
        setToggleButtons();
        addToggleListeners();
        setOnClickListner();
    }

    /**
     * Each radio gets two listeners: its checked-change events go to onCheckedChanged, and its
     * clicks go to the click listeners below, which send the request. Each row layout sends its
     * clicks to onClick.
     */
    private void setOnClickListner() {
        linierAnyone.setOnClickListener(this);
        linierNoOne.setOnClickListener(this);
        linierWithInMySchool.setOnClickListener(this);
        linierOnlyAccounts.setOnClickListener(this);
        checkBoxAnyOneMyu.setOnCheckedChangeListener(this);
        checkBoxWithinMySchool.setOnCheckedChangeListener(this);
        checkBoxOnlyAccounts.setOnCheckedChangeListener(this);
        checkBoxNoone.setOnCheckedChangeListener(this);


        // Reads the user type from TempStorage rather than mUserData. For type 5 the
        // receive-comments card is hidden, but its switch is still filled by setToggleButtons and
        // keeps its listener.
        if(TempStorage.getUserDetailModel().getUserTypeId() == 5){
            cardviewReciveComment.setVisibility(View.GONE);
        }else {
            cardviewReciveComment.setVisibility(View.VISIBLE);
        }

        // One JsonObject is shared by all four radio click listeners, so each click overwrites the
        // single receivePrivateMsgSetting key and the body only ever holds the latest code.
        final JsonObject jsonObject = new JsonObject();
        checkBoxNoone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time this runs, the click has already checked this radio. The other three
                // are cleared and then checkedSetting returns 4, which is sent with this radio as
                // buttonView. Each clearing call that changes a radio also runs onCheckedChanged,
                // which sets isPrivateMessageSettingChanged.
                if (checkBoxNoone.isChecked()) {

                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);
                    checkBoxNoone.setChecked(true);
                    jsonObject.addProperty("receivePrivateMsgSetting", checkedSetting());
                    updateProfile(checkBoxNoone, jsonObject);
                } else {
                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxNoone.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);

                }


            }
        });


        checkBoxOnlyAccounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the no-one radio: after clearing the others, checkedSetting
                // returns 3.
                if (checkBoxOnlyAccounts.isChecked()) {

                    checkBoxNoone.setChecked(false);
                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(true);
                    jsonObject.addProperty("receivePrivateMsgSetting", checkedSetting());
                    updateProfile(checkBoxOnlyAccounts, jsonObject);
                } else {
                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxNoone.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);

                }


            }
        });


        checkBoxWithinMySchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern: with only this radio checked, checkedSetting returns 2.
                if (checkBoxWithinMySchool.isChecked()) {


                    checkBoxNoone.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxWithinMySchool.setChecked(true);
                    jsonObject.addProperty("receivePrivateMsgSetting", checkedSetting());
                    updateProfile(checkBoxWithinMySchool, jsonObject);
                } else {
                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxNoone.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);

                }


            }
        });


        checkBoxAnyOneMyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern: this radio is checked first, and checkedSetting returns 1
                // regardless of the others because anyone is tested first.
                if (checkBoxAnyOneMyu.isChecked()) {
                    checkBoxAnyOneMyu.setChecked(true);
                    checkBoxNoone.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);
                    jsonObject.addProperty("receivePrivateMsgSetting", checkedSetting());
                    updateProfile(checkBoxAnyOneMyu, jsonObject);
                } else {
                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxNoone.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);

                }


            }
        });
    }


    /**
     * Only the three switches get this activity as listener here. It is called in onCreate and
     * again after a failed update has reverted the switches.
     */
    private void addToggleListeners() {

        toggle_showon_explore_page.setOnCheckedChangeListener(this);
        toggle_account_private.setOnCheckedChangeListener(this);
        toggle_recieve_comments.setOnCheckedChangeListener(this);
    }

    /**
     * Wired by the binder to a debounced click listener on the back image. It closes the screen
     * and sends nothing.
     */
    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View view) {
        finish();
    }

    /**
     * Each switch sends one key taken from its current state; for example, turning the private
     * switch on sends {"isPrivate":true}. The radio cases only set the flag and clear the other
     * radios, because the request for them is sent from the click listeners. The clearing calls
     * re-enter this method with isChecked false, which only sets the flag again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        JsonObject jsonObject = new JsonObject();
        switch (buttonView.getId()) {
            case R.id.toggle_showon_explore_page:
                // The failure dialog removes the switch listeners while setToggleButtons reverts
                // the switches, so the revert does not send another update.
                jsonObject.addProperty("allowInPopularList", toggle_showon_explore_page.isChecked());
                updateProfile(buttonView, jsonObject);
                break;
            case R.id.toggle_account_private:
                jsonObject.addProperty("isPrivate", toggle_account_private.isChecked());
                updateProfile(buttonView, jsonObject);
                break;
            case R.id.toggle_recieve_comments:
                jsonObject.addProperty("receiveComment", toggle_recieve_comments.isChecked());
                updateProfile(buttonView, jsonObject);
                break;
            case R.id.checkBoxAnyOneMyu:
                // The flag is set for both checking and unchecking and nothing in this class
                // resets it. After any radio change, every later successful update, including a
                // switch change, re-initialises the chat helper.
                isPrivateMessageSettingChanged = true;
                if (isChecked) {

                    checkBoxNoone.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);
                    jsonObject.addProperty("receivePrivateMsgSetting", checkedSetting());
                }
                break;
            case R.id.checkBoxWithinMySchool:
                isPrivateMessageSettingChanged = true;
                if (isChecked) {


                    checkBoxNoone.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxAnyOneMyu.setChecked(false);
                    jsonObject.addProperty("receivePrivateMsgSetting", checkedSetting());
                }
                break;
            case R.id.checkBoxNoone:
                isPrivateMessageSettingChanged = true;
                if (isChecked) {
                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);
                    jsonObject.addProperty("receivePrivateMsgSetting", checkedSetting());
                }
                break;

            case R.id.checkBoxOnlyAccounts:
                isPrivateMessageSettingChanged = true;
                if (isChecked) {
                    checkBoxNoone.setChecked(false);
                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);
                    jsonObject.addProperty("receivePrivateMsgSetting", checkedSetting());
                }

                break;
        }
    }

    /**
     * buttonView is used only to reattach this activity as its checked-change listener, either
     * when a reply arrives or when the failure message is dismissed. If building or enqueuing the
     * call throws, the exception is caught and the method returns without a message or a revert.
     */
    private void updateProfile(final CompoundButton buttonView, JsonObject jsonObject) {

        int userId = TempStorage.getUserId();
        // The auth token is copied into AppConstants from TempStorage before the service is
        // created for the call.
        AppConstants.Myu_App_Authtoken = TempStorage.getAuthToken();
        try {
            Call<ResponseModel<UserDetailModel>> responseCall = RestServiceFactory.
                    createService().updateprofileSetting(userId, jsonObject);
            responseCall.enqueue(new RestCallBack<ResponseModel<UserDetailModel>>() {
                @Override
                public void onFailure(Call<ResponseModel<UserDetailModel>> call, String message) {
                    // Controls are reset only after the user dismisses the message, and they come
                    // from mUserData, the last server copy received.
                    DialogUtils.showBasicMessage(context, message, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            toggle_showon_explore_page.setOnCheckedChangeListener(null);
                            toggle_account_private.setOnCheckedChangeListener(null);
                            toggle_recieve_comments.setOnCheckedChangeListener(null);
                            // The radio listeners stay attached, so checking the stored radio here
                            // runs onCheckedChanged. That clears the other radios and sets the
                            // message-setting flag, but sends no request.
                            setToggleButtons();
                            addToggleListeners();
                            buttonView.setOnCheckedChangeListener(PrivacyVisibilityActivity.this);

                        }
                    });
                }

                @Override
                public void onResponse(Call<ResponseModel<UserDetailModel>> call, Response<ResponseModel<UserDetailModel>> restResponse, ResponseModel<UserDetailModel> response) {
                    /* Re-init the chat helper when the message setting was changed */

                    if (isPrivateMessageSettingChanged && TempStorage.getXMPPHelper() != null)
                        TempStorage.getXMPPHelper().hitApiInit();

                    // Attaches the listener of buttonView again; the switches keep theirs while a
                    // request is pending.
                    buttonView.setOnCheckedChangeListener(PrivacyVisibilityActivity.this);
                    // mData and response.data are the same object. It replaces mUserData, so a
                    // later failure reverts to this server state rather than to the state from
                    // onCreate.
                    UserDetailModel mData = response.data;
                    mUserData = mData;
                    // The server copy is saved, broadcast and posted so other screens see the new
                    // settings. mUserData takes it as well.
                    PreferencesManager.putObject("user_detail_model_object", response.data);
                    EventBroadcastHelper.sendProfileUpdate(response.data);
                    AppSharedPreferences.getInstance().setSetSelected(mData);

                    // The date of birth string is parsed as a long and formatted as dd-MM-yyyy; a
                    // null or empty value stores an empty string. This runs in the callback,
                    // outside the try in updateProfile, so a non-numeric value throws
                    // NumberFormatException here.
                    String dob = mData.getDob();
                    String dateFormatted = "";

                    if (dob != null && !dob.equals("")) {
                        dateFormatted = AppConstants.getDate(Long.parseLong(dob), "dd-MM-yyyy");
                    }
                    AppSharedPreferences.getInstance().setUserUserDOB(dateFormatted);
                    EventBus.getDefault().post(new ProfileEvent());
                }

            });
            return;
        } catch (Exception exception) {
            return;
        }

    }


    /**
     * Called from onCreate and after a failure. It only ever checks controls: a stored code of 1
     * to 4 checks the matching radio, and any other code leaves the radios as they are. Clearing
     * the other radios depends on onCheckedChanged, which in onCreate is not attached yet.
     */
    private void setToggleButtons() {
        boolean allowInPopularListed = mUserData.isAllowInPopularList();
        toggle_showon_explore_page.setChecked(allowInPopularListed);

        boolean receiveComment = mUserData.isReceiveComment();
        toggle_recieve_comments.setChecked(receiveComment);

        boolean isPrivate = mUserData.isPrivate();
        toggle_account_private.setChecked(isPrivate);

        if (mUserData.getReceivePrivateMsgSetting() == 1) {
            checkBoxAnyOneMyu.setChecked(true);

        } else if (mUserData.getReceivePrivateMsgSetting() == 2) {
            checkBoxWithinMySchool.setChecked(true);
        } else if (mUserData.getReceivePrivateMsgSetting() == 3) {
            checkBoxOnlyAccounts.setChecked(true);
        } else if (mUserData.getReceivePrivateMsgSetting() == 4) {
            checkBoxNoone.setChecked(true);
        }
    }


    /**
     * Tapping a row whose radio is already checked clears all four radios and sends nothing, so
     * the server keeps its previous value. Otherwise that radio alone is checked and its code is
     * sent; for example, tapping the only-accounts row sends {"receivePrivateMsgSetting":3} with
     * that radio as buttonView.
     */
    @Override
    public void onClick(View view) {

        // Unlike the shared object in setOnClickListner, each row tap builds a fresh body.
        JsonObject jsonObject = new JsonObject();
        switch (view.getId()) {

            case R.id.linierAnyone:
                if (checkBoxAnyOneMyu.isChecked()) {


                    // After this clear, checkedSetting would give 0, but no request is made, so
                    // the screen and the server can disagree until another choice is sent.
                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxNoone.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);

                } else {
                    checkBoxAnyOneMyu.setChecked(true);
                    checkBoxNoone.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);
                    jsonObject.addProperty("receivePrivateMsgSetting", checkedSetting());
                    updateProfile(checkBoxAnyOneMyu, jsonObject);
                }
                break;
            case R.id.linierNoOne:
                if (checkBoxNoone.isChecked()) {


                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);
                    checkBoxNoone.setChecked(false);


                } else {
                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxNoone.setChecked(true);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);
                    jsonObject.addProperty("receivePrivateMsgSetting", checkedSetting());
                    updateProfile(checkBoxNoone, jsonObject);
                }
                break;
            case R.id.linierOnlyAccounts:
                if (checkBoxOnlyAccounts.isChecked()) {


                    checkBoxNoone.setChecked(false);
                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);


                } else {

                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxNoone.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(true);
                    checkBoxWithinMySchool.setChecked(false);
                    jsonObject.addProperty("receivePrivateMsgSetting", checkedSetting());
                    updateProfile(checkBoxOnlyAccounts, jsonObject);
                }
                break;
            case R.id.linierWithInMySchool:
                if (checkBoxWithinMySchool.isChecked()) {


                    checkBoxNoone.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxWithinMySchool.setChecked(false);


                } else {


                    checkBoxAnyOneMyu.setChecked(false);
                    checkBoxNoone.setChecked(false);
                    checkBoxOnlyAccounts.setChecked(false);
                    checkBoxWithinMySchool.setChecked(true);
                    jsonObject.addProperty("receivePrivateMsgSetting", checkedSetting());
                    updateProfile(checkBoxWithinMySchool, jsonObject);
                }
                break;
        }
    }

    /*
     * Returns the selected message setting: 1 anyone, 2 within my school, 3 only accounts, 4 no one, 0 none
     * */
    private int checkedSetting() {
        // The tests run in the order anyone, within my school, only accounts, no one, so if more
        // than one radio is checked the first in that order wins; for example, within my school
        // and no one both checked gives 2.
        return
                (checkBoxAnyOneMyu.isChecked() ? 1 :
                        checkBoxWithinMySchool.isChecked() ? 2 :
                                (checkBoxOnlyAccounts.isChecked() ? 3 : checkBoxNoone.isChecked() ? 4 : 0));
    }
}
